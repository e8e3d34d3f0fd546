/*
 * Intercepts each armor piece before the vanilla layer draws it. For stacks with Manipulator keys,
 * or untagged armor with a Trim compound, it renders the piece here and cancels the vanilla pass.
 * The model and textures come from the look stack supplied by ClientHooks, or from the worn stack
 * when there is none. Dye color, trim and glint are read from the worn stack, while the trim
 * texture uses the look item's material. Shadowed members expose the trim atlas, slot visibility
 * setup and the armor model and texture hooks.
 */
package de.peldedor.manipulator.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.peldedor.manipulator.client.ClientHooks;
import de.peldedor.manipulator.data.Keys;
import de.peldedor.manipulator.data.Trims;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws worn armor that carries Manipulator keys (or an untagged trim) itself: look item, dye,
 * trim with optional trim color, and enchantment glint, replacing the vanilla pass.
 */
@Mixin(HumanoidArmorLayer.class)
public abstract class HumanoidArmorLayerMixin<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>>
        extends RenderLayer<T, M> {

    /**
     * Atlas the trim sprites are looked up in; the result is checked against the missing-texture
     * sprite below.
     */
    @Shadow @Final private TextureAtlas f_266073_;

    private HumanoidArmorLayerMixin(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Shadow protected abstract void m_117125_(A model, EquipmentSlot slot);

    @Shadow(remap = false)
    protected abstract Model getArmorModelHook(
            T entity, ItemStack stack, EquipmentSlot slot, A model);

    @Shadow(remap = false)
    public abstract ResourceLocation getArmorResource(Entity entity, ItemStack stack, EquipmentSlot slot,
            @Nullable String type);

    @Inject(method = "renderArmorPiece", at = @At("HEAD"), cancellable = true)
    private void manipulator$renderArmorPiece(
            PoseStack pose, MultiBufferSource buffers, T entity, EquipmentSlot slot, int light, A model,
            CallbackInfo ci) {
        ItemStack stack = entity.m_6844_(slot);
        // Only armor worn in its own slot is handled; anything else, including an empty slot,
        // falls through to vanilla rendering.
        if (!(stack.m_41720_() instanceof ArmorItem real) || real.m_40402_() != slot) {
            return;
        }
        // Armor without the trimmable tag may still carry a Trim compound.
        boolean untaggedTrim = Trims.untagged(stack) && stack.m_41737_("Trim") != null;
        if (!Keys.has(stack) && !untaggedTrim) {
            return;
        }
        ItemStack lookStack = ClientHooks.armorLookStack(stack);
        int trimColor = Keys.trimColor(stack);
        // Keys that set neither a look stack nor a trim color change nothing drawn here, so
        // vanilla renders the piece.
        if (lookStack == null && trimColor < 0 && !untaggedTrim) {
            return;
        }
        ItemStack look = lookStack != null ? lookStack : stack; // falls back to the worn stack
        // The cast requires that a look stack, when present, holds an ArmorItem; the fallback worn
        // stack already passed the check above.
        ArmorItem lookItem = (ArmorItem) look.m_41720_();
        // The armor model is set up from the parent model and for this slot before the model hook
        // receives it.
        this.m_117386_().m_102872_(model);
        this.m_117125_(model, slot);
        Model m = this.getArmorModelHook(entity, look, slot, model);
        // Leggings use the inner trim sprite and the _leggings fallback name.
        boolean inner = slot == EquipmentSlot.LEGS;
        if (lookItem instanceof DyeableLeatherItem dyeable) {
            // Packed 0xRRGGBB taken from the worn stack; for example 0xA06540 gives
            // r=160/255≈0.63, g=101/255≈0.40 and b=64/255≈0.25.
            int c = dyeable.m_41121_(stack);
            manipulator$draw(pose, buffers, light, m,
                    (c >> 16 & 255) / 255.0F, (c >> 8 & 255) / 255.0F, (c & 255) / 255.0F,
                    this.getArmorResource(entity, look, slot, null));
            // Dyeable looks get a second, untinted pass with the overlay texture on top of the
            // tinted base.
            manipulator$draw(pose, buffers, light, m, 1.0F, 1.0F, 1.0F,
                    this.getArmorResource(entity, look, slot, "overlay"));
        } else {
            manipulator$draw(pose, buffers, light, m, 1.0F, 1.0F, 1.0F,
                    this.getArmorResource(entity, look, slot, null));
        }
        // Trim, read from the worn stack, drawn with the look item's material.
        Trims.read(entity.m_9236_().m_9598_(), stack).ifPresent(trim -> {
            TextureAtlasSprite sprite =
                    this.f_266073_.m_118316_(inner ? trim.m_267774_(lookItem.m_40401_())
                            : trim.m_267606_(lookItem.m_40401_()));
                // A missing sprite is detected by comparing the sprite's name with the
                // missing-texture location.
                if (sprite.m_245424_().m_246162_().equals(MissingTextureAtlasSprite.m_118071_())) {
                    // No texture for this material: fall back to the pattern's quartz texture.
                    ResourceLocation base =
                            trim.m_266429_().m_203334_().f_266052_();
                    // For a pattern id ns:sentry on leggings, this looks up
                    // ns:trims/models/armor/sentry_leggings_quartz.
                    sprite = this.f_266073_.m_118316_(base.m_247266_(p ->
                            "trims/models/armor/" + p + (inner ? "_leggings" : "") + "_quartz"));
                }
                VertexConsumer vc = sprite.m_118381_(buffers.m_6299_(Sheets.m_266442_()));
                // The trim-color key recolors the trim pattern itself; else white = no tint.
                float r = 1.0F, g = 1.0F, b = 1.0F;
                // A negative value means no trim-color key. For example, 0xFF0000 gives r=1, g=0
                // and b=0, so the pattern draws red.
                if (trimColor >= 0) {
                    r = (trimColor >> 16 & 255) / 255.0F;
                    g = (trimColor >> 8 & 255) / 255.0F;
                    b = (trimColor & 255) / 255.0F;
                }
                m.m_7695_(pose, vc, light, OverlayTexture.f_118083_, r, g, b, 1.0F);
        });
        // Enchantment glint.
        if (stack.m_41790_()) {
            // The glint reuses the same model with a white tint, drawn after the base and trim so
            // that it covers both.
            m.m_7695_(pose, buffers.m_6299_(RenderType.m_110484_()),
                    light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        // Cancelling skips the vanilla render, so the piece is not drawn a second time.
        ci.cancel();
    }

    /**
     * Draws one textured pass of the model with the given tint at full alpha.
     */
    @Unique
    private static void manipulator$draw(PoseStack pose, MultiBufferSource buffers, int light,
            Model m, float r, float g, float b, ResourceLocation tex) {
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110431_(tex));
        m.m_7695_(pose, vc, light, OverlayTexture.f_118083_, r, g, b, 1.0F);
    }
}
