/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.VertexConsumer;

public record TextureAtlasSprite(SpriteContents m_245424_) {
    public VertexConsumer m_118381_(VertexConsumer consumer) { return consumer; }
}
