/*
 * A block that holds a RechaudBlockEntity and turns player clicks into its cooking cycle: pour a
 * liquid, add ingredients, toggle the flame, play a gesture, then serve. Clicks with an item go
 * through useItemOn and empty-hand clicks through useWithoutItem. m_6227_ routes each click to one
 * of the two via ItemInteractionResult.utiliser, and the Utilisable methods call them directly.
 * All cooking state lives in the block entity: the block reads prete, complete, chaleur and allume
 * to pick a branch or a message, then calls the entity's mutators. Only the server side changes
 * anything.
 */
package com.allero.rechaud;

import com.morecubic.port1201.Composants;
import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Utilisable;
import com.allero.Gestes;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.casserole.RecettesCasserole;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.choux.PreparationItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Le réchaud : on y verse un liquide, on y ajoute les ingrédients, on allume, et la
 * préparation prend. Prête, elle se sert au bol ou à la poche à douille.
 */
public class RechaudBlock extends BaseEntityBlock implements Utilisable {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty ALLUME = BooleanProperty.m_61465_("allume");

    public static final ResourceLocation PATISSIERE = new ResourceLocation("morefood_pastry", "patissiere");

    /**
     * A centred box 13 wide and 14.3 high in block-grid units, leaving a 1.5 margin on each
     * horizontal side.
     */
    private static final VoxelShape FORME = Block.m_49796_(1.5, 0, 1.5, 14.5, 14.3, 14.5);

    public RechaudBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        // Default state faces north with ALLUME false; both properties must be declared in m_7926_
        // for these m_61124_ calls to be valid.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(ALLUME, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        constructeur.m_61104_(FACING, ALLUME);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext contexte) {
        // FACING is the opposite of the direction the placement context reports, so the front
        // turns back toward the placer.
        return m_49966_().m_61124_(FACING, contexte.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState etat, Rotation rotation) {
        return etat.m_61124_(FACING, rotation.m_55954_(etat.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState etat, Mirror miroir) {
        return etat.m_60717_(miroir.m_54846_(etat.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos pos, CollisionContext contexte) {
        // One shape for every state, so neither FACING nor ALLUME changes the outline.
        return FORME;
    }

    @Override
    public RenderShape m_7514_(BlockState etat) {
        // BaseEntityBlock otherwise skips the block model; MODEL makes the block render normally.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
        return new RechaudBlockEntity(pos, etat);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level monde, BlockState etat,
                                                                   BlockEntityType<T> type) {
        // Any other block entity type gets no ticker, which also keeps the casts in both lambdas
        // valid.
        if (type != Patisserie.RECHAUD_BE.get()) return null;
        if (monde.m_5776_()) {
            // Ambiance : pas d'état, de la flamme et de la vapeur.
            return (m, p, e, be) -> ambiance(m, p, (RechaudBlockEntity) be);
        }
        return (m, p, e, be) -> RechaudBlockEntity.tick(m, p, e, (RechaudBlockEntity) be);
    }

    /** Flamme sous la casserole si allumé, vapeur au-dessus si chaud et rempli. */
    private static void ambiance(Level monde, BlockPos pos, RechaudBlockEntity r) {
        // Flame appears on about 1 tick in 4 while lit, offset up to ±0.125 from the centre on x
        // and z. Steam appears on about 1 tick in 3 when heat exceeds 0.6 and a liquid is present,
        // offset up to ±0.2, higher up.
        RandomSource hasard = monde.m_213780_();
        if (r.allume() && hasard.m_188503_(4) == 0) {
            monde.m_7106_(ParticleTypes.f_175834_,
                    pos.m_123341_() + 0.5 + (hasard.m_188500_() - 0.5) * 0.25, pos.m_123342_() + 0.58,
                    pos.m_123343_() + 0.5 + (hasard.m_188500_() - 0.5) * 0.25, 0, 0.005, 0);
        }
        if (r.chaleur() > 0.6f && !r.liquide().isEmpty() && hasard.m_188503_(3) == 0) {
            monde.m_7106_(ParticleTypes.f_123790_,
                    pos.m_123341_() + 0.5 + (hasard.m_188500_() - 0.5) * 0.4, pos.m_123342_() + 0.92,
                    pos.m_123343_() + 0.5 + (hasard.m_188500_() - 0.5) * 0.4, 0, 0.03, 0);
        }
    }

    private static Vec3 cible(BlockPos pos) {
        // Point handed to Gestes.jouer: the Vec3 that m_82539_ gives for the position, raised by
        // 0.875.
        return Vec3.m_82539_(pos).m_82520_(0, 0.875, 0);
    }

    protected ItemInteractionResult useItemOn(ItemStack tenu,
                                              BlockState etat, Level monde, BlockPos pos,
                                              Player joueur,
                                              InteractionHand main,
                                              BlockHitResult vise) {
        // Checks run in a fixed order: serving tools first, then liquids, then ingredients. A
        // serving tool therefore never ends up added as an ingredient.
        if (!(monde.m_7702_(pos) instanceof RechaudBlockEntity r)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client reports success without reading or changing any state; all changes happen on
        // the server.
        if (monde.m_5776_()) return ItemInteractionResult.SUCCESS;
        Preparation prete = r.prete();

        if (tenu.m_150930_(Items.f_42399_) || tenu.m_150930_(Patisserie.POCHE_A_DOUILLE.get())) {
            // Service de la préparation prête, au bol ou à la poche.
            if (prete == null) return message(joueur, "pas_prete");
            // A null from tirer means it has already sent its refusal message; CONSUME still keeps
            // the click from falling through.
            ItemStack sortie = tirer(tenu, prete, joueur);
            if (sortie == null) return ItemInteractionResult.CONSUME;
            // servir runs only after tirer has produced something, so a refused serve leaves the
            // preparation in the pot.
            r.servir();
            // Only the bowl is spent and swapped for the served item. The piping bag was refilled
            // in place by tirer, and its empty result is never handed out.
            if (tenu.m_150930_(Items.f_42399_)) {
                tenu.m_41774_(1);
                rendre(joueur, sortie);
            }
            monde.m_5594_(null, pos, SoundEvents.f_11968_, SoundSource.BLOCKS, 0.6f, 1.1f);
            return ItemInteractionResult.CONSUME;
        }

        // Items.f_42455_ pours "lait" and Items.f_42447_ pours "eau"; any other item skips this
        // step.
        String liquide = tenu.m_150930_(Items.f_42455_) ? "lait" : (tenu.m_150930_(Items.f_42447_) ? "eau" : null);
        if (liquide != null) {
            // If a ready preparation is waiting, the refusal tells the player to serve it first
            // rather than giving a plain refusal.
            if (!r.versable(liquide)) {
                return message(joueur, prete != null ? "pas_prete_bol" : "refuse");
            }
            r.verser(liquide);
            // Players without the f_35937_ ability flag get Items.f_42446_ in place of what they
            // held.
            if (!joueur.m_150110_().f_35937_) joueur.m_21008_(main, new ItemStack(Items.f_42446_));
            monde.m_5594_(null, pos, SoundEvents.f_11778_, SoundSource.BLOCKS, 0.6f, 1.2f);
            return ItemInteractionResult.CONSUME;
        }

        // No ingredient goes in while a finished preparation waits to be served.
        if (prete != null) return message(joueur, "pas_prete_bol");
        // On demande au réservoir avant de prélever quoi que ce soit.
        if (!r.accepte(tenu)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // L'objet rapporte son reste, qu'on rend au cuisinier.
        ItemStack reste = tenu.getCraftingRemainingItem();
        // ajouter receives the stack before it is shrunk, so it still sees the item.
        r.ajouter(tenu);
        // Players with the f_35937_ flag keep both the ingredient and its remainder.
        if (!joueur.m_150110_().f_35937_) {
            tenu.m_41774_(1);
            if (!reste.m_41619_()) rendre(joueur, reste);
        }
        monde.m_5594_(null, pos, SoundEvents.f_12334_, SoundSource.BLOCKS, 0.6f, 1.2f);
        // Completion is checked after every addition, so the announcement comes on the ingredient
        // that completes the recipe. Cold recipes get their own message key.
        RecettesCasserole.Recette complete = r.complete();
        if (complete != null) {
            // Une recette complète annonce le plat.
            joueur.m_5661_(
                    Component.m_237110_(
                            complete.froid() ? "message.morefood_pastry.rechaud.tout_y_est_froid"
                                    : "message.morefood_pastry.rechaud.tout_y_est",
                            complete.resultat().nom()),
                    true);
        }
        return ItemInteractionResult.CONSUME;
    }

    /**
     * Ce que la main retire : glaçage ou crème pâtissière au bol, le reste à la poche ;
     * null si le service est refusé.
     */
    private static ItemStack tirer(ItemStack tenu, Preparation prete, Player joueur) {
        if (tenu.m_150930_(Items.f_42399_)) {
            // Le glaçage a sa propre garniture (bol de glaçage) ; la garniture générique ne
            // porte que la pâtissière.
            if (prete.genre() == Preparation.Genre.GLACAGE) {
                return PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(), prete);
            }
            if (!prete.id().equals(PATISSIERE)) {
                message(joueur, "a_la_poche");
                return null;
            }
            return new ItemStack(Patisserie.CREME_PATISSIERE.get());
        }
        // Le glaçage ne se met pas à la poche.
        if (prete.genre() == Preparation.Genre.GLACAGE) {
            message(joueur, "au_bol");
            return null;
        }
        Poche dedans = PocheItem.poche(tenu);
        if (dedans != null) {
            if (!dedans.preparation().equals(prete) || dedans.charges() >= Poche.CHARGES) {
                // Same preparation here means the bag is full; a different one gets poche_autre.
                message(joueur, dedans.preparation().equals(prete) ? "poche_pleine" : "poche_autre");
                return null;
            }
        }
        // La poche se remplit ici de huit charges.
        Composants.set(tenu, Patisserie.POCHE.get(), new Poche(prete, Poche.CHARGES));
        joueur.m_5661_(
                Component.m_237110_("message.morefood_pastry.rechaud.poche", prete.nom()), true);
        // An empty stack signals success with nothing to hand back.
        return ItemStack.f_41583_;
    }

    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos pos, Player joueur,
                                               BlockHitResult vise) {
        // Acts only when the block entity is present and the player is a ServerPlayer. complete is
        // read once, before any branch runs.
        if (monde.m_7702_(pos) instanceof RechaudBlockEntity r && joueur instanceof ServerPlayer sp) {
            RecettesCasserole.Recette complete = r.complete();
            // The first matching branch wins. Sneaking empties the pot. A cold recipe with the
            // flame lit turns it off. A cold recipe above 0.15 heat waits. A complete recipe plays
            // its gesture if it is cold, or if it is lit and above 0.6 heat. A lit complete recipe
            // below that heat only gets a message. A waiting preparation blocks the rest. Anything
            // else toggles the flame. Example: a complete hot recipe on an unlit stove falls
            // through to the toggle and gets lit.
            if (joueur.m_6144_()) {
                // Vider la cuve : elle repart claire comme une mise en service.
                r.vider();
                monde.m_5594_(null, pos, SoundEvents.f_11778_, SoundSource.BLOCKS, 0.5f, 0.8f);
            } else if (complete != null && complete.froid() && r.allume()) {
                // Recette à froid : on coupe la flamme.
                r.basculer();
                monde.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.4f, 1.4f);
                sp.m_5661_(
                        Component.m_237115_("message.morefood_pastry.rechaud.a_froid"), true);
            } else if (complete != null && complete.froid() && r.chaleur() > 0.15f) {
                // Le feu est coupé mais la recette à froid attend encore que ça tiédisse.
                sp.m_5661_(
                        Component.m_237115_("message.morefood_pastry.rechaud.refroidir"), true);
            } else if (complete != null && (complete.froid() || (r.allume() && r.chaleur() > 0.6f))) {
                // Le geste que cette recette demande ; une fois joué, on fouette.
                Gestes.jouer(monde, r, r::changement, sp, complete.geste(), ItemStack.f_41583_, cible(pos), () -> {
                    // The whisking runs only after the gesture finishes. prete is read again
                    // afterwards because fouetter may have produced the preparation.
                    r.fouetter();
                    monde.m_5594_(null, pos, SoundEvents.f_11772_, SoundSource.BLOCKS, 0.3f, 1.6f);
                    if (r.prete() != null) {
                        sp.m_5661_(
                                Component.m_237110_("message.morefood_pastry.rechaud.prete",
                                        r.prete().nom()), true);
                    }
                });
            } else if (complete != null && r.allume()) {
                // Pas encore assez chaud pour le geste.
                sp.m_5661_(
                        Component.m_237115_("message.morefood_pastry.rechaud.froid"), true);
            } else if (r.prete() != null) {
                // La préparation est prête : il faut d'abord la servir.
                sp.m_5661_(
                        Component.m_237115_("message.morefood_pastry.rechaud.pas_prete_bol"), true);
            } else {
                // allume is read after basculer, so the sound matches the new flame state.
                r.basculer();
                monde.m_5594_(null, pos, r.allume() ? SoundEvents.f_11874_ : SoundEvents.f_11937_,
                        SoundSource.BLOCKS, 0.4f, 1.4f);
                // The missing list is sent only when no recipe is complete, whichever way the
                // flame was toggled.
                if (complete == null) {
                    // Préparation incomplète : le joueur apprend ce qui lui manque.
                    sp.m_5661_(manque(r), true);
                }
            }
            return InteractionResult.CONSUME;
        }
        // No block entity, or a client-side player: m_19078_ takes the m_5776_ flag as its
        // argument.
        return InteractionResult.m_19078_(monde.m_5776_());
    }

    /**
     * Ce qui manque encore à la recette candidate : le liquide, puis les ingrédients restants.
     */
    private static Component manque(RechaudBlockEntity r) {
        // With no candidate recipe, or an empty pot, the player gets the generic "incomplet"
        // message instead of a list.
        RecettesCasserole.Recette recette = RecettesCasserole.candidate(r.liquide(), r.contenu());
        if (recette == null || r.vide()) {
            return Component.m_237115_("message.morefood_pastry.rechaud.incomplet");
        }
        // reste holds, per recipe ingredient index, how many are still needed; zero or less means
        // that ingredient is covered.
        int[] reste = recette.reste(r.contenu());
        MutableComponent liste = Component.m_237119_();
        boolean premier = true;
        // The liquid is listed first, but only when the pot has none and the recipe needs one.
        if (r.liquide().isEmpty() && !recette.liquide().isEmpty()) {
            liste.m_7220_(Component.m_237115_("liquide.morefood_pastry." + recette.liquide()));
            premier = false;
        }
        for (int k = 0; reste != null && k < reste.length; k++) {
            if (reste[k] <= 0) continue;
            // Each ingredient is named after its first matching item, or "?" when it lists none.
            ItemStack[] exemples = recette.ingredients().get(k).ingredient().m_43908_();
            Component nom = exemples.length > 0
                    ? exemples[0].m_41786_()
                    : Component.m_237113_("?");
            if (!premier) liste.m_130946_(", ");
            // Example: with no liquid, recipe liquid "lait" and reste {2, 0, 1}, the list reads
            // the lait key, then "2 x" and the first item, then the third ingredient's first item;
            // the zero entry is skipped.
            liste.m_7220_(reste[k] > 1
                    ? Component.m_237113_(reste[k] + " x ").m_7220_(nom)
                    : nom);
            premier = false;
        }
        return Component.m_237110_(
                "message.morefood_pastry.rechaud.manque", recette.resultat().nom(), liste);
    }

    /**
     * Always returns CONSUME, so item-path callers can return the message call directly.
     */
    private static ItemInteractionResult message(Player joueur, String cle) {
        joueur.m_5661_(
                Component.m_237115_("message.morefood_pastry.rechaud." + cle), true);
        return ItemInteractionResult.CONSUME;
    }

    private static void rendre(Player joueur, ItemStack pile) {
        // m_36054_ reports whether the inventory took the stack; if it did not, the stack is
        // dropped at the player.
        if (!joueur.m_150109_().m_36054_(pile)) joueur.m_36176_(pile, false);
    }

    // Pont 1.20.1 : répartit le clic entre useItemOn et useWithoutItem.
    @Override
    public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos pos, Player joueur,
                                     InteractionHand main, BlockHitResult vise) {
        // One click is routed to the item path or the empty-hand path by
        // ItemInteractionResult.utiliser.
        return ItemInteractionResult.utiliser(
                this::useItemOn, this::useWithoutItem, etat, monde, pos, joueur, main, vise);
    }

    @Override
    public ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde, BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
        // Lets Utilisable callers reach the item path directly.
        return useItemOn(objet, etat, monde, pos, joueur, main, vise);
    }

    @Override
    public InteractionResult port$sansObjet(BlockState etat, Level monde, BlockPos pos, Player joueur, BlockHitResult vise) {
        // Lets Utilisable callers reach the empty-hand path directly.
        return useWithoutItem(etat, monde, pos, joueur, vise);
    }
}
