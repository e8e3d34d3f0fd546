/*
 * Lets the mod's client hooks replace the colour that ItemColors returns for one layer of a stack,
 * before the normal lookup runs.
 */
package de.peldedor.manipulator.mixin;

import de.peldedor.manipulator.client.ClientHooks;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Item tint override: trim colour and the dye of a look item. */
@Mixin(ItemColors.class)
public abstract class ItemColorsMixin {

    /**
     * Injected at the head and cancellable, so a non-null tint from ClientHooks is returned at
     * once and the normal colour lookup is skipped. Null lets the original method run unchanged.
     */
    @Inject(method = "getColor", at = @At("HEAD"), cancellable = true)
    private void manipulator$tint(ItemStack stack, int layer, CallbackInfoReturnable<Integer> cir) {
        Integer tint = ClientHooks.tint(stack, layer);
        if (tint != null) {
            cir.setReturnValue(tint);
        }
    }
}
