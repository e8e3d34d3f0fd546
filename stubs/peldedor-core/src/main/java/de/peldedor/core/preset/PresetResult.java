/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.preset;

import java.util.List;

import net.minecraft.network.chat.Component;

/** Outcome of creating or applying a preset: success and the lines to show. */
public record PresetResult(boolean ok, List<Component> lines) {
    public static PresetResult fail(Component line) { return new PresetResult(false, List.of(line)); }

    public static PresetResult fail(List<Component> lines) { return new PresetResult(false, lines); }
}
