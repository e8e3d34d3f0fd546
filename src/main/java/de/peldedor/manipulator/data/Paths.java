package de.peldedor.manipulator.data;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** Dotted-path access into compound tags. Values are copied on write. */
public final class Paths {
    private Paths() {
    }

    @Nullable
    public static Tag get(@Nullable CompoundTag root, String path) {
        if (root == null) return null;
        int dot = path.indexOf('.');
        if (dot < 0) return root.m_128423_(path);
        String head = path.substring(0, dot);
        // Returns null when any intermediate key is missing or is not a compound.
        return root.m_128425_(head, 10) ? get(root.m_128469_(head), path.substring(dot + 1)) : null;
    }

    /** null removes the leaf and prunes now-empty ancestors; missing paths are no-ops, siblings untouched. */
    public static void set(CompoundTag root, String path, @Nullable Tag value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) root.m_128473_(path);
            else root.m_128365_(path, value.m_6426_());
            return;
        }
        String head = path.substring(0, dot);
        // A missing intermediate starts as a fresh compound and is attached only if it ends up
        // non-empty.
        CompoundTag child = root.m_128425_(head, 10) ? root.m_128469_(head) : new CompoundTag();
        set(child, path.substring(dot + 1), value);
        if (child.m_128456_()) root.m_128473_(head);
        else root.m_128365_(head, child);
    }

    /** Copies of only the present paths, keyed by their full dotted path. */
    public static CompoundTag snapshot(@Nullable CompoundTag root, String... paths) {
        CompoundTag out = new CompoundTag();
        for (String p : paths) {
            Tag t = get(root, p);
            // Result keys are the full dotted strings stored flat, e.g. "display.Name" at top
            // level, so read them back with a plain key lookup, not get().
            if (t != null) out.m_128365_(p, t.m_6426_());
        }
        return out;
    }

    /** Paths absent from {@code snapshot} are removed from {@code root}. */
    public static void write(CompoundTag root, CompoundTag snapshot, String... paths) {
        for (String p : paths) {
            set(root, p, snapshot.m_128423_(p));
        }
    }

    /** A copy of {@code root} with the given paths removed. */
    public static CompoundTag without(@Nullable CompoundTag root, Iterable<String> paths) {
        // Works on a copy and never modifies root. A null root gives an empty compound.
        CompoundTag out = root == null ? new CompoundTag() : root.m_6426_();
        for (String p : paths) set(out, p, null);
        return out;
    }
}
