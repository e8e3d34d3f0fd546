/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /** The entity in box nearest along start→end whose (slightly grown) box the ray enters; the hit's location is the entity's position, as in the host. */
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 startVec, Vec3 endVec, AABB boundingBox, Predicate<Entity> filter) {
        EntityHitResult hit = null;
        double best = Double.MAX_VALUE;
        for (Entity e : level.getEntities(projectile, boundingBox, filter)) {
            Optional<Vec3> p = e.m_20191_().m_82400_(0.3).clip(startVec, endVec);
            if (p.isPresent() && startVec.m_82557_(p.get()) < best) {
                best = startVec.m_82557_(p.get());
                hit = new EntityHitResult(e, e.position());
            }
        }
        return hit;
    }
}
