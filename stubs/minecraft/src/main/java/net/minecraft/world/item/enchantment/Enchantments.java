/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;

public class Enchantments {
    /**
     * WEARABLE takes armor, shields and one more item, narrower than the game's wearable category,
     * which holds every equippable item such as carved pumpkins and heads.
     */
    static final Predicate<Item> ARMOR = i -> i instanceof ArmorItem, WEAPON = i -> i instanceof SwordItem,
        DIGGER = i -> i instanceof PickaxeItem || i instanceof AxeItem || i instanceof ShovelItem || i instanceof HoeItem,
        BREAKABLE = i -> new ItemStack(i).m_41763_(), WEARABLE = i -> i instanceof ArmorItem || i instanceof ShieldItem || i == Items.f_42680_;
    static final Predicate<Item> DAMAGE = WEAPON.or(i -> i instanceof AxeItem); // the damage enchantments also fit axes
    static Predicate<Item> armor(ArmorItem.Type t) { return i -> i instanceof ArmorItem a && a.m_266204_() == t; }
    public static final Enchantment PROTECTION = reg("protection", 4, ARMOR, "prot");
    public static final Enchantment FIRE_PROTECTION = reg("fire_protection", 4, ARMOR, "prot");
    public static final Enchantment FEATHER_FALLING = reg("feather_falling", 4, armor(ArmorItem.Type.BOOTS), null);
    public static final Enchantment BLAST_PROTECTION = reg("blast_protection", 4, ARMOR, "prot");
    public static final Enchantment PROJECTILE_PROTECTION = reg("projectile_protection", 4, ARMOR, "prot");
    public static final Enchantment RESPIRATION = reg("respiration", 3, armor(ArmorItem.Type.HELMET), null);
    public static final Enchantment THORNS = reg("thorns", 3, ARMOR, null);
    public static final Enchantment DEPTH_STRIDER = reg("depth_strider", 3, armor(ArmorItem.Type.BOOTS), "boots");
    public static final Enchantment FROST_WALKER = reg("frost_walker", 2, armor(ArmorItem.Type.BOOTS), "boots");
    public static final Enchantment BINDING_CURSE = reg("binding_curse", 1, WEARABLE, null);
    public static final Enchantment SHARPNESS = reg("sharpness", 5, DAMAGE, "damage");
    public static final Enchantment SMITE = reg("smite", 5, DAMAGE, "damage");
    public static final Enchantment BANE_OF_ARTHROPODS = reg("bane_of_arthropods", 5, DAMAGE, "damage");
    public static final Enchantment KNOCKBACK = reg("knockback", 2, WEAPON, null);
    public static final Enchantment FIRE_ASPECT = reg("fire_aspect", 2, WEAPON, null);
    public static final Enchantment LOOTING = reg("looting", 3, WEAPON, null);
    /**
     * Fits pickaxes, axes, shovels and hoes only; the game's efficiency also accepts shears.
     */
    public static final Enchantment EFFICIENCY = reg("efficiency", 5, DIGGER, null);
    public static final Enchantment SILK_TOUCH = reg("silk_touch", 1, DIGGER, "drops");
    public static final Enchantment UNBREAKING = reg("unbreaking", 3, BREAKABLE, null);
    public static final Enchantment FORTUNE = reg("fortune", 3, DIGGER, "drops");
    public static final Enchantment MENDING = reg("mending", 1, BREAKABLE, null);
    public static final Enchantment VANISHING_CURSE = reg("vanishing_curse", 1, BREAKABLE.or(WEARABLE), null);
    static Enchantment reg(String id, int max, Predicate<Item> cat, String group) {
        return BuiltInRegistries.ENCHANTMENT.register(id, new Enchantment(max, cat, group, id.endsWith("_curse")));
    }
}
