/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Registers only nine potions, while the game also has others, such as invisibility and the long_
 * and strong_ variants.
 */
public class Potions {
    public static final Potion EMPTY = reg("empty"), WATER = reg("water"), AWKWARD = reg("awkward");
    public static final Potion NIGHT_VISION = reg("night_vision", MobEffects.NIGHT_VISION, 3600);
    public static final Potion FIRE_RESISTANCE = reg("fire_resistance", MobEffects.FIRE_RESISTANCE, 3600);
    public static final Potion SWIFTNESS = reg("swiftness", MobEffects.MOVEMENT_SPEED, 3600);
    public static final Potion POISON = reg("poison", MobEffects.POISON, 900);
    public static final Potion REGENERATION = reg("regeneration", MobEffects.REGENERATION, 900);
    public static final Potion STRENGTH = reg("strength", MobEffects.DAMAGE_BOOST, 3600);
    static Potion reg(String id, Object... e) {
        return BuiltInRegistries.POTION.register(id, e.length == 0 ? new Potion() : new Potion(new MobEffectInstance((MobEffect) e[0], (Integer) e[1], 0)));
    }
}
