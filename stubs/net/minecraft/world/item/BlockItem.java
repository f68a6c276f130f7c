// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.BlockItem (SRG names): an item that places its block.
package net.minecraft.world.item;

import com.morecubic.port1201.PorteComposants;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        Block.OBJETS.put(block, this);
    }

    @Override
    public String m_5524_() {
        return block.m_7705_();
    }

    /** useOn, placing: the block's placement state, unless it can't stand there; the block entity takes the stack's components. */
    @Override
    public InteractionResult m_6225_(UseOnContext useOn) {
        BlockPlaceContext context = new BlockPlaceContext(useOn);
        Level level = context.m_43725_();
        BlockState state = block.m_5573_(context);
        if (state == null || !level.m_8055_(context.m_8083_()).m_60795_() || !state.m_60710_(level, context.m_8083_())) {
            return InteractionResult.FAIL;
        }
        level.m_7731_(context.m_8083_(), state, 11);
        var be = level.m_7702_(context.m_8083_());
        if (be != null) PorteComposants.appliquer(be, context.m_43722_());
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
