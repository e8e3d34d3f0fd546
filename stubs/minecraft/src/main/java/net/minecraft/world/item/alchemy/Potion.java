/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    final List<MobEffectInstance> effects;
    public Potion(MobEffectInstance... effects) { this.effects = List.of(effects); }
    public String m_43492_(String prefix) { return prefix + BuiltInRegistries.POTION.m_7981_(this).m_135815_(); }
}
