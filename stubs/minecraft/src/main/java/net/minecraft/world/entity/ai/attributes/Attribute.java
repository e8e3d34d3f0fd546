/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    final String descriptionId;
    public Attribute(String descriptionId) { this.descriptionId = descriptionId; }
    public String m_22087_() { return descriptionId; }
}
