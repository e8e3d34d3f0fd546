/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private boolean small;

    public ArmorStand(Level level, double x, double y, double z) { super(level); setPos(x, y, z); setSmall(false); }

    public boolean m_31666_() { return small; }
    public void setSmall(boolean small) {
        this.small = small;
        width = small ? 0.25f : 0.5f;
        height = small ? 0.9875f : 1.975f;
    }
}
