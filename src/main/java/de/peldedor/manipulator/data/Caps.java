/*
 * Holds a player's editing permissions, costs and limits, and moves them over the network or into
 * NBT. write packs the fourteen booleans into one int bitmask, then writes nine ints in a fixed
 * order. read must consume them in exactly that order. toTag and fromTag store the same bytes as a
 * byte array under "caps". all() grants every flag except survival and vanillaRules, with zero
 * costs and wide limits.
 */
package de.peldedor.manipulator.data;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/** Per-player limits and costs for editing. */
public record Caps(
        boolean items, boolean blocks, boolean survival, boolean bypass,
        boolean raw, boolean count, boolean repair, boolean material, boolean enchants, boolean vanillaRules,
        boolean attributes, boolean potions, boolean blockStates,
        int costChange, int costEnchant, int costAttribute, int costMaterial,
        int maxEnchantLevel, boolean allowIncompatible,
        int maxAttributeAmount, int maxAttributeModifiers, int maxLoreLines, int maxNbtBytes) {

    public static Caps all() {
        return new Caps(true, true, false, true,
                true, true, true, true, true, false,
                true, true, true,
                0, 0, 0, 0,
                255, true,
                1_000_000, 64, 64, 2 * 1024 * 1024);
    }

    public void write(FriendlyByteBuf buf) {
        boolean[] flags = {items, blocks, survival, bypass, raw, count, repair, material, enchants,
                vanillaRules, attributes, potions, blockStates, allowIncompatible};
        int bits = 0;
        // Bit i is set from flags[i]; for example, only items and raw gives 1 | 16 = 17.
        // allowIncompatible is bit 13 even though it is declared after maxEnchantLevel.
        for (int i = 0; i < flags.length; i++) if (flags[i]) bits |= 1 << i;
        buf.m_130130_(bits);
        // This order must match v[0]..v[8] in read: v[4] is maxEnchantLevel and v[5] is
        // maxAttributeAmount.
        for (int v : new int[]{costChange, costEnchant, costAttribute, costMaterial,
                maxEnchantLevel, maxAttributeAmount, maxAttributeModifiers, maxLoreLines, maxNbtBytes}) {
            buf.m_130130_(v);
        }
    }

    public CompoundTag toTag() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        write(buf);
        // Copies out exactly the bytes write produced, so fromTag can rebuild a buffer from them.
        byte[] b = new byte[buf.readableBytes()];
        buf.readBytes(b);
        CompoundTag t = new CompoundTag();
        t.m_128382_("caps", b);
        return t;
    }

    /** Null when the tag carries no caps. */
    @Nullable
    public static Caps fromTag(CompoundTag t) {
        // A missing key returns null, so callers can tell "no caps stored" apart from a default
        // set.
        if (!t.m_128441_("caps")) return null;
        return read(new FriendlyByteBuf(Unpooled.wrappedBuffer(t.m_128463_("caps"))));
    }

    public static Caps read(FriendlyByteBuf buf) {
        int b = buf.m_130242_();
        int[] v = new int[9];
        for (int i = 0; i < v.length; i++) v[i] = buf.m_130242_();
        // Bit 13 sits between v[4] and v[5] here only because of the record's component order.
        return new Caps(bit(b, 0), bit(b, 1), bit(b, 2), bit(b, 3),
                bit(b, 4), bit(b, 5), bit(b, 6), bit(b, 7), bit(b, 8),
                bit(b, 9), bit(b, 10), bit(b, 11), bit(b, 12),
                v[0], v[1], v[2], v[3], v[4], bit(b, 13),
                v[5], v[6], v[7], v[8]);
    }

    private static boolean bit(int bits, int i) {
        return (bits & (1 << i)) != 0;
    }
}
