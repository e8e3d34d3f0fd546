/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText front = new SignText(), back = new SignText();
    private boolean waxed;
    public SignBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    public SignText getFrontText() { return front; }
    /** A side that is missing or does not parse keeps its old text, as in the host. */
    static SignText read(CompoundTag tag, String key, SignText old) {
        return tag.m_128425_(key, 10) ? SignText.f_276558_.parse(NbtOps.f_128958_, tag.m_128469_(key)).result().orElse(old) : old;
    }
    public void m_142466_(CompoundTag tag) { front = read(tag, "front_text", front); back = read(tag, "back_text", back); waxed = tag.m_128471_("is_waxed"); }
    protected void saveAdditional(CompoundTag tag) {
        SignText.f_276558_.encodeStart(NbtOps.f_128958_, front).result().ifPresent(t -> tag.m_128365_("front_text", t));
        SignText.f_276558_.encodeStart(NbtOps.f_128958_, back).result().ifPresent(t -> tag.m_128365_("back_text", t));
        tag.m_128379_("is_waxed", waxed);
    }
}
