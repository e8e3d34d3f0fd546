/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
    final Level level; @Nullable final Player player; final InteractionHand hand; final ItemStack stack; final BlockPos pos; final Vec3 click;
    /**
     * Takes the position and click point where the game takes a BlockHitResult, so there is no
     * clicked face.
     */
    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockPos pos, Vec3 click) {
        this.level = level; this.player = player; this.hand = hand; this.stack = stack; this.pos = pos; this.click = click;
    }
    public Vec3 m_43720_() { return click; }
    @Nullable public Player m_43723_() { return player; }
    public Level m_43725_() { return level; }
    public BlockPos m_8083_() { return pos; }
}
