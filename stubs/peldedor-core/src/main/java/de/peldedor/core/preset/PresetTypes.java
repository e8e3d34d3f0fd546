/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.preset;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Registry of preset types by id. */
public final class PresetTypes {
    private static final Map<String, PresetType> TYPES = new LinkedHashMap<>();

    private PresetTypes() {}

    public static void register(PresetType type) {
        TYPES.put(type.id.toString(), type);
        PresetLibrary.init();
    }

    public static PresetType get(ResourceLocation id) { return TYPES.get(String.valueOf(id)); }
}
