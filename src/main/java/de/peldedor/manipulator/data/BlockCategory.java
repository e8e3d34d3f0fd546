/*
 * Groups a block entity's NBT keys into named categories, each with a privileged flag. snapshot
 * copies one category's present keys through Paths.snapshot. rest copies the whole tag minus the
 * keys of every category, so a category's slice and the rest never share a key.
 */
package de.peldedor.manipulator.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

/** Block-entity counterpart of {@link Category}: named slices of a block entity's NBT. */
public enum BlockCategory {
    SIGN(false, "front_text", "back_text", "is_waxed"),
    NAME(false, "CustomName"),
    BANNER(false, "Patterns"),
    SKULL(false, "SkullOwner", "note_block_sound"),
    /**
     * SPAWNER and BEACON are the only categories with privileged set to true.
     */
    SPAWNER(true, "SpawnData", "SpawnPotentials", "Delay", "MinSpawnDelay", "MaxSpawnDelay",
            "SpawnCount", "MaxNearbyEntities", "RequiredPlayerRange", "SpawnRange"),
    BEACON(true, "Primary", "Secondary");

    public final boolean privileged;
    public final String[] paths;

    BlockCategory(boolean privileged, String... paths) {
        this.privileged = privileged;
        this.paths = paths;
    }

    public CompoundTag snapshot(CompoundTag be) {
        return Paths.snapshot(be, paths);
    }

    /**
     * Builds a fresh list on each call, in declaration order; no key appears in two categories.
     */
    public static List<String> allPaths() {
        List<String> out = new ArrayList<>();
        for (BlockCategory c : values()) out.addAll(List.of(c.paths));
        return out;
    }

    /** Everything outside this registry's paths. */
    public static CompoundTag rest(CompoundTag be) {
        return Paths.without(be, allPaths());
    }
}
