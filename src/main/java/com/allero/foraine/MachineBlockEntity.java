package com.allero.foraine;

import com.bakery.meuble.MeubleBlock;
import com.morecubic.port1201.Registres;
import com.morefood.cuisine.Courant;
import com.allero.Gestes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Le socle des machines : l'allumage, le bois ou le courant qui les alimente, et les gestes qui
 * les font avancer. La chaleur monte un peu à chaque {@link #tickServeur()} tant que la machine
 * est allumée, puis redescend.
 */
public abstract class MachineBlockEntity extends BlockEntity {
    /** Le temps que met la chaleur à monter, en ticks (et le double à retomber). */
    public static final int CHAUFFE = 80;

    /** La réserve de courant de la machine. */
    public static final int CAPACITE_FE = 20_000;

    /** Ce que coûte un tick allumé, en courant. */
    public static final int CONSO_FE = 20;

    /** Le bois que le foyer peut contenir au plus, en ticks. */
    public static final int BOIS_MAX = 3200;

    /** D'où une machine tire sa chaleur. */
    public enum Source {
        COURANT,
        FEU
    }

    /** Les objets que l'on peut mettre au foyer. */
    public static final TagKey<Item> COMBUSTIBLES = TagKey.m_203882_(
            Registries.f_256913_, new ResourceLocation("morefood_pastry", "combustibles"));

    /** La réserve de courant. */
    private final Courant courant = new Courant(CAPACITE_FE, this::m_6596_);

    /** Le bois restant au foyer, en ticks. */
    protected int bois;

    /** Vrai si le dernier tick a été payé en courant. */
    private boolean alimente;

    /** Vrai tant que la machine est allumée. */
    protected boolean allume;

    /** De 0 (froid) à 1 (à point) — ce qui monte et retombe tout seul. */
    protected float chaleur;

    /** L'instant de la dernière action sur la machine, en ticks. */
    private long changement;

    /** L'instant du dernier changement animé, en ticks. */
    protected long quand = -100L;

    /** Vrai si un changement attend d'être envoyé aux clients (au plus toutes les cinq ticks). */
    private boolean aEnvoyer;

    /** Les compteurs des particules et de la fumée. */
    public long particules;

    public long fumee;

    protected MachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState etat) {
        super(type, pos, etat);
    }

    /** Son nom, pour les messages et les gestes. */
    protected abstract String nom();

    /** La hauteur de son plan de travail, en pixels. */
    protected abstract float hauteur();

    /** Traite le clic propre à la machine. Vrai si le clic est pris. */
    protected abstract boolean agir(ServerPlayer joueur, ItemStack tenu, InteractionHand main);

    /** Fait avancer la cuisson d'un tick. Vrai si quelque chose a changé. */
    protected abstract boolean cuire();

    /** D'où la machine tire sa chaleur. */
    public Source source() {
        return Source.COURANT;
    }

    /** Vrai si la machine a un moteur, qui la fait aussi marcher au courant. */
    public boolean moteur() {
        return false;
    }

    /** Un point de la machine, en pixels relatifs au bloc orienté, ou null. */
    protected Vec3 borne() {
        // null means no point, and borneMonde passes it on as null.
        return null;
    }

    /** Ce que la machine lâche si elle est cassée. */
    public List<ItemStack> contenu() {
        return List.of();
    }

    protected abstract void lire(CompoundTag tag, HolderLookup.Provider registres);

    protected abstract void ecrire(CompoundTag tag, HolderLookup.Provider registres);

    public boolean allume() {
        return allume;
    }

    public float chaleur() {
        return chaleur;
    }

    public long changement() {
        return changement;
    }

    public long quand() {
        return quand;
    }

    public Courant courant() {
        return courant;
    }

    /** Vrai si la machine consomme du courant. */
    public boolean electrique() {
        // This is true for COURANT machines and for any machine with a moteur, FEU included.
        return source() == Source.COURANT || moteur();
    }

    /** Le bois restant au foyer, en ticks. */
    public int bois() {
        return bois;
    }

    /** Vrai si le dernier tick a été payé en courant. */
    public boolean alimente() {
        return alimente;
    }

    /** Le point {@link #borne()} dans le monde, tourné selon la façade, ou null. */
    public Vec3 borneMonde() {
        // Pixels are measured from the block centre on x and z and from its floor on y. Only x and
        // z turn with the facing. At angle 0 the gaufrier's (3.6, 3.6, 6.4) lands at +0.725,
        // +0.225, +0.9 from the block corner.
        Vec3 point = borne();
        if (point == null) return null;
        Direction facade = m_58900_().m_61143_(MachineBlock.FACING);
        double angle = Math.toRadians(MeubleBlock.versLaFacade(facade));
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3(f_58858_.m_123341_() + 0.5 + (point.f_82479_ * c + point.f_82481_ * s) / 16.0,
                f_58858_.m_123342_() + point.f_82480_ / 16.0,
                f_58858_.m_123343_() + 0.5 + (-point.f_82479_ * s + point.f_82481_ * c) / 16.0);
    }

    /** Vrai si la machine est assez chaude pour cuire. */
    public boolean chaud() {
        // Heat left after switching off does not count, because allume is required too.
        return allume && chaleur >= 0.6f;
    }

    /** Le clic : allumer ou éteindre, mettre du bois au foyer, sinon l'affaire de la machine. */
    public final boolean utiliser(ServerPlayer joueur, ItemStack tenu, InteractionHand main) {
        if (tenu.m_41619_() && joueur.m_6144_()) {
            // un foyer sans bois ne s'allume pas
            if (!allume && source() == Source.FEU && bois <= 0) {
                message(joueur, "du_bois");
                return true;
            }
            // sans assez de courant pour un tick, pas d'allumage
            if (!allume && electrique() && !courant.suffit(CONSO_FE)) {
                message(joueur, "pas_de_courant");
                return true;
            }
            // Switching off is always allowed, since the checks above only stop switching on.
            allume = !allume;
            son(allume ? SoundEvents.f_11942_ : SoundEvents.f_11937_, 0.5f, allume ? 1.2f : 1.6f);
            message(joueur, allume ? "allume" : "eteint");
            marquer(false);
            return true;
        }

        if (source() == Source.FEU && tenu.m_204117_(COMBUSTIBLES)) {
            int duree = tenu.getBurnTime(RecipeType.f_44108_);
            // A tagged item that gives no burn time is not taken, and agir is not reached either.
            if (duree <= 0) return false;
            // Fuel that would overflow BOIS_MAX is refused whole, not partly taken, so at bois
            // 3000 a 300-tick item is refused. duree is fixed at the click and added when the
            // gesture ends.
            if (bois + duree > BOIS_MAX) {
                message(joueur, "foyer_plein");
                return true;
            }
            geste(joueur, "bois", main, tenu, () -> {
                bois += duree;
                consommer(joueur, joueur.m_21120_(main), 1);
                son(SoundEvents.f_12635_, 0.6f, 0.9f);
                marquer(false);
            });
            return true;
        }

        return agir(joueur, tenu, main);
    }

    /**
     * Lance un geste : l'effet n'a lieu à la fin que si la main tient encore le même objet.
     */
    protected void geste(ServerPlayer joueur, String nom, InteractionHand main, ItemStack tenu, Runnable effet) {
        geste(joueur, nom, main, tenu, tenu, effet);
    }

    /**
     * Le même geste, mais l'objet montré peut différer de celui que la main doit tenir.
     */
    protected void geste(ServerPlayer joueur, String nom, InteractionHand main, ItemStack tenu, ItemStack montre,
                         Runnable effet) {
        // hauteur() is in pixels, so the gaufrier's 10.5 raises the target by 0.65625 block.
        Vec3 cible = Vec3.m_82539_(f_58858_).m_82520_(0, hauteur() / 16.0, 0);
        final ItemStack tenuInitial = tenu.m_255036_(1);
        Gestes.jouer(f_58857_, this, this::changement, joueur, "foraine/" + nom() + "_" + nom,
                montre.m_255036_(1), cible, () -> {
            // consommer n'atteint que l'objet en main : c'est celui-là qui doit être le même
            if (tenuInitial.m_41619_() || ItemStack.m_41656_(joueur.m_21120_(main), tenuInitial)) {
                effet.run();
            }
        });
    }

    /** Un tick : la machine brûle son bois ou son courant, chauffe ou retombe, et cuit. */
    public void tickServeur() {
        float avant = chaleur;
        boolean alimenteAvant = alimente;
        // Wood burns before the heat update. At bois 1 the last tick is spent still lit, and the
        // machine goes out on the next tick, which already cools.
        if (allume && source() == Source.FEU) {
            if (bois > 0) {
                bois--;
            } else {
                allume = false;
                son(SoundEvents.f_11937_, 0.4f, 1.2f);
            }
        }
        // A full reserve of 20_000 pays 1000 lit ticks at 20 each. A FEU machine with a moteur
        // pays courant too, but only a COURANT machine goes out when a tick cannot be paid.
        alimente = allume && electrique() && courant.consommer(CONSO_FE);
        if (allume && source() == Source.COURANT && !alimente) {
            allume = false;
        }
        // Heat rises 1/80 = 0.0125 per tick and falls 1/160 = 0.00625. From cold, chaud() holds
        // after 48 ticks; from full heat, 64 unlit ticks bring it under 0.6.
        chaleur = allume ? Math.min(1f, chaleur + 1f / (CHAUFFE)) : Math.max(0f, chaleur - 1f / (CHAUFFE * 2));

        // A change of alimente, or every 100 ticks of burning wood, asks for a send so clients
        // keep up with the wood left.
        if (alimente != alimenteAvant
                || (allume && source() == Source.FEU && bois % 100 == 0)) aEnvoyer = true;

        BlockState etat = m_58900_();
        // The block state is written only when ALLUME differs, not on every tick.
        if (etat.m_61143_(MachineBlock.ALLUME) != allume) {
            f_58857_.m_7731_(f_58858_, etat.m_61124_(MachineBlock.ALLUME, allume), 3);
        }
        // cuire() comes first so it runs every tick. Placed after the heat test, it would be
        // skipped by short-circuit whenever chaleur changed.
        if (cuire() || chaleur != avant) {
            m_6596_();
            aEnvoyer = true;
        }
        // les changements partent aux clients au plus toutes les cinq ticks
        if (aEnvoyer && f_58857_.m_46467_() % 5L == 0L) {
            aEnvoyer = false;
            diffuser();
        }
    }

    /** Un tick côté client : rien par défaut. */
    public void tickClient() {
    }

    /** Note l'instant d'un changement (et de son animation si {@code anime}), puis l'envoie aux clients. */
    protected void marquer(boolean anime) {
        // Without a level the timestamps are left alone, but diffuser still runs.
        if (f_58857_ != null) {
            changement = f_58857_.m_46467_();
            // Only animated changes move quand, while switching and wood move changement alone.
            if (anime) quand = changement;
        }
        diffuser();
    }

    /** Envoie l'état de la machine aux clients (voir {@link #m_183515_}). */
    protected void diffuser() {
        m_6596_();
        // m_6596_ runs on both sides, but the block update is sent only from the server.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    // --- les services communs --------------------------------------------------------------

    protected void message(Player joueur, String cle, Object... parties) {
        joueur.m_5661_(Component.m_237110_("message.morefood_pastry." + nom() + "." + cle, parties), true);
    }

    protected void son(SoundEvent son, float volume, float hauteur) {
        f_58857_.m_5594_(null, f_58858_, son, SoundSource.BLOCKS, volume, hauteur);
    }

    /** Prend {@code nombre} objets et rend leur reste au joueur ; rien n'est pris en créatif. */
    protected static void consommer(Player joueur, ItemStack tenu, int nombre) {
        if (joueur.m_150110_().f_35937_) return;
        // The remainder is read before the shrink, while tenu still holds the item, and one copy
        // is given back per item taken.
        ItemStack reste = tenu.getCraftingRemainingItem();
        tenu.m_41774_(nombre);
        if (!reste.m_41619_()) {
            for (int i = 0; i < nombre; i++) rendre(joueur, reste.m_41777_());
        }
    }

    /** Donne l'objet au joueur, ou le jette à terre si son inventaire est plein. */
    protected static void rendre(Player joueur, ItemStack pile) {
        if (!joueur.m_150109_().m_36054_(pile)) {
            joueur.m_36176_(pile, false);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        HolderLookup.Provider registres = Registres.acces();
        super.m_142466_(tag);
        allume = tag.m_128471_("allume");
        bois = tag.m_128451_("bois");
        courant.poser(tag.m_128451_("courant"));
        alimente = tag.m_128471_("alimente");
        chaleur = tag.m_128457_("chaleur");
        changement = tag.m_128454_("changement");
        // quand keeps -100 when the key is missing.
        quand = tag.m_128441_("quand") ? tag.m_128454_("quand") : -100L;
        lire(tag, registres);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        HolderLookup.Provider registres = Registres.acces();
        super.m_183515_(tag);
        tag.m_128379_("allume", allume);
        tag.m_128405_("bois", bois);
        tag.m_128405_("courant", courant.getEnergyStored());
        tag.m_128379_("alimente", alimente);
        tag.m_128350_("chaleur", chaleur);
        tag.m_128356_("changement", changement);
        tag.m_128356_("quand", quand);
        ecrire(tag, registres);
    }

    @Override
    public CompoundTag m_5995_() {
        Registres.acces();
        CompoundTag tag = super.m_5995_();
        // The update tag carries the full save data, including bois, courant and the machine's own
        // fields.
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
