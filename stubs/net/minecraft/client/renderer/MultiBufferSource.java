// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource: vertex buffers by render type (they draw nothing).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
