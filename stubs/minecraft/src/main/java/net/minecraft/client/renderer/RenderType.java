/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public static RenderType m_110431_(ResourceLocation location) { return new RenderType(); }
    public static RenderType m_110484_() { return new RenderType(); }
}
