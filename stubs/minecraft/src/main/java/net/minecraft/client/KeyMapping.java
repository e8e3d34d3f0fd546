/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client;

/** A key binding that counts presses until they are consumed. */
public class KeyMapping {
    private final String name, category;
    private int clicks;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.category = category;
    }

    public String getName() { return name; }

    /** Host: the player presses the key. */
    public void click() { clicks++; }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
