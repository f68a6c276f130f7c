// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (SRG names): a stack of transforms (the stand-in renderer draws nothing).
package com.mojang.blaze3d.vertex;

import org.joml.Quaternionf;

public class PoseStack {
    /** Nothing reads the matrices (VertexConsumer draws nothing), so every level shares one Pose. */
    private final Pose pose = new Pose();
    /** pushPose count minus popPose count. */
    private int profondeur;

    /** translate */
    public void m_252880_(float x, float y, float z) {
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
    }

    /** pushPose */
    public void m_85836_() {
        profondeur++;
    }

    /** popPose */
    public void m_85849_() {
        profondeur--;
    }

    /** last */
    public Pose m_85850_() {
        return pose;
    }

    /** clear: true when only the base entry is left (every push was popped) */
    public boolean m_85851_() {
        return profondeur == 0;
    }

    public static final class Pose {
        Pose() {
        }
    }
}
