// Stand-in for Mojang's com.mojang.blaze3d.pipeline.RenderTarget: the frame buffer (the stand-in renderer draws nothing).
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
}
