/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class NbtUtils {
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag t = new CompoundTag(), props = new CompoundTag();
        t.m_128359_("Name", String.valueOf(BuiltInRegistries.BLOCK.m_7981_(state.m_60734_())));
        for (Property p : state.m_61147_()) props.m_128359_(p.m_61708_(), p.m_6940_(state.m_61143_(p)));
        if (!props.m_128456_()) t.m_128365_("Properties", props);
        return t;
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState m_247651_(HolderGetter<Block> blockGetter, CompoundTag tag) {
        // A Name that is not a valid location gives air here, since no holder is looked up; the
        // game's reader builds the location directly and throws for it.
        ResourceLocation id = tag.m_128425_("Name", 8) ? ResourceLocation.m_135820_(tag.m_128461_("Name")) : null;
        Optional<Holder.Reference<Block>> h = id == null ? Optional.empty() : blockGetter.get(ResourceKey.m_135785_(Registries.f_256747_, id));
        if (h.isEmpty()) return Blocks.AIR.defaultBlockState();
        BlockState s = h.get().m_203334_().defaultBlockState();
        CompoundTag props = tag.m_128469_("Properties");
        for (Property p : s.m_61147_()) {
            Optional v = props.m_128425_(p.m_61708_(), 8) ? p.getValue(props.m_128461_(p.m_61708_())) : Optional.empty();
            if (v.isPresent()) s = s.m_61124_(p, (Comparable) v.get());
        }
        return s;
    }
}
