package de.peldedor.manipulator.mixin;

import de.peldedor.manipulator.client.ClientHooks;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Team;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the client substitute a glow outline color for entities whose team sets no color.
 */
@Mixin(Entity.class)
public abstract class EntityMixin {

    @Shadow public abstract Team m_5647_();

    @Shadow public abstract Level m_9236_();

    /**
     * Injected at HEAD and cancellable, so setting a return value skips the vanilla body.
     */
    @Inject(method = "getTeamColor", at = @At("HEAD"), cancellable = true)
    private void manipulator$glowColor(CallbackInfoReturnable<Integer> cir) {
        // Only client-side levels are changed; the server keeps the vanilla color.
        if (!this.m_9236_().m_5776_()) {
            return;
        }
        Team team = this.m_5647_();
        // A team color wins; otherwise use the manipulator color, if any.
        if (team == null || team.m_7414_().m_126665_() == null) {
            int c = ClientHooks.glowColor((Entity) (Object) this);
            // A negative value means no manipulator color, and vanilla then computes the color as
            // usual.
            if (c >= 0) {
                cir.setReturnValue(c);
            }
        }
    }

    /** Entities with a manipulator glow colour glow on the client even without the glowing flag. */
    @Inject(method = "isCurrentlyGlowing", at = @At("HEAD"), cancellable = true)
    private void manipulator$glows(CallbackInfoReturnable<Boolean> cir) {
        if (this.m_9236_().m_5776_() && ClientHooks.glowColor((Entity) (Object) this) >= 0) {
            cir.setReturnValue(true);
        }
    }
}
