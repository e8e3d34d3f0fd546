package de.peldedor.manipulator.server;

import de.peldedor.manipulator.data.Target;
import de.peldedor.manipulator.item.ManipulatorItem;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Forge listeners that send manipulator clicks on blocks, armor stands and item frames to
 * Editing.open. Only the server player opens the editor, but both sides cancel the click.
 */
public final class ServerEvents {
    private ServerEvents() {}

    public static void register() {
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener(ServerEvents::onRightClickBlock);
        bus.addListener(ServerEvents::onEntityInteractSpecific);
        bus.addListener(ServerEvents::onEntityInteract);
    }

    private static boolean holding(PlayerInteractEvent e) {
        return e.getItemStack().m_41720_() instanceof ManipulatorItem;
    }

    // Mit dem Manipulator in der Hand wird der Block nicht benutzt, nur das Item.
    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock e) {
        // With the manipulator in hand, the item handler runs in place of the block's own use.
        if (holding(e)) {
            e.setUseBlock(Event.Result.DENY);
            e.setUseItem(Event.Result.ALLOW);
        }
    }

    // Rechtsklick auf einen Ständer: öffnet den Editor für den Slot an der
    // anvisierten Höhe (oder den ersten belegten, siehe clickedSlot).
    private static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific e) {
        if (!holding(e) || !(e.getTarget() instanceof ArmorStand stand)) return;
        // This cancels the stand's default interaction on both sides. Otherwise the click could
        // also run the stand's own handling.
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.SUCCESS);
        if (e.getEntity() instanceof ServerPlayer sp) {
            // The slot is sent as its ordinal. Targets.item turns it back into an EquipmentSlot
            // via EquipmentSlot.values().
            EquipmentSlot slot = clickedSlot(stand, e.getLocalPos());
            Editing.open(sp, Target.entity(stand.m_19879_(), slot.ordinal()));
        }
    }

    // Klick auf Rahmen: Editor. Klicks auf Ständer werden hier nur abgefangen;
    // deren Editor öffnet onEntityInteractSpecific.
    private static void onEntityInteract(PlayerInteractEvent.EntityInteract e) {
        if (!holding(e)) return;
        if (!(e.getTarget() instanceof ItemFrame) && !(e.getTarget() instanceof ArmorStand)) return;
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.SUCCESS);
        // Frames carry -1 as slot because Targets.item does not read the slot for frames.
        if (e.getEntity() instanceof ServerPlayer sp && e.getTarget() instanceof ItemFrame frame) {
            Editing.open(sp, Target.entity(frame.m_19879_(), -1));
        }
    }

    /**
     * Welcher Slot liegt auf der angeklickten Höhe des Ständers? Bei kleinen Ständern
     * wird die Höhe verdoppelt. Ist der getroffene Slot leer, wird der erste belegte
     * (Haupthand, Nebenhand, Kopf, Brust, Beine, Füße) genommen; ist keiner belegt,
     * bleibt es beim getroffenen.
     */
    public static EquipmentSlot clickedSlot(ArmorStand stand, Vec3 local) {
        boolean small = stand.m_31666_();
        // On a small stand the local height is doubled so it fits the same thresholds. For
        // example, 0.3 becomes 0.6.
        double y = small ? local.f_82480_ * 2.0 : local.f_82480_;
        EquipmentSlot slot;
        // The ranges overlap, so the order of these checks decides the slot. A normal stand has
        // feet at 0.10–0.55, legs at 0.40–1.20, chest at 0.90–1.60 and head from 1.60. So y=0.5
        // gives FEET and y=1.0 gives CHEST.
        if (y >= 0.10 && y < 0.10 + (small ? 0.80 : 0.45)) {
            slot = EquipmentSlot.FEET;
        } else if (y >= 0.90 + (small ? 0.30 : 0.0) && y < 0.90 + (small ? 1.00 : 0.70)) {
            slot = EquipmentSlot.CHEST;
        } else if (y >= 0.40 && y < 0.40 + (small ? 1.00 : 0.80)) {
            slot = EquipmentSlot.LEGS;
        } else if (y >= 1.60) {
            slot = EquipmentSlot.HEAD;
        } else {
            slot = EquipmentSlot.MAINHAND; // unter den Beinen: Waffenarm
        }
        if (!stand.m_6844_(slot).m_41619_()) return slot;
        for (EquipmentSlot s : new EquipmentSlot[] {
                EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.HEAD,
                EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            if (!stand.m_6844_(s).m_41619_()) return s;
        }
        // With nothing equipped, the slot that was hit is kept, so an empty stand still opens an
        // editor.
        return slot;
    }

    /** Das Item-Entity in Blickrichtung oder null. */
    @Nullable public static ItemEntity lookedAtItem(ServerPlayer player, double maxDistSqr) {
        // The search ray is fixed at 6 blocks. maxDistSqr only filters the hit afterwards, so a
        // limit beyond 36 adds nothing.
        double reach = 6.0;
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(reach));
        AABB box = player.m_20191_().m_82369_(player.m_20252_(1.0F).m_82490_(reach)).m_82400_(1.0);
        EntityHitResult hit = ProjectileUtil.m_37304_(player.m_9236_(), player, eye, end, box,
                entity -> entity instanceof ItemEntity && entity.m_6084_());
        if (hit != null && hit.m_82443_() instanceof ItemEntity item
                && eye.m_82557_(hit.m_82450_()) <= maxDistSqr + 0.01) {
            return item;
        }
        return null;
    }

}
