/*
 * Turns a Target into an Access, a getter and setter pair over a live ItemStack, or null when the
 * kind, index, slot, existence or distance check fails. resolveMenu first rewrites a MENU target,
 * which refers to the open window, into a fixed INVENTORY or CONTAINER target. It must run before
 * item, because item has no MENU case and such a target falls to default and yields null. The
 * entity and container branches share the same REACH bound, the latter through near.
 */
package de.peldedor.manipulator.server;

import de.peldedor.manipulator.data.Target;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Löst einen {@link Target} gegen den echten Welt-/Spielerzustand auf und prüft
 * Reichweite/Existenz. Liefert entweder einen Zugriff aufs ItemStack oder null
 * (= nicht erlaubt).
 */
public final class Targets {
    /** Zugriffsreichweite in Blöcken. */
    public static final double REACH = 8.0;

    private Targets() {}

    /** Zugriff: liest den aktuellen Inhalt, schreibt Ergebnisse zurück. */
    public record Access(Supplier<ItemStack> getter, Consumer<ItemStack> setter) {
        public ItemStack get() { return getter.get(); }
        public void set(ItemStack stack) { setter.accept(stack); }
    }

    /**
     * Übersetzt ein aufs aktuelle Fenster bezogenes MENU-Target in ein festes
     * INVENTORY/CONTAINER-Target. Index 0 steht für das Spielerinventar-Fenster.
     * Andere Ziele werden unverändert durchgereicht; null = Fenster nicht mehr offen
     * oder Träger nicht auflösbar.
     */
    @Nullable
    public static Target resolveMenu(ServerPlayer player, Target t) {
        // Non-MENU targets pass through unchanged, so callers can send every target through here.
        if (t.kind() != Target.Kind.MENU) return t;
        AbstractContainerMenu menu = player.f_36096_; // Fenster, das der Slot referenziert
        // An index matching neither the current window id nor 0 means the window has changed; for
        // example, index 5 while the window id is 7 yields null.
        if (t.index() != menu.f_38840_ && t.index() != 0) return null; // Fenster gewechselt
        // Swapping the menu here makes the bounds check below use that window's slot list, not the
        // open one.
        if (t.index() == 0) menu = player.f_36095_;
        if (t.slot() < 0 || t.slot() >= menu.f_38839_.size()) return null;
        Slot slot = menu.f_38839_.get(t.slot());
        // The result uses the slot's own container index from m_150661_, not its position in the
        // menu, so it stays valid after the window closes.
        if (slot.f_40218_ instanceof Inventory inv && inv.f_35978_ == player) {
            return Target.inventory(slot.m_150661_());
        }
        // The level check matters because item later looks the position up in the player's level.
        if (slot.f_40218_ instanceof BlockEntity be && be.m_58904_() == player.m_9236_()) {
            return Target.container(be.m_58899_(), slot.m_150661_());
        }
        return null; // fremder/serverseitiger Träger
    }

    public static @Nullable Access item(ServerPlayer player, Target t) {
        return switch (t.kind()) {
            case INVENTORY -> {
                Inventory inv = player.m_150109_();
                if (t.index() < 0 || t.index() >= inv.m_6643_()) yield null;
                // The setter writes first and then calls m_6596_, the same order as the CONTAINER
                // branch.
                yield new Access(() -> inv.m_8020_(t.index()),
                        s -> { inv.m_6836_(t.index(), s); inv.m_6596_(); });
            }
            case ENTITY -> {
                Entity e = player.m_9236_().m_6815_(t.index());
                // A missing entity, or one failing m_6084_, yields null before any distance is
                // measured.
                if (e == null || !e.m_6084_()) yield null;
                // The bound is REACH * REACH = 64.
                if (player.m_20280_(e) > REACH * REACH) yield null;
                if (e instanceof ItemEntity ie) {
                    yield new Access(ie::m_32055_, s -> {
                        // An empty stack takes the m_146870_ path instead of being stored on the
                        // entity.
                        if (s.m_41619_()) ie.m_146870_();
                        else ie.m_32045_(s);
                    });
                }
                if (e instanceof ItemFrame frame) {
                    yield new Access(frame::m_31822_, s -> frame.m_31789_(s, true));
                }
                // The slot is an EquipmentSlot ordinal, as ServerEvents sends; an item frame
                // ignores it (ServerEvents passes -1), and an out-of-range value falls through to
                // null.
                if (e instanceof ArmorStand stand && t.slot() >= 0 && t.slot() < EquipmentSlot.values().length) {
                    EquipmentSlot slot = EquipmentSlot.values()[t.slot()];
                    yield new Access(() -> stand.m_6844_(slot), s -> stand.m_8061_(slot, s));
                }
                yield null;
            }
            case CONTAINER -> {
                // Distance and m_46749_ are both checked before the block entity is looked up.
                if (!near(player, t.pos()) || !player.m_9236_().m_46749_(t.pos())) yield null;
                BlockEntity be = player.m_9236_().m_7702_(t.pos());
                if (!(be instanceof Container c) || t.slot() < 0 || t.slot() >= c.m_6643_()) yield null;
                if (!c.m_6542_(player)) yield null;
                yield new Access(() -> c.m_8020_(t.slot()), s -> { c.m_6836_(t.slot(), s); c.m_6596_(); });
            }
            // Covers MENU and any other kind.
            default -> null;
        };
    }

    /**
     * Measures from the eye position to pos.m_252807_, with the same bound of 64 as the entity
     * branch.
     */
    public static boolean near(ServerPlayer player, BlockPos pos) {
        return player.m_146892_().m_82557_(pos.m_252807_()) <= REACH * REACH;
    }
}
