/*
 * Bundles what the editor needs about one target: location, stack, optional block state and
 * block-entity tags, caps and a level count. It serializes them field by field, and read consumes
 * them in the same order as write. An empty stack is sent as a null tag and read back as the empty
 * stack; writeStack and readStack use that same encoding alone.
 */
package de.peldedor.manipulator.data;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

/** An edited target together with its stack, block data, caps and levels. */
public record Snapshot(Target target, ItemStack stack, @Nullable CompoundTag state,
                       @Nullable CompoundTag be, Caps caps, int levels) {
    public void write(FriendlyByteBuf buf) {
        target.write(buf);
        // An empty stack becomes a null tag instead of a serialized empty item.
        buf.m_130079_(stack.m_41619_() ? null : stack.m_41739_(new CompoundTag()));
        buf.m_130079_(state);
        buf.m_130079_(be);
        caps.write(buf);
        buf.m_130130_(levels);
    }

    public static Snapshot read(FriendlyByteBuf buf) {
        Target t = Target.read(buf);
        CompoundTag item = buf.m_130260_();
        // Java evaluates arguments left to right, so state, be, caps and levels are read in the
        // order write sent them.
        return new Snapshot(t, item == null ? ItemStack.f_41583_ : ItemStack.m_41712_(item),
                buf.m_130260_(), buf.m_130260_(), Caps.read(buf), buf.m_130242_());
    }

    public static void writeStack(FriendlyByteBuf buf, ItemStack s) {
        buf.m_130079_(s.m_41619_() ? null : s.m_41739_(new CompoundTag()));
    }

    public static ItemStack readStack(FriendlyByteBuf buf) {
        CompoundTag t = buf.m_130260_();
        return t == null ? ItemStack.f_41583_ : ItemStack.m_41712_(t);
    }
}
