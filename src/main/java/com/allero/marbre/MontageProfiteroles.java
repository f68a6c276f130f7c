/*
 * Handles slab clicks for choux pastries: sugaring a tray of bare heads, stacking choux, filling
 * with a cream bag, and glazing with a bowl or a ganache bag. objet chooses the branch from the
 * held item and the Etape. Every change runs inside a MarbreBlock.jouer callback that re-checks
 * the main hand, and prochaineEtape names the missing gesture when a click is refused. The
 * enforced order is: stack choux, fill once, glaze once. fini packs the filling and glaze into a
 * Garniture component, and reste and mainVide give the stack back.
 */
package com.allero.marbre;

import com.morecubic.port1201.ItemInteractionResult;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.choux.Garniture;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.choux.PreparationItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

final class MontageProfiteroles {
  private MontageProfiteroles() {}

  /** Sorte des têtes de chou sur la plaque. */
  static final net.minecraft.resources.ResourceLocation TETE =
      new net.minecraft.resources.ResourceLocation("morefood_pastry", "tete");

  /** Étages au plus. */
  public static final int MAX = 3;

  static ItemInteractionResult objet(ItemStack tenu, MarbreBlockEntity m, MarbreBlockEntity.Etape e,
      net.minecraft.world.level.Level monde, BlockPos pos, net.minecraft.world.entity.player.Player joueur,
      ServerPlayer sp) {
    // Sucre sur une plaque portant des têtes non garnies : chouquettes.
    if (e == MarbreBlockEntity.Etape.PLAQUE && tenu.m_150930_(Items.f_42501_)) {
      // True when some piece on the tray is a TETE with an empty garniture. Sugaring then passes
      // TETE and the sugar value to sucrerPlaque.
      boolean teteNue = !m.plaque().pieces().isEmpty()
          && m.plaque().pieces().stream().anyMatch(p -> p.sorte().equals(TETE) && p.garniture().isEmpty());
      if (!teteNue) return MarbreBlock.message(monde, joueur, "chouquettes"); // pas de tête nue sur la plaque
      MarbreBlock.jouer(m, monde, pos, sp, "saupoudrer", tenu.m_255036_(1), () -> {
        if (!sp.m_21205_().m_150930_(Items.f_42501_)) return;
        m.sucrerPlaque(TETE, "sucre#FFFFFF");
        MarbreBlock.consommer(sp);
        monde.m_5594_(null, pos, SoundEvents.f_12334_, SoundSource.BLOCKS, 0.4F, 1.8F);
        if (monde instanceof net.minecraft.server.level.ServerLevel serveur) {
          serveur.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123790_, pos.m_123341_() + 0.5,
              pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 24, 0.2D, 0.04D, 0.2D, 0.0D);
        }
      });
      return MarbreBlock.ok(monde);
    }
    // Un chou de plus : la tête sur un chou seul, ou un étage de profiteroles tant qu’il y en a moins de trois.
    if (tenu.m_150930_(Patisserie.CHOU.get())) {
      // A chou is added in two cases: on a single unfilled chou without a head yet, or on an
      // unfilled profiterole stack below MAX. Otherwise null leaves the click unhandled here.
      // Example: PROFITEROLES with three layers is refused, even if unfilled.
      boolean deuxieme = e == MarbreBlockEntity.Etape.CHOU && m.garniture() == null && !m.tete();
      boolean encore = e == MarbreBlockEntity.Etape.PROFITEROLES && m.etages() < MAX && m.garniture() == null;
      if (!deuxieme && !encore) return null;
      MarbreBlock.jouer(m, monde, pos, sp, "poser_tete", tenu.m_255036_(1), () -> {
        if (!sp.m_21205_().m_150930_(Patisserie.CHOU.get())) return; // plus de chou en main : abandon
        m.ajouterChou();
        MarbreBlock.consommer(sp);
        monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.5F, 1.4F);
      });
      return MarbreBlock.ok(monde);
    }
    if (e != MarbreBlockEntity.Etape.PROFITEROLES) return null;
    // Une poche de ganache sur des choux garnis sert au glaçage ; toute autre poche garnit.
    Poche poche = tenu.m_150930_(Patisserie.POCHE_A_DOUILLE.get()) ? PocheItem.poche(tenu) : null;
    // A ganache bag counts as glaze only after filling. Before that, it falls into the fill branch
    // like any other bag.
    boolean ganache = poche != null && poche.preparation().id().m_135815_().equals("ganache")
        && m.garniture() != null;
    if (poche != null && !ganache) {
      // Filling takes a CREME preparation and happens once; a filled stack refuses another bag.
      if (poche.preparation().genre() != Preparation.Genre.CREME || m.garniture() != null) {
        return MarbreBlock.message(monde, joueur, prochaineEtape(m));
      }
      Preparation p = poche.preparation();
      MarbreBlock.jouer(m, monde, pos, sp, "garnir", tenu, () -> {
        if (!((Object) PocheItem.poche(sp.m_21205_()) instanceof Poche encore) || !encore.preparation().equals(p)) return;
        m.garnir(p);
        PocheItem.pocher(sp.m_21205_());
        monde.m_5594_(null, pos, SoundEvents.f_11968_, SoundSource.BLOCKS, 0.5F, 1.3F);
      });
      return MarbreBlock.ok(monde);
    }
    // A glaze bowl counts only when it holds a preparation.
    boolean bol = tenu.m_150930_(Patisserie.BOL_DE_GLACAGE.get())
        && PreparationItem.preparation(tenu) != null;
    if (!bol && !ganache) return null;
    // Glazing needs a filling and no earlier glaze.
    if (m.garniture() == null || m.glacage() != null) return MarbreBlock.message(monde, joueur, prochaineEtape(m));
    Preparation p = bol ? PreparationItem.preparation(tenu) : poche.preparation();
    // A bowl is passed as a one-item copy and consumed, while a bag is passed whole and piped
    // from.
    MarbreBlock.jouer(m, monde, pos, sp, "glacer", bol ? tenu.m_255036_(1) : tenu, () -> {
      if (bol) {
        if (!sp.m_21205_().m_150930_(Patisserie.BOL_DE_GLACAGE.get()) || !p.equals(PreparationItem.preparation(sp.m_21205_()))) return;
        // Le bol vide revient au joueur.
        MarbreBlock.consommer(sp);
        MarbreBlock.rendre(sp, new ItemStack(Items.f_42399_));
      } else {
        // The gesture is dropped if the bag is gone or now holds another preparation.
        if (!((Object) PocheItem.poche(sp.m_21205_()) instanceof Poche encore) || !encore.preparation().equals(p)) return;
        PocheItem.pocher(sp.m_21205_());
      }
      m.glacerChou(p);
      monde.m_5594_(null, pos, SoundEvents.f_11970_, SoundSource.BLOCKS, 0.5F, 1.0F);
    });
    return MarbreBlock.ok(monde);
  }

  /** Main vide : accroupi, reprendre les choux non garnis ; sinon prendre les profiteroles glacées. */
  static net.minecraft.world.InteractionResult mainVide(MarbreBlockEntity m, net.minecraft.world.level.Level monde,
      BlockPos pos, net.minecraft.world.entity.player.Player joueur, ServerPlayer sp) {
    if (joueur.m_6144_()) {
      if (m.garniture() == null) {
        // Sneaking returns one chou per layer, so three layers give a stack of three choux. This
        // works only before filling; a filled stack stays on the slab.
        MarbreBlock.rendre(sp, new ItemStack(Patisserie.CHOU.get(), m.etages()));
        m.poser(MarbreBlockEntity.Etape.VIDE);
      }
      return net.minecraft.world.InteractionResult.CONSUME;
    }
    // Only a glazed stack can be taken; anything earlier just shows the hint.
    if (m.glacage() != null) {
      MarbreBlock.jouer(m, monde, pos, sp, "prendre", ItemStack.f_41583_, () -> {
        MarbreBlock.rendre(sp, fini(m));
        m.poser(MarbreBlockEntity.Etape.VIDE);
        monde.m_5594_(null, pos, SoundEvents.f_144093_, SoundSource.BLOCKS, 0.5F, 1.2F);
      });
    } else {
      MarbreBlock.message(monde, joueur, prochaineEtape(m));
    }
    return net.minecraft.world.InteractionResult.CONSUME;
  }

  static ItemStack fini(MarbreBlockEntity m) {
    ItemStack pile = new ItemStack(Patisserie.PROFITEROLES.get());
    // Filling and glaze fill the first two Garniture fields, and the last two are left empty.
    com.morecubic.port1201.Composants.set(pile, Patisserie.GARNITURE.get(),
        new Garniture(m.garniture(), m.glacage(), java.util.Optional.empty(), java.util.Optional.empty()));
    return pile;
  }

  /**
   * Ce que le plateau rend : les profiteroles glacées, ou les choux tant qu’ils ne sont pas garnis ;
   * sinon rien.
   */
  static ItemStack reste(MarbreBlockEntity m) {
    if (m.glacage() != null) return fini(m);
    // Example: an unfilled stack of two layers returns two choux, while a filled but unglazed
    // stack returns the empty stack.
    return m.garniture() == null ? new ItemStack(Patisserie.CHOU.get(), m.etages()) : ItemStack.f_41583_;
  }

  private static String prochaineEtape(MarbreBlockEntity m) {
    // Filling comes before glazing, and a glazed stack reports pro_fini.
    if (m.garniture() == null) return "pro_garnir";
    return m.glacage() == null ? "pro_chocolat" : "pro_fini";
  }
}
