/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.resources.model;

public interface BakedModel {
    default boolean m_7521_() { return false; }
}
