/*
 * Hooks item presets into the shared preset library on the client. It registers a hotkey that
 * opens the library on its own. During client setup it registers how item presets are previewed
 * and which context the library gets, then hands preset files from a per-mod folder to the
 * library's migration. From the editor, openFromEditor gives the library hooks to save the edited
 * stack as a preset and to apply a preset to it.
 */
package de.peldedor.manipulator.client;

import com.mojang.blaze3d.platform.InputConstants;

import de.peldedor.core.client.preset.LibraryContext;
import de.peldedor.core.client.preset.PresetClientTypes;
import de.peldedor.core.client.preset.PresetLibraryScreen;
import de.peldedor.core.preset.Preset;
import de.peldedor.core.preset.PresetStorage;
import de.peldedor.manipulator.Manipulator;
import de.peldedor.manipulator.client.editor.EditorScreen;
import de.peldedor.manipulator.client.editor.Preview;
import de.peldedor.manipulator.client.editor.Theme;
import de.peldedor.manipulator.preset.ItemPresetType;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Preset library wiring: preview, context and old-format migration.
 */
public final class ClientLibrary {

    /** Hotkey that opens the preset library. */
    public static final KeyMapping OPEN = new KeyMapping(
        "key.manipulator.library", InputConstants.f_84822_.m_84873_(),
        "key.categories.kobasecore");

    /**
     * One renderer is shared by every preset preview, so its mode and angles are set again before
     * each render.
     */
    private static final Preview PREVIEW = new Preview();

    private ClientLibrary() {}

    static void init(IEventBus modBus) {
        // Key mappings only show up in the controls when registered through this mod-bus event.
        modBus.addListener((RegisterKeyMappingsEvent event) -> event.register(OPEN));
        // enqueueWork runs setup on the main thread after the parallel setup phase.
        modBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(ClientLibrary::setup));

        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(
            (net.minecraftforge.event.TickEvent.ClientTickEvent event) -> {
                // Handles key presses once per tick, in the end phase.
                if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) {
                    return;
                }
                // opens only in-game with no other screen open
                while (OPEN.m_90859_()) {
                    // The enclosing loop runs once per queued press, and each press opens the
                    // library only if this check passes.
                    if (net.minecraft.client.Minecraft.m_91087_().f_91074_ != null
                            && net.minecraft.client.Minecraft.m_91087_().f_91080_ == null) {
                        PresetLibraryScreen.open(null, ItemPresetType.ID, standalone());
                    }
                }
            });
    }

    private static void setup() {
        PresetClientTypes.registerPreview(ItemPresetType.ID, (graphics, preset, x, y, w, h,
                yaw, pitch, partialTick) -> {
            // A preset that does not produce a stack falls back to the preset's icon.
            var stack = ItemPresetType.toStack(preset);
            if (stack.m_41619_()) {
                stack = preset.icon;
            }
            // Armour is drawn worn, turned 180 degrees from the library's yaw, at a fixed pitch of
            // -6 that ignores the given pitch. Other items use the yaw and pitch as passed in.
            PREVIEW.mode = stack.m_41720_() instanceof net.minecraft.world.item.ArmorItem
                ? Preview.Mode.WORN : Preview.Mode.ITEM;
            PREVIEW.yaw = PREVIEW.mode == Preview.Mode.WORN ? 180f + yaw : yaw;
            PREVIEW.pitch = PREVIEW.mode == Preview.Mode.WORN ? -6f : pitch;
            PREVIEW.renderItem(graphics, stack, x, y, w, h, partialTick);
        });
        PresetClientTypes.registerContext(ItemPresetType.ID, ClientLibrary::standalone);

        // Files in the manipulator_presets folder of the game directory go to migrate, which
        // converts each one with fromOld and returns a count; only a positive count is logged.
        java.nio.file.Path oldDir = net.minecraft.client.Minecraft.m_91087_().f_91069_.toPath()
            .resolve("manipulator_presets");
        int migrated = PresetStorage.migrate(oldDir, ItemPresetType.ID, ClientLibrary::fromOld);
        if (migrated > 0) {
            Manipulator.LOGGER.info("Moved {} Manipulator presets into the [RKD] preset library",
                migrated);
        }
    }

    /** Context for the library opened outside the editor. */
    public static LibraryContext standalone() {
        // Outside the editor there is no stack to save or apply to, so an empty context is used.
        return LibraryContext.empty();
    }

    /** Opens the library inside the editor with save-current and apply-to-item hooks. */
    public static void openFromEditor(EditorScreen editor) {
        LibraryContext ctx = new LibraryContext();
        // Saving builds a preset from the edited stack and names it after the text of the stack's
        // name component.
        ctx.saveCurrent = () -> ItemPresetType.fromStack(editor.work,
                editor.work.m_41786_().getString());
        ctx.applyLocal = preset -> {
            // A preset that yields an empty stack is ignored without a status message. Otherwise
            // Presets.applyTo merges the design onto the edited stack, the result replaces it, and
            // an OK status names the preset.
            var design = ItemPresetType.toStack(preset);
            if (!design.m_41619_()) {
                editor.replaceWork(de.peldedor.manipulator.data.Presets.applyTo(design, editor.work, true));
                editor.setStatus(net.minecraft.network.chat.Component.m_237110_(
                    "editor.manipulator.preset.applied", preset.displayName()), Theme.OK);
            }
        };
        PresetLibraryScreen.open(editor, ItemPresetType.ID, ctx);
    }

    private static Preset fromOld(java.nio.file.Path file) {
        // Expects a JSON object with an item id, an optional SNBT string under nbt and an optional
        // name, which falls back to the file name. Any failure returns null, whether it comes from
        // unreadable JSON, a missing item key, a malformed id or bad SNBT. An id that resolves to
        // null or to the Items constant checked here also returns null.
        try {
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(
                java.nio.file.Files.readString(file,
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            net.minecraft.world.item.Item item = ForgeRegistries.ITEMS.getValue(
                net.minecraft.resources.ResourceLocation.m_135820_(json.get("item").getAsString()));
            if (item == null || item == net.minecraft.world.item.Items.f_41852_) {
                return null;
            }
            var stack = new net.minecraft.world.item.ItemStack(item);
            if (json.has("nbt") && !json.get("nbt").getAsString().isEmpty()) {
                stack.m_41751_(net.minecraft.nbt.TagParser.m_129359_(json.get("nbt").getAsString()));
            }
            return ItemPresetType.fromStack(stack,
                json.has("name") ? json.get("name").getAsString() : file.getFileName().toString());
        } catch (Exception ex) {
            return null;
        }
    }
}
