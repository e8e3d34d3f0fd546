/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag.Default f_256752_ = new Default(false);
    TooltipFlag.Default ADVANCED = new Default(true);
    boolean isAdvanced();
    record Default(boolean advanced) implements TooltipFlag {
        public boolean isAdvanced() { return advanced; }
    }
}
