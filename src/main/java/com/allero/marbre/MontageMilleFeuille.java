/*
 * Handles player clicks on the marble slab for the mille-feuille recipe. objet dispatches on the
 * held item and the current Etape, feuille handles the puff-pastry sheet, and mainVide handles
 * empty-hand clicks. Each accepted gesture goes through MarbreBlock.jouer with a callback that
 * changes the MarbreBlockEntity, consumes items and plays a sound. A refused click sends a message
 * key, usually the one chosen by prochaineEtape. The order the code enforces is: slice, then
 * alternate cream and band up to three layers, then glaze, filets and marbling; fini and reste
 * turn the slab state back into items.
 */
package com.allero.marbre;

import com.bakery.Boulangerie;
import com.bakery.PlaqueItem;
import com.bakery.fournee.Piece;
import com.morecubic.port1201.ItemInteractionResult;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.choux.PreparationItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

final class MontageMilleFeuille {
  private MontageMilleFeuille() {}

  /**
   * Item tag whose members marble the filets, once they are drawn and before marbling has been
   * done.
   */
  static final net.minecraft.tags.TagKey<net.minecraft.world.item.Item> CURE_DENTS =
      net.minecraft.tags.TagKey.m_203882_(
          net.minecraft.core.registries.Registries.f_256913_,
          new net.minecraft.resources.ResourceLocation("morefood_pastry", "cure_dents"));

  /** Sorte de la pièce posée sur la plaque quand on y reprend la feuille. */
  static final net.minecraft.resources.ResourceLocation FEUILLETAGE =
      new net.minecraft.resources.ResourceLocation("morefood_pastry", "feuilletage");

  /**
   * Returns null when the held item means nothing at the current step. A Joconde, raw puff pastry
   * or baked feuilletage is accepted only on an empty slab (VIDE), the FEUILLE step goes to
   * feuille, and every other tool needs MILLE_FEUILLE.
   */
  static ItemInteractionResult objet(ItemStack tenu, MarbreBlockEntity m, MarbreBlockEntity.Etape e,
      net.minecraft.world.level.Level monde, BlockPos pos, net.minecraft.world.entity.player.Player joueur,
      ServerPlayer sp) {
    if (tenu.m_150930_(Patisserie.JOCONDE.get())) {
      if (e != MarbreBlockEntity.Etape.VIDE) return MarbreBlock.message(monde, joueur, "occupe");
      // jouer receives a one-item copy of the stack. The slab only changes inside the callback,
      // which checks the main hand again before acting.
      MarbreBlock.jouer(m, monde, pos, sp, "poser", tenu.m_255036_(1), () -> {
        if (!sp.m_21205_().m_150930_(Patisserie.JOCONDE.get())) return; // plus de joconde en main : abandon
        m.poserJoconde();
        MarbreBlock.consommer(sp);
        monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.6F, 1.0F);
      });
      return MarbreBlock.ok(monde);
    }
    if (tenu.m_150930_(Boulangerie.PATE_FEUILLETEE.get()) || tenu.m_150930_(Patisserie.FEUILLETAGE.get())) {
      if (e != MarbreBlockEntity.Etape.VIDE) return MarbreBlock.message(monde, joueur, "occupe");
      boolean cuit = tenu.m_150930_(Patisserie.FEUILLETAGE.get()); // feuilletage cuit, pas de pâte crue
      MarbreBlock.jouer(m, monde, pos, sp, "poser", tenu.m_255036_(1), () -> {
        // The check compares against the item first held, so one callback serves both accepted
        // items.
        if (!sp.m_21205_().m_150930_(tenu.m_41720_())) return; // abandon
        // Baked feuilletage goes straight to assembly, while raw dough becomes a FEUILLE that
        // still needs rolling and a tray.
        if (cuit) m.poserFeuilletage(); else m.poser(MarbreBlockEntity.Etape.FEUILLE);
        MarbreBlock.consommer(sp);
        monde.m_5594_(null, pos, cuit ? SoundEvents.f_12642_ : SoundEvents.f_12392_,
            SoundSource.BLOCKS, 0.6F, 1.1F);
      });
      return MarbreBlock.ok(monde);
    }
    if (e == MarbreBlockEntity.Etape.FEUILLE) return feuille(tenu, m, monde, pos, joueur, sp);
    if (e != MarbreBlockEntity.Etape.MILLE_FEUILLE) return null;

    if (tenu.m_204117_(MarbreBlock.COUTEAU)) {
      // A slab that is already sliced refuses a second cut and shows the next gesture instead.
      if (m.tranche()) return MarbreBlock.message(monde, joueur, prochaineEtape(m));
      MarbreBlock.jouer(m, monde, pos, sp, "trancher", tenu, () -> {
        m.trancher();
        monde.m_5594_(null, pos, SoundEvents.f_12344_, SoundSource.BLOCKS, 0.4F, 1.3F);
      });
      return MarbreBlock.ok(monde);
    }
    if (tenu.m_150930_(Patisserie.POCHE_A_DOUILLE.get())) {
      Poche poche = PocheItem.poche(tenu);
      // Only a filled bag holding a CREME-genre preparation is accepted. An empty bag gets
      // poche_vide, and any other genre gets mf_creme.
      if (poche == null || poche.preparation().genre() != Preparation.Genre.CREME) {
        return MarbreBlock.message(monde, joueur, poche == null ? "poche_vide" : "mf_creme");
      }
      // Une crème par étage, une fois tranché et tant qu’il y a moins de trois étages.
      if (!m.tranche() || m.cremes().size() >= m.etages() || m.etages() >= 3) {
        return MarbreBlock.message(monde, joueur, prochaineEtape(m));
      }
      Preparation p = poche.preparation();
      MarbreBlock.jouer(m, monde, pos, sp, "pocher_mf", tenu, () -> {
        // The cast to Object lets the pattern test reject a null bag. The gesture is also dropped
        // if the bag now holds a different preparation from the one checked.
        if (!((Object) PocheItem.poche(sp.m_21205_()) instanceof Poche encore) || !encore.preparation().equals(p)) return;
        m.cremerEtage(p);
        PocheItem.pocher(sp.m_21205_());
        monde.m_5594_(null, pos, SoundEvents.f_11968_, SoundSource.BLOCKS, 0.5F, 1.3F);
      });
      return MarbreBlock.ok(monde);
    }
    if (tenu.m_150930_(Patisserie.BOL_DE_GLACAGE.get())) {
      Preparation p = PreparationItem.preparation(tenu);
      // With no glaze yet the bowl covers the top; otherwise the same bowl draws the filets.
      boolean dessus = m.glacage() == null;
      // A bowl needs three layers. A second bowl is taken only while filets are absent and its
      // preparation differs from the top glaze. Example: the top is glazed with one preparation
      // and the same preparation is held again, so the click is refused with mf_filets_autre.
      if (p == null || m.etages() < 3 || !(dessus || (m.filets() == null && !p.equals(m.glacage())))) {
        return MarbreBlock.message(monde, joueur, !dessus && m.filets() == null ? "mf_filets_autre" : prochaineEtape(m));
      }
      MarbreBlock.jouer(m, monde, pos, sp, "glacer", tenu.m_255036_(1), () -> {
        if (!sp.m_21205_().m_150930_(Patisserie.BOL_DE_GLACAGE.get()) || !p.equals(PreparationItem.preparation(sp.m_21205_()))) return;
        if (dessus) m.glacerDessus(p); else m.tirerFilets(p);
        MarbreBlock.consommer(sp);
        // After one glaze bowl is consumed, an empty bowl is handed back.
        MarbreBlock.rendre(sp, new ItemStack(Items.f_42399_));
        monde.m_5594_(null, pos, SoundEvents.f_11970_, SoundSource.BLOCKS, 0.5F, dessus ? 1.2F : 1.5F);
        // Particles are spawned only when the level is a server level.
        if (monde instanceof net.minecraft.server.level.ServerLevel serveur) {
          serveur.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175828_, pos.m_123341_() + 0.5,
              pos.m_123342_() + 1.2, pos.m_123343_() + 0.5, 8, 0.25D, 0.05D, 0.08D, 0.0D);
        }
      });
      return MarbreBlock.ok(monde);
    }
    if (tenu.m_204117_(CURE_DENTS)) {
      // Marbling needs drawn filets and happens only once.
      if (m.filets() == null || m.marbre()) return MarbreBlock.message(monde, joueur, prochaineEtape(m));
      MarbreBlock.jouer(m, monde, pos, sp, "marbrer", tenu, () -> {
        m.marbrer();
        monde.m_5594_(null, pos, SoundEvents.f_11969_, SoundSource.BLOCKS, 0.3F, 1.8F);
      });
      return MarbreBlock.ok(monde);
    }
    return null;
  }

  /**
   * Feuille de pâte feuilletée posée : deux passages au rouleau, puis une plaque vide la reprend.
   */
  private static ItemInteractionResult feuille(ItemStack tenu, MarbreBlockEntity m,
      net.minecraft.world.level.Level monde, BlockPos pos,
      net.minecraft.world.entity.player.Player joueur, ServerPlayer sp) {
    if (tenu.m_150930_(Patisserie.ROULEAU.get())) {
      // Rolling stops at MarbreBlockEntity.ROULAGES passes; after that, further rolling points the
      // player to the tray.
      if (m.roulages() >= MarbreBlockEntity.ROULAGES) return MarbreBlock.message(monde, joueur, "mf_plaque");
      MarbreBlock.jouer(m, monde, pos, sp, "abaisser", tenu, () -> {
        m.rouler();
        monde.m_5594_(null, pos, SoundEvents.f_12638_, SoundSource.BLOCKS, 0.6F, 0.9F);
      });
      return MarbreBlock.ok(monde);
    }
    if (tenu.m_150930_(Boulangerie.PLAQUE_OBJET.get())) {
      if (m.roulages() < MarbreBlockEntity.ROULAGES) return MarbreBlock.message(monde, joueur, "abaisser_d_abord");
      // The tray is taken only after full rolling, and only while it carries no pieces.
      if (!PlaqueItem.plaque(tenu).pieces().isEmpty()) return MarbreBlock.message(monde, joueur, "plaque_prise");
      MarbreBlock.jouer(m, monde, pos, sp, "poser", tenu, () -> {
        ItemStack plaque = sp.m_21205_();
        if (!plaque.m_150930_(Boulangerie.PLAQUE_OBJET.get()) || !PlaqueItem.plaque(plaque).pieces().isEmpty()) return;
        // The tray receives a single FEUILLETAGE piece with an empty garniture string, and the
        // slab goes back to VIDE, so the sheet leaves by way of the tray.
        PlaqueItem.poser(plaque, new Piece.Plaque(java.util.List.of(new Piece(FEUILLETAGE, ""))));
        m.poser(MarbreBlockEntity.Etape.VIDE);
        monde.m_5594_(null, pos, SoundEvents.f_12012_, SoundSource.BLOCKS, 0.4F, 1.6F);
      });
      return MarbreBlock.ok(monde);
    }
    // Any other item on a sheet gets a hint that depends on whether rolling is finished.
    return MarbreBlock.message(monde, joueur, m.roulages() < MarbreBlockEntity.ROULAGES ? "abaisser_d_abord" : "mf_plaque");
  }

  /** Main vide : accroupi, reprendre la pièce posée ; sinon prendre le mille-feuille fini ou monter une bande. */
  static net.minecraft.world.InteractionResult mainVide(MarbreBlockEntity m, net.minecraft.world.level.Level monde,
      BlockPos pos, net.minecraft.world.entity.player.Player joueur, ServerPlayer sp) {
    if (m.etape() == MarbreBlockEntity.Etape.FEUILLE) {
      if (joueur.m_6144_()) {
        // Sneaking gives back raw puff pastry, however many rolls were already done.
        MarbreBlock.rendre(sp, new ItemStack(Boulangerie.PATE_FEUILLETEE.get()));
        m.poser(MarbreBlockEntity.Etape.VIDE);
      } else {
        MarbreBlock.message(monde, joueur, m.roulages() < MarbreBlockEntity.ROULAGES ? "abaisser_d_abord" : "mf_plaque");
      }
      return net.minecraft.world.InteractionResult.CONSUME;
    }
    if (joueur.m_6144_()) {
      // La pièce posée se reprend tant qu’elle n’est pas tranchée.
      if (!m.tranche()) {
        // The biscuit string picks the item returned: joconde gives the Joconde, and any other
        // value gives the baked feuilletage.
        MarbreBlock.rendre(sp, new ItemStack("joconde".equals(m.biscuit())
            ? Patisserie.JOCONDE.get() : Patisserie.FEUILLETAGE.get()));
        m.poser(MarbreBlockEntity.Etape.VIDE);
      }
      return net.minecraft.world.InteractionResult.CONSUME;
    }
    // An empty hand takes the finished piece, adds a band once the current layer has its cream, or
    // else only shows the hint.
    if (m.milleFeuilleFini()) {
      MarbreBlock.jouer(m, monde, pos, sp, "prendre", ItemStack.f_41583_, () -> {
        MarbreBlock.rendre(sp, fini(m));
        m.poser(MarbreBlockEntity.Etape.VIDE);
        monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.5F, 1.2F);
      });
    } else if (m.tranche() && m.etages() < 3 && m.cremes().size() >= m.etages()) {
      MarbreBlock.jouer(m, monde, pos, sp, "chapeau", ItemStack.f_41583_, () -> {
        m.monterBande();
        monde.m_5594_(null, pos, SoundEvents.f_12642_, SoundSource.BLOCKS, 0.5F, 1.3F);
      });
    } else {
      MarbreBlock.message(monde, joueur, prochaineEtape(m));
    }
    return net.minecraft.world.InteractionResult.CONSUME;
  }

  static ItemStack fini(MarbreBlockEntity m) {
    ItemStack pile = new ItemStack(Patisserie.MILLE_FEUILLE_OBJET.get());
    // The m.milleFeuille() state is stored as the MILLE_FEUILLE component, so the finished build
    // travels with the item.
    com.morecubic.port1201.Composants.set(pile, Patisserie.MILLE_FEUILLE.get(), m.milleFeuille());
    return pile;
  }

  /**
   * Ce que le plateau rend : la joconde ou le feuilletage non tranchés, la pâte feuilletée, ou le
   * mille-feuille fini ; sinon rien.
   */
  static ItemStack reste(MarbreBlockEntity m) {
    // This is checked before milleFeuilleFini, so an unsliced Joconde comes back as a Joconde. An
    // unsliced non-Joconde piece falls to the last line and returns feuilletage, and a sliced but
    // unfinished build returns the empty stack.
    if (m.etape() == MarbreBlockEntity.Etape.MILLE_FEUILLE && !m.tranche()
        && "joconde".equals(m.biscuit())) {
      return new ItemStack(Patisserie.JOCONDE.get());
    }
    if (m.etape() == MarbreBlockEntity.Etape.FEUILLE) return new ItemStack(Boulangerie.PATE_FEUILLETEE.get());
    if (m.milleFeuilleFini()) return fini(m);
    return m.etape() == MarbreBlockEntity.Etape.MILLE_FEUILLE && !m.tranche()
        ? new ItemStack(Patisserie.FEUILLETAGE.get()) : ItemStack.f_41583_;
  }

  /** Clé du message qui indique le geste suivant. */
  private static String prochaineEtape(MarbreBlockEntity m) {
    // The checks run in build order, so the first missing gesture wins. Example: sliced, two
    // layers and one cream gives mf_pocher; two creams gives mf_bande; three layers with glaze and
    // filets but no marbling gives mf_marbrer.
    if (!m.tranche()) return "mf_trancher";
    if (m.etages() < 3) return m.cremes().size() < m.etages() ? "mf_pocher" : "mf_bande";
    if (m.glacage() == null) return "mf_glacer";
    if (m.filets() == null) return "mf_filets";
    return m.marbre() ? "mf_fini" : "mf_marbrer";
  }
}
