// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.model.ModelManager (with Forge's getModel): no model is baked, every key answers a model with no quads.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private static final BakedModel VIDE = new BakedModel() {
    };

    /** Forge: the model baked under that key (plain or ModelResourceLocation). */
    public BakedModel getModel(ResourceLocation key) {
        return VIDE;
    }
}
