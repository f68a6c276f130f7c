// Stand-in for Forge 1.20.1's net.minecraftforge.common.capabilities.ForgeCapabilities, plus a small block-entity capability table.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.IFluidHandler;

public final class ForgeCapabilities {
    public static final Capability<IFluidHandler> FLUID_HANDLER = new Capability<>("fluid_handler");
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>("energy");

    /** (capability, block-entity type) -> provider; stands in for Forge's capability attachment. */
    private static final Map<Capability<?>, Map<BlockEntityType<?>, BiFunction<BlockEntity, Direction, ?>>> FOURNISSEURS =
            new HashMap<>();

    private ForgeCapabilities() {
    }

    /** Not Forge: gives every block entity of the type the capability (RegisterCapabilitiesEvent bridges to this). */
    @SuppressWarnings("unchecked")
    public static synchronized <T, BE extends BlockEntity> void attacher(Capability<T> cap, BlockEntityType<? extends BE> type,
                                                                         BiFunction<? super BE, Direction, ? extends T> provider) {
        FOURNISSEURS.computeIfAbsent(cap, c -> new HashMap<>())
                .put(type, (be, side) -> provider.apply((BE) be, side));
    }

    /** Not Forge: what BlockEntity#getCapability would answer; empty when nothing is attached or the provider gives null. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> LazyOptional<T> de(@Nullable BlockEntity be, Capability<T> cap, @Nullable Direction side) {
        var parType = FOURNISSEURS.get(cap);
        var provider = be == null || parType == null ? null : parType.get(be.m_58903_());
        T value = provider == null ? null : (T) provider.apply(be, side);
        return value == null ? LazyOptional.empty() : LazyOptional.of(() -> value);
    }
}
