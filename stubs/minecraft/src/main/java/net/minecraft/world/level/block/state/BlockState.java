/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.state;

import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * toString lowercases each value's own toString, where the game names values through their
 * property.
 */
public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
    public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]");
        values.forEach((p, v) -> j.add(p.m_61708_() + "=" + v.toString().toLowerCase(Locale.ROOT)));
        return "Block{" + BuiltInRegistries.BLOCK.m_7981_(owner) + "}" + (values.isEmpty() ? "" : j);
    }
}
