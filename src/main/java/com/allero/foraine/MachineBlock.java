/*
 * Shared block for the fair machines. It holds a facing and a lit flag in its state, gives a fixed
 * shape, and creates and ticks the supplied block entity type. Clicks reach the entity through
 * m_6227_, which hands useItemOn and useWithoutItem to ItemInteractionResult.utiliser. Both
 * handlers call MachineBlockEntity.utiliser only on the server. The entity's own tick writes
 * ALLUME back into the state. Breaking or replacing the block drops whatever the entity's contenu
 * lists.
 */
package com.allero.foraine;

import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Utilisable;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Le bloc commun des machines : orienté, allumé ou non, il transmet les clics à sa
 * {@link MachineBlockEntity}, sans menu.
 */
public class MachineBlock extends BaseEntityBlock implements Utilisable {
    /**
     * The machine's front direction: set on placement, turned by rotation and mirroring, and read
     * by the entity to place its borne point.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /** Vrai tant que la machine est allumée. */
    public static final BooleanProperty ALLUME = BooleanProperty.m_61465_("allume");

    /**
     * A single shape returned for every facing and lit state.
     */
    private final VoxelShape forme;
    /**
     * Resolved by get() each time, both to create the entity and to match the ticker's type.
     */
    private final Supplier<? extends BlockEntityType<? extends MachineBlockEntity>> type;

    public MachineBlock(BlockBehaviour.Properties proprietes, VoxelShape forme,
                        Supplier<? extends BlockEntityType<? extends MachineBlockEntity>> type) {
        super(proprietes);
        this.forme = forme;
        this.type = type;
        // Default state: facing north, unlit.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(ALLUME, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        constructeur.m_61104_(FACING, ALLUME);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext contexte) {
        // Takes the opposite of the placer's horizontal facing, so the front looks back at the
        // player.
        return m_49966_().m_61124_(FACING, contexte.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState etat, Rotation rotation) {
        return etat.m_61124_(FACING, rotation.m_55954_(etat.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState etat, Mirror miroir) {
        // Mirroring is applied as a rotation of FACING.
        return etat.m_60717_(miroir.m_54846_(etat.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos pos, CollisionContext contexte) {
        return forme;
    }

    @Override
    public RenderShape m_7514_(BlockState etat) {
        // Needed because BaseEntityBlock defaults to an invisible render shape.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
        return type.get().m_155264_(pos, etat);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level monde, BlockState etat, BlockEntityType<T> t) {
        // Other entity types at this position get no ticker.
        if (t != type.get()) return null;
        if (monde.m_5776_()) {
            return (niveau, position, bloc, entite) -> ((MachineBlockEntity) entite).tickClient();
        }
        return (niveau, position, bloc, entite) -> ((MachineBlockEntity) entite).tickServeur();
    }

    protected ItemInteractionResult useItemOn(ItemStack tenu, BlockState etat, Level monde, BlockPos pos,
                                              Player joueur, InteractionHand main, BlockHitResult vise) {
        // Empty hands go to useWithoutItem; the client answers SUCCESS without touching the
        // entity, while the server decides.
        if (!tenu.m_41619_() && monde.m_7702_(pos) instanceof MachineBlockEntity machine) {
            if (monde.m_5776_()) return ItemInteractionResult.SUCCESS;
            // A false result becomes PASS_TO_DEFAULT_BLOCK_INTERACTION, letting the caller fall
            // back.
            return machine.utiliser((ServerPlayer) joueur, tenu, main)
                    ? ItemInteractionResult.CONSUME
                    : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos pos, Player joueur,
                                               BlockHitResult vise) {
        // The server always sends an empty stack and the main hand, and consumes the click
        // whatever utiliser returns; off the server, or with no machine entity, m_19078_ gives
        // SUCCESS on the client and CONSUME on the server.
        if (!monde.m_5776_() && monde.m_7702_(pos) instanceof MachineBlockEntity machine) {
            machine.utiliser((ServerPlayer) joueur, ItemStack.f_41583_, InteractionHand.MAIN_HAND);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.m_19078_(monde.m_5776_());
    }

    @Override
    public void m_6810_(BlockState etat, Level monde, BlockPos pos, BlockState nouvel, boolean deplace) {
        // Drops happen only when the block itself changes. The entity's tick rewrites the state
        // whenever ALLUME changes, and that must not spill the contents.
        if (!etat.m_60713_(nouvel.m_60734_()) && monde.m_7702_(pos) instanceof MachineBlockEntity machine) {
            for (ItemStack pile : machine.contenu()) {
                m_49840_(monde, pos, pile);
            }
        }
        // The super call comes after the drops, so the entity is still readable when contenu is
        // listed.
        super.m_6810_(etat, monde, pos, nouvel, deplace);
    }

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos pos, Player joueur,
                                     InteractionHand main, BlockHitResult vise) {
        // The older use hook hands both paths to ItemInteractionResult.utiliser.
        return ItemInteractionResult.utiliser(this::useItemOn, this::useWithoutItem, etat, monde, pos, joueur,
                main, vise);
    }

    /**
     * Entry points that expose the same two handlers under the port names.
     */
    public ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde, BlockPos pos,
                                                Player joueur, InteractionHand main, BlockHitResult vise) {
        return useItemOn(objet, etat, monde, pos, joueur, main, vise);
    }

    public InteractionResult port$sansObjet(BlockState etat, Level monde, BlockPos pos, Player joueur,
                                            BlockHitResult vise) {
        return useWithoutItem(etat, monde, pos, joueur, vise);
    }
}
