/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import java.util.List;
import java.util.Properties;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.armortrim.TrimPattern;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    /**
     * Block items made here all have common rarity; in the game the beacon is rare and the command
     * block epic.
     */
    public static final Item f_41852_ = block(Blocks.AIR), STONE = block(Blocks.STONE), FURNACE = block(Blocks.FURNACE), CHEST = block(Blocks.CHEST),
        OAK_SIGN = block(Blocks.OAK_SIGN), SPAWNER = block(Blocks.SPAWNER), BEACON = block(Blocks.BEACON), COMMAND_BLOCK = block(Blocks.COMMAND_BLOCK),
        f_42680_ = block(Blocks.f_50316_);
    public static final Item WHITE_BANNER = reg("white_banner", new BannerItem(new Item.Properties().m_41487_(16)));
    /**
     * The barrier is a plain item here, so its description key starts with "item."; both it and
     * the debug stick keep common rarity. In the game the barrier is a block item, and both are
     * epic.
     */
    public static final Item f_42127_ = reg("barrier", new Item(new Item.Properties())), DEBUG_STICK = reg("debug_stick", new Item(new Item.Properties().m_41487_(1)));
    /**
     * The enchanted book is common here; the game gives it uncommon rarity.
     */
    public static final Item f_42517_ = reg("book", new Item(new Item.Properties())), f_42614_ = reg("writable_book", new Item(new Item.Properties().m_41487_(1))),
        f_42615_ = reg("written_book", new Item(new Item.Properties().m_41487_(16))), f_42690_ = reg("enchanted_book", new Item(new Item.Properties().m_41487_(1)) {
            public boolean isFoil(ItemStack s) { return true; } }),
        f_42573_ = reg("filled_map", new Item(new Item.Properties())), f_42689_ = reg("firework_star", new FireworkStarItem(new Item.Properties())),
        FIREWORK_ROCKET = reg("firework_rocket", new FireworkRocketItem(new Item.Properties())),
        POTION = reg("potion", new PotionItem(new Item.Properties().m_41487_(1))), SPLASH_POTION = reg("splash_potion", new PotionItem(new Item.Properties().m_41487_(1))),
        TIPPED_ARROW = reg("tipped_arrow", new TippedArrowItem(new Item.Properties())), ARROW = reg("arrow", new Item(new Item.Properties())),
        SHIELD = reg("shield", new ShieldItem(new Item.Properties().durability(336))), IRON_HORSE_ARMOR = reg("iron_horse_armor", new HorseArmorItem(new Item.Properties().m_41487_(1))),
        WOODEN_SWORD = reg("wooden_sword", new SwordItem(59, 4, new Item.Properties())), IRON_SWORD = reg("iron_sword", new SwordItem(250, 6, new Item.Properties())),
        DIAMOND_SWORD = reg("diamond_sword", new SwordItem(1561, 7, new Item.Properties())), NETHERITE_SWORD = reg("netherite_sword", new SwordItem(2031, 8, new Item.Properties())),
        DIAMOND_PICKAXE = reg("diamond_pickaxe", new PickaxeItem(1561, new Item.Properties())), DIAMOND_AXE = reg("diamond_axe", new AxeItem(1561, new Item.Properties())),
        DIAMOND_SHOVEL = reg("diamond_shovel", new ShovelItem(1561, new Item.Properties())), DIAMOND_HOE = reg("diamond_hoe", new HoeItem(1561, new Item.Properties()));
    public static final Item PIG_SPAWN_EGG = reg("pig_spawn_egg", new SpawnEggItem(EntityType.PIG, new Item.Properties())),
        ZOMBIE_SPAWN_EGG = reg("zombie_spawn_egg", new SpawnEggItem(EntityType.ZOMBIE, new Item.Properties())),
        CREEPER_SPAWN_EGG = reg("creeper_spawn_egg", new SpawnEggItem(EntityType.CREEPER, new Item.Properties()));
    static {
        for (String s : "quartz iron_ingot netherite_ingot redstone copper_ingot gold_ingot emerald diamond lapis_lazuli amethyst_shard".split(" ")) reg(s, new Item(new Item.Properties()));
        for (String s : TrimPattern.VANILLA) reg(s + "_armor_trim_smithing_template", new Item(new Item.Properties()));
        for (ArmorMaterials m : ArmorMaterials.values()) for (ArmorItem.Type t : ArmorItem.Type.values()) {
            if (m == ArmorMaterials.TURTLE && t != ArmorItem.Type.HELMET) continue;
            String id = (m == ArmorMaterials.GOLD ? "golden" : m.m_6082_()) + "_" + t.m_266355_();
            ArmorItem a = m == ArmorMaterials.LEATHER ? new DyeableArmorItem(m, t, new Item.Properties()) : new ArmorItem(m, t, new Item.Properties());
            ItemTags.f_265942_.members.add(reg(m == ArmorMaterials.TURTLE ? "turtle_helmet" : id, a));
        }
        ItemTags.SWORDS.members.addAll(List.of(WOODEN_SWORD, IRON_SWORD, DIAMOND_SWORD, NETHERITE_SWORD));
    }
    /** Host: a registered item by its vanilla id, e.g. "iron_chestplate". */
    public static Item byId(String id) { return BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(id)); }
    static Item block(Block b) { return BuiltInRegistries.ITEM.register(BuiltInRegistries.BLOCK.m_7981_(b), new BlockItem(b, new Item.Properties())); }
    static Item reg(String id, Item item) { return BuiltInRegistries.ITEM.register(id, item); }
}
