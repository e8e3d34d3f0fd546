/*
 * Lets the mod's client hooks decide whether an ItemStack shows the enchantment glint, before the
 * stack's own check runs.
 */
package de.peldedor.manipulator.mixin;

import de.peldedor.manipulator.client.ClientHooks;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The Look tab's glint setting forces the enchantment glint on or off. */
@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    /**
     * Any non-null Boolean ends hasFoil with that value. Since false counts too, the glint can be
     * forced off as well as on. Null lets the stack's own check run.
     */
    @Inject(method = "hasFoil", at = @At("HEAD"), cancellable = true)
    private void manipulator$glint(CallbackInfoReturnable<Boolean> cir) {
        Boolean glint = ClientHooks.glint((ItemStack) (Object) this);
        if (glint != null) {
            cir.setReturnValue(glint);
        }
    }
}
