/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package com.mojang.serialization;

/** A data format; the stand-in has only NBT (NbtOps, or RegistryOps over it), so values are Tags. */
public interface DynamicOps<T> {
}
