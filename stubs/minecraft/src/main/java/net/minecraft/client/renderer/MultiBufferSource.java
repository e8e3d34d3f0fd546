/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    default VertexConsumer m_6299_(RenderType renderType) { return new VertexConsumer() {}; }

    class BufferSource implements MultiBufferSource {}
}
