/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT value; getId() is the binary type id (1 byte .. 12 long array). */
public interface Tag {
    byte getId();
    Tag m_6426_();
    void m_6434_(DataOutput output) throws IOException;
    default String m_7916_() { return toString(); }
}
