/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

/** The player's game mode and the host's click entry points (what a right click does). */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;
    /** Host: whether the last block click let the block's own use run (its use itself is not modelled). */
    public boolean blockUsed;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType m_9290_() { return gameType; }

    public void changeGameModeForPlayer(GameType type) {
        gameType = type;
        player.m_150110_().f_35937_ = type == GameType.CREATIVE;
    }

    /** Right click in the air. */
    public InteractionResultHolder<ItemStack> useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        return stack.m_41720_().m_7203_(level, player, hand);
    }

    /** Right click on a block: the Forge event first, then (unless denied) the held item's useOn. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockPos pos, Vec3 clickLocation) {
        var event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
        blockUsed = false;
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        boolean sneakSkip = player.m_6144_() && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_() && player.m_21120_(InteractionHand.OFF_HAND).m_41619_());
        blockUsed = event.getUseBlock() == Event.Result.ALLOW || event.getUseBlock() != Event.Result.DENY && !sneakSkip;
        if (stack.m_41619_() || event.getUseItem() == Event.Result.DENY) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(level, player, hand, stack, pos, clickLocation));
    }
}
