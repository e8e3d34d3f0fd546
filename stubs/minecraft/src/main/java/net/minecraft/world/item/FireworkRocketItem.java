/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import java.util.Locale;
import java.util.Properties;

public class FireworkRocketItem extends Item {
    public FireworkRocketItem(Item.Properties p) { super(p); }
    public enum Shape {
        SMALL_BALL, LARGE_BALL, STAR, CREEPER, BURST;
        public static FireworkRocketItem.Shape m_41237_(int id) { return id < 0 || id >= values().length ? SMALL_BALL : values()[id]; }
        public String m_41241_() { return name().toLowerCase(Locale.ROOT); }
    }
}
