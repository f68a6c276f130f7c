package com.allero.marbre;

import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Objets;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.choux.PreparationItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Gestes de montage de la tarte sur le marbre, une fois le fond cuit et
 * crémé. Chaque geste est lancé par MarbreBlock.jouer, qui exécute ensuite
 * l'action avec bruit et particules.
 */
final class MontageTarte {

private MontageTarte() {}

/** Réagit à l'objet tenu; null si aucun geste ne s'applique. */
static ItemInteractionResult objet(ItemStack tenu, MarbreBlockEntity m,
        MarbreBlockEntity.Etape e, Level monde, BlockPos pos, Player joueur,
        ServerPlayer sp) {
    // Every gesture needs the baked base with its cream; at any other stage this returns null,
    // just as for an item that matches nothing.
    if (e != MarbreBlockEntity.Etape.FOND_CUIT || !m.creme()) return null;
    // Crowns block rosettes only while they are partial. With 1 or 2 crowns, libre is false; with
    // 0 or 3 and more, it is true.
    boolean libre = m.couronnes() == 0 || m.couronnes() >= MarbreBlockEntity.COURONNES;
    /* Poche de crème: rosaces sur la tarte. */
    if (tenu.m_150930_(com.allero.Patisserie.POCHE_A_DOUILLE.get())) {
        Poche poche = PocheItem.poche(tenu);
        // A piping bag with no filling returns null rather than a message.
        if (poche == null)
            return null;
        if (poche.preparation().genre() != com.allero.casserole.Preparation.Genre.CREME
                || m.rosaces() != null || !libre)
            return MarbreBlock.message(monde, joueur, "deja_creme");
        com.allero.casserole.Preparation p = poche.preparation();
        MarbreBlock.jouer(m, monde, pos, sp, "rosaces", tenu, () -> {
            // The action runs after the delay of jouer, so it re-reads the main hand. Rosettes are
            // set, and the bag piped, only if it still holds a preparation equal to p.
            if ((Object) PocheItem.poche(sp.m_21205_()) instanceof Poche encore
                    && encore.preparation().equals(p)) {
                m.rosaces(p);
                PocheItem.pocher(sp.m_21205_());
                monde.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11968_,
                        net.minecraft.sounds.SoundSource.BLOCKS, 0.5F, 1.3F);
            }
        });
        return MarbreBlock.ok(monde);
    }
    /* Tête de chou: décor, seulement sans couronne, sans décor et sans rosaces. */
    if (tenu.m_150930_(com.allero.Patisserie.TETE_DE_CHOU.get())) {
        // A head goes only on plain cream. Any crown, decor or rosette refuses it.
        if (m.couronnes() > 0 || !m.decor().isEmpty() || m.rosaces() != null)
            return MarbreBlock.message(monde, joueur, "rien_a_glacer");
        MarbreBlock.jouer(m, monde, pos, sp, "poser_tete", tenu.m_255036_(1), () -> {
            // The stack may have changed during the delay; without a head in the main hand,
            // nothing is placed or consumed.
            if (!sp.m_21205_().m_150930_(com.allero.Patisserie.TETE_DE_CHOU.get()))
                return;
            m.decorer("choux");
            MarbreBlock.consommer(sp);
            monde.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_12642_,
                    net.minecraft.sounds.SoundSource.BLOCKS, 0.5F, 1.5F);
        });
        return MarbreBlock.ok(monde);
    }
    /* Bol de glaçage: nappe à la couleur de la préparation, sur le décor,
       des couronnes complètes ou la crème nue. */
    if (tenu.m_150930_(com.allero.Patisserie.BOL_DE_GLACAGE.get())
            && PreparationItem.preparation(tenu) != null) {
        // Glaze needs something to cover: decor, complete crowns (3 or more), or bare cream with
        // neither crowns nor rosettes. Partial crowns refuse it.
        boolean surQuoi = !m.decor().isEmpty() || m.couronnes() >= MarbreBlockEntity.COURONNES
                || (m.couronnes() == 0 && m.rosaces() == null);
        if (m.nappe() || !surQuoi)
            return MarbreBlock.message(monde, joueur, "rien_a_glacer");
        // The colour is read at the click, and the bowl held when the gesture ends must still give it.
        com.allero.casserole.Preparation glace = PreparationItem.preparation(tenu);
        int couleur = glace.couleur();
        MarbreBlock.jouer(m, monde, pos, sp, "napper", tenu.m_255036_(1), () -> {
            if (!sp.m_21205_().m_150930_(com.allero.Patisserie.BOL_DE_GLACAGE.get())
                    || !glace.equals(PreparationItem.preparation(sp.m_21205_())))
                return;
            m.glacer(couleur);
            MarbreBlock.consommer(sp);
            // The consumed bowl is paired with a returned item, after consommer.
            MarbreBlock.rendre(sp, new ItemStack(Items.f_42399_));
            monde.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11970_,
                    net.minecraft.sounds.SoundSource.BLOCKS, 0.5F, 1.1F);
            if (monde instanceof ServerLevel serveur)
                serveur.m_8767_(ParticleTypes.f_175828_, pos.m_123341_() + 0.5,
                        pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 12, 0.2, 0.05, 0.2, 0.0);
        });
        return MarbreBlock.ok(monde);
    }
    /* Briquet: brûle les rosaces, une seule fois. */
    if (tenu.m_150930_(Items.f_42409_)) {
        // Burning needs rosettes and happens once; the brulee flag refuses a second pass.
        if (m.rosaces() == null || m.brulee())
            return MarbreBlock.message(monde, joueur, "rien_a_bruler");
        MarbreBlock.jouer(m, monde, pos, sp, "saupoudrer", tenu, () -> {
            if (!sp.m_21205_().m_150930_(Items.f_42409_))
                return;
            m.bruler();
            // No wear is applied when this player ability flag is set.
            if (!sp.m_150110_().f_35937_)
                Objets.hurtAndBreak(sp.m_21205_(), 1, sp, net.minecraft.world.entity.EquipmentSlot.MAINHAND);
            monde.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11874_,
                    net.minecraft.sounds.SoundSource.BLOCKS, 0.4F, 1.6F);
            if (monde instanceof ServerLevel serveur)
                serveur.m_8767_(ParticleTypes.f_175834_, pos.m_123341_() + 0.5,
                        pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 16, 0.2, 0.04, 0.2, 0.01);
        });
        return MarbreBlock.ok(monde);
    }
    // Null when the held item matches none of the gestures above.
    return null;
}
}
