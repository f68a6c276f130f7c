// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (SRG names): a stack of transforms (the stand-in renderer draws nothing).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> pile = new ArrayDeque<>();

    public PoseStack() {
        pile.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        pile.getLast().pose.translate(x, y, z);
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        Pose p = pile.getLast();
        p.pose.scale(x, y, z);
        if (x != y || y != z) p.normal.scale(1f / x, 1f / y, 1f / z);
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        Pose p = pile.getLast();
        p.pose.rotate(rotation);
        p.normal.rotate(rotation);
    }

    /** pushPose */
    public void m_85836_() {
        Pose p = pile.getLast();
        pile.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    /** popPose */
    public void m_85849_() {
        pile.removeLast();
    }

    /** last */
    public Pose m_85850_() {
        return pile.getLast();
    }

    /** clear: true when only the base entry is left (every push was popped) */
    public boolean m_85851_() {
        return pile.size() == 1;
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

    }
}
