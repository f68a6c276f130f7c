/*
 * Places a whole layered cake whose remaining slice count lives in the block state and whose
 * content lives in the Gateau block entity. An empty-handed use on the server reads that content,
 * copies it onto a new slice item for the player, and either lowers the count or removes the block
 * at the last slice. Gateau keeps the content through item components, save data and client sync,
 * all defaulting to the fraisier. The use hook hands off to ItemInteractionResult.utiliser with
 * the two handlers below.
 */
package com.allero.entremets;

import com.morecubic.port1201.Composants;
import com.morecubic.port1201.DataComponentInput;
import com.morecubic.port1201.DataComponentMap;
import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.PorteComposants;
import com.morecubic.port1201.Registres;
import com.morecubic.port1201.Utilisable;
import com.allero.Patisserie;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * L'entremets entier posé. Le nombre de parts restantes (1 à 8) est porté
 * par l'état du bloc ; le contenu (biscuit, crème, fruit…) vit dans
 * l'entité du bloc et passe à chaque part servie.
 */
public class EntremetsBlock extends BaseEntityBlock implements Utilisable {

    public static final int PARTS_MAX = 8;
    /** Nombre de parts restantes. */
    public static final IntegerProperty PARTS =
            IntegerProperty.m_61631_("parts", 1, PARTS_MAX);
    public static final DirectionProperty FACING =
            BlockStateProperties.f_61374_;

    /**
     * One box for every slice count: 2.2 to 13.8 on both horizontal axes and 7 high.
     */
    private static final VoxelShape FORME = Block.m_49796_(2.2D, 0.0D, 2.2D, 13.8D, 7.0D, 13.8D);

    public EntremetsBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        // A fresh cake starts with all 8 parts, facing north.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(PARTS, PARTS_MAX).m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        // Both properties must be registered here for the state to carry them and for the default
        // and placement states to set them.
        constructeur.m_61104_(PARTS, FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext contexte) {
        // The cake faces opposite to the horizontal direction the placement context reports.
        return this.m_49966_().m_61124_(FACING, contexte.m_8125_().m_122424_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
        return new Gateau(pos, etat);
    }

    @Override
    public RenderShape m_7514_(BlockState etat) {
        // Nothing is drawn from a block model; the look comes from the block entity renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState etat, BlockGetter monde,
            BlockPos pos, CollisionContext contexte) {
        return FORME;
    }

    @Override
    public boolean m_7898_(BlockState etat, LevelReader monde, BlockPos pos) {
        // Stays only if the block below offers a sturdy top face or has any collision shape at
        // all.
        return monde.m_8055_(pos.m_7495_()).m_60783_(monde, pos.m_7495_(), Direction.UP)
                || !monde.m_8055_(pos.m_7495_()).m_60812_(monde, pos.m_7495_()).m_83281_();
    }

    /** Sans objet en main : donne une part au joueur ; la dernière retire le bloc. */
    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos pos,
            Player joueur, BlockHitResult vise) {
        // Only the server changes the world; the client just reports the result.
        if (!monde.m_5776_()) {
            // A missing or foreign block entity still serves a fraisier slice.
            Entremets entremets = monde.m_7702_(pos) instanceof Gateau gateau
                    ? gateau.entremets() : Entremets.FRAISIER;
            int n = etat.m_61143_(PARTS);
            ItemStack part = new ItemStack(Patisserie.PART_D_ENTREMETS.get());
            // The slice carries the cake's content, so it keeps the cake's name.
            Composants.set(part, Patisserie.ENTREMETS.get(), entremets);
            // If the inventory cannot take the slice it is dropped at the player instead.
            if (!joueur.m_150109_().m_36054_(part)) {
                joueur.m_36176_(part, false);
            }
            // Example: at 1 part the last slice removes the block; at 5 the state goes to 4, with
            // flag 3 updating neighbours and clients.
            if (n <= 1) {
                monde.m_7471_(pos, false);
            } else {
                monde.m_7731_(pos, etat.m_61124_(PARTS, n - 1), 3);
            }
            monde.m_5594_(null, pos, SoundEvents.f_12639_, SoundSource.BLOCKS,
                    0.5F, 1.4F);
        }
        // Reports success on the client side and consume on the server side.
        return InteractionResult.m_19078_(monde.m_5776_());
    }

    /** Entité du bloc : garde le contenu de l'entremets. */
    public static class Gateau extends BlockEntity implements PorteComposants {

        /**
         * Starts as the fraisier so an entity created or loaded without content still has one.
         */
        private Entremets entremets = Entremets.FRAISIER;

        public Gateau(BlockPos pos, BlockState etat) {
            super(Patisserie.ENTREMETS_BE.get(), pos, etat);
        }

        public Entremets entremets() {
            return entremets;
        }

        protected void applyImplicitComponents(DataComponentInput entree) {
            // Copies the content from incoming components, defaulting to the fraisier.
            entremets = entree.getOrDefault(Patisserie.ENTREMETS.get(), Entremets.FRAISIER);
        }

        protected void collectImplicitComponents(DataComponentMap.Builder composants) {
            // The reverse step: writes the content out as a component into the builder.
            composants.set(Patisserie.ENTREMETS.get(), entremets);
        }

        @Override
        public void m_142466_(CompoundTag tag) {
            // Registres.acces() runs before any codec work in load, save and the update tag.
            Registres.acces();
            super.m_142466_(tag);
            // A missing "entremets" entry and unparsable content both load as the fraisier, so entremets
            // is never left unset.
            entremets = tag.m_128441_("entremets")
                    ? Entremets.CODEC.parse(NbtOps.f_128958_, tag.m_128423_("entremets"))
                            .result().orElse(Entremets.FRAISIER)
                    : Entremets.FRAISIER;
        }

        @Override
        protected void m_183515_(CompoundTag tag) {
            Registres.acces();
            super.m_183515_(tag);
            // If encoding fails the entry is left out, which load then reads as the fraisier.
            Entremets.CODEC.encodeStart(NbtOps.f_128958_, entremets)
                    .result().ifPresent(t -> tag.m_128365_("entremets", t));
        }

        @Override
        public CompoundTag m_5995_() {
            Registres.acces();
            CompoundTag tag = super.m_5995_();
            // The update tag holds the full save data, so a client receives the content along with
            // the chunk.
            m_183515_(tag);
            return tag;
        }

        @Override
        public Packet<ClientGamePacketListener> m_58483_() {
            // The sync packet is built from the update tag above.
            return ClientboundBlockEntityDataPacket.m_195640_(this);
        }

        /**
         * Public bridges onto the two protected component hooks.
         */
        public void port$collecter(DataComponentMap.Builder composants) {
            collectImplicitComponents(composants);
        }

        public void port$appliquer(DataComponentInput entree) {
            applyImplicitComponents(entree);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState etat, Level monde,
            BlockPos pos, Player joueur,
            InteractionHand main,
            BlockHitResult vise) {
        // Routes the interaction through useItemOn and useWithoutItem; useItemOn always answers
        // PASS_TO_DEFAULT_BLOCK_INTERACTION.
        return ItemInteractionResult.utiliser(this::useItemOn, this::useWithoutItem, etat, monde, pos, joueur, main, vise);
    }
    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde,
            BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
    public ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde,
            BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
        // Public bridges to the two handlers, passing the same arguments.
        return useItemOn(objet, etat, monde, pos, joueur, main, vise);
    }
    public InteractionResult port$sansObjet(BlockState etat, Level monde,
            BlockPos pos, Player joueur, BlockHitResult vise) {
        return useWithoutItem(etat, monde, pos, joueur, vise);
    }
}
