/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPattern;

public class BuiltInRegistries {
    /** Host: every registry by its key (also the trim registries, filled on first use). */
    public static final Map<ResourceKey<?>, MappedRegistry<?>> BY_KEY = new LinkedHashMap<>();
    public static final MappedRegistry<Block> BLOCK = make(Registries.f_256747_, "air");
    public static final MappedRegistry<Item> ITEM = make(Registries.f_256913_, "air");
    public static final MappedRegistry<Enchantment> ENCHANTMENT = make(Registries.ENCHANTMENT, null);
    public static final MappedRegistry<Attribute> ATTRIBUTE = make(Registries.ATTRIBUTE, null);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT, null);
    public static final MappedRegistry<Potion> POTION = make(Registries.POTION, "empty");
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE, "pig");
    public static final MappedRegistry<BannerPattern> f_256878_ = make(Registries.BANNER_PATTERN, null);
    /**
     * Registries made here are never frozen, so register keeps accepting entries. The game's
     * built-in registries are frozen after bootstrap and then refuse new ones.
     */
    public static <T> MappedRegistry<T> make(ResourceKey<? extends Registry<T>> key, String def) {
        MappedRegistry<T> r = new MappedRegistry<>(key, def); BY_KEY.put(key, r); return r;
    }
    static { // vanilla content, blocks before items
        // Reading a static field forces each class to initialize at this point, instead of through
        // the game's bootstrap.
        Blocks.f_50316_.getClass(); Items.f_41852_.getClass(); Enchantments.SHARPNESS.getClass(); Attributes.ARMOR.getClass();
        Potions.EMPTY.getClass(); BannerPattern.BASE.getClass(); EntityType.PIG.getClass();
    }
}
