// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks (SRG names): the vanilla blocks named.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    public static final Block f_50016_ = BuiltInRegistries.f_256975_.enregistrer(new ResourceLocation("air"),
            new Block(BlockBehaviour.Properties.m_284310_()) {
                @Override public VoxelShape m_5940_(net.minecraft.world.level.block.state.BlockState s,
                        net.minecraft.world.level.BlockGetter l, net.minecraft.core.BlockPos p,
                        net.minecraft.world.phys.shapes.CollisionContext c) { return Shapes.m_83040_(); }
            });
    /**
     * This is a plain block with no states here, whereas the vanilla grass block has a snowy
     * property and its own behaviour.
     */
    public static final Block f_50440_ = bloc("grass_block");
    public static final Block f_50470_ = bloc("smooth_stone");

    private Blocks() {
    }

    private static Block bloc(String id) {
        return BuiltInRegistries.f_256975_.enregistrer(new ResourceLocation(id), new Block(BlockBehaviour.Properties.m_284310_()));
    }
}
