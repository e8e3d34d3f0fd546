/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network.chat;

/** A text's click action; the stand-in keeps click events as their JSON in {@link Style}, and the mod only clears them. */
public class ClickEvent {
}
