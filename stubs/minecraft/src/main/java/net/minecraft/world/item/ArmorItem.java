/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    private static final UUID[] IDS = {id("helmet"), id("chestplate"), id("leggings"), id("boots")};
    final ArmorMaterial material; final Type type;
    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties p) { super(p.durability(material.getDurabilityForType(type))); this.material = material; this.type = type; }
    public ArmorItem.Type m_266204_() { return type; }
    public ArmorMaterial m_40401_() { return material; }
    public EquipmentSlot m_40402_() { return type.slot; }
    static UUID id(String piece) { return UUID.nameUUIDFromBytes(("armor " + piece).getBytes()); }
    /**
     * Only the armour modifier is given here; the game's armour items also add armour toughness
     * and, where the material has any, knockback resistance.
     */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot != type.slot ? ImmutableMultimap.of() : ImmutableMultimap.of(Attributes.ARMOR,
            new AttributeModifier(IDS[type.ordinal()], "Armor modifier", material.getDefenseForType(type), AttributeModifier.Operation.ADDITION));
    }
    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);
        final EquipmentSlot slot;
        Type(EquipmentSlot slot) { this.slot = slot; }
        public String m_266355_() { return name().toLowerCase(Locale.ROOT); }
    }
}
