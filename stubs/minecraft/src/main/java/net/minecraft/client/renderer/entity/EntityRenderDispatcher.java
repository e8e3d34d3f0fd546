/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float pt, PoseStack pose, MultiBufferSource buffer, int light) {}
    public void m_114468_(boolean renderShadow) {}
    public void m_252923_(Quaternionf cameraOrientation) {}
}
