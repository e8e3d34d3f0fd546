/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;
    private MutableComponent(ComponentContents contents) { this.contents = contents; }
    public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents); }
    public ComponentContents m_214077_() { return contents; }
    public List<Component> m_7360_() { return siblings; }
    public Style m_7383_() { return style; }
    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent m_130938_(UnaryOperator<Style> modifyFunc) { return setStyle(modifyFunc.apply(style)); }
    public MutableComponent m_130940_(ChatFormatting format) { return setStyle(style.applyFormat(format)); }
    public MutableComponent m_130948_(Style style) { return setStyle(style.m_131146_(this.style)); }
    public MutableComponent m_130946_(String string) { return m_7220_(Component.m_237113_(string)); }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && contents.equals(m.contents) && style.equals(m.style) && siblings.equals(m.siblings);
    }
    public int hashCode() { return Objects.hash(contents, style, siblings); }
}
