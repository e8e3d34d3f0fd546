/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Nameable;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.state.BlockState;

public class BeaconBlockEntity extends BlockEntity implements Nameable {
    public static final MobEffect[][] f_58646_ = {{MobEffects.MOVEMENT_SPEED, MobEffects.DIG_SPEED}, {MobEffects.DAMAGE_RESISTANCE, MobEffects.JUMP}, {MobEffects.DAMAGE_BOOST}, {MobEffects.REGENERATION}};
    @Nullable MobEffect primary, secondary;
    public BeaconBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    static MobEffect valid(int id) { MobEffect e = MobEffect.m_19453_(id); return Arrays.stream(f_58646_).flatMap(Arrays::stream).anyMatch(x -> x == e) ? e : null; }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); primary = valid(tag.m_128451_("Primary")); secondary = valid(tag.m_128451_("Secondary")); }
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        tag.m_128405_("Primary", primary == null ? -1 : MobEffect.m_19459_(primary));
        tag.m_128405_("Secondary", secondary == null ? -1 : MobEffect.m_19459_(secondary));
        // Levels is always 0 here, where the game writes the pyramid level it tracks; the game's
        // Lock key is neither read nor saved.
        tag.m_128405_("Levels", 0);
    }
}
