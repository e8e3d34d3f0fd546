/*
 * Identifies where an edited stack lives. The kind decides which of index, slot and pos matter,
 * and each factory fills the unused ones with 0 or BlockPos.f_121853_. Positions for container and
 * block pass through m_7949_ before they are stored. write and read handle kind, index, slot and
 * pos in that order.
 */
package de.peldedor.manipulator.data;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

/** Where the edited stack lives. */
public record Target(Target.Kind kind, int index, int slot, BlockPos pos) {
    public enum Kind {INVENTORY, ENTITY, CONTAINER, BLOCK, MENU}

    public static Target inventory(int index) {
        return new Target(Kind.INVENTORY, index, 0, BlockPos.f_121853_);
    }

    /**
     * For entities, index holds the entity id and slot the equipment or inventory slot.
     */
    public static Target entity(int entityId, int slot) {
        return new Target(Kind.ENTITY, entityId, slot, BlockPos.f_121853_);
    }

    public static Target container(BlockPos pos, int slot) {
        return new Target(Kind.CONTAINER, 0, slot, pos.m_7949_());
    }

    public static Target block(BlockPos pos) {
        return new Target(Kind.BLOCK, 0, 0, pos.m_7949_());
    }

    /**
     * For menus, index holds the container id and slot the menu slot index.
     */
    public static Target menu(int containerId, int slotIndex) {
        return new Target(Kind.MENU, containerId, slotIndex, BlockPos.f_121853_);
    }

    public boolean isBlock() {
        return kind == Kind.BLOCK;
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130068_(kind);
        buf.m_130130_(index);
        buf.m_130130_(slot);
        buf.m_130064_(pos);
    }

    public static Target read(FriendlyByteBuf buf) {
        return new Target(buf.m_130066_(Kind.class), buf.m_130242_(), buf.m_130242_(), buf.m_130135_());
    }
}
