/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.util;

public class Mth {
    public static double m_14008_(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static int m_14045_(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
    /** HSV (each 0..1) to 0xRRGGBB; as in the host, hue 1 is not wrapped (gives yellow), hue * 6 <= -1 fails. */
    public static int m_14169_(float hue, float saturation, float value) {
        float h = hue * 6, f = h - (int) h % 6;
        float p = value * (1 - saturation), q = value * (1 - f * saturation), t = value * (1 - (1 - f) * saturation);
        float[] c = {value, q, p, p, t, value};
        int i = (int) h % 6, out = 0;
        for (int k : new int[]{i, i + 4, i + 2}) out = out << 8 | m_14045_((int) (c[k % 6] * 255), 0, 255);
        return out;
    }
}
