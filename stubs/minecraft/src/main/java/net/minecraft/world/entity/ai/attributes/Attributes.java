/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;

public class Attributes {
    public static final Attribute MAX_HEALTH = reg("generic.max_health"), KNOCKBACK_RESISTANCE = reg("generic.knockback_resistance"),
        MOVEMENT_SPEED = reg("generic.movement_speed"), ATTACK_DAMAGE = reg("generic.attack_damage"), ATTACK_KNOCKBACK = reg("generic.attack_knockback"),
        ATTACK_SPEED = reg("generic.attack_speed"), ARMOR = reg("generic.armor"), ARMOR_TOUGHNESS = reg("generic.armor_toughness"), LUCK = reg("generic.luck");
    /**
     * Attributes here carry only a description id; the host's ranged attributes also have a
     * default, a minimum and a maximum value.
     */
    static Attribute reg(String id) { return BuiltInRegistries.ATTRIBUTE.register(id, new Attribute("attribute.name." + id)); }
}
