/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.resources;

import java.util.function.UnaryOperator;

/** A namespaced id "namespace:path" (namespace minecraft when left out). */
public class ResourceLocation {
    private final String namespace, path;
    public ResourceLocation(String namespace, String path) {
        // This throws IllegalArgumentException, where the game throws its own
        // ResourceLocationException.
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*"))
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }
    public ResourceLocation(String id) {
        this(id.indexOf(':') >= 1 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }
    /** Null when the id is not valid. */
    public static ResourceLocation m_135820_(String location) {
        try {
            return new ResourceLocation(location);
        } catch (RuntimeException e) {
            return null;
        }
    }
    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }
    public String m_214299_() { return namespace.equals("minecraft") ? path : namespace + "." + path; }
    public ResourceLocation m_247266_(UnaryOperator<String> pathOperator) { return new ResourceLocation(namespace, pathOperator.apply(path)); }
    public String toString() { return namespace + ":" + path; }
    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
}
