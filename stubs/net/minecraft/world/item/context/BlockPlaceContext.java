// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.context.BlockPlaceContext (SRG names): where a block is placed.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        BlockPos clique = context.m_8083_();
        // Replaces the clicked block only when it is air; vanilla replaces any replaceable block.
        pos = context.m_43725_().m_8055_(clique).m_60795_() ? clique : clique.m_121945_(context.m_43719_());
    }

    @Override
    public BlockPos m_8083_() {
        return pos;
    }
}
