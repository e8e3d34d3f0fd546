package de.peldedor.manipulator.client;

import de.peldedor.manipulator.client.editor.EditorScreen;
import de.peldedor.manipulator.data.Snapshot;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

/** Holds the client-only packet handlers. */
public final class ClientPackets {
    private ClientPackets() {}

    /** Opens the editor with {@code snapshot}. */
    public static void openEditor(Snapshot snapshot, boolean fromScreen) {
        Minecraft mc = Minecraft.m_91087_();
        // A null player field makes this a no-op: no screen is closed and no editor is set.
        if (mc.f_91074_ == null) {
            return;
        }
        // Close an open container screen; the editor returns to the inventory only
        // when it was opened from the player or creative inventory.
        boolean fromInventory = false;
        if (mc.f_91080_ instanceof AbstractContainerScreen<?>) {
            fromInventory = mc.f_91080_ instanceof InventoryScreen
                    || mc.f_91080_ instanceof CreativeModeInventoryScreen;
            mc.f_91074_.m_6915_();
        }
        // True only when the caller passes fromScreen and the screen open at call time was the
        // player or creative inventory. Any other container always gives false.
        boolean returnToInventory = fromScreen && fromInventory;
        mc.m_91152_(new EditorScreen(snapshot, returnToInventory));
    }

    /** Delivers a result to the open editor. */
    public static void result(boolean ok, List<Component> lines, @Nullable Snapshot snapshot) {
        Minecraft mc = Minecraft.m_91087_();
        // Any other screen, or none, falls back to the action bar. With no player or an empty list
        // the result is dropped.
        if (mc.f_91080_ instanceof EditorScreen screen) {
            screen.onResult(ok, lines, snapshot);
        } else if (mc.f_91074_ != null && !lines.isEmpty()) {
            // No editor is open, surface the first line in the action bar.
            mc.f_91074_.m_5661_(
                    lines.get(0).m_6881_().m_130940_(ok ? ChatFormatting.GREEN : ChatFormatting.RED), true);
        }
    }
}
