// Small working replacement for com.morecubic.port1201's Fluides (1.21 FluidStack.is(TagKey) over 1.20.1): written from morefood_pastry's calls.
package com.morecubic.port1201;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public final class Fluides {
    private Fluides() {
    }

    public static boolean is(FluidStack stack, TagKey<Fluid> tag) {
        return stack != null && !stack.isEmpty() && tag.contient(stack.getFluid());
    }
}
