/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * Defines no equals or hashCode, so modifiers compare by identity, unlike the game, which treats
 * two with the same UUID as equal.
 */
public class AttributeModifier {
    final UUID id; final String name; final double amount; final Operation operation;
    public AttributeModifier(UUID id, String name, double amount, AttributeModifier.Operation operation) { this.id = id; this.name = name; this.amount = amount; this.operation = operation; }
    public UUID m_22209_() { return id; }
    public String m_22214_() { return name; }
    public AttributeModifier.Operation m_22217_() { return operation; }
    public double m_22218_() { return amount; }
    public CompoundTag m_22219_() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", name);
        t.putDouble("Amount", amount);
        t.m_128405_("Operation", operation.ordinal());
        t.putUUID("UUID", id);
        return t;
    }
    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;
        public int m_22235_() { return ordinal(); }
        public static AttributeModifier.Operation m_22236_(int id) {
            if (id < 0 || id > 2) throw new IllegalArgumentException("No operation with value " + id);
            return values()[id];
        }
    }
}
