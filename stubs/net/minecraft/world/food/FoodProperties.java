// Stand-in for Minecraft 1.20.1's net.minecraft.world.food.FoodProperties (SRG names): what an item feeds.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturation;
    private final boolean fast;

    FoodProperties(int nutrition, float saturation, boolean fast) {
        this.nutrition = nutrition;
        this.saturation = saturation;
        this.fast = fast;
    }

    public static class Builder {
        private int nutrition;
        private float saturation;
        private boolean fast;

        public Builder m_38760_(int n) { nutrition = n; return this; }
        public Builder m_38758_(float s) { saturation = s; return this; }
        public Builder m_38766_() { fast = true; return this; }
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturation, fast); }
    }
}
