/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public class Team {
    private final ChatFormatting color;

    public Team(ChatFormatting color) { this.color = color; }

    public ChatFormatting m_7414_() { return color; }
}
