/*
 * A placed Paris–Brest that gives out up to eight slices, tracked by the PARTS state (starting at
 * 8), with the cream kept in the Gateau block entity and PRALINE as the fallback. A click reaches
 * m_6227_, which passes both useItemOn and useWithoutItem to ItemInteractionResult.utiliser;
 * useItemOn always passes, so the real work is in useWithoutItem. There a slice stack carrying the
 * Gateau's cream goes to the player, and PARTS drops by one or the block is removed. Gateau writes
 * the cream under "creme" in its tag and in data components, so the cream survives saving, client
 * sync and the item form. The port$ methods send callers that come through Utilisable and
 * PorteComposants into the same handlers.
 */
package com.allero.choux;

import com.morecubic.port1201.DataComponentInput;
import com.morecubic.port1201.DataComponentMap;
import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.PorteComposants;
import com.morecubic.port1201.Registres;
import com.morecubic.port1201.Utilisable;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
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

/** Un Paris–Brest posé : huit parts, chacune se prend à la main avec sa crème. */
public class ParisBrestBlock extends BaseEntityBlock implements Utilisable {
    /** De 1 (dernière part) à 8 (le gâteau entier). */
    public static final IntegerProperty PARTS = IntegerProperty.m_61631_("parts", 1, 8);

    /**
     * Box from 1.2 to 14.8 on both horizontal axes and 0 to 4.2 high, in the units m_49796_ takes;
     * m_5940_ returns it for every PARTS value, so the outline does not shrink as slices are
     * taken.
     */
    private static final VoxelShape FORME = Block.m_49796_(1.2D, 0.0D, 1.2D, 14.8D, 4.2D, 14.8D);

    /**
     * Fallback cream used when the block entity at the position is not a Gateau, and when a Gateau
     * finds no cream in its tag or components.
     */
    public static final Preparation PRALINE = new Preparation(
            new ResourceLocation("morefood_pastry", "patissiere_praline"),
            Preparation.Genre.CREME, -3892628);

    public ParisBrestBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        // The default state has PARTS at 8, so a freshly placed block is the whole cake.
        m_49959_(f_49792_.m_61090_().m_61124_(PARTS, 8));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        // PARTS has to be declared here; the constructor and useWithoutItem read and set it on
        // states built from this definition.
        constructeur.m_61104_(PARTS);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
        // Each placed block gets its own Gateau, which is where useWithoutItem reads the cream.
        return new Gateau(pos, etat);
    }

    @Override
    public RenderShape m_7514_(BlockState etat) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos pos,
                               CollisionContext contexte) {
        return FORME;
    }

    @Override
    public boolean m_7898_(BlockState etat, LevelReader monde, BlockPos pos) {
        // True if the first test on the block below passes against its UP face, or if that block's
        // shape from m_60812_ is not reported empty by m_83281_.
        return monde.m_8055_(pos.m_7495_()).m_60783_(monde, pos.m_7495_(), Direction.UP)
                || !monde.m_8055_(pos.m_7495_()).m_60812_(monde, pos.m_7495_()).m_83281_();
    }

    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos pos,
                                               Player joueur, BlockHitResult vise) {
        // Slices, state changes and sound happen only when m_5776_ is false; the same flag chooses
        // the result returned at the end.
        if (!monde.m_5776_()) {
            // With no Gateau at pos, the slice still comes out, carrying PRALINE.
            Preparation creme = monde.m_7702_(pos) instanceof Gateau g ? g.creme() : PRALINE;
            int n = etat.m_61143_(PARTS);
            // PreparationItem.de stores the cream on the slice stack, so each slice carries the
            // cream of the cake it came from.
            ItemStack part = PreparationItem.de(Patisserie.PART_DE_PARIS_BREST.get(), creme);
            // If the first call returns false, the same slice stack is passed to m_36176_ instead.
            if (!joueur.m_150109_().m_36054_(part)) {
                joueur.m_36176_(part, false);
            }
            // Worked count: from PARTS 8, seven clicks bring it down to 1 and the eighth removes
            // the block, for eight slices in all; PARTS itself never has to hold 0, which its 1 to
            // 8 range forbids.
            if (n <= 1) {
                monde.m_7471_(pos, false);
            } else {
                monde.m_7731_(pos, etat.m_61124_(PARTS, n - 1), 3);
            }
            monde.m_5594_(null, pos, SoundEvents.f_12639_, SoundSource.BLOCKS,
                    0.5F, 1.4F);
        }
        return InteractionResult.m_19078_(monde.m_5776_());
    }

    /** Garde la crème du gâteau ; elle suit le bloc dans ses composants. */
    public static class Gateau extends BlockEntity implements PorteComposants {
        /**
         * Starts as PRALINE, and each of the loaders below falls back to PRALINE when nothing is
         * stored.
         */
        private Preparation creme = PRALINE;

        public Gateau(BlockPos pos, BlockState etat) {
            super(Patisserie.PARIS_BREST_BE.get(), pos, etat);
        }

        public Preparation creme() {
            return creme;
        }

        protected void applyImplicitComponents(DataComponentInput entree) {
            // The component input is read through getOrDefault, so a missing PREPARATION entry
            // leaves the cake with PRALINE.
            creme = entree.getOrDefault(Patisserie.PREPARATION.get(), PRALINE);
        }

        protected void collectImplicitComponents(DataComponentMap.Builder composants) {
            // Writes under the same PREPARATION key that applyImplicitComponents reads, so the
            // cream survives a round trip through components.
            composants.set(Patisserie.PREPARATION.get(), creme);
        }

        @Override
        public void m_142466_(CompoundTag tag) {
            Registres.acces();
            super.m_142466_(tag);
            // A null from Preparation.lire, such as for a tag with no "creme" entry, becomes
            // PRALINE.
            Preparation p = Preparation.lire(tag, "creme");
            creme = p != null ? p : PRALINE;
        }

        @Override
        protected void m_183515_(CompoundTag tag) {
            Registres.acces();
            super.m_183515_(tag);
            // The "creme" key must match the one read in m_142466_.
            Preparation.ecrire(tag, "creme", creme);
        }

        @Override
        public CompoundTag m_5995_() {
            Registres.acces();
            CompoundTag tag = super.m_5995_();
            // The tag sent to clients is filled by the same save method, so it carries "creme" in
            // the form m_142466_ expects.
            m_183515_(tag);
            return tag;
        }

        @Override
        public Packet<ClientGamePacketListener> m_58483_() {
            return ClientboundBlockEntityDataPacket.m_195640_(this);
        }

        @Override
        public void port$collecter(DataComponentMap.Builder composants) {
            collectImplicitComponents(composants);
        }

        @Override
        public void port$appliquer(DataComponentInput entree) {
            applyImplicitComponents(entree);
        }
    }

        @Override
        public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos pos, Player joueur,
                InteractionHand main, BlockHitResult vise) {
          // Both handlers are passed along; since useItemOn always returns
          // PASS_TO_DEFAULT_BLOCK_INTERACTION, utiliser decides whether useWithoutItem runs.
          return ItemInteractionResult.utiliser(this::useItemOn, this::useWithoutItem, etat, monde, pos, joueur, main, vise);
        }

        protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde, BlockPos pos,
                Player joueur, InteractionHand main, BlockHitResult vise) {
          // No held item has a special effect on this block; every item case defers to
          // useWithoutItem.
          return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        public ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde,
                BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
          return useItemOn(objet, etat, monde, pos, joueur, main, vise);
        }

        public InteractionResult port$sansObjet(BlockState etat, Level monde, BlockPos pos,
                Player joueur, BlockHitResult vise) {
          return useWithoutItem(etat, monde, pos, joueur, vise);
        }
}
