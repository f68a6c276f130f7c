/*
 * A placed tart holding one to eight slices. Its filling is kept in a TarteBlockEntity created for
 * each block. A click passes both handlers to ItemInteractionResult.utiliser. useItemOn passes on
 * every held item, so slicing happens in useWithoutItem. On the server, that method builds a slice
 * item carrying the tart's filling and gives it to the player. It then lowers PARTS by one, or
 * removes the block when the last slice is taken. The port$ methods expose the same two handlers
 * to outside callers.
 */
package com.allero.tarte;

import com.morecubic.port1201.Composants;
import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Utilisable;
import com.allero.Patisserie;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Une tarte posée : chaque clic sans objet en détache une part, donnée au joueur avec la
 * garniture de la tarte ; la dernière part retire le bloc.
 */
public class TarteBlock extends BaseEntityBlock implements Utilisable {
    /** Parts restantes, de huit à une ; prendre la dernière retire le bloc. */
    public static final IntegerProperty PARTS = IntegerProperty.m_61631_("parts", 1, 8);

    /**
     * A thin disc inset 1.2 pixels from each side, 13.6 pixels wide and 3.2 pixels high. It keeps
     * the same size however many slices remain.
     */
    private static final VoxelShape FORME = Block.m_49796_(1.2, 0, 1.2, 14.8, 3.2, 14.8);

    public TarteBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        // A newly placed tart starts whole, with PARTS set to 8.
        m_49959_(this.f_49792_.m_61090_().m_61124_(PARTS, 8));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        // PARTS must be declared here before the default state in the constructor can set it.
        constructeur.m_61104_(PARTS);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
        return new TarteBlockEntity(pos, etat);
    }

    @Override
    public RenderShape m_7514_(BlockState etat) {
        // The tart is drawn by its block entity's renderer, not by a static block model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos pos, CollisionContext contexte) {
        return FORME;
    }

    @Override
    public boolean m_7898_(BlockState etat, LevelReader monde, BlockPos pos) {
        // The tart stays in place if the block below passes the sturdy-upward-face test, or if
        // that block's collision shape is not empty.
        return monde.m_8055_(pos.m_7495_()).m_60783_(monde, pos.m_7495_(), Direction.UP)
                || !monde.m_8055_(pos.m_7495_()).m_60812_(monde, pos.m_7495_()).m_83281_();
    }

    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos pos, Player joueur, BlockHitResult vise) {
        // Only the server changes the world. The client only returns the side-dependent result.
        if (!monde.m_5776_()) {
            // Falls back to the default strawberry tart when no TarteBlockEntity sits at this
            // position.
            var tarte = monde.m_7702_(pos) instanceof TarteBlockEntity t ? t.tarte() : Tarte.FRAISES;
            int parts = etat.m_61143_(PARTS);
            var part = new ItemStack(Patisserie.PART_DE_TARTE.get());
            Composants.set(part, Patisserie.GARNITURE_TARTE.get(), tarte);
            // When the inventory cannot take the slice, it is dropped at the player instead, so
            // the slice is not lost.
            if (!joueur.m_150109_().m_36054_(part)) {
                joueur.m_36176_(part, false);
            }
            // With PARTS at 3, a click leaves 2. With PARTS at 1, the block is removed without
            // drops.
            if (parts <= 1) {
                monde.m_7471_(pos, false);
            } else {
                monde.m_7731_(pos, etat.m_61124_(PARTS, parts - 1), 3);
            }
            monde.m_5594_(null, pos, SoundEvents.f_12639_, SoundSource.BLOCKS, 0.5f, 1.4f);
        }
        // Both sides report the same interaction, and the result depends only on which side runs.
        return InteractionResult.m_19078_(monde.m_5776_());
    }

    @Override
    public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
        return ItemInteractionResult.utiliser(this::useItemOn, this::useWithoutItem, etat, monde, pos, joueur, main, vise);
    }

    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde, BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
        // Every held item is handed on to the default block interaction, so holding something
        // neither blocks slicing nor triggers any other effect here.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde, BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
        return useItemOn(objet, etat, monde, pos, joueur, main, vise);
    }

    public InteractionResult port$sansObjet(BlockState etat, Level monde, BlockPos pos, Player joueur, BlockHitResult vise) {
        return useWithoutItem(etat, monde, pos, joueur, vise);
    }
}
