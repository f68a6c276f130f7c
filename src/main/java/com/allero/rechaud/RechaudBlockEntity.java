package com.allero.rechaud;

import com.morecubic.port1201.Objets;
import com.morecubic.port1201.Registres;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.casserole.RecettesCasserole;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * État visible du rechaud : ce qu'il contient et l'avancement d'une prise en cours.
 */
public class RechaudBlockEntity extends BlockEntity {
    /** Ticks pour passer de froid à pleine chaleur ; le refroidissement en prend le double. */
    public static final int CHAUFFE = 120;

    /** Couleur du lait, utilisée comme repli sans recette. */
    public static final int LAIT = -461332;
    /** Couleur de l'eau. */
    public static final int EAU = -3613460;

    /**
     * An empty string means no liquid has been poured; vide(), versable() and teinte() all rely on
     * this.
     */
    private String liquide = "";
    private final List<ItemStack> contenu = new ArrayList<>();
    private boolean allume;
    private float chaleur;

    /** Nombre de battages déjà appliqués à la prise en cours. */
    private int fouettages;
    /** Préparation produite, prête à être servie ; null tant qu'il ne s'est rien figé. */
    private Preparation prete;
    /**
     * Drops by one per servir(); at zero the ready preparation is cleared.
     */
    private int portions;
    /** game-time du dernier battage. */
    private long quand = -100;
    /** game-time du dernier changement d'état. */
    private long changement;

    /** Teinte de la crème crue et de la crème prise, capturées au moment de la recette. */
    private int couleurCrue = LAIT;
    private int couleurPrise = LAIT;
    /** Battages attendus pour la prise en cours, mis en cache au changement de contenu. */
    private int requis;
    /** Geste attendu pour la prise en cours. */
    private String geste = "fouetter";
    /** La recette en cours, ou la préparation prête, se fait au froid. */
    private boolean froid;

    public RechaudBlockEntity(BlockPos pos, BlockState etat) {
        super(Patisserie.RECHAUD_BE.get(), pos, etat);
    }

    public String liquide() {
        return liquide;
    }

    public List<ItemStack> contenu() {
        return contenu;
    }

    public boolean vide() {
        return liquide.isEmpty() && contenu.isEmpty() && prete == null;
    }

    public boolean allume() {
        return allume;
    }

    public float chaleur() {
        return chaleur;
    }

    public int fouettages() {
        return fouettages;
    }

    public int requis() {
        return requis;
    }

    public String geste() {
        return geste;
    }

    public boolean froid() {
        return froid;
    }

    public Preparation prete() {
        return prete;
    }

    public int portions() {
        return portions;
    }

    public long quand() {
        return quand;
    }

    public long changement() {
        return changement;
    }

    /** La recette reconnue par la combinaison liquide + contenu, ou null. */
    public RecettesCasserole.Recette complete() {
        // Always null while a preparation is ready, so fouetter() does nothing until it has all
        // been served or emptied.
        return prete != null ? null : RecettesCasserole.complete(liquide, contenu);
    }

    /**
     * Part de prise (0 liquide, 1 prise) : monte à chaque battage jusqu'au seuil atteint,
     * moment où la préparation se fige, et revient à 0 une fois servie. La crème se solidifie
     * donc bien au fil du battage, pas d'un coup.
     */
    public float prise() {
        // requis == 0 guards the division. For example, with requis 8 and fouettages 2, the result
        // is 0.25.
        return prete != null ? 1f : requis == 0 ? 0f : (float) fouettages / requis;
    }

    /**
     * Teinte de la crème dans le cul-de-poule, en ARGB : interpolée entre la couleur crue et
     * la couleur prise selon l'avancement. Sans prise en cours, teinte fixe de l'eau ou du lait.
     */
    public int teinte() {
        if (prete != null) {
            return prete.couleur();
        }
        // requis is 0 when there is no candidate recipe or the bowl is empty, so the tint falls
        // back to water or milk.
        if (requis == 0) {
            return "eau".equals(liquide) ? EAU : LAIT;
        }
        return melange(couleurCrue, couleurPrise, prise());
    }

    /** Le liquide peut-il être versé de façon à mener à une recette ? */
    public boolean versable(String liq) {
        // Only one liquid per batch, and none while a preparation waits to be served.
        if (prete != null || !liquide.isEmpty()) {
            return false;
        }
        return RecettesCasserole.toutes().stream().anyMatch(r -> r.accueille(liq, contenu, false));
    }

    /** Verse le liquide dans le cul-de-poule. */
    public void verser(String liq) {
        this.liquide = liq;
        marquer(false);
    }

    /** L'ingrédient peut-il s'ajouter de façon à atteindre une recette ? */
    public boolean accepte(ItemStack pile) {
        // Tests a projected copy from avec(), so a refusal leaves contenu untouched.
        if (prete != null || pile.m_41619_()) {
            return false;
        }
        List<ItemStack> essai = avec(pile);
        return RecettesCasserole.toutes().stream().anyMatch(r -> r.accueille(liquide, essai, false));
    }

    /** Ajoute un ingrédient dans le cul-de-poule. */
    public void ajouter(ItemStack pile) {
        // Rebuilds contenu from the projection, so the kept entries are the same ones that
        // accepte() tested.
        List<ItemStack> nouveau = avec(pile);
        contenu.clear();
        contenu.addAll(nouveau);
        marquer(false);
    }

    /** Le contenu projeté après l'ingrédient, fusionné sur un objet identique. */
    private List<ItemStack> avec(ItemStack pile) {
        List<ItemStack> liste = new ArrayList<>();
        boolean fondu = false;
        for (ItemStack p : contenu) {
            if (!fondu && ItemStack.m_150942_(p, pile)) {
                liste.add(p.m_255036_(p.m_41613_() + 1));
                fondu = true;
            } else {
                liste.add(p.m_41777_());
            }
        }
        if (!fondu) {
            liste.add(pile.m_255036_(1));
        }
        return liste;
    }

    /** Allume ou éteint le foyer. */
    public void basculer() {
        allume = !allume;
        marquer(false);
    }

    /** Un battage : rapproche de la prise, et fige la crème en préparation au seuil. */
    public void fouetter() {
        // With no complete recipe, a beat is not counted.
        var r = complete();
        if (r == null) {
            return;
        }
        fouettages++;
        // At the threshold the cream sets: the fire goes out, the bowl is cleared and the counter
        // restarts for the next batch.
        if (fouettages >= r.fouettages()) {
            prete = r.resultat();
            portions = r.portions();
            allume = false;
            liquide = "";
            contenu.clear();
            fouettages = 0;
        }
        // true also stamps quand with the time of this beat.
        marquer(true);
    }

    /** Sert une portion de la préparation. */
    public void servir() {
        // Clamped so extra calls with nothing to serve never push portions below zero.
        portions = Math.max(0, portions - 1);
        if (portions == 0) {
            prete = null;
        }
        marquer(false);
    }

    /** Vide le cul-de-poule. */
    public void vider() {
        // Heat is left as is; tick() lets it fall off while unlit.
        liquide = "";
        contenu.clear();
        allume = false;
        portions = 0;
        fouettages = 0;
        prete = null;
        marquer(false);
    }

    /** Note le changement et, côté serveur, met en cache ce qu'attend la recette candidate. */
    private void marquer(boolean fouet) {
        // Before the entity has a level, only the sync step runs and the cached fields stay
        // unchanged.
        if (f_58857_ != null) {
            changement = f_58857_.m_46467_();
            if (fouet) {
                quand = changement;
            }
            // The recipe cache is computed server-side only. Clients get requis, the colours,
            // geste and froid through the saved tag that the update tag carries.
            if (!f_58857_.m_5776_()) {
                var r = prete != null ? null : RecettesCasserole.candidate(liquide, contenu);
                boolean rien = liquide.isEmpty() && contenu.isEmpty();
                // An empty bowl forces 0 even if some recipe would match it, so teinte() keeps the
                // plain liquid colour.
                requis = r == null || rien ? 0 : r.fouettages();
                couleurCrue = r == null ? LAIT : r.couleurCrue();
                couleurPrise = r == null ? LAIT : r.resultat().couleur();
                geste = r == null ? "fouetter" : r.geste();
                // With no candidate, froid survives only while a preparation is ready, so a served
                // or emptied bowl loses it.
                froid = r != null ? r.froid() : (prete != null && froid);
            }
        }
        diffuser();
    }

    /** Marque l'entité comme modifiée et synchronise le rendu avec le client. */
    private void diffuser() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // Flag 3 on the same old and new state just pushes the new entity data to clients.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    /** Tick : monte ou descend la chaleur, et garde l'état allumé du bloc en phase. */
    public static void tick(Level level, BlockPos pos, BlockState etat, RechaudBlockEntity moi) {
        float avant = moi.chaleur;
        // With CHAUFFE 120, heat rises by 1/120 per tick (cold to full in 120 ticks) and falls by
        // 1/240 (full to cold in 240 ticks). It is clamped to 0..1.
        moi.chaleur = moi.allume
                ? Math.min(1, moi.chaleur + 1f / CHAUFFE)
                : Math.max(0, moi.chaleur - 1f / (CHAUFFE * 2f));

        // allume changes without touching the block, so the block's ALLUME property is brought in
        // line here on the next tick.
        if (etat.m_61143_(RechaudBlock.ALLUME) != moi.allume) {
            level.m_7731_(pos, etat.m_61124_(RechaudBlock.ALLUME, moi.allume), 3);
        }
        if (moi.chaleur != avant) {
            moi.m_6596_();
            // The data is saved every tick that heat moves, but sent to clients only once every 10
            // ticks to limit packets.
            if (level.m_46467_() % 10 == 0) {
                moi.diffuser();
            }
        }
    }

    /** Mélange deux couleurs ARGB opaques selon une fraction 0..1. */
    public static int melange(int a, int b, float t) {
        // For example, halfway between red 0 and 255 gives 127, because the int cast truncates
        // 127.5.
        int rouge = (int) Mth.m_14179_(t, (a >> 16) & 0xFF, (b >> 16) & 0xFF);
        int vert = (int) Mth.m_14179_(t, (a >> 8) & 0xFF, (b >> 8) & 0xFF);
        int bleu = (int) Mth.m_14179_(t, a & 0xFF, b & 0xFF);
        // Alpha is always forced to opaque, whatever the inputs carry.
        return 0xFF000000 | (rouge << 16) | (vert << 8) | bleu;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        var registres = Registres.acces();
        super.m_142466_(tag);
        liquide = tag.m_128461_("liquide");
        contenu.clear();
        for (var t : tag.m_128437_("contenu", 10)) {
            // Entries that don't parse are dropped without notice, so contenu can come back
            // shorter than it was saved.
            Objets.parse(registres, t).ifPresent(contenu::add);
        }
        allume = tag.m_128471_("allume");
        chaleur = tag.m_128457_("chaleur");
        fouettages = tag.m_128451_("fouettages");
        prete = Preparation.lire(tag, "prete");
        portions = tag.m_128451_("portions");
        // Missing keys fall back to the same values as the field initialisers. Keep these defaults
        // and the keys in step with the writer below.
        quand = tag.m_128441_("quand") ? tag.m_128454_("quand") : -100;
        changement = tag.m_128454_("changement");
        couleurCrue = tag.m_128441_("couleur_crue") ? tag.m_128451_("couleur_crue") : LAIT;
        couleurPrise = tag.m_128441_("couleur_prise") ? tag.m_128451_("couleur_prise") : LAIT;
        requis = tag.m_128451_("requis");
        geste = tag.m_128441_("geste") ? tag.m_128461_("geste") : "fouetter";
        froid = tag.m_128471_("froid");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        Registres.acces();
        super.m_183515_(tag);
        tag.m_128359_("liquide", liquide);
        ListTag liste = new ListTag();
        for (var p : contenu) {
            // Empty stacks are never written, so they never reach the list on reload.
            if (!p.m_41619_()) {
                liste.add(p.m_41739_(new CompoundTag()));
            }
        }
        tag.m_128365_("contenu", liste);
        tag.m_128379_("allume", allume);
        tag.m_128350_("chaleur", chaleur);
        tag.m_128405_("fouettages", fouettages);
        Preparation.ecrire(tag, "prete", prete);
        tag.m_128405_("portions", portions);
        tag.m_128356_("quand", quand);
        tag.m_128356_("changement", changement);
        tag.m_128405_("couleur_crue", couleurCrue);
        tag.m_128405_("couleur_prise", couleurPrise);
        tag.m_128405_("requis", requis);
        tag.m_128359_("geste", geste);
        tag.m_128379_("froid", froid);
    }

    @Override
    public CompoundTag m_5995_() {
        Registres.acces();
        CompoundTag tag = super.m_5995_();
        // The update tag carries the full save data, including the server-side recipe cache the
        // client needs for rendering.
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
