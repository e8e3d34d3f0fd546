/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.preset;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

/** The personal preset library on disk: {@code <root>/<namespace>/<path>/<file>.nbt}, one NBT file per preset. */
public final class PresetStorage {
    private static final String EXT = ".nbt";

    private PresetStorage() {}

    public static Path personalRoot() { return FMLPaths.GAMEDIR.get().resolve("peldedor_presets"); }

    static Path dir(Path root, ResourceLocation type) { return root.resolve(type.m_135827_()).resolve(type.m_135815_()); }

    /** The presets of a type, by order then name. */
    public static List<Preset> list(Path root, ResourceLocation type) {
        List<Preset> out = new ArrayList<>();
        Path dir = dir(root, type);
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> files = Files.list(dir)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(EXT))::iterator) {
                try (DataInputStream in = new DataInputStream(Files.newInputStream(f))) {
                    Preset p = Preset.load(NbtIo.read(in));
                    if (p == null) continue;
                    p.file = f.getFileName().toString();
                    out.add(p);
                } catch (IOException | RuntimeException ignored) { }
            }
        } catch (IOException ignored) { }
        out.sort(Comparator.comparingInt((Preset p) -> p.order).thenComparing(p -> p.name));
        return out;
    }

    public static int nextOrder(Path root, ResourceLocation type) {
        return list(root, type).stream().mapToInt(p -> p.order + 1).max().orElse(0);
    }

    /** Writes the preset (a new file unless it was loaded from one); false on failure. */
    public static boolean save(Path root, Preset preset) {
        try {
            Path dir = dir(root, preset.type);
            Files.createDirectories(dir);
            if (preset.file == null) {
                String base = preset.displayName().toLowerCase().replaceAll("[^a-z0-9_-]+", "_");
                String f = base + EXT;
                for (int i = 2; Files.exists(dir.resolve(f)); i++) f = base + "-" + i + EXT;
                preset.file = f;
            }
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(dir.resolve(preset.file)))) {
                NbtIo.m_128941_(preset.save(), out);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static boolean delete(Path root, Preset preset) {
        try {
            return preset.file != null && Files.deleteIfExists(dir(root, preset.type).resolve(preset.file));
        } catch (IOException e) {
            return false;
        }
    }

    /** Converts every file of an old folder into the personal library and moves the old files to
     *  {@code <oldDir>/migrated}, so they are not converted again. Returns how many were saved. */
    public static int migrate(Path oldDir, ResourceLocation type, Function<Path, Preset> converter) {
        if (!Files.isDirectory(oldDir)) return 0;
        Path root = personalRoot(), done = oldDir.resolve("migrated");
        int count = 0;
        List<Path> files;
        try (Stream<Path> s = Files.list(oldDir)) {
            files = s.filter(Files::isRegularFile).sorted().toList();
        } catch (IOException e) {
            return 0;
        }
        for (Path f : files) {
            Preset p = converter.apply(f);
            if (p != null && p.type.toString().equals(type.toString())) {
                p.order = nextOrder(root, type);
                if (save(root, p)) count++;
            }
            try {
                Files.createDirectories(done);
                Files.move(f, done.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) { }
        }
        return count;
    }
}
