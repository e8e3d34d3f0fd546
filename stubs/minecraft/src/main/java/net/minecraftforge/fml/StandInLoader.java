/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Host loader: constructs the given @Mod classes with their mod bus and fires the mod-bus events in Forge's order. */
public final class StandInLoader {
    /** Per creative tab: the items the mods listed (what BuildCreativeModeTabContentsEvent collected). */
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new LinkedHashMap<>();
    public static final List<KeyMapping> KEYS = new ArrayList<>();
    public static final List<ResourceManagerReloadListener> RELOAD_LISTENERS = new ArrayList<>();
    /** The mod buses by mod id. */
    public static final Map<String, IEventBus> BUSES = new LinkedHashMap<>();

    private StandInLoader() {}

    /** Loads once per process, as the game does; later calls return at once. */
    public static void load(Path gameDir, Class<?>... modClasses) {
        if (!BUSES.isEmpty()) return;
        try {
            Files.createDirectories(gameDir.resolve("config"));
            FMLPaths.setup(gameDir);
            Minecraft.m_91087_().f_91069_ = gameDir.toFile();
            ModList.get().load();
            for (Class<?> c : modClasses) {
                IEventBus bus = new EventBus();
                BUSES.put(c.getAnnotation(Mod.class).value(), bus);
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
                try {
                    c.getDeclaredConstructor().newInstance();
                } finally {
                    FMLJavaModLoadingContext.set(null);
                }
            }
            ForgeRegistries.ALL.forEach(r -> post(new RegisterEvent(r)));
            for (var tab : CreativeModeTabs.KEYS)
                post(new BuildCreativeModeTabContentsEvent(tab, TABS.computeIfAbsent(tab, k -> new ArrayList<>())));
            post(new RegisterKeyMappingsEvent(KEYS));
            post(new RegisterClientReloadListenersEvent(RELOAD_LISTENERS));
            FMLClientSetupEvent setup = new FMLClientSetupEvent();
            post(setup);
            setup.runWork();
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("mod loading failed", e);
        }
    }

    private static void post(Event event) {
        BUSES.values().forEach(bus -> bus.post(event));
    }

    /** A resource reload: tells every registered client reload listener. */
    public static void reloadResources() {
        RELOAD_LISTENERS.forEach(l -> l.onResourceManagerReload(null));
    }
}
