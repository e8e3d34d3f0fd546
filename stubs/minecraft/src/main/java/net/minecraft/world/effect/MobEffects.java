/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffects {
    static final List<MobEffect> ALL = new ArrayList<>();
    static {
        String[] t = ("speed 7c9f0 slowness 5a6c81 haste d9c043 mining_fatigue 4a4217 strength 932423 instant_health f82423 instant_damage 430a09 "
            + "jump_boost 22ff4c nausea 551d4a regeneration cd5cab resistance 99453a fire_resistance e49a3a water_breathing 2e5299 invisibility 7f8392 "
            + "blindness 1f1f23 night_vision 1f1fa1 hunger 587653 weakness 484d48 poison 4e9331 wither 352a27 health_boost f87d23 absorption 2552a5 "
            + "saturation f82423 glowing 94a061 levitation ceffff luck 339900 unluck c0a44d slow_falling f7f8e0 conduit_power 1dc2d1 dolphins_grace 88a3be "
            + "bad_omen 0b6138 hero_of_the_village 44ff44 darkness 292721").split(" ");
        for (int i = 0; i < t.length; i += 2) {
            ALL.add(BuiltInRegistries.MOB_EFFECT.register(t[i], new MobEffect(i / 2 + 1, Integer.parseInt(t[i + 1], 16))));
        }
    }
    /**
     * Of the host's effect constants only these nine are defined here; the other registered
     * effects have no field.
     */
    public static final MobEffect MOVEMENT_SPEED = ALL.get(0), DIG_SPEED = ALL.get(2), DAMAGE_BOOST = ALL.get(4), JUMP = ALL.get(7),
        REGENERATION = ALL.get(9), DAMAGE_RESISTANCE = ALL.get(10), FIRE_RESISTANCE = ALL.get(11), POISON = ALL.get(18), NIGHT_VISION = ALL.get(15);
}
