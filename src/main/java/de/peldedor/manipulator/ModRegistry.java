/*
 * Declares the mod's single item through a deferred register and lists it in a creative tab. The
 * item object is only built when the register, attached to the mod bus in register, receives the
 * item registry event.
 */
package de.peldedor.manipulator;

import de.peldedor.manipulator.item.ManipulatorItem;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registry contents. */
public final class ModRegistry {

    private static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, Manipulator.MOD_ID);

    /**
     * The handle resolves only after the item registry event has run, so read it from later events
     * rather than from static initialisers.
     */
    public static final RegistryObject<Item> MANIPULATOR =
        ITEMS.register("manipulator", () -> new ManipulatorItem(
            new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    private ModRegistry() {
    }

    static void register(IEventBus modBus) {
        // Without this call, the deferred entries never reach the item registry.
        ITEMS.register(modBus);
        // Adds the item to the Tools & Utilities creative tab.
        modBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            // The tab listener fires for every tab being built, so this key check keeps the item
            // in one tab only.
            if (event.getTabKey() == CreativeModeTabs.f_256869_) {
                event.accept(MANIPULATOR);
            }
        });
    }
}
