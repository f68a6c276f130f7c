// Small working replacement for com.bakery's meuble.MeubleBlock (the bakery mod): written from morefood_pastry's calls.
package com.bakery.meuble;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Furniture of several blocks. Its local frame: pixels, x and z from the main block's centre, y
 * from its floor, the front towards local -z; it is turned by versLaFacade(FACING) about +Y.
 * Every part is this block with its PARTIE index; part 0 (the main block) carries the block entity.
 */
public abstract class MeubleBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final IntegerProperty PARTIE = IntegerProperty.m_61631_("partie", 0, 7);

    /** Local block offsets {x, y, z} of each part; part 0 is {0, 0, 0}. */
    private final int[][] parties;

    protected MeubleBlock(BlockBehaviour.Properties proprietes, int[][] parties) {
        super(proprietes);
        this.parties = parties;
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(PARTIE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        constructeur.m_61104_(FACING, PARTIE);
    }

    /** The yaw (degrees) that turns the local frame, whose front is -z, towards that facing. */
    public static float versLaFacade(Direction facade) {
        return switch (facade) {
            case SOUTH -> 180f;
            case WEST -> 90f;
            case EAST -> 270f;
            default -> 0f;
        };
    }

    /** A local pixel point of the furniture whose main block is at pos, in the world. */
    public static Vec3 pointMonde(BlockPos pos, BlockState etat, float x, float y, float z) {
        double a = Math.toRadians(versLaFacade(etat.m_61143_(FACING)));
        double c = Math.cos(a), s = Math.sin(a);
        return new Vec3(pos.m_123341_() + 0.5 + (x * c + z * s) / 16.0, pos.m_123342_() + y / 16.0,
                pos.m_123343_() + 0.5 + (-x * s + z * c) / 16.0);
    }

    /** The local pixel point of a world point, for the furniture whose main block is at pos. */
    public static Vec3 pointLocal(BlockPos pos, Direction facade, Vec3 p) {
        double a = Math.toRadians(versLaFacade(facade));
        double c = Math.cos(a), s = Math.sin(a);
        double dx = (p.f_82479_ - pos.m_123341_() - 0.5) * 16, dz = (p.f_82481_ - pos.m_123343_() - 0.5) * 16;
        return new Vec3(dx * c - dz * s, (p.f_82480_ - pos.m_123342_()) * 16, dx * s + dz * c);
    }

    /** The world position of part i of the furniture whose main block is at principal. */
    public BlockPos partie(BlockPos principal, Direction facade, int i) {
        int[] d = decalage(facade, i);
        return principal.m_7918_(d[0], d[1], d[2]);
    }

    /** The main block of the furniture this part belongs to. */
    public BlockPos principal(BlockPos pos, BlockState etat) {
        int[] d = decalage(etat.m_61143_(FACING), etat.m_61143_(PARTIE));
        return pos.m_7918_(-d[0], -d[1], -d[2]);
    }

    /** The world block offset of part i from the main block. */
    private int[] decalage(Direction facade, int i) {
        double a = Math.toRadians(versLaFacade(facade));
        int[] d = parties[i];
        return new int[] {(int) Math.round(d[0] * Math.cos(a) + d[2] * Math.sin(a)), d[1],
                (int) Math.round(-d[0] * Math.sin(a) + d[2] * Math.cos(a))};
    }

    /** Places the other parts after the main block was set at pos. */
    public void poserLesParties(Level monde, BlockPos pos, BlockState etat) {
        for (int i = 1; i < parties.length; i++) {
            monde.m_7731_(partie(pos, etat.m_61143_(FACING), i), etat.m_61124_(PARTIE, i), 3);
        }
    }

    /** A click on the furniture, with the clicked point in the local frame (pixels). */
    protected abstract InteractionResult utiliser(Level monde, BlockPos principal, Player joueur, InteractionHand main,
                                                  Vec3 local);

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos pos, Player joueur, InteractionHand main,
                                     BlockHitResult vise) {
        BlockPos principal = principal(pos, etat);
        BlockState etatPrincipal = monde.m_8055_(principal);
        if (!etatPrincipal.m_60713_(this) || etatPrincipal.m_61143_(PARTIE) != 0) return InteractionResult.PASS;
        if (monde.m_5776_()) return InteractionResult.SUCCESS;
        return utiliser(monde, principal, joueur, main, pointLocal(principal, etat.m_61143_(FACING), vise.m_82450_()));
    }

    /** Removing one part removes the whole furniture (the level already holds the new state here). */
    @SuppressWarnings("deprecation")
    @Override
    public void m_6810_(BlockState etat, Level monde, BlockPos pos, BlockState nouvel, boolean deplace) {
        if (!etat.m_60713_(nouvel.m_60734_())) {
            BlockPos principal = principal(pos, etat);
            for (int i = 0; i < parties.length; i++) {
                BlockPos p = partie(principal, etat.m_61143_(FACING), i);
                if (monde.m_8055_(p).m_60713_(this)) monde.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
            }
        }
        super.m_6810_(etat, monde, pos, nouvel, deplace);
    }
}
