/*
 * Tests TextLine, an editable model of one text component. It has plain fields for text, colours
 * and styles, toJson and fromJson for storage, and toComponent for display. Foreign JSON stays raw
 * and is written back unchanged until touch() marks it as edited.
 */
package de.peldedor.manipulator.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.manipulator.TestWorld;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** Rules: TextLine JSON round trips, per-codepoint gradients, raw JSON kept until edited. */
class TextLineTest {

    @Test
    void flatAndGradientLinesRoundTripThroughJson() {
        new TestWorld(GameType.CREATIVE);
        TextLine flat = new TextLine("Hi");
        flat.color = 0x00FF00;
        flat.bold = true;
        TextLine back = TextLine.fromJson(flat.toJson());
        assertFalse(back.isRaw());
        // The flat round trip gives color2 -1, the value for no gradient.
        assertEquals(List.of("Hi", 0x00FF00, -1, true, false), List.of(back.text, back.color, back.color2, back.bold, back.italic));
        TextLine g = new TextLine("a\uD83D\uDE00b");
        g.color = 0xFF0000;
        g.color2 = 0x0000FF;
        g.underlined = true;
        List<Component> kids = g.toComponent().m_7360_();
        // The gradient splits by code point, so the surrogate pair counts as one and there are
        // three children. The middle one sits halfway from 0xFF0000 to 0x0000FF: each channel is
        // 255 / 2, rounded to 0x80, giving 0x800080.
        assertEquals(3, kids.size());
        assertEquals("\uD83D\uDE00", kids.get(1).getString());
        assertEquals(0x800080, kids.get(1).m_7383_().m_131135_().m_131265_());
        back = TextLine.fromJson(g.toJson());
        assertEquals(List.of(0xFF0000, 0x0000FF, true), List.of(back.color, back.color2, back.underlined));
        assertEquals(g.toJson(), back.toJson());
        TextLine one = new TextLine("x");
        one.color = 0x123456;
        // A color2 of 0 also yields a single flat component in the first colour, with no children.
        one.color2 = 0;
        assertTrue(one.toComponent().m_7360_().isEmpty());
        assertEquals(0x123456, one.toComponent().m_7383_().m_131135_().m_131265_());
        // Only the low 24 bits blend: 0x10 and 0x20 meet at 0x18, and the 0xFF top byte of the
        // first argument does not reach the result.
        assertEquals(0x18, TextLine.lerp(0xFF000010, 0x20, 0.5f));
    }

    @Test
    void foreignJsonStaysRawUntilEditedAndBadJsonBecomesText() {
        new TestWorld(GameType.CREATIVE);
        String json = "{\"text\":\"a\",\"extra\":[{\"text\":\"b\",\"color\":\"red\",\"extra\":[{\"text\":\"c\"}]}]}";
        TextLine raw = TextLine.fromJson(json);
        // This nested JSON, whose extra carries its own colour and extra, stays raw; a copy stays
        // raw too, and the JSON comes back unchanged.
        assertTrue(raw.isRaw() && raw.copy().isRaw());
        assertEquals(json, raw.toJson());
        raw.touch();
        // After touch the line is rebuilt from its fields, so the JSON changes and the nested
        // parts collapse into the text "abc".
        assertNotEquals(json, raw.toJson());
        assertEquals("abc", TextLine.fromJson(raw.toJson()).text);
        TextLine bad = TextLine.fromJson("{oops");
        assertFalse(bad.isRaw());
        // Unparseable JSON is taken as literal text and survives a round trip; null and empty
        // input both give an empty line.
        assertEquals("{oops", TextLine.fromJson(bad.toJson()).text);
        assertTrue(TextLine.fromJson(null).isEmpty() && TextLine.fromJson("").isEmpty());
    }
}
