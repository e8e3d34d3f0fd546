/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, f_82480_, z;

    public Vec3(double x, double y, double z) { this.x = x; this.f_82480_ = y; this.z = z; }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, f_82480_ + dy, z + dz); }
    public Vec3 m_82490_(double f) { return new Vec3(x * f, f_82480_ * f, z * f); }
    public Vec3 m_82549_(Vec3 v) { return add(v.x, v.f_82480_, v.z); }
    public double m_82557_(Vec3 v) {
        double a = v.x - x, b = v.f_82480_ - f_82480_, c = v.z - z;
        return a * a + b * b + c * c;
    }
    @Override public String toString() { return "(" + x + ", " + f_82480_ + ", " + z + ")"; }
}
