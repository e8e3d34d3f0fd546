/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.effect;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private static final Map<Integer, MobEffect> BY_ID = new HashMap<>();
    final int id, color;
    /**
     * Unlike the host, which takes a category and gets each id from the effect registry, this stub
     * is given the id and keeps the latest effect per id in a map.
     */
    public MobEffect(int id, int color) { this.id = id; this.color = color; BY_ID.put(id, this); }
    @Nullable public static MobEffect m_19453_(int id) { return BY_ID.get(id); }
    public static int m_19459_(MobEffect e) { return e.id; }
    public String getDescriptionId() { ResourceLocation k = BuiltInRegistries.MOB_EFFECT.m_7981_(this); return "effect." + k.m_135827_() + "." + k.m_135815_(); }
    public Component m_19482_() { return Component.m_237115_(getDescriptionId()); }
    public int m_19484_() { return color; }
}
