// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.block.model.BakedQuad: a baked face (the stand-in models have none).
package net.minecraft.client.renderer.block.model;

public class BakedQuad {
}
