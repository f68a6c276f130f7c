/*
 * A placed whole mille-feuille, with a slice count from 6 down to 1 and a facing. Its block entity
 * Gateau holds the MilleFeuille record, so every slice taken keeps the same make-up. A bare-hand
 * use on the server gives a Part carrying that record, then lowers the count or removes the block
 * at the last slice. useItemOn always returns PASS_TO_DEFAULT_BLOCK_INTERACTION. Gateau saves the
 * record in NBT under "mille_feuille" and sends the same data in its update tag.
 */
package com.allero.millefeuille;

import com.morecubic.port1201.Composants;
import com.morecubic.port1201.DataComponentInput;
import com.morecubic.port1201.DataComponentMap;
import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.PorteComposants;
import com.morecubic.port1201.Registres;
import com.morecubic.port1201.Utilisable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Le mille-feuille posé: chaque utilisation à main nue en détache une part,
 * jusqu'à ce qu'il n'en reste plus.
 */
public class MilleFeuilleBlock extends BaseEntityBlock implements Utilisable {

/**
 * This is the upper bound of PARTS and the count a newly placed block starts with.
 */
public static final int PARTS_MAX = 6;
/**
 * There is no 0 state: the block is removed instead of reaching it.
 */
public static final IntegerProperty PARTS = IntegerProperty.m_61631_("parts", 1, PARTS_MAX);
public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
/**
 * Measured in pixels, the shape is inset 1.5 on each side and 5.6 tall. It is returned for every
 * state, so it does not shrink as slices are taken.
 */
private static final VoxelShape FORME = Block.m_49796_(1.5, 0, 1.5, 14.5, 5.6, 14.5);

public MilleFeuilleBlock(BlockBehaviour.Properties proprietes) {
    super(proprietes);
    // The default state is full and facing north, and placement then overrides the facing.
    this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(PARTS, PARTS_MAX)
            .m_61124_(FACING, Direction.NORTH));
}

@Override
protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
    // Both properties must be registered here, or setting them on a state fails.
    constructeur.m_61104_(PARTS, FACING);
}

@Override
public BlockState m_5573_(BlockPlaceContext contexte) {
    // The facing is set to the opposite of the direction given by the placement context.
    return this.m_49966_().m_61124_(FACING, contexte.m_8125_().m_122424_());
}

@Override
public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
    return new Gateau(pos, etat);
}

@Override
public RenderShape m_7514_(BlockState etat) {
    // The block is drawn by its block-entity renderer rather than a static model.
    return RenderShape.ENTITYBLOCK_ANIMATED;
}

@Override
public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos pos, CollisionContext contexte) {
    return FORME;
}

@Override
public boolean m_7898_(BlockState etat, net.minecraft.world.level.LevelReader monde, BlockPos pos) {
    BlockState dessous = monde.m_8055_(pos.m_7495_());
    // The block stays if the top face of the block below passes the face check, or if that block's
    // shape is not empty.
    return dessous.m_60783_(monde, pos.m_7495_(), Direction.UP) || !dessous.m_60812_(monde, pos.m_7495_()).m_83281_();
}

protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos pos, Player joueur, BlockHitResult vise) {
    // Every change happens only on the server, and the returned result comes from the same side
    // flag.
    if (!monde.m_5776_()) {
        // If the entity is missing or of another type, the slice gets CLASSIQUE.
        MilleFeuille mf = monde.m_7702_(pos) instanceof Gateau g ? g.milleFeuille() : MilleFeuille.CLASSIQUE;
        int n = etat.m_61143_(PARTS);
        ItemStack part = new ItemStack(com.allero.Patisserie.PART_DE_MILLE_FEUILLE.get());
        Composants.set(part, com.allero.Patisserie.MILLE_FEUILLE.get(), mf);
        // A part that does not fit in the inventory is dropped at the player.
        if (!joueur.m_150109_().m_36054_(part))
            joueur.m_36176_(part, false);
        // n <= 1 means this was the last part. Otherwise 6 becomes 5 and so on, and flag 3 updates
        // neighbours and clients.
        if (n <= 1)
            monde.m_7471_(pos, false);
        else
            monde.m_7731_(pos, etat.m_61124_(PARTS, n - 1), 3);
        monde.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_12639_,
                net.minecraft.sounds.SoundSource.BLOCKS, 0.5F, 1.4F);
    }
    return InteractionResult.m_19078_(monde.m_5776_());
}

/** Entité du gâteau: garde la matière du mille-feuille. */
public static class Gateau extends BlockEntity implements PorteComposants {
    /**
     * The value stays CLASSIQUE until components or NBT replace it.
     */
    private MilleFeuille mf = MilleFeuille.CLASSIQUE;

    public Gateau(BlockPos pos, BlockState etat) {
        super(com.allero.Patisserie.MILLE_FEUILLE_BE.get(), pos, etat);
    }

    public MilleFeuille milleFeuille() {
        return mf;
    }

    protected void applyImplicitComponents(DataComponentInput entree) {
        // A missing component resets the value to CLASSIQUE.
        this.mf = entree.getOrDefault(com.allero.Patisserie.MILLE_FEUILLE.get(), MilleFeuille.CLASSIQUE);
    }

    protected void collectImplicitComponents(DataComponentMap.Builder composants) {
        composants.set(com.allero.Patisserie.MILLE_FEUILLE.get(), this.mf);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Registres.acces() is called before each codec use, in load, save and update tag alike.
        Registres.acces();
        super.m_142466_(tag);
        // Both a missing key and a parse failure fall back to CLASSIQUE, so bad data does not stop
        // loading.
        this.mf = tag.m_128441_("mille_feuille")
                ? MilleFeuille.CODEC.parse(net.minecraft.nbt.NbtOps.f_128958_, tag.m_128423_("mille_feuille")).result().orElse(MilleFeuille.CLASSIQUE)
                : MilleFeuille.CLASSIQUE;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        Registres.acces();
        super.m_183515_(tag);
        // If encoding fails, nothing is written, and the next load yields CLASSIQUE.
        MilleFeuille.CODEC.encodeStart(net.minecraft.nbt.NbtOps.f_128958_, this.mf).result()
                .ifPresent(t -> tag.m_128365_("mille_feuille", t));
    }

    @Override
    public CompoundTag m_5995_() {
        Registres.acces();
        CompoundTag tag = super.m_5995_();
        // The update tag adds the saved record, so the client receives the same make-up that the
        // packet below carries.
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * These public forwarders expose the protected component hooks.
     */
    public void port$collecter(DataComponentMap.Builder composants) {
        collectImplicitComponents(composants);
    }

    public void port$appliquer(DataComponentInput entree) {
        applyImplicitComponents(entree);
    }
}

@Override
public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
    // Both handlers are given to utiliser, which picks the path for this click.
    return ItemInteractionResult.utiliser(this::useItemOn, this::useWithoutItem, etat, monde, pos, joueur, main, vise);
}

protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde, BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
    // The held item is never used here.
    return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
}

/**
 * These public forwarders call the protected handlers.
 */
public ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde, BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
    return this.useItemOn(objet, etat, monde, pos, joueur, main, vise);
}

public InteractionResult port$sansObjet(BlockState etat, Level monde, BlockPos pos, Player joueur, BlockHitResult vise) {
    return this.useWithoutItem(etat, monde, pos, joueur, vise);
}
}
