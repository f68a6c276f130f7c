// Stand-in for Minecraft 1.20.1's net.minecraft.world.food.FoodProperties (SRG names): what an item feeds (nothing eats here).
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
        public Builder m_38760_(int nutrition) { return this; }
        public Builder m_38758_(float saturation) { return this; }
        public Builder m_38766_() { return this; }
        public FoodProperties m_38767_() { return new FoodProperties(); }
    }
}
