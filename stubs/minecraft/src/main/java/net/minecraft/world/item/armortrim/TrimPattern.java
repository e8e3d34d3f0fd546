/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item.armortrim;

import java.net.*;
import java.nio.file.*;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import com.google.gson.*;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public record TrimPattern(ResourceLocation f_266052_, Holder<Item> f_265847_, Component f_265850_) {
    public static final String[] VANILLA = "sentry dune coast wild ward eye vex tide snout rib spire wayfinder shaper silence raiser host".split(" ");
    private static boolean loaded;
    /** Host: fills the trim registries with vanilla trims and every data/x/trim_pattern|trim_material/y.json on the classpath. */
    public static synchronized void bootstrap() {
        if (loaded) return;
        loaded = true;
        MappedRegistry<TrimPattern> pats = BuiltInRegistries.make(Registries.f_266063_, null);
        MappedRegistry<TrimMaterial> mats = BuiltInRegistries.make(Registries.f_266076_, null);
        for (String p : VANILLA) pats.register(p, new TrimPattern(new ResourceLocation(p), Items.byId(p + "_armor_trim_smithing_template").m_204114_(), Component.m_237115_("trim_pattern.minecraft." + p)));
        String[] m = "quartz quartz E3D4C4 iron iron_ingot ECECEC netherite netherite_ingot 625859 redstone redstone 971607 copper copper_ingot B4684D gold gold_ingot DEB12D emerald emerald 11A036 diamond diamond 6EECD2 lapis lapis_lazuli 416E97 amethyst amethyst_shard 9A5CC6".split(" ");
        // Vanilla materials get no armor-material overrides here, a field the game's TrimMaterial
        // has and this record lacks.
        for (int i = 0; i < m.length; i += 3)
            mats.register(m[i], new TrimMaterial(m[i], Items.byId(m[i + 1]).m_204114_(), (i / 3 + 1) / 10f, Component.m_237115_("trim_material.minecraft." + m[i]).m_130948_(Style.f_131099_.m_178520_(Integer.parseInt(m[i + 2], 16)))));
        try {
            for (URL url : Collections.list(TrimPattern.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) { try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) { } }
                try (var files = Files.walk(Path.of(uri))) {
                    for (Path f : files.sorted().toList()) {
                        int n = f.getNameCount();
                        // Only files whose parent folder is trim_pattern or trim_material count,
                        // and the folder above that becomes the namespace; unlike the game's
                        // datapack loading, a file in a subfolder below those is skipped rather
                        // than given an id such as ns:sub/name.
                        if (n < 3 || !f.toString().endsWith(".json")) continue;
                        String kind = f.getName(n - 2).toString(), name = f.getFileName().toString().replace(".json", "");
                        ResourceLocation id = new ResourceLocation(f.getName(n - 3).toString(), name);
                        if (!kind.equals("trim_pattern") && !kind.equals("trim_material")) continue;
                        JsonObject o = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                        Component desc = Component.Serializer.m_130701_(o.get("description").toString());
                        if (kind.equals("trim_pattern")) pats.register(id, new TrimPattern(new ResourceLocation(o.get("asset_id").getAsString()), item(o, "template_item"), desc));
                        else mats.register(id, new TrimMaterial(o.get("asset_name").getAsString(), item(o, "ingredient"), o.get("item_model_index").getAsFloat(), desc));
                    }
                }
            }
        } catch (Exception e) { throw new IllegalStateException("Cannot read trim data", e); }
    }
    static Holder<Item> item(JsonObject o, String key) { return BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(o.get(key).getAsString())).m_204114_(); }
}
