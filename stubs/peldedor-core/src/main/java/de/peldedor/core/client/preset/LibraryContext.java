/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.client.preset;

import java.util.function.Consumer;
import java.util.function.Supplier;

import de.peldedor.core.preset.Preset;

/** What the opener of the library offers: saving its current work and applying a preset to it (null = not offered). */
public class LibraryContext {
    public Supplier<Preset> saveCurrent;
    public Consumer<Preset> applyLocal;

    public static LibraryContext empty() { return new LibraryContext(); }
}
