package de.peldedor.manipulator.client.editor;

import net.minecraft.client.gui.GuiGraphics;

/** A modal dialog over the editor: it gets every input while open (unhandled kinds are swallowed). */
public interface Overlay {
    void render(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    boolean mouseClicked(double mx, double my, int button);

    default boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        return true;
    }

    default boolean mouseReleased(double mx, double my, int button) {
        return true;
    }

    default boolean mouseScrolled(double mx, double my, double delta) {
        return true;
    }

    boolean keyPressed(int key, int scan, int mods);

    boolean charTyped(char c, int mods);

    void tick();
}
