/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import java.util.Locale;

/**
 * Unlike the game's materials, these have no toughness, knockback resistance, enchantability or
 * repair item.
 */
public enum ArmorMaterials implements ArmorMaterial {
    LEATHER(5, 1, 3, 2, 1), CHAINMAIL(15, 2, 5, 4, 1), IRON(15, 2, 6, 5, 2), GOLD(7, 2, 5, 3, 1),
    DIAMOND(33, 3, 8, 6, 3), TURTLE(25, 2, 6, 5, 2), NETHERITE(37, 3, 8, 6, 3);
    private final int mult; private final int[] defense;
    ArmorMaterials(int mult, int... defense) { this.mult = mult; this.defense = defense; }
    public String m_6082_() { return name().toLowerCase(Locale.ROOT); }
    public int getDurabilityForType(ArmorItem.Type t) { return new int[]{11, 16, 15, 13}[t.ordinal()] * mult; }
    public int getDefenseForType(ArmorItem.Type t) { return defense[t.ordinal()]; }
}
