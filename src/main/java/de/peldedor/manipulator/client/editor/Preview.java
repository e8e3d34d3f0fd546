/*
 * Draws the editor's preview card for an item, a mannequin wearing the item, or a block with its
 * optional block entity. Mouse handlers and scrolling change the shared yaw, pitch and zoom, and
 * every render call reads them. Each input stamps lastInput, and autoRotate turns the view only
 * after three seconds without input. The mannequin and the block entity are cached between frames
 * and rebuilt only when their inputs change.
 */
package de.peldedor.manipulator.client.editor;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import de.peldedor.manipulator.Config;
import de.peldedor.manipulator.client.Mannequin;
import de.peldedor.manipulator.data.Keys;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Interaktive Vorschau-Karte des Editors: ziehbar rotieren, Scrollrad zoomt,
 * langsame Auto-Rotation bei Leerlauf.
 */
public final class Preview {
    public enum Mode { ITEM, WORN, BLOCK }

    /**
     * reset reads mode, so set mode before calling it to get that mode's starting angles.
     */
    public Mode mode = Mode.ITEM;
    public float yaw = 35f, pitch = -18f, zoom = 1f;
    private boolean dragging;
    /**
     * Starts at construction time, so auto-rotation also waits three seconds after the preview is
     * created.
     */
    private long lastInput = System.currentTimeMillis();

    @Nullable private Mannequin mannequin;
    @Nullable private BlockEntity blockEntity;
    @Nullable private CompoundTag beLoaded;
    @Nullable private BlockState beState;

    public void reset() {
        lastInput = System.currentTimeMillis();
        yaw = mode == Mode.WORN ? 200f : 35f;
        pitch = mode == Mode.WORN ? -8f : -18f;
        zoom = 1f;
    }

    /**
     * Only the left button starts a drag, and only inside the half-open card rectangle: a click at
     * x + w lies outside.
     */
    public boolean mouseClicked(double mx, double my, int button, int x, int y, int w, int h) {
        if (button == 0 && mx >= x && my >= y && mx < x + w && my < y + h) {
            dragging = true;
            lastInput = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Each pixel of drag turns the view 2.5 degrees. Pitch is clamped to ±89 so the view never
     * flips past vertical, while yaw grows without bound.
     */
    public boolean mouseDragged(double dx, double dy) {
        if (!dragging) return false;
        yaw += (float) dx * 2.5f;
        pitch = Mth.m_14036_(pitch - (float) dy * 2.5f, -89f, 89f);
        lastInput = System.currentTimeMillis();
        return true;
    }

    public void mouseReleased() { dragging = false; }

    /**
     * One scroll step of 1.0 changes zoom by 0.1, clamped to 0.4 through 2.5.
     */
    public void scroll(double delta) {
        zoom = Mth.m_14036_(zoom + (float) delta * 0.1f, 0.4f, 2.5f);
        lastInput = System.currentTimeMillis();
    }

    private void autoRotate(float partialTick) {
        // Yaw grows by 1.2 times the client's frame delta, so the turning speed follows frame
        // timing rather than the passed partial tick.
        if (!dragging && Config.AUTO_ROTATE.get() && System.currentTimeMillis() - lastInput > 3000) {
            yaw += Minecraft.m_91087_().m_91297_() * 1.2f;
        }
    }

    public static EquipmentSlot slotFor(ItemStack stack) {
        // Armor items report their own slot. Other stacks keep the computed slot only if it is an
        // armor slot, and everything else falls back to the main hand.
        if (stack.m_41720_() instanceof ArmorItem a) return a.m_40402_();
        var equip = LivingEntity.m_147233_(stack);
        return equip.m_20743_() == EquipmentSlot.Type.ARMOR ? equip : EquipmentSlot.MAINHAND;
    }

    /**
     * Fills two-pixel rows with four nested discs of radius r·ring/4, and the rows overlap toward
     * the centre. With r = 40 and dy = 24, ring 4 gives half-width 32 at alpha 0x10, and ring 3
     * gives 18 at 0x1c. The inner rings are skipped because 24 ≥ 20.
     */
    private static void halo(GuiGraphics g, int cx, int cy, int r, int rgb) {
        for (int dy = -r; dy < r; dy += 2)
            for (int ring = 4; ring >= 1; ring--) {
                float rr = r * ring / 4f;
                if (Math.abs(dy) >= rr) continue;
                int half = (int) Math.sqrt(rr * rr - dy * dy);
                int alpha = 0x10 + (4 - ring) * 0x0c;
                g.m_280509_(cx - half, cy + dy, cx + half, cy + dy + 2, alpha << 24 | rgb);
            }
    }

    public void renderItem(GuiGraphics g, ItemStack stack, int x, int y, int w, int h, float pt) {
        autoRotate(pt);
        var mc = Minecraft.m_91087_();
        int cx = x + w / 2, cy = y + h / 2;
        // For a 100×80 card at zoom 1, the item spans 68 px.
        int size = (int) (Math.min(w, h) * 0.85f * zoom);
        int glow = Keys.glow(stack);
        if (glow >= 0) halo(g, cx, cy, Math.min(w, h) / 2 - 4, glow);
        if (mode == Mode.WORN) {
            renderWorn(g, stack, x, y, w, h);
            return;
        }
        var ps = g.m_280168_();
        ps.m_85836_();
        ps.m_252880_(cx, cy, 150);
        // The negative y factor turns GUI y, which grows downward, into model y, which grows
        // upward.
        ps.m_85841_(size, -size, size);
        ps.m_252781_(Axis.f_252529_.m_252977_(pitch));
        ps.m_252781_(Axis.f_252436_.m_252977_(yaw));
        Lighting.m_166384_();
        var buf = g.m_280091_();
        try {
            mc.m_91291_().m_269128_(stack, ItemDisplayContext.FIXED, 0xF000F0,
                    OverlayTexture.f_118083_, ps, buf, mc.f_91073_, 0);
            g.m_280262_();
        } catch (RuntimeException ignored) {
        }
        // Pop and lighting reset sit after the catch, so the pose stack stays balanced when item
        // rendering throws.
        ps.m_85849_();
        Lighting.m_84931_();
    }

    private void renderWorn(GuiGraphics g, ItemStack stack, int x, int y, int w, int h) {
        var mc = Minecraft.m_91087_();
        // The mannequin is kept between frames and rebuilt only when it is missing or its level
        // differs from the client's level.
        if (mannequin == null || mannequin.m_9236_() != mc.f_91073_)
            mannequin = new Mannequin(mc.f_91073_);
        mannequin.dress(slotFor(stack), stack);

        // For 120×184 the limits are 80 and 100, so the scale is 80. The feet are then placed 76
        // px below the card centre.
        int scale = (int) (Math.min(h / 2.3f, w / 1.2f) * zoom);
        var pose = new Quaternionf().rotateZ((float) Math.PI); // Entity-Modelle stehen auf dem Kopf
        var cam = new Quaternionf().rotateX((float) Math.toRadians(pitch));
        pose.mul(cam);
        // All of these receive the same yaw so the whole mannequin faces the dragged direction.
        // Tilt comes only from the cam quaternion, not from the entity.
        mannequin.f_20883_ = mannequin.f_20884_ = yaw;
        mannequin.m_146922_(yaw);
        mannequin.f_20885_ = mannequin.f_20886_ = yaw;
        mannequin.m_146926_(0f);

        // Drawing is limited to the card rectangle, and the matching call after the catch lifts
        // that limit even if rendering failed.
        g.m_280588_(x, y, x + w, y + h);
        try {
            renderEntity(g, x + w / 2, y + h / 2 + (int) (scale * 0.95f), scale, pose, cam, mannequin);
        } catch (RuntimeException ignored) {
        }
        g.m_280618_();
    }

    private static void renderEntity(GuiGraphics g, int x, int y, int scale, Quaternionf pose, Quaternionf cam, LivingEntity e) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_85837_(x, y, 100.0D);
        g.m_280168_().m_252931_(new Matrix4f().scaling(scale, scale, -scale));
        g.m_280168_().m_252781_(pose);
        Lighting.m_166384_();
        var dispatcher = Minecraft.m_91087_().m_91290_();
        // conjugate changes cam in place. That is only harmless because renderWorn has already
        // multiplied cam into pose.
        cam.conjugate();
        dispatcher.m_252923_(cam);
        // Shadow rendering is turned off for the preview, and the finally block sets it back to
        // true.
        dispatcher.m_114468_(false);
        try {
            RenderSystem.runAsFancy(() -> dispatcher.m_114384_(e, 0, 0, 0, 0, 1f, g.m_280168_(), g.m_280091_(), 0xF000F0));
            g.m_280262_();
        } finally {
            // Restored even when rendering throws, so the pose stack stays balanced.
            dispatcher.m_114468_(true);
            g.m_280168_().m_85849_();
            Lighting.m_84931_();
        }
    }

    public void renderBlock(GuiGraphics g, BlockState state, @Nullable CompoundTag be, int x, int y, int w, int h, float pt) {
        autoRotate(pt);
        var mc = Minecraft.m_91087_();
        // The block model spans one unit, so 0.45 of the shorter side gives 45 px per block on a
        // 100×100 card.
        int size = (int) (Math.min(w, h) * 0.45f * zoom);
        var ps = g.m_280168_();
        ps.m_85836_();
        ps.m_252880_(x + w / 2f, y + h / 2f, 150);
        ps.m_85841_(size, -size, size);
        ps.m_252781_(Axis.f_252529_.m_252977_(pitch));
        ps.m_252781_(Axis.f_252436_.m_252977_(yaw));
        // Shifts by half a block so the unit cube rotates about its centre instead of its corner.
        ps.m_85837_(-0.5, -0.5, -0.5);
        Lighting.m_166384_();
        var buf = g.m_280091_();
        try {
            if (state.m_60799_() != RenderShape.INVISIBLE)
                mc.m_91289_().renderSingleBlock(state, ps, buf, 0xF000F0,
                        OverlayTexture.f_118083_, ModelData.EMPTY, null);
            var entity = blockEntity(state, be);
            // Block entities are drawn here only for states whose render shape is not
            // ENTITYBLOCK_ANIMATED.
            if (entity != null && state.m_60799_() != RenderShape.ENTITYBLOCK_ANIMATED)
                mc.m_167982_().m_112272_(entity, ps, buf, 0xF000F0, OverlayTexture.f_118083_);
            g.m_280262_();
        } catch (RuntimeException ignored) {
        }
        ps.m_85849_();
        Lighting.m_84931_();
    }

    @Nullable
    private BlockEntity blockEntity(BlockState state, @Nullable CompoundTag be) {
        if (be == null || !(state.m_60734_() instanceof EntityBlock eb)) return null;
        // The cached entity is reused only while the state is the same instance and the tag is
        // equal. Otherwise it is rebuilt; a null result is built again on the next call.
        if (blockEntity == null || beState != state || !be.equals(beLoaded)) {
            blockEntity = eb.m_142194_(BlockPos.f_121853_, state);
            if (blockEntity != null) {
                blockEntity.m_142339_(Minecraft.m_91087_().f_91073_);
                // Both the load and the cache key use copies of the tag, so later edits to the
                // caller's tag still count as a change.
                blockEntity.m_142466_(be.m_6426_());
            }
            beLoaded = be.m_6426_();
            beState = state;
        }
        return blockEntity;
    }
}
