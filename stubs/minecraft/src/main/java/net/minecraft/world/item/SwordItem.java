/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SwordItem extends Item {
    static final UUID DAMAGE_ID = UUID.nameUUIDFromBytes("attack damage".getBytes()), SPEED_ID = UUID.nameUUIDFromBytes("attack speed".getBytes());
    final double damage;
    public SwordItem(int durability, double damage, Item.Properties p) { super(p.durability(durability)); this.damage = damage; }
    /** In the main hand: attack damage over the base of 1, and the sword's attack speed. */
    @Override public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot != EquipmentSlot.MAINHAND ? ImmutableMultimap.of() : ImmutableMultimap.of(
            Attributes.ATTACK_DAMAGE, new AttributeModifier(DAMAGE_ID, "Weapon modifier", damage - 1, AttributeModifier.Operation.ADDITION),
            Attributes.ATTACK_SPEED, new AttributeModifier(SPEED_ID, "Weapon modifier", -2.4, AttributeModifier.Operation.ADDITION));
    }
}
