/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity;

import java.util.Locale;

/**
 * Hand and armour slots indexed per kind; looking up an unknown name throws.
 */
public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0), OFFHAND(Type.HAND, 1), FEET(Type.ARMOR, 0), LEGS(Type.ARMOR, 1), CHEST(Type.ARMOR, 2), HEAD(Type.ARMOR, 3);
    final Type type; final int index;
    EquipmentSlot(Type type, int index) { this.type = type; this.index = index; }
    public EquipmentSlot.Type m_20743_() { return type; }
    public String m_20751_() { return name().toLowerCase(Locale.ROOT); }
    public static EquipmentSlot m_20747_(String name) {
        for (EquipmentSlot s : values()) if (s.m_20751_().equals(name)) return s;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }
    public enum Type { HAND, ARMOR }
}
