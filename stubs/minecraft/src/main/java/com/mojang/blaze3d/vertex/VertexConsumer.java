/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package com.mojang.blaze3d.vertex;

/** Receives nothing: 3D drawing is not done. */
public interface VertexConsumer {}
