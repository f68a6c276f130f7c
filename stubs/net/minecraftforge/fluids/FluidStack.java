// Stand-in for Forge 1.20.1's net.minecraftforge.fluids.FluidStack: a fluid and an amount in mB.
package net.minecraftforge.fluids;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Holds a fluid and amount but no NBT tag, unlike Forge's FluidStack.
 */
public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);

    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.f_76191_ : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public boolean isEmpty() {
        return fluid == null || fluid == Fluids.f_76191_ || amount <= 0;
    }

    /**
     * Compares the fluid alone, where Forge also compares the tags.
     */
    public boolean isFluidEqual(FluidStack other) {
        return getFluid() == other.getFluid();
    }

    public CompoundTag writeToNBT(CompoundTag nbt) {
        nbt.m_128359_("FluidName", String.valueOf(BuiltInRegistries.f_257020_.m_7981_(getFluid())));
        nbt.m_128405_("Amount", getAmount());
        return nbt;
    }

    public static FluidStack loadFluidStackFromNBT(CompoundTag nbt) {
        if (nbt == null || !nbt.m_128441_("FluidName")) {
            return EMPTY;
        }
        ResourceLocation id = ResourceLocation.m_135820_(nbt.m_128461_("FluidName"));
        Fluid fluid = id == null ? null : BuiltInRegistries.f_257020_.m_7745_(id);
        FluidStack stack = fluid == null ? EMPTY : new FluidStack(fluid, nbt.m_128451_("Amount"));
        return stack.isEmpty() ? EMPTY : stack;
    }
}
