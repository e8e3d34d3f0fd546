/*
 * Mod entry point. The loader constructs it once, and the constructor wires up items, config,
 * networking, server events and the item preset type, then runs client setup only on the client
 * side.
 */
package de.peldedor.manipulator;

import com.mojang.logging.LogUtils;

import de.peldedor.manipulator.client.ClientSetup;
import de.peldedor.manipulator.network.ModNetwork;
import de.peldedor.manipulator.server.ServerEvents;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/** Manipulator mod entry point: registers items, config, network, events and the preset type. */
@Mod(Manipulator.MOD_ID)
public class Manipulator {

    public static final String MOD_ID = "manipulator";
    public static final Logger LOGGER = LogUtils.getLogger();

    @SuppressWarnings("removal")
    public Manipulator() {
        // The same mod event bus is handed to the registry and to the client setup, and both
        // attach their listeners to it.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModRegistry.register(modBus);
        Config.register();
        ModNetwork.register();
        ServerEvents.register();
        de.peldedor.core.preset.PresetTypes.register(de.peldedor.manipulator.preset.ItemPresetType.INSTANCE);
        // The nested supplier means ClientSetup is never loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSetup.init(modBus));
    }
}
