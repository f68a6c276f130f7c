// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.RecipeType (SRG names): the recipe kinds named.
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
    RecipeType<?> f_44108_ = new RecipeType<>() { };
}
