/*
 * Round-trip checks for the wire and tag forms of Caps, Target and Snapshot. Each value is written
 * and then read straight back, and the test compares the result with the original. The buffer must
 * end with no readable bytes, so a reader that takes too few or too many bytes fails either the
 * comparison or the leftover check. The second test shares one buffer across all writes, so every
 * read must stop exactly at the end of its own value.
 */
package de.peldedor.manipulator.data;

import static de.peldedor.manipulator.TestWorld.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.manipulator.TestWorld;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** Rules: Caps, Target and Snapshot read back exactly what they wrote (wire and tag forms). */
class WireTest {

    /**
     * Unpooled.buffer() grows on demand, so no test has to estimate an encoded size.
     */
    static FriendlyByteBuf buf() {
        return new FriendlyByteBuf(Unpooled.buffer());
    }

    @Test
    void capsKeepEveryFlagAndNumber() {
        // a and b set the booleans in opposite alternating patterns, so a flag that is swapped,
        // shifted or dropped by the encoding changes the value read back.
        Caps a = new Caps(true, false, true, false, true, false, true, false, true, false, true, false, true,
                1, 2, 3, 4, 5, false, 600000, 7, 8, 9), b = new Caps(false, true, false, true, false, true, false, true,
                false, true, false, true, false, 0, 100, 0, 100, 255, true, 1, 64, 0, 2097152);
        for (Caps c : new Caps[]{a, b, Caps.all()}) {
            FriendlyByteBuf buf = buf();
            c.write(buf);
            assertEquals(c, Caps.read(buf));
            // Zero readable bytes after read proves that read consumes exactly what write
            // produced, no more and no less.
            assertEquals(0, buf.readableBytes());
            assertEquals(c, Caps.fromTag(c.toTag()));
        }
        // An empty tag decodes to null, not to a default Caps, so callers must handle a missing
        // value.
        assertNull(Caps.fromTag(new CompoundTag()));
    }

    @Test
    void targetsAndSnapshotsReadBackWhatTheyWrote() {
        new TestWorld(GameType.CREATIVE);
        BlockPos pos = new BlockPos(-3, 70, 12);
        FriendlyByteBuf buf = buf();
        // The five targets go into the same buffer one after another. If one read overran or
        // stopped short, the next read would decode garbage.
        for (Target t : new Target[]{Target.inventory(40), Target.entity(42, 3), Target.container(pos, 7),
                Target.block(pos), Target.menu(3, 12)}) {
            t.write(buf);
            assertEquals(t, Target.read(buf));
        }
        ItemStack sword = stack("iron_sword", "{Damage:3}");
        CompoundTag state = new CompoundTag();
        state.m_128359_("Name", "minecraft:stone");
        // This snapshot carries state but no be, and the next one has an empty stack with be but
        // no state. Together they cover both null branches of the encoding.
        new Snapshot(Target.block(pos), sword, state, null, Caps.all(), 7).write(buf);
        new Snapshot(Target.inventory(0), ItemStack.f_41583_, null, state, Caps.all(), 0).write(buf);
        // writeStack is also called on its own, here with an empty stack. readStack must then
        // return an empty stack after the two snapshots.
        Snapshot.writeStack(buf, ItemStack.f_41583_);
        Snapshot s = Snapshot.read(buf), e = Snapshot.read(buf);
        assertTrue(ItemStack.m_41728_(sword, s.stack()));
        assertEquals(Target.block(pos), s.target());
        assertEquals(state, s.state());
        assertNull(s.be());
        assertEquals(Caps.all(), s.caps());
        assertEquals(7, s.levels());
        assertTrue(e.stack().m_41619_() && e.state() == null && state.equals(e.be()));
        assertTrue(Snapshot.readStack(buf).m_41619_());
        // After both snapshots and the lone stack, nothing may remain in the shared buffer.
        assertEquals(0, buf.readableBytes());
    }
}
