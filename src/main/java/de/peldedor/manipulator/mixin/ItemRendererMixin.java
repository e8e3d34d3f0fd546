package de.peldedor.manipulator.mixin;

import de.peldedor.manipulator.client.ClientHooks;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Picks the model (and its overrides) of the look item instead of the stack's own. */
@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin {

    @ModifyVariable(method = "getModel", at = @At("HEAD"), argsOnly = true)
    private ItemStack manipulator$look(ItemStack stack) {
        ItemStack look = ClientHooks.lookStack(stack);
        return look != null ? look : stack;
    }
}
