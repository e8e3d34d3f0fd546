/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.phys;

import java.util.Optional;

/**
 * clip uses an exact slab test, while the game allows a 1.0E-7 margin when it checks the hit
 * against a face, so hits that graze an edge can differ.
 */
public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AABB m_82369_(Vec3 v) {
        return new AABB(minX + Math.min(v.x, 0), minY + Math.min(v.f_82480_, 0), minZ + Math.min(v.z, 0),
                maxX + Math.max(v.x, 0), maxY + Math.max(v.f_82480_, 0), maxZ + Math.max(v.z, 0));
    }
    public AABB m_82400_(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
    /** Where the segment a→b enters the box; none when a is inside (as the host). */
    public Optional<Vec3> clip(Vec3 a, Vec3 b) {
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ}, s = {a.x, a.f_82480_, a.z},
                d = {b.x - a.x, b.f_82480_ - a.f_82480_, b.z - a.z};
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (s[i] < lo[i] || s[i] > hi[i]) return Optional.empty();
            } else {
                double u = (lo[i] - s[i]) / d[i], w = (hi[i] - s[i]) / d[i];
                t0 = Math.max(t0, Math.min(u, w));
                t1 = Math.min(t1, Math.max(u, w));
            }
        }
        return t0 > 0 && t0 < 1 && t0 <= t1 ? Optional.of(a.add(d[0] * t0, d[1] * t0, d[2] * t0)) : Optional.empty();
    }
}
