/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Matrix4f()); }

    /** The current pose matrix (host). */
    public Matrix4f pose() { return stack.getLast(); }
    public void m_85836_() { stack.addLast(new Matrix4f(pose())); }
    public void m_85849_() { stack.removeLast(); }
    public void m_252880_(float x, float y, float z) { pose().translate(x, y, z); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_85841_(float x, float y, float z) { pose().scale(x, y, z); }
    public void m_252781_(Quaternionf q) { pose().rotate(q); }
    public void m_252931_(Matrix4f m) { pose().mul(m); }
}
