/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
