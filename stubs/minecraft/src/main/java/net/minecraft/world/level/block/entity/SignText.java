/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

/** Four lines of a sign side, colour and glow; NBT form {messages, filtered_messages?, color, has_glowing_text}. */
public class SignText {
    /**
     * Unlike the game's codec, which works with any DynamicOps, this one only parses a CompoundTag
     * and always encodes into one, whatever ops is given.
     */
    public static final Codec<SignText> f_276558_ = new Codec<>() {
        public <T> DataResult<SignText> parse(DynamicOps<T> ops, T input) {
            if (!(input instanceof CompoundTag tag) || !tag.m_128425_("messages", 9)) return DataResult.error(() -> "Not a sign text: " + input);
            Component[] m = lines(tag.m_128437_("messages", 8));
            if (m == null) return DataResult.error(() -> "Need 4 messages: " + input);
            Component[] f = tag.m_128425_("filtered_messages", 9) ? lines(tag.m_128437_("filtered_messages", 8)) : null;
            return DataResult.success(new SignText(m, f == null ? m : f, DyeColor.byName(tag.m_128461_("color"), DyeColor.BLACK), tag.m_128471_("has_glowing_text")));
        }
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, SignText s) {
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("messages", list(s.messages));
            if (!Arrays.equals(s.messages, s.filtered)) tag.m_128365_("filtered_messages", list(s.filtered));
            tag.m_128359_("color", s.color.m_41065_());
            tag.m_128379_("has_glowing_text", s.glowing);
            return DataResult.success((T) tag);
        }
    };
    final Component[] messages, filtered; final DyeColor color; final boolean glowing;
    public SignText() { this(empty(), empty(), DyeColor.BLACK, false); }
    public SignText(Component[] messages, Component[] filtered, DyeColor color, boolean glowing) { this.messages = messages; this.filtered = filtered; this.color = color; this.glowing = glowing; }
    public Component getMessage(int line, boolean filter) { return (filter ? filtered : messages)[line]; }
    public DyeColor getColor() { return color; }
    static Component[] empty() { Component[] c = new Component[4]; Arrays.fill(c, Component.m_237119_()); return c; }
    @Nullable static Component[] lines(ListTag list) {
        if (list.size() != 4) return null;
        Component[] c = new Component[4];
        for (int i = 0; i < 4; i++) {
            Component p = null;
            try { p = Component.Serializer.m_130701_(list.m_128778_(i)); } catch (RuntimeException ignored) { }
            c[i] = p == null ? Component.m_237113_(list.m_128778_(i)) : p;
        }
        return c;
    }
    static ListTag list(Component[] c) { ListTag l = new ListTag(); for (Component x : c) l.add(StringTag.m_129297_(Component.Serializer.m_130703_(x))); return l; }
}
