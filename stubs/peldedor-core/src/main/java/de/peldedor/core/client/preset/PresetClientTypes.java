/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.client.preset;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import de.peldedor.core.preset.Preset;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Client registrations per preset type: the preview drawer and the default library context. */
public final class PresetClientTypes {
    /** Draws a preset into the box x, y, w, h. */
    public interface Preview {
        void render(GuiGraphics graphics, Preset preset, int x, int y, int w, int h, float yaw, float pitch, float partialTick);
    }

    private static final Map<String, Preview> PREVIEWS = new HashMap<>();
    private static final Map<String, Supplier<LibraryContext>> CONTEXTS = new HashMap<>();

    private PresetClientTypes() {}

    public static void registerPreview(ResourceLocation type, Preview preview) { PREVIEWS.put(type.toString(), preview); }

    public static void registerContext(ResourceLocation type, Supplier<LibraryContext> context) { CONTEXTS.put(type.toString(), context); }

    public static Preview preview(ResourceLocation type) { return PREVIEWS.get(type.toString()); }

    public static LibraryContext context(ResourceLocation type) {
        Supplier<LibraryContext> s = CONTEXTS.get(type.toString());
        return s == null ? LibraryContext.empty() : s.get();
    }
}
