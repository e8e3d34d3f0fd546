/*
 * Hooks the client side into mod loading. Resource reloads clear the ClientHooks caches, item
 * tooltips pass through ClientHooks.tooltip, and ClientLibrary gets its own listeners. Two system
 * properties can start extra development helpers.
 */
package de.peldedor.manipulator.client;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** Wires the client-only hooks. */
public final class ClientSetup {
    private ClientSetup() {}

    /**
     * Call this once with the mod event bus. The reload listener goes on that bus, while the
     * tooltip listener goes on the global Forge bus.
     */
    public static void init(IEventBus modBus) {
        // Drop the client caches whenever resources reload.
        modBus.addListener((RegisterClientReloadListenersEvent e) ->
                e.registerReloadListener((ResourceManagerReloadListener) rm -> ClientHooks.clearCaches()));

        MinecraftForge.EVENT_BUS.addListener((ItemTooltipEvent e) ->
                ClientHooks.tooltip(e.getItemStack(), e.getToolTip()));

        ClientLibrary.init(modBus);

        // Dev-only: -Dmanipulator.trimshots=true starts the trim-shot generator,
        // looked up reflectively.
        if (Boolean.getBoolean("manipulator.trimshots")) {
            try {
                Class.forName("de.peldedor.manipulator.gametest.TrimShots")
                        .getMethod("init").invoke(null);
            } catch (ReflectiveOperationException e) {
                // If a flag is set but its class or its static init method can't be found or
                // called, client setup fails instead of going on without the helper.
                throw new IllegalStateException(e);
            }
        }

        // Dev-only: -Dmanipulator.uitest=true starts the UI smoke test.
        if (Boolean.getBoolean("manipulator.uitest")) {
            try {
                Class.forName("de.peldedor.manipulator.gametest.UiSmokeTest")
                        .getMethod("init").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
