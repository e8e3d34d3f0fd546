/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** Holds no textures: every sprite is a named placeholder. */
public class TextureAtlas {
    public TextureAtlasSprite m_118316_(ResourceLocation location) { return new TextureAtlasSprite(new SpriteContents(location)); }
}
