/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final int id = IDS.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final Level level;
    private Vec3 pos = new Vec3(0, 0, 0);
    private float yRot, xRot;
    protected float width = 0.6f, height = 1.8f;
    private boolean removed, shift;
    /** Host: the entity's team (null = none). */
    public Team team;

    protected Entity(Level level) { this.level = level; }

    public UUID getUUID() { return uuid; }
    public Vec3 position() { return pos; }
    public void setPos(double x, double y, double z) { pos = new Vec3(x, y, z); }
    public float getEyeHeight() { return height * 0.85f; }
    public void setShiftKeyDown(boolean down) { shift = down; }
    public final void m_146870_() { removed = true; level.entities.remove(id); }
    public final Vec3 m_146892_() { return pos.add(0, getEyeHeight(), 0); }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public int m_19879_() { return id; }
    public final AABB m_20191_() {
        double w = width / 2;
        return new AABB(pos.x - w, pos.f_82480_, pos.z - w, pos.x + w, pos.f_82480_ + height, pos.z + w);
    }
    /** Unit look vector from yaw and pitch (degrees; yaw 0 looks to +z, pitch 90 down). */
    public final Vec3 m_20252_(float partialTicks) {
        // The partialTicks argument is ignored: the host blends from the previous tick's rotation
        // when it is below 1, while this stub always uses the current yaw and pitch.
        double p = Math.toRadians(xRot), y = Math.toRadians(yRot);
        return new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
    public double m_20280_(Entity entity) { return pos.m_82557_(entity.pos); }
    public boolean m_20310_(int level) { return false; }
    public Team m_5647_() { return team; }
    public boolean m_5833_() { return false; }
    public boolean m_6052_() { return false; }
    public boolean m_6084_() { return !removed; }
    public boolean m_6144_() { return shift; }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { }
    /** isCurrentlyGlowing: the host keeps no glowing flag; a mixin may force it. */
    public boolean m_142038_() { return false; }
    public Level m_9236_() { return level; }
}
