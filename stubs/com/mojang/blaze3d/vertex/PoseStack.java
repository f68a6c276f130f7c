// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (SRG names): a stack of transforms (the stand-in renderer draws nothing).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
