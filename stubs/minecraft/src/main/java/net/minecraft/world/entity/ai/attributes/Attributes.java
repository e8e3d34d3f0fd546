/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;

public class Attributes {
    public static final Attribute MAX_HEALTH = reg("generic.max_health", 20), KNOCKBACK_RESISTANCE = reg("generic.knockback_resistance", 0),
        MOVEMENT_SPEED = reg("generic.movement_speed", 0.7), ATTACK_DAMAGE = reg("generic.attack_damage", 2), ATTACK_KNOCKBACK = reg("generic.attack_knockback", 0),
        ATTACK_SPEED = reg("generic.attack_speed", 4), ARMOR = reg("generic.armor", 0), ARMOR_TOUGHNESS = reg("generic.armor_toughness", 0), LUCK = reg("generic.luck", 0);
    static Attribute reg(String id, double def) { return BuiltInRegistries.ATTRIBUTE.register(id, new Attribute("attribute.name." + id, def)); }
}
