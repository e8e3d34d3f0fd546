/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item.armortrim;

import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;

/** A trim: material and pattern; NBT form {material: id, pattern: id}. */
public record ArmorTrim(Holder<TrimMaterial> material, Holder<TrimPattern> m_266429_) {
    public static final Codec<ArmorTrim> f_265985_ = new Codec<>() {
        // Reads only registry ids from an NBT compound; the game's codec also accepts inline
        // material and pattern definitions and works through any DynamicOps.
        public <T> DataResult<ArmorTrim> parse(DynamicOps<T> ops, T input) {
            HolderLookup.Provider p = ops instanceof RegistryOps<?> r ? r.lookupProvider() : RegistryAccess.BUILTIN;
            if (!(input instanceof CompoundTag tag)) return DataResult.error(() -> "Not a compound: " + input);
            ResourceLocation m = ResourceLocation.m_135820_(tag.m_128461_("material")), pt = ResourceLocation.m_135820_(tag.m_128461_("pattern"));
            Optional<Holder.Reference<TrimMaterial>> mh = m == null ? Optional.empty() : p.<TrimMaterial>lookupOrThrow(Registries.f_266076_).m_203636_(ResourceKey.m_135785_(Registries.f_266076_, m));
            Optional<Holder.Reference<TrimPattern>> ph = pt == null ? Optional.empty() : p.<TrimPattern>lookupOrThrow(Registries.f_266063_).m_203636_(ResourceKey.m_135785_(Registries.f_266063_, pt));
            if (mh.isEmpty()) return DataResult.error(() -> "Unknown trim material: " + tag.m_128461_("material"));
            if (ph.isEmpty()) return DataResult.error(() -> "Unknown trim pattern: " + tag.m_128461_("pattern"));
            return DataResult.success(new ArmorTrim(mh.get(), ph.get()));
        }
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ArmorTrim trim) {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("material", trim.material.m_203543_().orElseThrow().m_135782_().toString());
            tag.m_128359_("pattern", trim.m_266429_.m_203543_().orElseThrow().m_135782_().toString());
            return DataResult.success((T) tag);
        }
    };
    public static Optional<ArmorTrim> m_266285_(RegistryAccess access, ItemStack armor) {
        CompoundTag t = armor.m_41737_("Trim");
        if (t == null || !armor.m_204117_(ItemTags.f_265942_)) return Optional.empty();
        return f_265985_.parse(RegistryOps.m_255058_(NbtOps.f_128958_, access), (Tag) t).result();
    }
    /**
     * The armour material is ignored, so the palette is always the trim material's asset name; the
     * game swaps in that material's listed override.
     */
    ResourceLocation texture(ArmorMaterial am, String kind) {
        String mat = material.m_203334_().assetName();
        return m_266429_.m_203334_().f_266052_().m_247266_(p -> "trims/models/armor/" + p + kind + "_" + mat);
    }
    public ResourceLocation m_267606_(ArmorMaterial armorMaterial) { return texture(armorMaterial, ""); }
    public ResourceLocation m_267774_(ArmorMaterial armorMaterial) { return texture(armorMaterial, "_leggings"); }
}
