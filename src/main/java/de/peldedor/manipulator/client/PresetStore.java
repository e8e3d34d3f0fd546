/*
 * Keeps item presets as JSON files in a directory under the game folder. save writes a display
 * name, the item's registry id, a tag string with Damage removed and a version number. list reads
 * every .json file back into Preset records and skips files that fail to load. delete removes one
 * file by name. All three work on the directory from dir() and share one Gson instance.
 */
package de.peldedor.manipulator.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import de.peldedor.manipulator.Manipulator;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Presets werden client-seitig unter {@code <gameDir>/manipulator_presets/<name>.json}
 * gespeichert. Die Dateinamen werden aus dem Nutzer-Namen abgeleitet
 * (lowercase+[a-z0-9_-]).
 */
public final class PresetStore {

    /**
     * Folder name that dir() resolves against the game directory.
     */
    public static final String DIR = "manipulator_presets";

    /**
     * Pretty printing and disabled HTML escaping keep the saved files readable; read and save
     * share this instance.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private PresetStore() {
    }

    public static Path dir() {
        // Resolved anew on every call, so nothing is cached.
        return Minecraft.m_91087_().f_91069_.toPath().resolve(DIR);
    }

    /** Ein gelisteter Preset: Anzeigename + Dateiname + rekonstruierter ItemStack. */
    public record Preset(String file, String name, ItemStack stack) {
    }

    /** Alle Presets, sortiert nach Dateiname. Unparsebare Dateien werden uebersprungen. */
    public static List<Preset> list() {
        List<Preset> out = new ArrayList<>();
        Path dir = dir();
        // A missing directory gives an empty list and is not created here.
        if (!Files.isDirectory(dir)) {
            return out;
        }
        try (Stream<Path> files = Files.list(dir)) {
            files
                .filter(p -> p.toString().endsWith(".json"))
                .sorted()
                .forEach(p -> {
                    Preset preset = read(p);
                    if (preset != null) {
                        out.add(preset);
                    }
                });
        } catch (IOException e) {
            // Logs the error and returns the list as it stands.
            Manipulator.LOGGER.warn("Cannot list presets", e);
        }
        return out;
    }

    @Nullable
    private static Preset read(Path p) {
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            JsonObject o = GSON.fromJson(r, JsonObject.class);
            // A missing or non-string "item" entry throws, and the catch below handles it.
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(o.get("item").getAsString()));
            // Unknown ids and Items.f_41852_ both drop the preset.
            if (item == null || item == Items.f_41852_) {
                return null;
            }
            ItemStack stack = new ItemStack(item);
            // An empty "nbt" string is skipped, so the preset becomes a plain stack of the item.
            if (o.has("nbt") && !o.get("nbt").getAsString().isEmpty()) {
                stack.m_41751_(TagParser.m_129359_(o.get("nbt").getAsString()));
            }
            String file = p.getFileName().toString();
            // Without a "name" entry the file name is shown, e.g. "sword.json".
            return new Preset(file, o.has("name") ? o.get("name").getAsString() : file, stack);
        } catch (Exception e) {
            Manipulator.LOGGER.warn("Cannot read preset {}: {}", p, e.toString());
            return null;
        }
    }

    /**
     * Speichert {@code stack} als Preset {@code name}. Gibt den Dateinamen bzw.
     * {@code null} bei IO-Fehler zurueck.
     */
    @Nullable
    public static String save(String name, ItemStack stack) {
        // Example: "My Sword!" becomes "my sword!", then "my_sword_", then "my_sword" once edge
        // underscores are stripped.
        String base = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]+", "_")
            .replaceAll("^_+|_+$", "");
        // A name like "!!!" reduces to empty. Different names can share a base, and the later save
        // overwrites the earlier file.
        if (base.isEmpty()) {
            base = "preset";
        }
        try {
            Files.createDirectories(dir());
            Path p = dir().resolve(base + ".json");
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
            CompoundTag tag = stack.m_41783_() == null ? new CompoundTag() : stack.m_41783_().m_6426_();
            // The saved tag has no Damage entry.
            tag.m_128473_("Damage");
            o.addProperty("nbt", tag.toString());
            // read does not check this field.
            o.addProperty("version", 1);
            try (Writer w = Files.newBufferedWriter(p, StandardCharsets.UTF_8)) {
                GSON.toJson(o, w);
            }
            // Only the file name is returned, the same form that Preset.file holds and delete
            // takes.
            return p.getFileName().toString();
        } catch (IOException e) {
            Manipulator.LOGGER.warn("Cannot save preset", e);
            return null;
        }
    }

    /** Loescht den Preset mit Dateiname {@code file}. {@code true} bei Erfolg. */
    public static boolean delete(String file) {
        try {
            // Returns false when no such file exists or deletion fails.
            return Files.deleteIfExists(dir().resolve(file));
        } catch (IOException e) {
            return false;
        }
    }
}
