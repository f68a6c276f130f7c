// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluids (SRG names): the vanilla fluids named.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/**
 * Only empty and water are registered; the game also registers lava and flowing fluids.
 */
public final class Fluids {
    public static final Fluid f_76191_ = BuiltInRegistries.f_257020_.enregistrer(new ResourceLocation("empty"), new Fluid(() -> Items.f_41852_));
    public static final Fluid f_76193_ = BuiltInRegistries.f_257020_.enregistrer(new ResourceLocation("water"), new Fluid(() -> Items.f_42447_));

    private Fluids() {
    }
}
