package de.peldedor.manipulator.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemStack;

/**
 * The preview avatar in the editor: a {@link RemotePlayer} with the local player's
 * profile and model parts, minus the cape.
 */
public final class Mannequin extends RemotePlayer {
    public Mannequin(ClientLevel level) {
        // Requires a local player. If the player field is null, the chained call throws
        // NullPointerException.
        super(level, Minecraft.m_91087_().f_91074_.m_36316_());
    }

    /** Wears the local player's armor and the edited stack in its slot; other slots stay empty. */
    public void dress(EquipmentSlot editedSlot, ItemStack edited) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // The edited slot is checked first, so in an armor slot the edited stack replaces the
            // player's piece.
            ItemStack s = slot == editedSlot ? edited
                    : slot.m_20743_() == EquipmentSlot.Type.ARMOR ? player.m_6844_(slot)
                            : ItemStack.f_41583_;
            // The player's stacks are live references - copy so mutations don't bleed in.
            m_8061_(slot, s.m_41777_());
        }
    }

    @Override
    public boolean m_36170_(PlayerModelPart part) {
        // The cape is always hidden. Every other part follows the local player's setting at the
        // moment of the call.
        return part != PlayerModelPart.CAPE && Minecraft.m_91087_().f_91074_.m_36170_(part);
    }

    @Override
    public boolean m_6052_() { return false; }

    @Override
    public boolean m_5833_() { return false; }

    @Override
    public boolean m_7500_() { return false; }
}
