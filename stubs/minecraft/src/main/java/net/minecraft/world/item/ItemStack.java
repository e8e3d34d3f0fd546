/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    @Nullable private CompoundTag tag;
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; damageInit(); }
    /** A damageable item always carries its Damage value, as in the game. */
    private void damageInit() { if (item != null && item.maxDamage > 0) m_41721_(m_41773_()); }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public boolean m_150930_(Item item) { return m_41720_() == item; }
    public boolean m_204117_(TagKey<Item> tag) { return m_41720_().m_204114_().m_203656_(tag); }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41774_(int decrement) { count -= decrement; }
    public ItemStack m_41777_() { return m_255036_(count); }
    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = tag.m_6426_();
        return s;
    }
    public CompoundTag m_41783_() { return tag; }
    public void m_41751_(@Nullable CompoundTag compoundTag) { tag = compoundTag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public CompoundTag m_41737_(String key) { return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null; }
    public static boolean m_41728_(ItemStack a, ItemStack b) { return a.m_41619_() && b.m_41619_() || a.m_41613_() == b.m_41613_() && isSameItemSameTags(a, b); }
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag); }
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(BuiltInRegistries.ITEM.m_7981_(m_41720_())));
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }
    public static ItemStack m_41712_(CompoundTag in) {
        ResourceLocation id = ResourceLocation.m_135820_(in.m_128461_("id"));
        ItemStack s = new ItemStack(id == null ? null : BuiltInRegistries.ITEM.m_7745_(id), in.m_128445_("Count"));
        if (in.m_128425_("tag", 10)) { s.tag = in.m_128469_("tag").m_6426_(); s.m_41720_().m_142312_(s.tag); }
        s.damageInit();
        return s.m_41619_() ? f_41583_ : s;
    }
    public int m_41741_() { return m_41720_().maxStack; }
    public int m_41776_() { return m_41720_().maxDamage; }
    public boolean m_41763_() { return m_41776_() > 0 && (tag == null || !tag.m_128471_("Unbreakable")); }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    public boolean isEnchanted() { return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty(); }
    public boolean m_41790_() { return m_41720_().isFoil(this); }
    /**
     * Here a Name that fails to parse, or parses to null, stays in the display tag; the game's
     * getHoverName removes it before falling back to the item's name.
     */
    public Component m_41786_() {
        CompoundTag d = m_41737_("display");
        if (d != null && d.m_128425_("Name", 8)) {
            try { Component c = Component.Serializer.m_130701_(d.m_128461_("Name")); if (c != null) return c; } catch (RuntimeException ignored) { }
        }
        return m_41720_().getName(this);
    }
    /**
     * Builds only the name, item text, trim upgrade and lore lines before posting the Forge event;
     * the game also adds enchantments, dye colour, attribute modifiers, unbreakable and block
     * lists, and advanced id and durability lines, and styles the name by rarity.
     */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        int hide = tag == null ? 0 : tag.m_128451_("HideFlags");
        if ((hide & 32) == 0) m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        if ((hide & 128) == 0 && player != null) ArmorTrim.m_266285_(player.m_9236_().m_9598_(), this).ifPresent(t -> { // upgrade lines
            Component mat = t.material().m_203334_().f_266021_();
            lines.add(Component.m_237115_("item.minecraft.smithing_template.upgrade").m_130940_(ChatFormatting.GRAY));
            lines.add(CommonComponents.m_264333_().m_7220_(t.m_266429_().m_203334_().f_265850_().m_6881_().setStyle(mat.m_7383_())));
            lines.add(CommonComponents.m_264333_().m_7220_(mat));
        });
        CompoundTag d = m_41737_("display");
        ListTag lore = d == null ? new ListTag() : d.m_128437_("Lore", 8);
        // A lore line that fails to parse is skipped and the rest kept; the game's tooltip removes
        // the whole Lore tag from display instead.
        for (int i = 0; i < lore.size(); i++) {
            try { // lore lines are dark purple and italic unless they say otherwise
                MutableComponent c = Component.Serializer.m_130701_(lore.m_128778_(i));
                if (c != null) lines.add(c.setStyle(c.m_7383_().m_131146_(Style.f_131099_.m_178520_(0xAA00AA).m_131155_(true))));
            } catch (RuntimeException ignored) { }
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
