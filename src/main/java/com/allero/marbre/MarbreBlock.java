/*
 * Runs the pastry work surface: a facing block whose block entity holds the current step (Etape)
 * and what lies on it, and whose item and empty-hand handlers move that step forward. useItemOn
 * tries the mille-feuille, profiteroles, entremets and tart helpers first, then the tart, tray,
 * cream and fruit steps, then choux(), then glazes, and stops at the first branch that answers.
 * useWithoutItem takes finished work back or shows the hint for the next step. Every accepted
 * gesture goes through jouer, which hands a Runnable to Gestes.jouer only for server players; each
 * Runnable checks the main hand again before changing the block entity. m_6810_ drops whatever the
 * current step holds when the block is replaced.
 */
package com.allero.marbre;

import com.bakery.Boulangerie;
import com.bakery.PlaqueItem;
import com.bakery.fournee.Piece;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Utilisable;
import com.allero.Gestes;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.choux.Douille;
import com.allero.choux.Macaron;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.choux.PreparationItem;
import com.allero.tarte.FruitsDeTarte;
import com.allero.tarte.Tarte;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Le marbre du pâtissier : chaque geste (abaisser, foncer, poser une plaque, pocher, garnir, glacer,
 * napper, trancher, saupoudrer) se fait avec l'objet en main sur ce bloc.
 *
 * <p>Un geste refusé affiche son message ({@code message.morefood_pastry.marbre.<cle>}) dans la
 * barre d'action.
 */
public class MarbreBlock extends BaseEntityBlock implements Utilisable {

  /**
   * Horizontal facing kept in the block state; it is set at placement and changed by rotation and
   * mirroring.
   */
  public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
  /**
   * Outline in sixteenths of a block: 0.2 to 15.8 across and 0 to 14 high, so the top sits at
   * 14/16 of the block.
   */
  private static final VoxelShape FORME = Block.m_49796_(0.2D, 0.0D, 0.2D, 15.8D, 14.0D, 15.8D);
  /**
   * Top height, in the same sixteenths as the 14.0 ceiling of FORME.
   */
  public static final float Y = 14.0F;

  /** Pièce posée sur la plaque par une poche de coque de macaron. */
  public static final ResourceLocation COQUE_MACARON =
      new ResourceLocation("morefood_pastry", "coque_macaron");

  /** Couteaux qui tranchent le Paris-Brest. */
  public static final TagKey<Item> COUTEAU = TagKey.m_203882_(Registries.f_256913_,
      new ResourceLocation("morefood_pastry", "couteaux"));

  /** Nappages qui glacent une tarte finie ou un fond crémé lisse. */
  public static final TagKey<Item> NAPPAGES = TagKey.m_203882_(Registries.f_256913_,
      new ResourceLocation("morefood_pastry", "nappages"));

  public MarbreBlock(BlockBehaviour.Properties proprietes) {
    super(proprietes);
    // Starts with FACING north, so the default state has a value for the property registered in
    // m_7926_.
    m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
  }

  @Override
  protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
    // Registers FACING so the states built in the constructor and at placement can carry it.
    constructeur.m_61104_(FACING);
  }

  @Override
  public BlockState m_5573_(BlockPlaceContext contexte) {
    // Uses the opposite of the placing player's horizontal direction, so the front faces the
    // player: a player looking north places a block facing south.
    return m_49966_().m_61124_(FACING, contexte.m_8125_().m_122424_());
  }

  @Override
  public BlockState m_6843_(BlockState etat, Rotation rotation) {
    // Rotates only FACING; for example a clockwise quarter turn takes NORTH to EAST.
    return etat.m_61124_(FACING, rotation.m_55954_(etat.m_61143_(FACING)));
  }

  @Override
  public BlockState m_6943_(BlockState etat, Mirror miroir) {
    // The mirror is turned into the rotation it applies to the current facing, and that rotation
    // is then applied to the whole state.
    return etat.m_60717_(miroir.m_54846_(etat.m_61143_(FACING)));
  }

  @Override
  public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos pos,
      CollisionContext contexte) {
    // The same shape for every facing, since FORME is symmetric about the centre in x and z.
    return FORME;
  }

  @Override
  public RenderShape m_7514_(BlockState etat) {
    // Needed for the block model to draw, because a BaseEntityBlock otherwise renders as
    // invisible.
    return RenderShape.MODEL;
  }

  @Override
  public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
    // Each marble gets its own MarbreBlockEntity, which both handlers look up by position.
    return new MarbreBlockEntity(pos, etat);
  }

  /** Point visé par les gestes, juste au-dessus du plateau. */
  private static Vec3 cible(BlockPos pos) {
    // Adds 0.96875 (15.5 sixteenths) vertically to the point derived from pos and leaves x and z
    // unchanged.
    return Vec3.m_82539_(pos).m_82520_(0.0, 0.96875, 0.0);
  }

  /**
   * Order matters. The four assembly helpers come first, and each returns null when the held item
   * or the step is not theirs. Later tests rely on that: a piping bag is read for tart cream only
   * after the helpers decline. A refused gesture still returns a success through message, so the
   * click is consumed; only the final fall-through passes to the default interaction.
   */
  protected ItemInteractionResult useItemOn(ItemStack tenu, BlockState etat, Level monde, BlockPos pos,
      Player joueur, InteractionHand main, BlockHitResult vise) {
    // Without the block entity there is no step to read, so the click is left to default handling.
    if (!(monde.m_7702_(pos) instanceof MarbreBlockEntity m)) {
      return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
    // Null on the client, where jouer does nothing; the checks below still run on both sides, so
    // both sides reach the same result.
    ServerPlayer sp = joueur instanceof ServerPlayer s ? s : null;
    MarbreBlockEntity.Etape e = m.etape();
    ItemInteractionResult r;
    // Each helper gets the same arguments, and a non-null result ends the dispatch.
    if ((r = MontageMilleFeuille.objet(tenu, m, e, monde, pos, joueur, sp)) != null)
      return r;
    if ((r = MontageProfiteroles.objet(tenu, m, e, monde, pos, joueur, sp)) != null)
      return r;
    if ((r = MontageEntremets.objet(tenu, m, e, monde, pos, joueur, sp)) != null)
      return r;
    if ((r = MontageTarte.objet(tenu, m, e, monde, pos, joueur, sp)) != null)
      return r;
    if (tenu.m_150930_(Patisserie.PATE_SUCREE.get()) || tenu.m_150930_(Patisserie.FOND_DE_TARTE.get())) {
      // Both starters need an empty marble; on any other step they are refused with the occupied
      // message.
      if (e != MarbreBlockEntity.Etape.VIDE)
        return message(monde, joueur, "occupe");
      // Pâte sucrée : une boule à abaisser ; fond de tarte : déjà cuit
      boolean fond = tenu.m_150930_(Patisserie.FOND_DE_TARTE.get());
      // jouer receives a one-item copy, while the effect consumes from the real main-hand stack.
      jouer(m, monde, pos, sp, "poser", tenu.m_255036_(1), () -> {
        // If the main-hand item has changed by the time the effect runs, nothing is laid or
        // consumed. The test compares the item only, so another stack of the same item still
        // counts.
        if (!sp.m_21205_().m_150930_(tenu.m_41720_())) return;
        m.poser(fond ? MarbreBlockEntity.Etape.FOND_CUIT : MarbreBlockEntity.Etape.BOULE);
        consommer(sp);
        monde.m_5594_(null, pos, SoundEvents.f_12392_, SoundSource.BLOCKS, 0.6F, 1F);
      });
      return ok(monde);
    }
    if (tenu.m_150930_(Patisserie.ROULEAU.get())) {
      // Rolling works on the ball or on a partly rolled sheet and stops once the count reaches
      // ROULAGES; after that, a click shows the nothing-to-roll message.
      if ((e != MarbreBlockEntity.Etape.BOULE && e != MarbreBlockEntity.Etape.ABAISSE)
          || m.roulages() >= MarbreBlockEntity.ROULAGES)
        return message(monde, joueur, "rien_a_abaisser");
      // The rolling pin itself is passed, not a copy, and it is never consumed.
      jouer(m, monde, pos, sp, "abaisser", tenu, () -> {
        m.rouler();
        monde.m_5594_(null, pos, SoundEvents.f_12638_, SoundSource.BLOCKS, 0.6F, 0.9F);
      });
      return ok(monde);
    }
    if (tenu.m_150930_(Patisserie.CERCLE.get())) {
      // Lining needs the sheet rolled the full ROULAGES times; with fewer rolls the ring is
      // refused.
      if (e != MarbreBlockEntity.Etape.ABAISSE || m.roulages() < MarbreBlockEntity.ROULAGES)
        return message(monde, joueur, "abaisser_d_abord");
      jouer(m, monde, pos, sp, "foncer", tenu, () -> {
        m.poser(MarbreBlockEntity.Etape.FOND_CRU);
        monde.m_5594_(null, pos, SoundEvents.f_12011_, SoundSource.BLOCKS, 0.4F, 1.6F);
      });
      return ok(monde);
    }
    // An empty marble takes the pieces of the held tray. The same item on any other step falls to
    // the next branch, which lifts a raw base onto an empty tray.
    if (tenu.m_150930_(Boulangerie.PLAQUE_OBJET.get()) && e == MarbreBlockEntity.Etape.VIDE) {
      // The tray's contents are captured now, so the effect can compare them with what is in hand
      // when it runs.
      Piece.Plaque portee = PlaqueItem.plaque(tenu);
      jouer(m, monde, pos, sp, "poser", tenu.m_255036_(1), () -> {
        // The tray in hand must still carry the pieces seen at the click, else nothing is laid or consumed.
        if (!sp.m_21205_().m_150930_(Boulangerie.PLAQUE_OBJET.get()) || !PlaqueItem.plaque(sp.m_21205_()).equals(portee)) return;
        m.poserPlaque(portee);
        consommer(sp);
        monde.m_5594_(null, pos, SoundEvents.f_12011_, SoundSource.BLOCKS, 0.4F, 1.6F);
      });
      return ok(monde);
    }
    if (tenu.m_150930_(Boulangerie.PLAQUE_OBJET.get())) { // mettre le fond cru sur une plaque vide
      if (e != MarbreBlockEntity.Etape.FOND_CRU)
        return message(monde, joueur, "rien_a_cuire");
      // Any piece already on the tray blocks it, so the base always travels alone.
      if (!PlaqueItem.plaque(tenu).pieces().isEmpty())
        return message(monde, joueur, "plaque_prise");
      jouer(m, monde, pos, sp, "poser", tenu, () -> {
        ItemStack plaque = sp.m_21205_();
        if (!plaque.m_150930_(Boulangerie.PLAQUE_OBJET.get()) || !PlaqueItem.plaque(plaque).pieces().isEmpty()) return;
        // Writes onto the held tray stack in place instead of consuming it, then clears the
        // marble.
        PlaqueItem.poser(plaque, new Piece.Plaque(List.of(new Piece(Patisserie.FOND, ""))));
        m.poser(MarbreBlockEntity.Etape.VIDE);
        monde.m_5594_(null, pos, SoundEvents.f_12012_, SoundSource.BLOCKS, 0.4F, 1.6F);
      });
      return ok(monde);
    }
    // Napper le fond cuit de crème, au bol de crème pâtissière ou à la poche.
    Preparation cremeTarte = tenu.m_150930_(Patisserie.CREME_PATISSIERE.get()) ? Tarte.PATISSIERE
        : tenu.m_150930_(Patisserie.POCHE_A_DOUILLE.get())
            && (Object) PocheItem.poche(tenu) instanceof Poche poche
            && poche.preparation().genre() == Preparation.Genre.CREME
                ? poche.preparation() : null;
    // Cream comes either from the custard bowl, which is always Tarte.PATISSIERE, or from a bag
    // holding a CREME preparation. A bag is handled here only on a baked base, so on choux or
    // macarons it falls through to choux(). A bowl is always handled here and is refused when
    // there is no baked base.
    if (cremeTarte != null && (e == MarbreBlockEntity.Etape.FOND_CUIT
        || !tenu.m_150930_(Patisserie.POCHE_A_DOUILLE.get()))) {
      // Refusal keys: deja_creme when the baked base already has cream, fond_d_abord on any other
      // step.
      if (e != MarbreBlockEntity.Etape.FOND_CUIT || m.creme())
        return message(monde, joueur, e == MarbreBlockEntity.Etape.FOND_CUIT ? "deja_creme" : "fond_d_abord");
      // Captured at the click so the effect takes the same path: the bowl is consumed and an empty
      // bowl returned, while the bag is emptied by PocheItem.pocher and kept.
      boolean bol = tenu.m_150930_(Patisserie.CREME_PATISSIERE.get());
      jouer(m, monde, pos, sp, "napper", tenu.m_255036_(1), () -> {
        ItemStack enMain = sp.m_21205_();
        if (bol) {
          if (!enMain.m_150930_(Patisserie.CREME_PATISSIERE.get())) return;
          consommer(sp);
          rendre(sp, new ItemStack(Items.f_42399_)); // rend le bol vide
        } else {
          Object contenu = PocheItem.poche(enMain);
          // The bag must still hold the very cream that was chosen at the click.
          if (!(contenu instanceof Poche encore) || !encore.preparation().equals(cremeTarte)) return;
          PocheItem.pocher(enMain);
        }
        m.napperDeCreme(cremeTarte);
        monde.m_5594_(null, pos, SoundEvents.f_11968_, SoundSource.BLOCKS, 0.6F, 1F);
      });
      return ok(monde);
    }
    // Garnir le fond crémé de couronnes de fruits, toutes du même fruit.
    FruitsDeTarte.Fruit fruit = e == MarbreBlockEntity.Etape.FOND_CUIT
        ? FruitsDeTarte.de(tenu) : null;
    if (fruit != null) {
      // Once the first crown is laid it fixes the fruit, and a crown of any other fruit counts as
      // different.
      boolean autre = m.couronnes() > 0 && !fruit.id().equals(m.fruit());
      // Refuses when there is no cream, when COURONNES crowns are already laid, or when the fruit
      // differs. The message checks cream first, then a wrong fruit, then the full count.
      if (!m.creme() || m.couronnes() >= MarbreBlockEntity.COURONNES || autre)
        return message(monde, joueur, !m.creme() ? "creme_d_abord"
            : autre ? "meme_fruit" : "assez_de_fraises");
      jouer(m, monde, pos, sp, "fraises", tenu.m_255036_(1), () -> {
        // Compares the fruit by identity with the one found at the click.
        if (FruitsDeTarte.de(sp.m_21205_()) != fruit) return;
        m.couronne(fruit);
        consommer(sp);
        monde.m_5594_(null, pos, SoundEvents.f_12456_, SoundSource.BLOCKS, 0.6F, 1.2F);
      });
      return ok(monde);
    }
    // Reached only when no tart branch above answered; choux() returns null when the held item is
    // not one of its tools.
    if ((r = choux(tenu, m, e, monde, pos, joueur, sp)) != null)
      return r;

    // Napper la tarte finie, ou un fond crémé encore lisse.
    if (tenu.m_204117_(NAPPAGES)) {
      // A smooth base is a baked, creamed base with no crowns and no decor yet. A finished tart
      // also qualifies, and either can be glazed only once.
      boolean lisse = e == MarbreBlockEntity.Etape.FOND_CUIT && m.creme()
          && m.couronnes() == 0 && m.decor().isEmpty();
      if ((!m.tarteFinie() && !lisse) || m.nappe())
        return message(monde, joueur, "rien_a_glacer");
      jouer(m, monde, pos, sp, "napper", tenu.m_255036_(1), () -> {
        ItemStack enMain = sp.m_21205_();
        if (!enMain.m_204117_(NAPPAGES)) return;
        // Read before consommer, since a stack shrunk to zero reports no item and therefore no
        // container to give back.
        ItemStack reste = enMain.getCraftingRemainingItem();
        m.glacer();
        consommer(sp);
        if (!reste.m_41619_()) rendre(sp, reste); // le contenant éventuel revient au joueur
        monde.m_5594_(null, pos, SoundEvents.f_11970_, SoundSource.BLOCKS, 0.5F, 1.4F);
        // Particles are sent only through the server level: 12 of them, spread around a point one
        // block above the block's centre.
        if (monde instanceof ServerLevel serveur) serveur.m_8767_(ParticleTypes.f_175828_,
            pos.m_123341_() + 0.5D, pos.m_123342_() + 1D, pos.m_123343_() + 0.5D, 12, 0.2D, 0.05D, 0.2D, 0D);
      });
      return ok(monde);
    }
    // No branch claimed the held item, so the default block interaction goes ahead.
    return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
  }

  /**
   * Empty-hand counterpart of useItemOn. The assembly steps go to their helpers first, then come
   * trays, macarons, the Paris-Brest hat, choux, crouching take-backs and finally the finished
   * tart. Every path after the helpers returns CONSUME.
   */
  protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos pos,
      Player joueur, BlockHitResult vise) {
    // The client, and any player that is not a server player, stops here with a result that
    // depends on the side, so every state change below happens on the server.
    if (!(monde.m_7702_(pos) instanceof MarbreBlockEntity m)
        || !(joueur instanceof ServerPlayer sp))
      return InteractionResult.m_19078_(monde.m_5776_());
    // Both mille-feuille steps share one helper.
    if (m.etape() == MarbreBlockEntity.Etape.FEUILLE || m.etape() == MarbreBlockEntity.Etape.MILLE_FEUILLE)
      return MontageMilleFeuille.mainVide(m, monde, pos, joueur, sp);
    if (m.etape() == MarbreBlockEntity.Etape.ENTREMETS)
      return MontageEntremets.mainVide(m, monde, pos, joueur, sp);
    if (m.etape() == MarbreBlockEntity.Etape.PROFITEROLES)
      return MontageProfiteroles.mainVide(m, monde, pos, joueur, sp);
    // Reprendre la plaque garnie
    if (m.etape() == MarbreBlockEntity.Etape.PLAQUE) {
      // Rebuilds a tray stack from the marble's pieces, clears the marble and gives the tray to
      // the player, dropping it if the inventory is full.
      jouer(m, monde, pos, sp, "prendre", ItemStack.f_41583_, () -> {
        ItemStack plaque = new ItemStack(Boulangerie.PLAQUE_OBJET.get());
        PlaqueItem.poser(plaque, m.plaque());
        m.poser(MarbreBlockEntity.Etape.VIDE);
        rendre(sp, plaque);
        monde.m_5594_(null, pos, SoundEvents.f_12012_, SoundSource.BLOCKS, 0.4F, 1.6F);
      });
      return InteractionResult.CONSUME;
    }
    // Macarons : reprendre les coques, assembler les paires ou emporter les macarons assemblés.
    if (m.etape() == MarbreBlockEntity.Etape.MACARONS) {
      // Crouching while no shell is filled returns every shell at once, without a gesture. Once
      // any shell is filled, crouching falls through to the branches below.
      if (joueur.m_6144_() && m.cremes().isEmpty()) {
        for (Preparation c : m.coques()) rendre(sp, PreparationItem.de(Patisserie.COQUE_DE_MACARON.get(), c));
        m.poser(MarbreBlockEntity.Etape.VIDE);
      } else if (m.assembles()) {
        jouer(m, monde, pos, sp, "prendre", ItemStack.f_41583_, () -> {
          rendreMacarons(m, sp);
          m.poser(MarbreBlockEntity.Etape.VIDE);
          monde.m_5594_(null, pos, SoundEvents.f_144093_, SoundSource.BLOCKS, 0.5F, 1.4F);
        });
      } else if (m.paires() > 0) {
        jouer(m, monde, pos, sp, "assembler", ItemStack.f_41583_, () -> {
          m.assembler();
          monde.m_5594_(null, pos, SoundEvents.f_144093_, SoundSource.BLOCKS, 0.4F, 1.6F);
        });
      } else {
        // The key is macarons_garnir when nothing is filled yet and macarons_dessus otherwise.
        message(monde, joueur, m.cremes().isEmpty() ? "macarons_garnir" : "macarons_dessus");
      }
      return InteractionResult.CONSUME;
    }
    // Remettre le chapeau sur le Paris-Brest garni.
    if (m.etape() == MarbreBlockEntity.Etape.PARIS_BREST && m.garniture() != null && !m.tete()
        && !joueur.m_6144_()) {
      // Tested before the choux branch, so a standing empty-hand click on a filled Paris-Brest
      // without its hat places the hat. Crouching skips this test and reaches the take-back check.
      jouer(m, monde, pos, sp, "chapeau", ItemStack.f_41583_, () -> {
        m.poserTete();
        monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.5F, 1.3F);
      });
      return InteractionResult.CONSUME;
    }
    if (m.etape() == MarbreBlockEntity.Etape.CHOU || m.etape() == MarbreBlockEntity.Etape.ECLAIR
        || m.etape() == MarbreBlockEntity.Etape.PARIS_BREST) {
      // Crouching returns the bare pastry only while it is unfilled; once filled, a crouching
      // click goes to the finished check or to the next-step hint.
      if (joueur.m_6144_() && m.garniture() == null) {
        rendre(sp, base(m));
        m.poser(MarbreBlockEntity.Etape.VIDE);
      } else if (m.chouFini()) {
        jouer(m, monde, pos, sp, "prendre", ItemStack.f_41583_, () -> {
          rendre(sp, fini(m));
          m.poser(MarbreBlockEntity.Etape.VIDE);
          monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.5F, 1.4F);
        });
      } else {
        // Sends the key for the missing step, as chosen by prochaineEtape.
        message(monde, joueur, prochaineEtape(m));
      }
      return InteractionResult.CONSUME;
    }
    // Crouching ends here with CONSUME whether or not anything was returned. A rolled sheet comes
    // back as plain pâte sucrée, so its roll count is lost.
    if (joueur.m_6144_()) {
      // Accroupi : reprendre la pâte pas encore foncée, ou le fond cuit sans crème
      if ((m.etape() == MarbreBlockEntity.Etape.BOULE || m.etape() == MarbreBlockEntity.Etape.ABAISSE)) {
        rendre(sp, new ItemStack(Patisserie.PATE_SUCREE.get()));
        m.poser(MarbreBlockEntity.Etape.VIDE);
      } else if (m.etape() == MarbreBlockEntity.Etape.FOND_CUIT && !m.creme()) {
        rendre(sp, new ItemStack(Patisserie.FOND_DE_TARTE.get()));
        m.poser(MarbreBlockEntity.Etape.VIDE);
      }
      return InteractionResult.CONSUME;
    }
    // Reprendre la tarte finie
    if (m.tarteFinie()) {
      // A standing click on a finished tart turns it into a tart item that carries m.tarte() as
      // its filling component.
      jouer(m, monde, pos, sp, "prendre", ItemStack.f_41583_, () -> {
        ItemStack tarte = new ItemStack(Patisserie.TARTE_OBJET.get());
        Composants.set(tarte, Patisserie.GARNITURE_TARTE.get(), m.tarte());
        m.poser(MarbreBlockEntity.Etape.VIDE);
        rendre(sp, tarte);
        monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.5F, 1.2F);
      });
    } else {
      // Every other state only shows the vide message.
      message(monde, joueur, "vide");
    }
    return InteractionResult.CONSUME;
  }

  /**
   * Gestes des choux, éclairs, Paris-Brest et macarons, et le pochage sur la plaque.
   * {@code null} si l'objet en main n'en relève pas.
   */
  private static ItemInteractionResult choux(ItemStack tenu, MarbreBlockEntity m, MarbreBlockEntity.Etape e,
      Level monde, BlockPos pos, Player joueur, ServerPlayer sp) {
    // For a piping bag, the preparation's genre decides the gesture: pâte and coque are piped onto
    // a tray, and any other genre fills macarons, a Paris-Brest or choux, depending on the step.
    if (tenu.m_150930_(Patisserie.POCHE_A_DOUILLE.get())) {
      Poche poche = PocheItem.poche(tenu);
      // A bag with nothing in it is refused before its preparation is read.
      if (poche == null)
        return message(monde, joueur, "poche_vide");
      Preparation p = poche.preparation();
      Douille douille = PocheItem.douille(tenu);
      if (p.genre() == Preparation.Genre.PATE || p.genre() == Preparation.Genre.COQUE) {
        if (e != MarbreBlockEntity.Etape.PLAQUE)
          return message(monde, joueur, "plaque_d_abord");
        // Pâte : la forme vient de la douille ; coque : toujours une coque de macaron.
        boolean coque = p.genre() == Preparation.Genre.COQUE;
        // A bag of pastry pipes whatever piece its nozzle gives, while a shell mix always pipes
        // COQUE_MACARON, whatever the nozzle.
        ResourceLocation sorte = coque ? COQUE_MACARON : douille.piece();
        // The tray decides whether another piece of this kind fits.
        if (!m.plaque().accepte(sorte))
          return message(monde, joueur, "plaque_pleine");
        jouer(m, monde, pos, sp, "pocher", tenu, () -> {
          Object contenu = PocheItem.poche(sp.m_21205_());
          if (!(contenu instanceof Poche encore) || !encore.preparation().equals(p)) return;
          // Shell pieces carry the filling derived from the mix; pastry pieces carry an empty
          // string.
          m.pocher(new Piece(sorte, coque ? Macaron.garniture(p) : ""));
          PocheItem.pocher(sp.m_21205_());
          monde.m_5594_(null, pos, SoundEvents.f_11969_, SoundSource.BLOCKS, 0.6F, 1.3F);
        });
        return ok(monde);
      }
      // Garnir les coques de macaron, au plus quatre.
      if (e == MarbreBlockEntity.Etape.MACARONS) {
        // Filled shells are capped at the smaller of four and the shell count: 3 shells allow 3
        // fillings, 8 shells allow 4.
        if (m.assembles() || m.cremes().size() >= Math.min(4, m.coques().size()))
          return message(monde, joueur, m.assembles() ? "macarons_prets" : "macarons_coques");
        jouer(m, monde, pos, sp, "garnir_macaron", tenu, () -> {
          Object contenu = PocheItem.poche(sp.m_21205_());
          if (!(contenu instanceof Poche encore) || !encore.preparation().equals(p)) return;
          m.garnirCoque(p);
          PocheItem.pocher(sp.m_21205_());
          monde.m_5594_(null, pos, SoundEvents.f_11968_, SoundSource.BLOCKS, 0.4F, 1.6F);
        });
        return ok(monde);
      }
      if (e == MarbreBlockEntity.Etape.PARIS_BREST) {
        // Rosettes go only on a sliced crown that has no filling yet; otherwise the hint names
        // what is missing.
        if (!m.tranche() || m.garniture() != null)
          return message(monde, joueur, prochaineEtape(m));
        // Rosettes need a fluted nozzle.
        if (!douille.cannelee())
          return message(monde, joueur, "douille_cannelee");
        jouer(m, monde, pos, sp, "rosaces", tenu, () -> {
          Object contenu = PocheItem.poche(sp.m_21205_());
          if (!(contenu instanceof Poche encore) || !encore.preparation().equals(p)) return;
          m.garnir(p);
          PocheItem.pocher(sp.m_21205_());
          monde.m_5594_(null, pos, SoundEvents.f_11968_, SoundSource.BLOCKS, 0.5F, 1.2F);
        });
        return ok(monde);
      }
      // Any remaining step that is neither a chou nor an éclair gets chou_d_abord.
      if (e != MarbreBlockEntity.Etape.CHOU && e != MarbreBlockEntity.Etape.ECLAIR)
        return message(monde, joueur, "chou_d_abord");
      // Un chou dont la tête est glacée reçoit la collerette, à la douille cannelée ; sinon on garnit.
      boolean collerette = e == MarbreBlockEntity.Etape.CHOU && m.glacageTete() != null && m.collerette() == null;
      // On a chou whose head is glazed and that has no collar yet, the bag pipes the collar and
      // needs a fluted nozzle; an éclair never takes a collar.
      if (collerette && !douille.cannelee())
        return message(monde, joueur, "douille_cannelee");
      // Outside the collar case, a chou or éclair can be filled only once.
      if (!collerette && m.garniture() != null)
        return message(monde, joueur, prochaineEtape(m));
      // The gesture name follows the branch chosen at the click, and the effect applies that same
      // branch.
      jouer(m, monde, pos, sp, collerette ? "collerette" : "garnir", tenu, () -> {
        Object contenu = PocheItem.poche(sp.m_21205_());
        if (!(contenu instanceof Poche encore) || !encore.preparation().equals(p)) return;
        if (collerette) m.collerette(p); else m.garnir(p);
        PocheItem.pocher(sp.m_21205_());
        monde.m_5594_(null, pos, SoundEvents.f_11968_, SoundSource.BLOCKS, 0.5F, 1.3F);
      });
      return ok(monde);
    }
    // Poser un chou, une coque d'éclair ou une couronne de choux sur le marbre vide.
    if (tenu.m_150930_(Patisserie.CHOU.get()) || tenu.m_150930_(Patisserie.COQUE_D_ECLAIR.get())
        || tenu.m_150930_(Patisserie.COURONNE_DE_CHOUX.get())) {
      // Choux, éclair shells and crowns all start on an empty marble.
      if (e != MarbreBlockEntity.Etape.VIDE)
        return message(monde, joueur, "occupe");
      // The held item sets the step: chou gives CHOU, éclair shell gives ECLAIR and crown of choux
      // gives PARIS_BREST; base() maps each step back to its item.
      MarbreBlockEntity.Etape montage = tenu.m_150930_(Patisserie.CHOU.get()) ? MarbreBlockEntity.Etape.CHOU
          : tenu.m_150930_(Patisserie.COQUE_D_ECLAIR.get()) ? MarbreBlockEntity.Etape.ECLAIR
              : MarbreBlockEntity.Etape.PARIS_BREST;
      jouer(m, monde, pos, sp, "poser", tenu.m_255036_(1), () -> {
        if (!sp.m_21205_().m_150930_(tenu.m_41720_())) return;
        m.poser(montage);
        consommer(sp);
        monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.5F, 1.4F);
      });
      return ok(monde);
    }
    if (tenu.m_150930_(Patisserie.BOL_DE_GLACAGE.get())) {
      Preparation p = PreparationItem.preparation(tenu);
      // Le glaçage se pose sur un chou garni : sur la tête si elle est posée, sinon sur le corps.
      boolean chou = e == MarbreBlockEntity.Etape.CHOU || e == MarbreBlockEntity.Etape.ECLAIR;
      // For example, a filled chou with no head takes glaze on its body if the body has none; once
      // the head is on, only the head's glaze slot counts. Unfilled choux are refused.
      boolean libre = chou && m.garniture() != null && (m.tete() ? m.glacageTete() == null : m.glacage() == null);
      // A bowl without a preparation is refused as well; the message is the next-step hint on
      // choux and chou_d_abord elsewhere.
      if (p == null || !libre)
        return message(monde, joueur, chou ? prochaineEtape(m) : "chou_d_abord");
      jouer(m, monde, pos, sp, "glacer", tenu.m_255036_(1), () -> {
        // The effect requires the bowl to hold the same preparation as at the click, then consumes
        // the bowl and gives back an empty one.
        if (!sp.m_21205_().m_150930_(Patisserie.BOL_DE_GLACAGE.get()) || !p.equals(PreparationItem.preparation(sp.m_21205_()))) return;
        m.glacerChou(p);
        consommer(sp);
        rendre(sp, new ItemStack(Items.f_42399_)); // rend le bol vide
        monde.m_5594_(null, pos, SoundEvents.f_11970_, SoundSource.BLOCKS, 0.5F, 1.2F);
        if (monde instanceof ServerLevel serveur)
          serveur.m_8767_(ParticleTypes.f_175828_, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.1D,
              pos.m_123343_() + 0.5D, 8, 0.12D, 0.05D, 0.12D, 0D);
      });
      return ok(monde);
    }
    // Poser une coque de macaron, huit au plus.
    if (tenu.m_150930_(Patisserie.COQUE_DE_MACARON.get())) {
      // Shells go on an empty marble or add to the macaron step, up to eight, and never after
      // assembly.
      if ((e != MarbreBlockEntity.Etape.VIDE && e != MarbreBlockEntity.Etape.MACARONS) || m.assembles()
          || m.coques().size() >= 8)
        return message(monde, joueur, e == MarbreBlockEntity.Etape.MACARONS ? "macarons_assez" : "occupe");
      // A shell item without a preparation counts as the shell of Macaron.NATURE.
      Preparation coque = PreparationItem.preparation(tenu) != null ? PreparationItem.preparation(tenu)
          : Macaron.NATURE.coque();
      // Laying a shell reuses the poser_tete gesture name.
      jouer(m, monde, pos, sp, "poser_tete", tenu.m_255036_(1), () -> {
        if (!sp.m_21205_().m_150930_(Patisserie.COQUE_DE_MACARON.get())) return;
        m.poserCoque(coque);
        consommer(sp);
        monde.m_5594_(null, pos, SoundEvents.f_144093_, SoundSource.BLOCKS, 0.4F, 1.8F);
      });
      return ok(monde);
    }
    // Trancher la couronne du Paris-Brest au couteau.
    if (e == MarbreBlockEntity.Etape.PARIS_BREST && tenu.m_204117_(COUTEAU)) {
      // A crown is sliced only once; later knife clicks give the next-step hint.
      if (m.tranche())
        return message(monde, joueur, prochaineEtape(m));
      jouer(m, monde, pos, sp, "trancher", tenu, () -> {
        m.trancher();
        monde.m_5594_(null, pos, SoundEvents.f_12344_, SoundSource.BLOCKS, 0.4F, 1.5F);
      });
      return ok(monde);
    }
    // Saupoudrer le chapeau du Paris-Brest de sucre.
    if (e == MarbreBlockEntity.Etape.PARIS_BREST && sucre(tenu)) {
      // Sugar needs the hat in place and is applied only once.
      if (!m.tete() || m.sucre())
        return message(monde, joueur, prochaineEtape(m));
      jouer(m, monde, pos, sp, "saupoudrer", tenu.m_255036_(1), () -> {
        if (!sucre(sp.m_21205_())) return;
        m.saupoudrer();
        consommer(sp);
        monde.m_5594_(null, pos, SoundEvents.f_12334_, SoundSource.BLOCKS, 0.4F, 1.6F);
        if (monde instanceof ServerLevel serveur)
          serveur.m_8767_(ParticleTypes.f_123790_, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.15D,
              pos.m_123343_() + 0.5D, 30, 0.2D, 0.05D, 0.2D, 0D);
      });
      return ok(monde);
    }
    // Poser la tête sur le chou glacé.
    if (tenu.m_150930_(Patisserie.TETE_DE_CHOU.get())) {
      // A head needs a chou, not an éclair, whose body is glazed and that has no head yet.
      if (e != MarbreBlockEntity.Etape.CHOU || m.glacage() == null || m.tete())
        return message(monde, joueur, e == MarbreBlockEntity.Etape.CHOU ? prochaineEtape(m) : "chou_d_abord");
      jouer(m, monde, pos, sp, "poser_tete", tenu.m_255036_(1), () -> {
        if (!sp.m_21205_().m_150930_(Patisserie.TETE_DE_CHOU.get())) return;
        m.poserTete();
        consommer(sp);
        monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.5F, 1.6F);
      });
      return ok(monde);
    }
    // Null lets useItemOn go on to the glaze branch and then to the default interaction.
    return null;
  }

  /** Sucre glace, par l'étiquette commune ; le sucre ordinaire convient aussi. */
  static final TagKey<Item> SUCRE_GLACE = TagKey.m_203882_(Registries.f_256913_,
      new ResourceLocation("c", "foods/icing_sugar"));

  /**
   * Checked at the click and again inside the effect, so the held item must still qualify when the
   * sugar is applied.
   */
  static boolean sucre(ItemStack pile) {
    return pile.m_204117_(SUCRE_GLACE) || pile.m_150930_(Items.f_42501_);
  }

  /**
   * Builds one macaron per assembled pair from shell k and filling k, then returns the shells that
   * no pair used.
   */
  private static void rendreMacarons(MarbreBlockEntity m, Player joueur) {
    int paires = m.paires();
    List<Preparation> coques = m.coques();
    for (int k = 0; k < paires; k++) {
      ItemStack macaron = new ItemStack(Patisserie.MACARON_OBJET.get());
      Composants.set(macaron, Patisserie.MACARON.get(), new Macaron(coques.get(k), m.cremes().get(k)));
      rendre(joueur, macaron);
    }
    for (int k = 0; k < coques.size(); k++) {
      // Shell k counts as used when k is below paires, or when it lies in the matching slots of
      // the row that starts at MACARONS. For example, with paires equal to 2, shells 0, 1,
      // MACARONS and MACARONS+1 are used.
      boolean utilisee = k < paires || (k >= MarbreBlockEntity.MACARONS && k < MarbreBlockEntity.MACARONS + paires); // une coque de chaque rangée de quatre par paire
      if (!utilisee)
        rendre(joueur, PreparationItem.de(Patisserie.COQUE_DE_MACARON.get(), coques.get(k)));
    }
  }

  /**
   * Gives the bare pastry for the current step. Any step other than CHOU or ECLAIR maps to the
   * crown of choux, so callers use it only on the three choux steps.
   */
  private static ItemStack base(MarbreBlockEntity m) {
    Item item = switch (m.etape()) {
      case CHOU -> Patisserie.CHOU.get();
      case ECLAIR -> Patisserie.COQUE_D_ECLAIR.get();
      default -> Patisserie.COURONNE_DE_CHOUX.get();
    };
    return new ItemStack(item);
  }

  /**
   * Returns the message key for the first missing step. For a Paris-Brest the order is slice,
   * rosettes, hat, sugar. For a chou or éclair it is fill, then glaze, and an éclair is done
   * there; a chou still needs its head, the head glaze and the collar. A filled, glazed chou
   * without a head gives tete.
   */
  private static String prochaineEtape(MarbreBlockEntity m) {
    if (m.etape() == MarbreBlockEntity.Etape.PARIS_BREST)
      return !m.tranche() ? "trancher"
          : m.garniture() == null ? "rosaces" : !m.tete() ? "chapeau"
              : !m.sucre() ? "saupoudrer" : "fini";
    if (m.garniture() == null)
      return "garnir";
    if (m.glacage() == null)
      return "glacer";
    if (m.etape() == MarbreBlockEntity.Etape.ECLAIR)
      return "fini";
    if (!m.tete())
      return "tete";
    if (m.glacageTete() == null)
      return "glacer_tete";
    return m.collerette() == null ? "collerette" : "fini";
  }

  /** Le fini à saisir : la couronne de Paris-Brest, la religieuse ou l'éclair garnis. */
  private static ItemStack fini(MarbreBlockEntity m) {
    // The Paris-Brest item carries only the filling preparation; religieuses and éclairs carry the
    // whole garnitureFinie component.
    if (m.etape() == MarbreBlockEntity.Etape.PARIS_BREST)
      return PreparationItem.de(Patisserie.PARIS_BREST_OBJET.get(), m.garniture());
    ItemStack pile = new ItemStack(m.etape() == MarbreBlockEntity.Etape.CHOU
        ? Patisserie.RELIGIEUSE.get() : Patisserie.ECLAIR.get());
    Composants.set(pile, Patisserie.GARNITURE.get(), m.garnitureFinie());
    return pile;
  }

  /** Joue le geste visé sur le marbre, seulement pour un joueur côté serveur (cf. {@link Gestes}). */
  static void jouer(MarbreBlockEntity m, Level monde, BlockPos pos, ServerPlayer sp, String geste,
      ItemStack tenu, Runnable effet) {
    // With a null player (the client) nothing is played and the effect never runs; m::changement
    // is given to Gestes together with the target point from cible.
    if (sp != null) Gestes.jouer(monde, m, m::changement, sp, geste, tenu, cible(pos), effet);
  }

  static ItemInteractionResult ok(Level monde) {
    // The result depends only on the side, as in message, so accepted and refused gestures return
    // alike to the caller.
    return ItemInteractionResult.sidedSuccess(monde.m_5776_());
  }

  static ItemInteractionResult message(Level monde, Player joueur, String cle) {
    // Only the server sends the text, and the true flag puts it in the action bar. The key gets a
    // prefix, so occupe becomes message.morefood_pastry.marbre.occupe.
    if (!monde.m_5776_())
      joueur.m_5661_(Component.m_237115_("message.morefood_pastry.marbre." + cle), true);
    return ItemInteractionResult.sidedSuccess(monde.m_5776_());
  }

  /** Retire un objet de la main, sauf en créatif. */
  static void consommer(ServerPlayer sp) {
    // Always shrinks the main-hand stack, whichever hand made the click; creative players keep the
    // item.
    if (!sp.m_150110_().f_35937_)
      sp.m_21205_().m_41774_(1);
  }

  /** Rend un objet au joueur, ou le jette à ses pieds si l'inventaire est plein. */
  static void rendre(Player joueur, ItemStack pile) {
    if (!joueur.m_150109_().m_36054_(pile))
      joueur.m_36176_(pile, false);
  }

  @Override
  public void m_6810_(BlockState etat, Level monde, BlockPos pos, BlockState nouvel, boolean deplace) {
    // Runs only when the block becomes a different block, not on a state change such as rotation,
    // and reads the entity before super removes it.
    if (!etat.m_60713_(nouvel.m_60734_()) && monde.m_7702_(pos) instanceof MarbreBlockEntity m) {
      // Le bloc retiré lâche ce qui était posé dessus.
      if (m.etape() == MarbreBlockEntity.Etape.BOULE || m.etape() == MarbreBlockEntity.Etape.ABAISSE) {
        m_49840_(monde, pos, new ItemStack(Patisserie.PATE_SUCREE.get()));
      } else if (m.etape() == MarbreBlockEntity.Etape.FOND_CUIT) {
        // A finished tart drops with its filling; any other baked base, creamed or not, drops as a
        // plain tart base.
        ItemStack reste = new ItemStack(m.tarteFinie() ? Patisserie.TARTE_OBJET.get() : Patisserie.FOND_DE_TARTE.get());
        if (m.tarteFinie()) Composants.set(reste, Patisserie.GARNITURE_TARTE.get(), m.tarte());
        m_49840_(monde, pos, reste);
      } else if (m.etape() == MarbreBlockEntity.Etape.PLAQUE) {
        ItemStack plaque = new ItemStack(Boulangerie.PLAQUE_OBJET.get());
        PlaqueItem.poser(plaque, m.plaque());
        m_49840_(monde, pos, plaque);
      } else if (m.etape() == MarbreBlockEntity.Etape.MACARONS) {
        for (Preparation c : m.coques())
          m_49840_(monde, pos, PreparationItem.de(Patisserie.COQUE_DE_MACARON.get(), c));
      } else if (m.etape() == MarbreBlockEntity.Etape.PROFITEROLES) {
        ItemStack reste = MontageProfiteroles.reste(m);
        if (!reste.m_41619_()) m_49840_(monde, pos, reste);
      } else if (m.etape() == MarbreBlockEntity.Etape.ENTREMETS) {
        ItemStack reste = MontageEntremets.reste(m);
        if (!reste.m_41619_()) m_49840_(monde, pos, reste);
      } else if (m.etape() == MarbreBlockEntity.Etape.FEUILLE
          || m.etape() == MarbreBlockEntity.Etape.MILLE_FEUILLE) {
        ItemStack reste = MontageMilleFeuille.reste(m);
        if (!reste.m_41619_()) m_49840_(monde, pos, reste);
      } else if (m.chouFini()) {
        // A finished chou, éclair or Paris-Brest drops as the item that fini builds.
        m_49840_(monde, pos, fini(m));
      } else if (m.garniture() == null && (m.etape() == MarbreBlockEntity.Etape.CHOU
          || m.etape() == MarbreBlockEntity.Etape.ECLAIR || m.etape() == MarbreBlockEntity.Etape.PARIS_BREST)) {
        m_49840_(monde, pos, base(m)); // un chou pas encore garni revient tel quel
      }
    }
    // Called last, so the block entity is still there for the checks above.
    super.m_6810_(etat, monde, pos, nouvel, deplace);
  }

  @Override
  public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos pos, Player joueur,
      InteractionHand main, BlockHitResult vise) {
    // Passes both handlers to ItemInteractionResult.utiliser, together with the hand and the hit
    // result as received.
    return ItemInteractionResult.utiliser(this::useItemOn, this::useWithoutItem, etat, monde, pos, joueur, main,
        vise);
  }

  /**
   * Utilisable entry points that forward their arguments unchanged to the two handlers.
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
