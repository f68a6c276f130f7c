/*
 * Runs scripted in-game sessions of the pastry content from the client tick. When a system
 * property names one or more runs, each run's builder does not act at once: it appends Runnables
 * to the shared ETAPES queue, and aChaqueTick later plays exactly one queued step per tick, in
 * order. Steps that touch the world go through serveur, which hands a Consumer and the server-side
 * player to the integrated server; clicks, slot selection and screenshots stay on the client. The
 * shared origine anchors every placed block, and alimenter feeds energy every tick to the machines
 * listed in ALIMENTES. A separate path, capture, gives the player one item for a still shot.
 */
package com.allero.client;

import com.bakery.Boulangerie;
import com.bakery.Pate;
import com.bakery.PlaqueItem;
import com.bakery.four.FourBlockEntity;
import com.bakery.meuble.MeubleBlock;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.ClientTickEvent;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.DataComponentInput;
import com.morefood.repas.api.Gestes;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.choux.Douille;
import com.allero.choux.Garniture;
import com.allero.choux.Macaron;
import com.allero.choux.ParisBrestBlock;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.choux.PreparationItem;
import com.allero.entremets.Entremets;
import com.allero.foraine.ChurreraBlockEntity;
import com.allero.foraine.Douceur;
import com.allero.foraine.Foraine;
import com.allero.foraine.MachineBlockEntity;
import com.allero.marbre.MarbreBlockEntity;
import com.allero.millefeuille.MilleFeuille;
import com.allero.rechaud.RechaudBlockEntity;
import com.allero.tarte.Tarte;
import com.allero.tarte.TarteBlockEntity;
import com.allero.tarte.TarteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;

/**
 * Essais in-game des pâtisseries, déclenchés par la propriété système
 * {@code morefood_pastry.essai} (plusieurs essais séparés par des virgules). Chaque essai
 * empile ses étapes, jouées une par tick, et prend des photos au fil de la construction.
 */
public final class Essais {
    /**
     * Read on every tick. Its value is a comma-separated list of run names, such as "tarte,choux",
     * and each name is matched by the switch in aChaqueTick.
     */
    private static final String PROPRIETE = "morefood_pastry.essai";
    /**
     * Pending steps. Builders only append, and waits are empty Runnables, so a step's index in the
     * list is its scheduled tick: the first entry runs at tick 81 and the tenth at tick 90.
     */
    private static final List<Runnable> ETAPES = new ArrayList<>();
    /**
     * Positions that alimenter charges every tick. Entries are only added inside serveur actions,
     * so they are appended on the same server thread that iterates them; nothing in this class
     * removes them, so machines from an earlier run keep receiving energy during later runs.
     */
    private static final List<BlockPos> ALIMENTES = new ArrayList<>();
    /**
     * Counts client ticks only while the property is set and a player and level exist. It is never
     * reset, so the tick == 80 branch that builds the script fires at most once.
     */
    private static int tick = 0;
    /**
     * Set on the server thread by the first preparer step, from the player's block position, and
     * kept afterwards, so several runs listed in one property share the same origin and the same
     * cleared area.
     */
    private static BlockPos origine;

    private Essais() {}

    /**
     * Per-tick driver: capture runs first, then the script advances. Nothing is scheduled before
     * tick 80; at 80 the whole script is built, and from tick 81 the queue is drained one step per
     * tick. An N-step script therefore ends N ticks later, with the closing step queued last.
     */
    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        String nom = System.getProperty(PROPRIETE);
        Minecraft jeu = Minecraft.m_91087_();
        // capture is called before the guard below, so an item capture works even when no essai
        // property is set.
        capture(jeu);
        if (nom == null || jeu.f_91074_ == null || jeu.f_91073_ == null) {
            return;
        }
        jeu.f_91066_.f_92126_ = false;
        // Whatever f_91080_ holds is cleared through m_91152_(null) on every tick, so a value set
        // there during one step does not persist into the next.
        if (jeu.f_91080_ != null) {
            jeu.m_91152_(null);
        }
        tick++;
        // au 80e tick, chaque essai demandé empile ses étapes, puis la fermeture du jeu
        if (tick == 80) {
            // Each name gets its own preparer call before its builder runs, so its steps start on
            // a freshly cleared area around the shared origine. For example, "tarte,oeufs" queues
            // preparer, the tart run, preparer again, the egg run, and then the closing step.
            for (String n : nom.split(",")) {
                preparer();
                switch (n) {
                    case "tarte" -> tarte();
                    case "choux" -> choux();
                    case "tartes" -> tartes();
                    case "paris_brest" -> parisBrest();
                    case "macarons" -> macarons();
                    case "creme" -> creme();
                    case "mille_feuille" -> milleFeuille();
                    case "oeufs" -> oeufs();
                    case "genoise" -> genoise();
                    case "entremets" -> entremets();
                    case "tartes2" -> tartes2();
                    case "petits_choux" -> petitsChoux();
                    case "icones" -> icones();
                    case "praline" -> praline();
                    case "gateaux2" -> gateaux2();
                    case "foraine" -> foraine();
                    case "icones_foraine" -> iconesForaine();
                    // An unknown name is only logged; the preparer steps already queued for it
                    // still run.
                    default -> journal("essai inconnu : " + n);
                }
            }
            // Queued after every run's steps, so this method reference runs only once all of them
            // have played.
            ETAPES.add(jeu::m_91395_);
        }
        // The strict > 80 means the first step runs on tick 81, one tick after the script was
        // built. Once the queue is empty, ticks keep counting but nothing else from the script
        // runs.
        if (tick > 80 && !ETAPES.isEmpty()) {
            ETAPES.remove(0).run();
        }
        // alimenter is called on every tick, including those before 80, but it does nothing until
        // ALIMENTES has entries.
        alimenter(jeu);
    }

    /**
     * Gives the item named by the morefood.capture property to the player once, when 40 qualifying
     * ticks have passed. Only ids in the morefood_pastry namespace are handled. The item is
     * resolved on the client thread, while the stack is built and stored on the server thread.
     */
    private static void capture(Minecraft jeu) {
        String repas = System.getProperty("morefood.capture");
        if (repas == null || !repas.startsWith("morefood_pastry:") || jeu.f_91074_ == null || jeu.m_91092_() == null) {
            return;
        }
        // tickCapture counts only the ticks on which the guard passes, and the equality test makes
        // this branch fire once: from the 41st such tick on, the counter is past 40 and keeps
        // growing.
        if (++tickCapture == 40) {
            IntegratedServer serveur = jeu.m_91092_();
            // The UUID is read on the client so that the server task can look up its own player
            // object by it.
            UUID id = jeu.f_91074_.m_20148_();
            Item objet = Objets.objet(repas);
            serveur.execute(() -> {
                ServerPlayer joueur = serveur.m_6846_().m_11259_(id);
                ItemStack pile = new ItemStack(objet);
                // A baguette gets the DOREE cuisson component, and a religieuse or an éclair gets
                // the sample garniture; every other item is given without added components.
                if (objet == Boulangerie.BAGUETTE.get()) {
                    Composants.set(pile, Boulangerie.CUISSON.get(), Pate.Cuisson.DOREE);
                }
                if (objet == Patisserie.RELIGIEUSE.get() || objet == Patisserie.ECLAIR.get()) {
                    Composants.set(pile, Patisserie.GARNITURE.get(), garnitureDEssai());
                }
                // Slot 0 is selected on the server-side inventory here and on the client-side one
                // just below, so both sides agree that the new stack is in hand.
                joueur.m_150109_().f_35977_ = 0;
                joueur.m_150109_().m_6836_(0, pile);
            });
            jeu.f_91074_.m_150109_().f_35977_ = 0;
        }
    }

    /**
     * Counter private to capture and separate from tick, so a capture is timed from the moment a
     * player and a server first exist.
     */
    private static int tickCapture = 0;

    /**
     * Builds a fixed filling for the test items: a chocolate crème, a fondant glaze used twice (as
     * the second field and inside the first Optional) and a crème au beurre in the second
     * Optional. The colours are packed ints passed straight to Preparation.
     */
    private static Garniture garnitureDEssai() {
        Preparation creme = new Preparation(new ResourceLocation("morefood_pastry", "patissiere_chocolat"), Preparation.Genre.CREME, -9747928);
        Preparation glacage = new Preparation(new ResourceLocation("morefood_pastry", "fondant_chocolat"), Preparation.Genre.GLACAGE, -11916774);
        Preparation beurre = new Preparation(new ResourceLocation("morefood_pastry", "creme_au_beurre"), Preparation.Genre.CREME, -792892);
        return new Garniture(creme, glacage, Optional.of(glacage), Optional.of(beurre));
    }

    /** Les icônes foraines, rang par rang, avec plusieurs cases sélectionnées. */
    private static void iconesForaine() {
        // Two rows of exactly nine items, one per hotbar slot. The inner loop indexes 0 to 8, so a
        // shorter row would throw ArrayIndexOutOfBoundsException on the server thread. Block
        // entries go through m_5456_ to get their item.
        Item[][] rangs = {
                {Foraine.CHURRERA.get().m_5456_(), Foraine.GAUFRIER.get().m_5456_(),
                        Foraine.CREPIERE.get().m_5456_(), Foraine.POPCORN_MACHINE.get().m_5456_(),
                        Foraine.BARBE_MACHINE.get().m_5456_(), Foraine.PRALINEUSE.get().m_5456_(),
                        Foraine.ROZELL.get(), Foraine.SPATULE_A_CREPE.get(), Foraine.BOITE_A_POPCORN.get()},
                {Foraine.CHURROS.get(), Foraine.GAUFRE.get(), Foraine.CREPE.get(),
                        Foraine.POPCORN.get(), Foraine.BARBE_A_PAPA.get(), Foraine.CACAHUETES_ENROBEES.get(),
                        Foraine.AMANDES_ENROBEES.get(), Foraine.PATE_A_CHURROS.get(), Foraine.BOL_PATE_GAUFRE.get()}
        };
        for (int r = 0; r < rangs.length; r++) {
            Item[] rang = rangs[r];
            // rr is an effectively final copy of r, for use in the lambdas and in the photo name.
            int rr = r;
            // Each row is shown five times, with slots 0 to 4 selected in turn, and the hotbar is
            // refilled before each showing.
            for (int sel : new int[]{0, 1, 2, 3, 4}) {
                serveur(joueur -> {
                    joueur.m_143403_(GameType.CREATIVE);
                    for (int i = 0; i < 9; i++) {
                        ItemStack p = new ItemStack(rang[i]);
                        // Gaufre and crêpe stacks carry a three-topping DOUCEUR and barbe à papa a
                        // colour DOUCEUR, so their icons show those variants rather than plain
                        // items.
                        if (rang[i] == Foraine.GAUFRE.get() || rang[i] == Foraine.CREPE.get()) {
                            Composants.set(p, Foraine.DOUCEUR.get(), Douceur.de(List.of("chocolat", "sucre_glace", "fraise")));
                        }
                        if (rang[i] == Foraine.BARBE_A_PAPA.get()) {
                            Composants.set(p, Foraine.DOUCEUR.get(), Douceur.couleur(-272158));
                        }
                        joueur.m_150109_().m_6836_(i, p);
                    }
                });
                // The selection is set on the client player after the server refill step, and the
                // 20 idle ticks that follow separate the refill from the photo.
                ETAPES.add(() -> Minecraft.m_91087_().f_91074_.m_150109_().f_35977_ = sel);
                attendre(20);
                // Row 0 is photographed only with slot 0 selected, and row 1 with every selection,
                // which gives six photos: foraine_icones_0_0, then foraine_icones_1_0 to
                // foraine_icones_1_4.
                if (rr == 1 || sel == 0) {
                    photo("foraine_icones_" + rr + "_" + sel);
                }
                attendre(5);
            }
        }
    }

    /** Un clic vide en restant accroupi. */
    private static void accroupi(BlockPos[] ou, int entre) {
        // Holds the f_92090_ key mapping down through an empty-hand click and releases it
        // afterwards. The cost is 1 + 4 + 8 for the click + 1 + entre ticks, so accroupi(x, 10)
        // takes 24 ticks.
        ETAPES.add(() -> Minecraft.m_91087_().f_91066_.f_92090_.m_7249_(true));
        attendre(4);
        cliquer(ou, null, 1, 3);
        ETAPES.add(() -> Minecraft.m_91087_().f_91066_.f_92090_.m_7249_(false));
        attendre(entre);
    }

    /**
     * Front view: the camera stands half a block into the block on x, 0.45 below its base and 1.35
     * toward +z, at yaw 180 and pitch 30.
     */
    private static void face(BlockPos[] ou, String nom) {
        vueSansBouger(ou, nom, 0.5, -0.45, 1.35, 180f, 30f);
    }

    /**
     * A closer, steeper view than face: 0.95 toward +z, 0.15 below the base and pitch 62.
     */
    private static void plongee(BlockPos[] ou, String nom) {
        vueSansBouger(ou, nom, 0.5, -0.15, 0.95, 180f, 62f);
    }

    /** La foraine, machine par machine. */
    private static void foraine() {
        // Single-element arrays hold positions that only exist once the queued poser step has run
        // on the server. Later lambdas read index 0 when they run, which is why the arrays, not
        // the positions, are captured.
        BlockPos[] churrera = new BlockPos[1];
        BlockPos[] gaufrier = new BlockPos[1];
        BlockPos[] crepiere = new BlockPos[1];
        BlockPos[] popcorn = new BlockPos[1];
        BlockPos[] barbe = new BlockPos[1];
        BlockPos[] praline = new BlockPos[1];
        // The six machines stand two blocks apart on x, from -6 to 4, all two blocks north of
        // origine.
        poser(churrera, -6, Foraine.CHURRERA.get());
        poser(gaufrier, -4, Foraine.GAUFRIER.get());
        poser(crepiere, -2, Foraine.CREPIERE.get());
        poser(popcorn, 0, Foraine.POPCORN_MACHINE.get());
        poser(barbe, 2, Foraine.BARBE_MACHINE.get());
        poser(praline, 4, Foraine.PRALINEUSE.get());
        attendre(10);
        // The churrera is filled to its CAPACITE directly with a fluid stack, without any
        // interaction. If another kind of block entity is at that spot, the instanceof guard
        // leaves it unfilled.
        serveur(joueur -> {
            BlockEntity entite = joueur.m_284548_().m_7702_(churrera[0]);
            if (entite instanceof ChurreraBlockEntity c) {
                c.remplir(new FluidStack(Fluids.f_76193_, ChurreraBlockEntity.CAPACITE));
            }
        });
        // Wide shot from 5.5 blocks along x from the churrera, looking back along the row at yaw
        // 180.
        vueSansBouger(churrera, "foraine_00_ensemble", 5.5, 1.6, 4.2, 180f, 20f);
        // le gaufrier d'abord sans courant
        serveur(joueur -> placer(joueur, gaufrier[0], 0.5));
        attendre(5);
        accroupi(gaufrier, 10);
        // The gaufrier is not in ALIMENTES yet, so the logged allume value is its state after a
        // crouching click without power. The cast requires a MachineBlockEntity at that position.
        serveur(joueur -> journal("gaufrier sans courant, allume : "
                + ((MachineBlockEntity) joueur.m_284548_().m_7702_(gaufrier[0])).allume()));
        // Taken from the other side of the gaufrier (2.6 toward -z, at yaw 0), facing the opposite
        // way to the other views.
        vueSansBouger(gaufrier, "foraine_00_bornes", 3.5, 0.2, -2.6, 0f, 20f);
        // From here on, every machine except the churrera is powered. The loop then logs each
        // block's registry path, its borne and whether it is electric, casting all six, the
        // churrera included, to MachineBlockEntity.
        serveur(joueur -> {
            ALIMENTES.add(gaufrier[0]);
            ALIMENTES.add(crepiere[0]);
            ALIMENTES.add(popcorn[0]);
            ALIMENTES.add(barbe[0]);
            ALIMENTES.add(praline[0]);
            for (BlockPos q : List.of(churrera[0], gaufrier[0], crepiere[0], popcorn[0], barbe[0], praline[0])) {
                MachineBlockEntity m = (MachineBlockEntity) joueur.m_284548_().m_7702_(q);
                journal(BuiltInRegistries.f_256975_.m_7981_(m.m_58900_().m_60734_()).m_135815_()
                        + " borne " + m.borneMonde() + " courant " + (m.electrique() ? "oui" : "non"));
            }
        });
        attendre(20);
        // Looked up once while the script is built, and reused for the churros and the chouchous.
        Item cornet = Objets.objet("morefood_core:cornet");

        // 1. churros
        serveur(joueur -> placer(joueur, churrera[0], 0.5));
        attendre(5);
        // Two clicks of churros batter, a crouching empty click, one click with each of two
        // vanilla items, then a second crouching click followed by a 60-tick wait.
        cliquer(churrera, Foraine.PATE_A_CHURROS.get(), 2, 40);
        accroupi(churrera, 10);
        cliquer(churrera, Items.f_42414_, 1, 30);
        cliquer(churrera, Items.f_41837_, 1, 30);
        accroupi(churrera, 60);
        face(churrera, "foraine_01_churrera_chaude");
        vueSansBouger(churrera, "foraine_01b_churrera_foyer", 0.5, -1.30, 1.30, 180f, 10f);
        // Each empty click here advances the churrera by one action; the shots between them record
        // the stages named in each photo.
        cliquer(churrera, null, 1, 18);
        plongee(churrera, "foraine_02_churros_pousse");
        attendre(40);
        plongee(churrera, "foraine_03_churros_spirale");
        attendre(130);
        cliquer(churrera, null, 1, 16);
        face(churrera, "foraine_04_churros_retourne");
        attendre(230);
        cliquer(churrera, null, 1, 40);
        // Two topping clicks, a vanilla item and then chocolate, before the grill shot; the cornet
        // clicks then collect the churros, and the logged inventory shows what was gathered.
        cliquer(churrera, Items.f_42501_, 1, 40);
        cliquer(churrera, Objets.objet("morefood_bakery:barre_de_chocolat"), 1, 40);
        plongee(churrera, "foraine_05_churros_grille");
        cliquer(churrera, cornet, 2, 40);
        serveur(joueur -> journal("churros : " + sac(joueur)));

        // 2. gaufre
        serveur(joueur -> placer(joueur, gaufrier[0], 0.5));
        attendre(5);
        // The gaufrier is started by a crouching click before the batter goes in, which is the
        // reverse of the churrera's order.
        accroupi(gaufrier, 60);
        cliquer(gaufrier, Foraine.BOL_PATE_GAUFRE.get(), 1, 40);
        plongee(gaufrier, "foraine_06_gaufre_pate");
        cliquer(gaufrier, null, 1, 30);
        cliquer(gaufrier, null, 1, 18);
        face(gaufrier, "foraine_07_gaufrier_retourne");
        // A 360-tick wait between the shot of the turned gaufrier and the next empty click.
        attendre(360);
        cliquer(gaufrier, null, 1, 50);
        cliquer(gaufrier, Objets.objet("morefood_core:sucre_glace"), 1, 40);
        cliquer(gaufrier, Objets.objet("morefood_crops:fraise"), 1, 40);
        plongee(gaufrier, "foraine_08_gaufre_garnie");
        cliquer(gaufrier, null, 1, 30);
        serveur(joueur -> journal("gaufre : " + sac(joueur)));

        // 3. crêpe
        serveur(joueur -> placer(joueur, crepiere[0], 0.5));
        attendre(5);
        accroupi(crepiere, 60);
        // The crêpe uses the machine's tools in turn: the batter bowl, the rozell and then the
        // spatule, each as a one-item stack built for its own click.
        cliquer(crepiere, Foraine.BOL_PATE_CREPE.get(), 1, 40);
        plongee(crepiere, "foraine_09_crepe_flaque");
        cliquer(crepiere, Foraine.ROZELL.get(), 1, 50);
        plongee(crepiere, "foraine_10_crepe_etalee");
        attendre(150);
        cliquer(crepiere, Foraine.SPATULE_A_CREPE.get(), 1, 14);
        face(crepiere, "foraine_11_crepe_saute");
        attendre(150);
        cliquer(crepiere, Objets.objet("morefood_bakery:barre_de_chocolat"), 1, 40);
        cliquer(crepiere, Items.f_42501_, 1, 40);
        plongee(crepiere, "foraine_12_crepe_garnie");
        cliquer(crepiere, null, 1, 50);
        plongee(crepiere, "foraine_13_crepe_pliee");
        cliquer(crepiere, null, 1, 30);
        serveur(joueur -> journal("crepe : " + sac(joueur)));

        // 4. popcorn
        serveur(joueur -> placer(joueur, popcorn[0], 0.5));
        attendre(5);
        // Three clicks of maïs, one of beurre and one of a vanilla item, each followed by a
        // 35-tick wait, then a crouching click and a 130-tick wait before the first shot.
        cliquer(popcorn, Objets.objet("morefood_crops:mais"), 3, 35);
        cliquer(popcorn, Objets.objet("morefood_core:beurre"), 1, 35);
        cliquer(popcorn, Items.f_42501_, 1, 35);
        accroupi(popcorn, 130);
        // All three popcorn shots share one low camera point (0.75 below, 1.70 out, pitch 6), so
        // the three states are taken from the same place.
        vueSansBouger(popcorn, "foraine_14_popcorn_eclate", 0.5, -0.75, 1.70, 180f, 6f);
        attendre(120);
        cliquer(popcorn, null, 1, 14);
        vueSansBouger(popcorn, "foraine_15_popcorn_bascule", 0.5, -0.75, 1.70, 180f, 6f);
        attendre(30);
        cliquer(popcorn, Foraine.BOITE_A_POPCORN.get(), 2, 40);
        vueSansBouger(popcorn, "foraine_16_popcorn_vitrine", 0.5, -0.75, 1.70, 180f, 6f);
        serveur(joueur -> journal("popcorn : " + sac(joueur)));

        // 5. barbe à papa
        serveur(joueur -> placer(joueur, barbe[0], 0.5));
        attendre(5);
        // One click with one vanilla item and two with another go in before the crouching click,
        // then two shots 80 ticks apart, and a final click with a third vanilla item.
        cliquer(barbe, Items.f_42489_, 1, 30);
        cliquer(barbe, Items.f_42501_, 2, 30);
        accroupi(barbe, 110);
        plongee(barbe, "foraine_17_barbe_nuage_mi");
        attendre(80);
        face(barbe, "foraine_18_barbe_nuage");
        cliquer(barbe, Items.f_42398_, 1, 30);
        attendre(30);
        serveur(joueur -> journal("barbe : " + sac(joueur)));

        // 6. pralinade
        serveur(joueur -> placer(joueur, praline[0], 0.5));
        attendre(5);
        // cliquerPile is used here because this click needs a stack of 8 cacahuètes, and cliquer
        // always builds a one-item stack.
        cliquerPile(praline, () -> new ItemStack(Objets.objet("morefood_crops:cacahuete"), 8), 1, 35);
        cliquer(praline, Items.f_42501_, 2, 35);
        cliquer(praline, Items.f_42447_, 1, 35);
        cliquer(praline, Items.f_42414_, 2, 30);
        accroupi(praline, 120);
        vueSansBouger(praline, "foraine_19b_praline_brasero", 0.5, -1.20, 1.40, 180f, 12f);
        plongee(praline, "foraine_19_praline_sirop");
        attendre(160);
        plongee(praline, "foraine_20_praline_sable");
        cliquer(praline, null, 1, 50);
        attendre(200);
        plongee(praline, "foraine_21_praline_caramel");
        cliquer(praline, cornet, 2, 40);
        serveur(joueur -> journal("chouchous : " + sac(joueur)));
        // The closing wide shot uses the same offsets as foraine_00_ensemble, so the two can be
        // compared.
        vueSansBouger(churrera, "foraine_22_ensemble_fin", 5.5, 1.6, 4.2, 180f, 20f);
    }

    /** Une tarte : du pétrin au service. */
    private static void tarte() {
        BlockPos[] petrin = new BlockPos[1];
        BlockPos[] marbre = new BlockPos[1];
        BlockPos[] rechaud = new BlockPos[1];
        BlockPos[] four = new BlockPos[1];
        BlockPos[] posee = new BlockPos[1];

        // Layout along x: pétrin at -5, marbre at -3, réchaud at -1 and four at 2. Only the pétrin
        // and the four are charged with energy.
        poser(petrin, -5, Objets.bloc("morefood_core:petrin"));
        poser(marbre, -3, Patisserie.MARBRE.get());
        poser(rechaud, -1, Patisserie.RECHAUD.get());
        poser(four, 2, Boulangerie.FOUR.get());
        attendre(10);
        serveur(joueur -> {
            ALIMENTES.add(petrin[0]);
            ALIMENTES.add(four[0]);
        });

        // 1. le pétrin
        serveur(joueur -> placer(joueur, petrin[0], 0.5));
        attendre(5);
        // Each ingredient goes in as its own one-click stack, the farine as a stack of two. Two
        // empty clicks follow; the first is followed by a 320-tick wait.
        cliquerPile(petrin, () -> new ItemStack(Objets.objet("morefood_crops:farine"), 2), 1, 10);
        cliquerPile(petrin, () -> new ItemStack(Items.f_42501_), 1, 10);
        cliquerPile(petrin, () -> new ItemStack(Objets.objet("morefood_core:beurre")), 1, 10);
        cliquerPile(petrin, () -> new ItemStack(Items.f_42521_), 1, 10);
        cliquer(petrin, null, 1, 320);
        cliquer(petrin, null, 1, 10);
        serveur(joueur -> journal("apres le petrin : " + sac(joueur)));

        // 2. le marbre : boule, abaisse, fonçage, plaque
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        // Every tool click on the marbre is followed by a top-down shot, so the photos record the
        // boule, the abaisse and the lined ring in order.
        cliquer(marbre, Patisserie.PATE_SUCREE.get(), 1, 40);
        dessus(marbre, "tarte_00_boule");
        cliquer(marbre, Patisserie.ROULEAU.get(), 2, 55);
        dessus(marbre, "tarte_01_abaisse");
        cliquer(marbre, Patisserie.CERCLE.get(), 1, 45);
        dessus(marbre, "tarte_02_foncee");
        cliquer(marbre, Boulangerie.PLAQUE_OBJET.get(), 1, 40);
        // Logs the tag of the stack in slot 0 right after the plaque click.
        serveur(joueur -> journal("plaque : " + joueur.m_150109_().m_8020_(0).m_41783_()));

        // 3. le four
        serveur(joueur -> placer(joueur, four[0], 1));
        attendre(5);
        // Empty-hand click at the oven's local point (4.75, 15.9, -7.7); cliquerEn turns this
        // point into a world point using the oven's block state.
        cliquerEn(four, () -> ItemStack.f_41583_, 4.75f, 15.9f, -7.7f, 260);
        // Returns whatever is in hand to the bag, then puts in slot 0 the first plaque whose
        // pieces list is not empty and sets that source stack's count to zero. The
        // trouvee.m_41619_() test stops later matches from replacing it; if there is no such
        // plaque, slot 0 gets the empty stack.
        serveur(joueur -> {
            ranger(joueur);
            ItemStack trouvee = ItemStack.f_41583_;
            for (ItemStack p : joueur.m_150109_().f_35974_) {
                if (trouvee.m_41619_() && p.m_150930_(Boulangerie.PLAQUE_OBJET.get()) && !PlaqueItem.plaque(p).pieces().isEmpty()) {
                    trouvee = p.m_41777_();
                    p.m_41764_(0);
                }
            }
            joueur.m_150109_().m_6836_(0, trouvee);
        });
        // The null supplier keeps the plaque that was just put in hand, and the click goes to a
        // second local point, followed by 300 ticks before the shot.
        cliquerEn(four, null, -10f, 20f, -7.7f, 300);
        vueSansBouger(four, "tarte_03_four", 0.6, -0.55, 1.35, 180f, 14f);
        attendre(200);
        // After 200 more ticks, an empty-hand click at that same point takes the result back out.
        cliquerEn(four, () -> ItemStack.f_41583_, -10f, 20f, -7.7f, 50);
        serveur(joueur -> journal("apres le four : " + sac(joueur)));

        // 4. le réchaud : crème pâtissière
        serveur(joueur -> placer(joueur, rechaud[0], 0.5));
        attendre(5);
        cliquer(rechaud, Items.f_42455_, 1, 8);
        cliquer(rechaud, Objets.objet("morefood_core:jaune_d_oeuf"), 2, 8);
        cliquer(rechaud, Items.f_42501_, 1, 8);
        cliquer(rechaud, Objets.objet("morefood_crops:farine"), 1, 8);
        cliquer(rechaud, null, 1, 130);
        vue(rechaud, "tarte_04_lait_chaud", 0.5, -0.45, 1.3, 180f, 30f);
        // Four whisking clicks 40 ticks apart, with an extra shot after the second one (k == 1).
        for (int k = 0; k < 4; k++) {
            cliquer(rechaud, null, 1, 40);
            if (k == 1) {
                vueSansBouger(rechaud, "tarte_05_fouet", 0.5, -0.45, 1.3, 180f, 30f);
            }
        }
        vue(rechaud, "tarte_06_creme", 0.5, -0.45, 1.3, 180f, 30f);
        cliquer(rechaud, Items.f_42399_, 1, 8);
        serveur(joueur -> journal("apres le rechaud : " + sac(joueur)));

        // 5. le montage : fond, crème, couronne de fraises, nappage
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Patisserie.FOND_DE_TARTE.get(), 1, 40);
        cliquer(marbre, Patisserie.CREME_PATISSIERE.get(), 1, 45);
        dessus(marbre, "tarte_07_creme");
        // Three fraise clicks, each photographed: tarte_08_couronne_0 to tarte_08_couronne_2.
        for (int k = 0; k < 3; k++) {
            cliquer(marbre, Objets.objet("morefood_crops:fraise"), 1, 45);
            dessus(marbre, "tarte_08_couronne_" + k);
        }
        cliquer(marbre, Patisserie.NAPPAGE.get(), 1, 45);
        dessus(marbre, "tarte_09_glacee");
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> journal("apres le montage : " + sac(joueur)));

        // 6. la pose sur le sol, et la première part
        serveur(joueur -> {
            posee[0] = origine.m_7918_(-2, 0, 1);
            joueur.m_284548_().m_7731_(posee[0], Patisserie.TARTE.get().m_49966_(), 3);
        });
        attendre(5);
        vue(posee, "tarte_10_posee", 0.5, 0, 1.2, 180f, 50f);
        serveur(joueur -> placer(joueur, posee[0], 0.5));
        // Two empty clicks on the placed tart; the inventory is logged afterwards to show the
        // parts taken.
        cliquer(posee, null, 2, 10);
        vue(posee, "tarte_11_entamee", 0.5, 0, 1.2, 180f, 50f);
        serveur(joueur -> journal("parts : " + sac(joueur)));
    }

    /** Les choux : pâte, pochage, cuisson, crèmes, religieuse et éclair. */
    private static void choux() {
        BlockPos[] marbre = new BlockPos[1];
        BlockPos[] rechaud = new BlockPos[1];
        BlockPos[] four = new BlockPos[1];
        poser(marbre, -3, Patisserie.MARBRE.get());
        poser(rechaud, -1, Patisserie.RECHAUD.get());
        poser(four, 2, Boulangerie.FOUR.get());
        attendre(10);
        serveur(joueur -> ALIMENTES.add(four[0]));

        // These items are looked up on the client while the script is built, then captured by the
        // click steps.
        Item farine = Objets.objet("morefood_crops:farine");
        Item beurre = Objets.objet("morefood_core:beurre");
        Item chocolat = Objets.objet("morefood_bakery:barre_de_chocolat");

        // 1. la pâte à choux au réchaud
        serveur(joueur -> placer(joueur, rechaud[0], 0.5));
        attendre(5);
        cliquer(rechaud, Items.f_42447_, 1, 8);
        cliquer(rechaud, beurre, 1, 8);
        cliquer(rechaud, farine, 2, 8);
        cliquer(rechaud, Items.f_42521_, 3, 8);
        cliquer(rechaud, null, 1, 130);
        vue(rechaud, "choux_00_casserole", 0.5, -0.45, 1.3, 180f, 30f);
        for (int k = 0; k < 3; k++) {
            cliquer(rechaud, null, 1, 45);
            if (k == 0) {
                vueSansBouger(rechaud, "choux_01_dessecher", 0.5, -0.45, 1.3, 180f, 30f);
            }
        }
        vue(rechaud, "choux_02_pate", 0.5, -0.45, 1.3, 180f, 30f);

        // 2. la pâte en poches
        cliquer(rechaud, Patisserie.POCHE_A_DOUILLE.get(), 1, 8);
        cliquer(rechaud, Patisserie.POCHE_A_DOUILLE.get(), 1, 8);
        serveur(joueur -> journal("apres la pate : " + sac(joueur)));

        // 3. le marbre : une douille par pochage
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Boulangerie.PLAQUE_OBJET.get(), 1, 30);
        // Four pipings, one per entry: reprendrePoche finds the pâte à choux poche, fits that
        // douille and puts it in hand, then garder clicks with it. CANNELEE appears twice, so that
        // shape is piped twice, and k == 1 (PETITE) also gets a shot.
        Douille[] ordre = {Douille.RONDE, Douille.PETITE, Douille.CANNELEE, Douille.CANNELEE};
        for (int k = 0; k < ordre.length; k++) {
            reprendrePoche("pate_a_choux", ordre[k]);
            garder(marbre, 40);
            if (k == 1) {
                vueSansBouger(marbre, "choux_03_pocher", 1, 0.55, 1.15, 180f, 56f);
            }
        }
        dessus(marbre, "choux_04_plaque");
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> journal("plaque : " + sac(joueur)));

        // 4. le four
        serveur(joueur -> placer(joueur, four[0], 1));
        attendre(5);
        cliquerEn(four, () -> ItemStack.f_41583_, 4.75f, 15.9f, -7.7f, 260);
        serveur(joueur -> {
            ranger(joueur);
            ItemStack trouvee = ItemStack.f_41583_;
            for (ItemStack p : joueur.m_150109_().f_35974_) {
                if (trouvee.m_41619_() && p.m_150930_(Boulangerie.PLAQUE_OBJET.get()) && !PlaqueItem.plaque(p).pieces().isEmpty()) {
                    trouvee = p.m_41777_();
                    p.m_41764_(0);
                }
            }
            joueur.m_150109_().m_6836_(0, trouvee);
        });
        // Same oven sequence as the tart, except that the bake is photographed twice: 120 ticks
        // after loading, and again 180 idle ticks after that first shot.
        cliquerEn(four, null, -10f, 20f, -7.7f, 120);
        vueSansBouger(four, "choux_05_four_debut", 0.6, -0.55, 1.35, 180f, 14f);
        attendre(180);
        vueSansBouger(four, "choux_06_four_gonfles", 0.6, -0.55, 1.35, 180f, 14f);
        attendre(200);
        cliquerEn(four, () -> ItemStack.f_41583_, -10f, 20f, -7.7f, 50);
        serveur(joueur -> journal("apres le four : " + sac(joueur)));

        // 5. le réchaud : crème au chocolat, crème au beurre, fondant
        serveur(joueur -> placer(joueur, rechaud[0], 0.5));
        attendre(5);
        cliquer(rechaud, Items.f_42455_, 1, 8);
        cliquer(rechaud, Objets.objet("morefood_core:jaune_d_oeuf"), 2, 8);
        cliquer(rechaud, Items.f_42501_, 1, 8);
        cliquer(rechaud, farine, 1, 8);
        cliquer(rechaud, null, 1, 20);
        // The chocolate goes in after a short 20-tick heat with an empty click, followed by four
        // whisks.
        cliquer(rechaud, chocolat, 1, 120);
        for (int k = 0; k < 4; k++) {
            cliquer(rechaud, null, 1, 40);
        }
        vue(rechaud, "choux_07_creme_chocolat", 0.5, -0.45, 1.3, 180f, 30f);

        // The pan is reused three times in a row: each preparation is collected with two poche
        // clicks before the next one is started.
        cliquer(rechaud, Patisserie.POCHE_A_DOUILLE.get(), 2, 8);
        cliquer(rechaud, beurre, 2, 8);
        cliquer(rechaud, Items.f_42501_, 1, 8);
        cliquer(rechaud, Objets.objet("morefood_core:jaune_d_oeuf"), 2, 8);
        cliquer(rechaud, null, 1, 130);
        for (int k = 0; k < 3; k++) {
            cliquer(rechaud, null, 1, 40);
        }
        cliquer(rechaud, Patisserie.POCHE_A_DOUILLE.get(), 2, 8);
        cliquer(rechaud, Items.f_42447_, 1, 8);
        cliquer(rechaud, Items.f_42501_, 2, 8);
        cliquer(rechaud, chocolat, 1, 8);
        cliquer(rechaud, null, 1, 130);
        for (int k = 0; k < 2; k++) {
            cliquer(rechaud, null, 1, 40);
        }
        vue(rechaud, "choux_08_fondant", 0.5, -0.45, 1.3, 180f, 30f);
        cliquer(rechaud, Items.f_42399_, 4, 8);
        serveur(joueur -> journal("apres les cremes : " + sac(joueur)));

        // 6. le marbre : chou garni et glacé
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Patisserie.CHOU.get(), 1, 40);
        dessus(marbre, "choux_09_chou");
        // The chou is filled from the chocolate poche through the round douille, then glazed with
        // the first bowl of glaçage found in the bag.
        reprendrePoche("patissiere_chocolat", Douille.RONDE);
        garder(marbre, 50);
        dessus(marbre, "choux_10_garni");
        reprendre(Patisserie.BOL_DE_GLACAGE.get());
        garder(marbre, 50);
        dessus(marbre, "choux_11_glace");

        // 7. la religieuse
        reprendre(Patisserie.TETE_DE_CHOU.get());
        garder(marbre, 40);
        reprendre(Patisserie.BOL_DE_GLACAGE.get());
        garder(marbre, 50);
        dessus(marbre, "choux_12_tete");
        reprendrePoche("creme_au_beurre", Douille.CANNELEE);
        garder(marbre, 70);
        dessus(marbre, "choux_13_religieuse");
        vue(marbre, "choux_14_religieuse_pres", 0.5, -0.4, 1.0, 180f, 26f);
        cliquer(marbre, null, 1, 30);

        // 8. l'éclair
        cliquer(marbre, Patisserie.COQUE_D_ECLAIR.get(), 1, 40);
        // The éclair reuses the same chocolate poche and takes another glaçage bowl; reprendre and
        // reprendrePoche log a line when nothing matches.
        reprendrePoche("patissiere_chocolat", Douille.RONDE);
        garder(marbre, 50);
        dessus(marbre, "choux_15_eclair_garni");
        reprendre(Patisserie.BOL_DE_GLACAGE.get());
        garder(marbre, 50);
        dessus(marbre, "choux_16_eclair");
        vue(marbre, "choux_17_eclair_pres", 0.5, -0.4, 1.0, 180f, 26f);
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> journal("a la fin : " + sac(joueur)));
    }

    /** Une tarte aux kiwis montée au marbre, puis quatre variantes posées sur le sol. */
    private static void tartes() {
        BlockPos[] marbre = new BlockPos[1];
        poser(marbre, -3, Patisserie.MARBRE.get());
        attendre(10);

        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Patisserie.FOND_DE_TARTE.get(), 1, 40);
        cliquer(marbre, Patisserie.CREME_PATISSIERE.get(), 1, 45);
        // Three kiwi clicks and then a nappage click, with a shot before and after the nappage.
        for (int i = 0; i < 3; i++) {
            cliquer(marbre, Objets.objet("morefood_crops:kiwi_decoupe"), 1, 45);
        }
        dessus(marbre, "tartes_00_kiwis_ternes");
        cliquer(marbre, Patisserie.NAPPAGE.get(), 1, 45);
        dessus(marbre, "tartes_01_kiwis_nappes");
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> journal("tarte montee : " + sac(joueur)));

        // fruit, forme, couleur du fruit, crème, couleur de la crème
        String[][] variantes = {
                {"framboise", "billes", "D8325A", "patissiere_pistache", "B9C87A"},
                {"peche", "des", "F6A860", "patissiere_chocolat", "6B4228"},
                {"banane", "rondelles", "F4E6A8", "patissiere_praline", "C49A6C"},
                {"fraise", "fraises", "FFFFFF", "patissiere", "F6DA84"},
        };
        // posees is filled inside the same server action that places the four tarts, so it is set
        // before the later click steps read it.
        BlockPos[] posees = new BlockPos[1];
        serveur(joueur -> {
            for (int i = 0; i < variantes.length; i++) {
                String[] v = variantes[i];
                // The tarts stand two blocks apart, one block toward +z: i = 0 at x - 3 and i = 3
                // at x + 3.
                BlockPos ou = origine.m_7918_(-3 + 2 * i, 0, 1);
                joueur.m_284548_().m_7731_(ou, Patisserie.TARTE.get().m_49966_(), 3);
                BlockEntity entite = joueur.m_284548_().m_7702_(ou);
                if (entite instanceof TarteBlockEntity t) {
                    // Colours come from the hex strings with full alpha OR-ed in: "D8325A" parses
                    // to 0xD8325A and becomes 0xFFD8325A. The last argument passed to Tarte is
                    // true for every variant.
                    Preparation creme = new Preparation(new ResourceLocation("morefood_pastry", v[3]), Preparation.Genre.CREME, 0xFF000000 | Integer.parseInt(v[4], 16));
                    t.poser(new Tarte(creme, new ResourceLocation("morefood_pastry", v[0]), v[1], 0xFF000000 | Integer.parseInt(v[2], 16), true));
                    joueur.m_284548_().m_7260_(ou, t.m_58900_(), t.m_58900_(), 3);
                }
            }
            posees[0] = origine.m_7918_(-3, 0, 1);
        });
        attendre(10);
        for (int i = 0; i < variantes.length; i++) {
            final int n = i;
            BlockPos[] ici = new BlockPos[1];
            // Each shot's position is recomputed by a server step two ticks before the camera step
            // reads it.
            serveur(joueur -> ici[0] = origine.m_7918_(-3 + 2 * n, 0, 1));
            attendre(2);
            // The shots are named tartes_02_framboise through tartes_05_fraise, following the
            // order of variantes.
            vue(ici, "tartes_0" + (2 + i) + "_" + variantes[i][0], 0.5, -0.65, 1.05, 180f, 38f);
        }
        serveur(joueur -> placer(joueur, posees[0], 0.5));
        cliquer(posees, null, 2, 10);
        vue(posees, "tartes_06_entamee", 0.5, -0.65, 1.05, 180f, 38f);
        serveur(joueur -> journal("parts : " + sac(joueur)));
    }

    /** Le paris-brest : couronne pochée, cuite, tranchée, garnie en rosaces, posée et entamée. */
    private static void parisBrest() {
        BlockPos[] marbre = new BlockPos[1];
        BlockPos[] rechaud = new BlockPos[1];
        BlockPos[] four = new BlockPos[1];
        poser(marbre, -3, Patisserie.MARBRE.get());
        poser(rechaud, -1, Patisserie.RECHAUD.get());
        poser(four, 2, Boulangerie.FOUR.get());
        attendre(10);
        serveur(joueur -> ALIMENTES.add(four[0]));

        // 1. la pâte à choux au réchaud
        serveur(joueur -> placer(joueur, rechaud[0], 0.5));
        attendre(5);
        cliquer(rechaud, Items.f_42447_, 1, 8);
        cliquer(rechaud, Objets.objet("morefood_core:beurre"), 1, 8);
        cliquer(rechaud, Objets.objet("morefood_crops:farine"), 2, 8);
        cliquer(rechaud, Items.f_42521_, 3, 8);
        // casserole logs the réchaud before heating, after the first hot click and after each
        // whisk, so the console traces the state of the pan step by step.
        serveur(joueur -> journal("casserole avant le feu : " + casserole(joueur, rechaud[0])));
        cliquer(rechaud, null, 1, 130);
        serveur(joueur -> journal("casserole chaude : " + casserole(joueur, rechaud[0])));
        for (int k = 0; k < 3; k++) {
            cliquer(rechaud, null, 1, 45);
            serveur(joueur -> journal("casserole : " + casserole(joueur, rechaud[0])));
        }
        cliquer(rechaud, Patisserie.POCHE_A_DOUILLE.get(), 1, 8);

        // 2. le marbre : la couronne pochée
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Boulangerie.PLAQUE_OBJET.get(), 1, 30);
        // A single piping through the COURONNE douille makes the ring on the plaque.
        reprendrePoche("pate_a_choux", Douille.COURONNE);
        garder(marbre, 40);
        dessus(marbre, "pb_00_pochee");
        cliquer(marbre, null, 1, 30);

        // 3. le four
        serveur(joueur -> placer(joueur, four[0], 1));
        attendre(5);
        cliquerEn(four, () -> ItemStack.f_41583_, 4.75f, 15.9f, -7.7f, 260);
        serveur(joueur -> {
            ranger(joueur);
            ItemStack trouvee = ItemStack.f_41583_;
            for (ItemStack p : joueur.m_150109_().f_35974_) {
                if (trouvee.m_41619_() && p.m_150930_(Boulangerie.PLAQUE_OBJET.get()) && !PlaqueItem.plaque(p).pieces().isEmpty()) {
                    trouvee = p.m_41777_();
                    p.m_41764_(0);
                }
            }
            joueur.m_150109_().m_6836_(0, trouvee);
        });
        cliquerEn(four, null, -10f, 20f, -7.7f, 300);
        vueSansBouger(four, "pb_01_four", 0.6, -0.55, 1.35, 180f, 14f);
        attendre(200);
        cliquerEn(four, () -> ItemStack.f_41583_, -10f, 20f, -7.7f, 50);
        serveur(joueur -> journal("apres le four : " + sac(joueur)));

        // 4. le montage : couronne tranchée, rosaces de praliné, sucre
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Patisserie.COURONNE_DE_CHOUX.get(), 1, 40);
        dessus(marbre, "pb_02_couronne");
        cliquer(marbre, Objets.objet("morefood_core:couteau_de_cuisine"), 1, 50);
        dessus(marbre, "pb_03_tranchee");
        // A new praliné poche with CHARGES uses and the fluted douille is built here, instead of
        // being taken from the bag.
        serveur(joueur -> {
            ranger(joueur);
            ItemStack poche = new ItemStack(Patisserie.POCHE_A_DOUILLE.get());
            Composants.set(poche, Patisserie.POCHE.get(), new Poche(ParisBrestBlock.PRALINE, Poche.CHARGES));
            Composants.set(poche, Patisserie.DOUILLE.get(), Douille.CANNELEE);
            joueur.m_150109_().m_6836_(0, poche);
        });
        garder(marbre, 70);
        dessus(marbre, "pb_04_rosaces");
        vue(marbre, "pb_05_rosaces_pres", 0.5, -0.4, 1.0, 180f, 26f);
        cliquer(marbre, null, 1, 40);
        cliquer(marbre, Items.f_42501_, 1, 40);
        dessus(marbre, "pb_06_fini");
        vue(marbre, "pb_07_fini_pres", 0.5, -0.4, 1.0, 180f, 26f);
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> journal("monte : " + sac(joueur)));

        // 5. posé sur le sol, la première part
        BlockPos[] pose = new BlockPos[1];
        // Keeps the last paris-brest item in the inventory, because the loop does not stop at the
        // first match. It places the default block and, when an item was found, applies that
        // stack's components to the block entity through port$appliquer; otherwise the block stays
        // in its default state.
        serveur(joueur -> {
            pose[0] = origine.m_7918_(-2, 0, 1);
            ItemStack pb = ItemStack.f_41583_;
            for (ItemStack p : joueur.m_150109_().f_35974_) {
                if (p.m_150930_(Patisserie.PARIS_BREST_OBJET.get())) {
                    pb = p;
                }
            }
            joueur.m_284548_().m_7731_(pose[0], Patisserie.PARIS_BREST.get().m_49966_(), 3);
            if (!pb.m_41619_()) {
                BlockEntity entite = joueur.m_284548_().m_7702_(pose[0]);
                if (entite instanceof ParisBrestBlock.Gateau g) {
                    g.port$appliquer(DataComponentInput.de(pb));
                    joueur.m_284548_().m_7260_(pose[0], g.m_58900_(), g.m_58900_(), 3);
                }
            }
        });
        attendre(5);
        serveur(joueur -> placer(joueur, pose[0], 0.5));
        cliquer(pose, null, 1, 10);
        vue(pose, "pb_08_pose_entame", 0.5, -0.65, 1.05, 180f, 38f);
        serveur(joueur -> journal("part : " + sac(joueur)));
    }

    /** Barattage, puis chantilly et ganache au réchaud. */
    private static void creme() {
        BlockPos[] baratte = new BlockPos[1];
        BlockPos[] rechaud = new BlockPos[1];
        poser(baratte, -3, Objets.bloc("morefood_core:baratte"));
        poser(rechaud, 0, Patisserie.RECHAUD.get());
        attendre(10);
        Item creme = Objets.objet("morefood_core:creme_liquide");
        Item chocolat = Objets.objet("morefood_bakery:barre_de_chocolat");

        // 1. le barattage
        serveur(joueur -> placer(joueur, baratte[0], 0.5));
        attendre(5);
        // Two clicks with a vanilla item fill the baratte, then three empty turns 30 ticks apart,
        // with an extra shot after the second turn.
        cliquer(baratte, Items.f_42455_, 2, 10);
        vue(baratte, "creme_00_lait", 0.5, -1.05, 1.70, 180f, 12f);
        for (int k = 0; k < 3; k++) {
            cliquer(baratte, null, 1, 30);
            if (k == 1) {
                vueSansBouger(baratte, "creme_01_deux_tours", 0.5, -1.05, 1.70, 180f, 12f);
            }
        }
        vue(baratte, "creme_02_separee", 0.5, -1.05, 1.70, 180f, 12f);
        // Three clicks with a vanilla item, one empty click, then three more clicks; each click
        // builds its own one-item stack.
        cliquer(baratte, Items.f_42590_, 3, 10);
        vue(baratte, "creme_03_moitie", 0.5, -1.05, 1.70, 180f, 12f);
        cliquer(baratte, null, 1, 10);
        cliquer(baratte, Items.f_42590_, 3, 10);
        serveur(joueur -> journal("apres l'ecremage : " + sac(joueur)));

        // 2. le réchaud : chantilly puis ganache
        serveur(joueur -> placer(joueur, rechaud[0], 0.5));
        attendre(5);
        vue(rechaud, "creme_03b_casserole_vide", 0.5, -0.30, 0.75, 180f, 55f);
        // The chantilly is whisked with five empty clicks and the ganache with three; both are
        // collected with two poche clicks.
        cliquer(rechaud, creme, 2, 8);
        cliquer(rechaud, Items.f_42501_, 1, 8);
        vue(rechaud, "creme_04_chantilly_crue", 0.5, -0.40, 1.0, 180f, 26f);
        for (int k = 0; k < 5; k++) {
            cliquer(rechaud, null, 1, 40);
            if (k == 2) {
                vueSansBouger(rechaud, "creme_05_chantilly_fouet", 0.5, -0.40, 1.0, 180f, 26f);
            }
        }
        attendre(20);
        vue(rechaud, "creme_06_chantilly", 0.5, -0.40, 1.0, 180f, 26f);
        cliquer(rechaud, Patisserie.POCHE_A_DOUILLE.get(), 2, 8);
        serveur(joueur -> journal("apres la chantilly : " + sac(joueur)));
        cliquer(rechaud, creme, 2, 8);
        cliquer(rechaud, chocolat, 2, 8);
        cliquer(rechaud, null, 1, 130);
        for (int k = 0; k < 3; k++) {
            cliquer(rechaud, null, 1, 40);
            if (k == 0) {
                vueSansBouger(rechaud, "creme_07_ganache_fouet", 0.5, -0.40, 1.0, 180f, 26f);
            }
        }
        attendre(20);
        vue(rechaud, "creme_08_ganache", 0.5, -0.40, 1.0, 180f, 26f);
        cliquer(rechaud, Patisserie.POCHE_A_DOUILLE.get(), 2, 8);
        serveur(joueur -> journal("apres la ganache : " + sac(joueur)));
    }

    /** Le mille-feuille : feuilletage cuit, bandes, étages de crème, glaçage marbré, parts. */
    private static void milleFeuille() {
        BlockPos[] marbre = new BlockPos[1];
        BlockPos[] four = new BlockPos[1];
        BlockPos[] sol = new BlockPos[1];
        BlockPos[] pose = new BlockPos[1];
        poser(marbre, -3, Patisserie.MARBRE.get());
        poser(four, 2, Boulangerie.FOUR.get());
        attendre(10);
        // sol is the ground block at origine + (-6, -1, -2), and pose is the block above it.
        // garder clicks the top of sol to put the mille-feuille down, while the shots and the
        // part-taking clicks aim at pose.
        serveur(joueur -> {
            ALIMENTES.add(four[0]);
            sol[0] = origine.m_7918_(-6, -1, -2);
            pose[0] = sol[0].m_7494_();
        });
        // CLASSIQUE supplies the crème for each étage, the glaçage and the filets used below.
        MilleFeuille mf = MilleFeuille.CLASSIQUE;

        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Objets.objet("morefood_bakery:pate_feuilletee"), 1, 30);
        vue(marbre, "mf_00_pate", 0.5, -0.20, 1.3, 180f, 38f);
        cliquer(marbre, Patisserie.ROULEAU.get(), 2, 40);
        vue(marbre, "mf_01_abaisse", 0.5, -0.20, 1.3, 180f, 38f);
        cliquer(marbre, Boulangerie.PLAQUE_OBJET.get(), 1, 30);
        serveur(joueur -> journal("plaque : " + sac(joueur)));
        serveur(joueur -> placer(joueur, four[0], 1));
        attendre(5);
        cliquerEn(four, () -> ItemStack.f_41583_, 4.75f, 15.9f, -7.7f, 260);
        serveur(joueur -> {
            ranger(joueur);
            ItemStack trouvee = ItemStack.f_41583_;
            for (ItemStack q : joueur.m_150109_().f_35974_) {
                if (trouvee.m_41619_() && q.m_150930_(Boulangerie.PLAQUE_OBJET.get()) && !PlaqueItem.plaque(q).pieces().isEmpty()) {
                    trouvee = q.m_41777_();
                    q.m_41764_(0);
                }
            }
            joueur.m_150109_().m_6836_(0, trouvee);
        });
        cliquerEn(four, null, -10f, 20f, -7.7f, 300);
        vueSansBouger(four, "mf_02_four", 0.6, -0.55, 1.35, 180f, 14f);
        attendre(200);
        cliquerEn(four, () -> ItemStack.f_41583_, -10f, 20f, -7.7f, 50);
        serveur(joueur -> journal("apres le four : " + sac(joueur)));

        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        reprendre(Patisserie.FEUILLETAGE.get());
        garder(marbre, 30);
        vue(marbre, "mf_03_feuilletage", 0.5, -0.20, 1.3, 180f, 38f);
        cliquer(marbre, Objets.objet("morefood_core:couteau_de_cuisine"), 1, 50);
        vue(marbre, "mf_04_bandes", 0.5, -0.20, 1.3, 180f, 38f);

        // Two étages, each piped from a new poche filled with mf.creme(etage); etage is a final
        // copy for the lambdas. Only étage 0 is photographed, once during piping and once after
        // the 40-tick wait.
        for (int e = 0; e < 2; e++) {
            final int etage = e;
            serveur(joueur -> {
                ranger(joueur);
                ItemStack poche = new ItemStack(Patisserie.POCHE_A_DOUILLE.get());
                Composants.set(poche, Patisserie.POCHE.get(), new Poche(mf.creme(etage), Poche.CHARGES));
                joueur.m_150109_().m_6836_(0, poche);
            });
            garder(marbre, 14);
            if (etage == 0) {
                vueSansBouger(marbre, "mf_05_pocher", 0.5, -0.20, 1.3, 180f, 38f);
            }
            attendre(40);
            if (etage == 0) {
                vue(marbre, "mf_06_points", 0.5, -0.20, 1.3, 180f, 38f);
            }
            cliquer(marbre, null, 1, 40);
            serveur(joueur -> journal("etage " + etage + " : " + etatMarbre(joueur, marbre[0])));
        }
        vue(marbre, "mf_08_trois_etages", 0.5, -0.20, 1.3, 180f, 38f);
        // cliquerPile calls the supplier inside a server step, so each bowl is built there. The
        // filets bowl uses orElseThrow, so a mille-feuille without filets would throw on the
        // server thread when this click runs.
        cliquerPile(marbre, () -> PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(), mf.glacage()), 1, 40);
        vue(marbre, "mf_09_glace", 0.5, -0.20, 1.3, 180f, 38f);
        cliquerPile(marbre, () -> PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(), mf.filets().orElseThrow()), 1, 40);
        vue(marbre, "mf_10_filets", 0.5, 0.35, 1.05, 180f, 55f);
        cliquer(marbre, Items.f_42398_, 1, 10);
        vueSansBouger(marbre, "mf_11_marbrage", 0.5, 0.35, 1.05, 180f, 55f);
        attendre(40);
        vue(marbre, "mf_12_marbre", 0.5, 0.35, 1.05, 180f, 55f);
        serveur(joueur -> journal("marbre : " + etatMarbre(joueur, marbre[0])));
        vue(marbre, "mf_13_fini", 0.5, -0.20, 1.3, 180f, 38f);
        cliquer(marbre, null, 1, 40);
        serveur(joueur -> journal("mille-feuille : " + sac(joueur)));

        serveur(joueur -> placer(joueur, pose[0], 0.5));
        attendre(5);
        reprendre(Patisserie.MILLE_FEUILLE_OBJET.get());
        // garder aims at sol, the ground under pose, so the mille-feuille is set on top of it.
        garder(sol, 20);
        vue(pose, "mf_14_pose", 0.5, -0.90, 1.1, 180f, 30f);
        cliquer(pose, null, 2, 20);
        // The cut shot moves to x + 1.3 and yaw 150, viewing the block from an angle instead of
        // head-on.
        vue(pose, "mf_15_entame", 1.3, -0.90, 1.0, 150f, 30f);
        serveur(joueur -> journal("parts : " + sac(joueur)));
    }

    /** Le séparateur d'œufs. */
    private static void oeufs() {
        BlockPos[] bols = new BlockPos[1];
        poser(bols, -1, Objets.bloc("morefood_core:separateur"));
        attendre(10);
        serveur(joueur -> placer(joueur, bols[0], 0.5));
        attendre(5);

        // All shots share one point in front of the séparateur, except oeufs_04_dessus, which is
        // taken higher with pitch 60.
        vue(bols, "oeufs_00_vides", 0.5, -0.95, 1.1, 180f, 30f);
        // Three clicks with the same vanilla item, with waits of 19, 28 and 70 ticks. The first
        // two are followed by a shot and then a 40-tick pause.
        cliquer(bols, Items.f_42521_, 1, 19);
        vueSansBouger(bols, "oeufs_01_filet", 0.5, -0.95, 1.1, 180f, 30f);
        attendre(40);
        cliquer(bols, Items.f_42521_, 1, 28);
        vueSansBouger(bols, "oeufs_02_jaune_tombe", 0.5, -0.95, 1.1, 180f, 30f);
        attendre(40);
        cliquer(bols, Items.f_42521_, 1, 70);
        vue(bols, "oeufs_03_trois", 0.5, -0.95, 1.1, 180f, 30f);

        vue(bols, "oeufs_04_dessus", 0.5, -0.40, 0.8, 180f, 60f);
        // Two empty clicks, at x offsets -0.2 and +0.25 from the centre, land on two different
        // spots of the same block.
        cliquerDecale(bols, -0.2, 20);
        cliquerDecale(bols, 0.25, 20);
        serveur(joueur -> journal("oeufs : " + sac(joueur)));
        vue(bols, "oeufs_05_pris", 0.5, -0.95, 1.1, 180f, 30f);
    }

    /** Un clic à main vide, décalé de dx sur l'axe x par rapport au centre du bloc. */
    private static void cliquerDecale(BlockPos[] ou, double dx, int entre) {
        // Moves slot 0 into the bag so the click is empty-handed; no stack is put back in hand.
        // The hit point is the block centre shifted by dx on x and 0.25 down, reported on the UP
        // face.
        serveur(joueur -> ranger(joueur));
        ETAPES.add(() -> Minecraft.m_91087_().f_91074_.m_150109_().f_35977_ = 0);
        attendre(2);
        ETAPES.add(() -> {
            Minecraft jeu = Minecraft.m_91087_();
            BlockPos cible = ou[0];
            jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(cible).m_82520_(dx, -0.25, 0), Direction.UP, cible, false));
        });
        attendre(entre);
    }

    /**
     * Every id built here is in the morefood_pastry namespace; genre and couleur are passed
     * through unchanged.
     */
    private static Preparation prep(String nom, Preparation.Genre genre, int couleur) {
        return new Preparation(new ResourceLocation("morefood_pastry", nom), genre, couleur);
    }

    /** Met en main une poche garnie de la préparation. */
    private static void tenirPoche(Preparation p) {
        // Unlike reprendrePoche, this builds a new poche with CHARGES uses and sets no douille on
        // it. Whatever slot 0 held goes to the bag first.
        serveur(joueur -> {
            ranger(joueur);
            ItemStack poche =
                    new ItemStack(Patisserie.POCHE_A_DOUILLE.get());
            Composants.set(poche, Patisserie.POCHE.get(), new Poche(p, Poche.CHARGES));
            joueur.m_150109_().m_6836_(0, poche);
        });
    }

    /** La génoise au batteur et au four, puis une meringue. */
    private static void genoise() {
        BlockPos[] batteur = new BlockPos[1];
        BlockPos[] marbre = new BlockPos[1];
        BlockPos[] four = new BlockPos[1];
        // The batteur and the four are the powered machines here, and the marbre sits between them
        // at -3.
        poser(batteur, -6, Objets.bloc("morefood_core:batteur"));
        poser(marbre, -3, Patisserie.MARBRE.get());
        poser(four, 2, Boulangerie.FOUR.get());
        attendre(10);
        serveur(joueur -> {
            ALIMENTES.add(four[0]);
            ALIMENTES.add(batteur[0]);
        });
        Item farine = Objets.objet("morefood_crops:farine");
        serveur(joueur -> placer(joueur, batteur[0], 0.5));
        attendre(5);
        // The batter is built from three clicks of one vanilla item, two of another, two of farine
        // and one of a third, then a single empty click and 220 idle ticks, photographed three
        // times.
        cliquer(batteur, Items.f_42521_, 3, 8);
        cliquer(batteur, Items.f_42501_, 2, 8);
        cliquer(batteur, farine, 2, 8);
        cliquer(batteur, Items.f_42399_, 1, 8);
        vue(batteur, "gen_00_verse", 0.5, -0.50, 1.2, 180f, 34f);
        cliquer(batteur, null, 1, 30);
        vueSansBouger(batteur, "gen_01_bat", 0.5, -0.50, 1.2, 180f, 34f);
        attendre(50);
        vueSansBouger(batteur, "gen_02_monte", 0.5, -0.50, 1.2, 180f, 34f);
        attendre(170);
        vue(batteur, "gen_03_ruban", 0.5, -0.50, 1.2, 180f, 34f);
        cliquer(batteur, null, 1, 10);
        serveur(joueur -> journal("apres le batteur : " + sac(joueur)));

        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Boulangerie.PLAQUE_OBJET.get(), 1, 30);
        // The batter comes back as a BOL_DE_PREPARATION and is set on the plaque with garder.
        reprendre(Patisserie.BOL_DE_PREPARATION.get());
        garder(marbre, 40);
        dessus(marbre, "gen_04_cercle");
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> placer(joueur, four[0], 1));
        attendre(5);
        cliquerEn(four, () -> ItemStack.f_41583_, 4.75f, 15.9f, -7.7f, 260);
        serveur(joueur -> {
            ranger(joueur);
            ItemStack trouvee = ItemStack.f_41583_;
            for (ItemStack q : joueur.m_150109_().f_35974_) {
                if (trouvee.m_41619_() && q.m_150930_(Boulangerie.PLAQUE_OBJET.get()) && !PlaqueItem.plaque(q).pieces().isEmpty()) {
                    trouvee = q.m_41777_();
                    q.m_41764_(0);
                }
            }
            joueur.m_150109_().m_6836_(0, trouvee);
        });
        cliquerEn(four, null, -10f, 20f, -7.7f, 300);
        vueSansBouger(four, "gen_05_four", 0.6, -0.55, 1.35, 180f, 14f);
        attendre(200);
        cliquerEn(four, () -> ItemStack.f_41583_, -10f, 20f, -7.7f, 50);
        serveur(joueur -> journal("apres le four : " + sac(joueur)));

        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        reprendre(Patisserie.GENOISE.get());
        garder(marbre, 30);
        vue(marbre, "gen_06_genoise", 0.5, -0.20, 1.3, 180f, 38f);
        // placer is queued again before the empty click that takes the génoise off the marbre.
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, null, 1, 10);

        // la meringue au batteur
        serveur(joueur -> {
            placer(joueur, batteur[0], 0.5);
            ranger(joueur);
        });
        attendre(5);
        cliquer(batteur, Objets.objet("morefood_core:blanc_d_oeuf"), 2, 8);
        cliquer(batteur, Items.f_42501_, 2, 8);
        cliquer(batteur, Items.f_42399_, 1, 8);
        cliquer(batteur, null, 1, 230);
        vue(batteur, "gen_07_meringue", 0.5, -0.50, 1.2, 180f, 34f);
        cliquer(batteur, Patisserie.POCHE_A_DOUILLE.get(), 1, 10);
        serveur(joueur -> journal("meringue : " + sac(joueur)));
    }

    /** Deux entremets (fraisier et forêt noire) montés au marbre, posés et entamés. */
    private static void entremets() {
        BlockPos[] marbre = new BlockPos[1];
        BlockPos[] sol = new BlockPos[1];
        BlockPos[] pose = new BlockPos[1];
        BlockPos[] sol2 = new BlockPos[1];
        BlockPos[] pose2 = new BlockPos[1];
        poser(marbre, -3, Patisserie.MARBRE.get());
        attendre(10);
        // Two landing spots: sol at origine + (2, -1, -2) and sol2 two blocks further along x.
        // pose and pose2 are the blocks above them.
        serveur(joueur -> {
            sol[0] = origine.m_7918_(2, -1, -2);
            pose[0] = sol[0].m_7494_();
            sol2[0] = origine.m_7918_(4, -1, -2);
            pose2[0] = sol2[0].m_7494_();
        });
        Preparation.Genre C = Preparation.Genre.CREME;
        Item fraise = Objets.objet("morefood_crops:fraise");
        Item cerise = Objets.objet("morefood_crops:cerise_decoupe");
        Item couteau = Objets.objet("morefood_core:couteau_de_cuisine");

        // gout 0 builds the fraisier from génoise, fraise and mousseline; gout 1 builds the forêt
        // from biscuit chocolat, cerise and chantilly. n prefixes the photo names of each.
        for (int gout = 0; gout < 2; gout++) {
            final boolean fraisier = gout == 0;
            final String n = fraisier ? "fraisier" : "foret";
            serveur(joueur -> placer(joueur, marbre[0], 0.5));
            attendre(5);
            cliquer(marbre, fraisier ? Patisserie.GENOISE.get() : Patisserie.BISCUIT_CHOCOLAT.get(), 1, 30);
            cliquer(marbre, couteau, 1, 45);
            vue(marbre, n + "_0_tranche", 0.5, -0.20, 1.3, 180f, 38f);
            cliquer(marbre, fraisier ? fraise : cerise, 1, 30);
            vue(marbre, n + "_1_couronne", 0.5, -0.20, 1.3, 180f, 38f);
            tenirPoche(fraisier ? prep("mousseline", C, -531290) : prep("chantilly", C, -780));
            garder(marbre, 40);
            vue(marbre, n + "_2_creme", 0.5, -0.20, 1.3, 180f, 38f);
            cliquer(marbre, null, 1, 40);
            // The fraisier is finished with nappage and one fraise; the forêt gets a second
            // chantilly layer, a cerise and copeaux.
            if (fraisier) {
                cliquer(marbre, Patisserie.NAPPAGE.get(), 1, 30);
                cliquer(marbre, fraise, 1, 30);
            } else {
                tenirPoche(prep("chantilly", C, -780));
                garder(marbre, 40);
                cliquer(marbre, cerise, 1, 30);
                cliquer(marbre, Patisserie.COPEAUX.get(), 1, 30);
            }
            vue(marbre, n + "_3_fini", 0.5, -0.20, 1.3, 180f, 38f);
            cliquer(marbre, null, 1, 30);
            serveur(joueur -> journal(n + " : " + sac(joueur)));
        }

        serveur(joueur -> placer(joueur, pose[0], 0.5));
        attendre(5);
        // Each entremets is picked back by flavour and set on its own ground block; each is then
        // cut with two empty clicks.
        reprendreEntremets(0);
        garder(sol, 20);
        reprendreEntremets(1);
        garder(sol2, 20);
        cliquer(pose, null, 2, 15);
        cliquer(pose2, null, 2, 15);
        vue(pose, "ent_4_poses", 1.5, -0.60, 1.6, 180f, 30f);
        vue(pose, "ent_5_coupe", 0.2, -0.90, 0.9, 210f, 28f);
        serveur(joueur -> journal("parts : " + sac(joueur)));
    }

    /** Met en main l'entremets voulu : 0 le fraisier, 1 celui au chocolat. */
    private static void reprendreEntremets(int k) {
        // Matches on Entremets.de(p).chocolat() == (k == 1), so k = 0 takes the first
        // non-chocolate entremets and any other k the first chocolate one. Unlike reprendre,
        // nothing is logged when there is no match, and slot 0 stays empty after ranger.
        serveur(joueur -> {
            ranger(joueur);
            for (ItemStack p : joueur.m_150109_().f_35974_) {
                if (p.m_150930_(Patisserie.ENTREMETS_OBJET.get()) && Entremets.de(p).chocolat() == (k == 1)) {
                    joueur.m_150109_().m_6836_(0, p.m_41777_());
                    p.m_41764_(0);
                    return;
                }
            }
        });
    }

    /** Quatre tartes montées (chocolat, citron, tatin, saint-honoré) puis posées en rang. */
    private static void tartes2() {
        BlockPos[] marbre = new BlockPos[1];
        poser(marbre, -3, Patisserie.MARBRE.get());
        attendre(10);
        Preparation.Genre C = Preparation.Genre.CREME, G = Preparation.Genre.GLACAGE;
        // One caramel glaze preparation is shared by the tatin and the saint-honoré; each
        // cliquerPile wraps it in a new bowl.
        Preparation caramel = prep("caramel", G, -5216470);
        Item pomme = Objets.objet("morefood_crops:pomme_decoupe");
        String[] noms = {"chocolat", "citron", "tatin", "saint_honore"};
        // poses[k][0] is filled by four server steps queued before any tart is made: k = 0 at
        // origine + (2, 0, -2) up to k = 3 at origine + (8, 0, -2).
        BlockPos[][] poses = new BlockPos[4][1];
        for (int k = 0; k < 4; k++) {
            final int kk = k;
            serveur(joueur -> poses[kk][0] = origine.m_7918_(2 + 2 * kk, 0, -2));
        }

        for (int k = 0; k < 4; k++) {
            final String n = noms[k];
            serveur(joueur -> placer(joueur, marbre[0], 0.5));
            attendre(5);
            cliquer(marbre, Patisserie.FOND_DE_TARTE.get(), 1, 30);
            // The default branch is the saint_honore entry, the only remaining name.
            switch (n) {
                case "chocolat" -> {
                    tenirPoche(prep("ganache", C, -11916258));
                    garder(marbre, 40);
                    cliquer(marbre, Patisserie.NAPPAGE.get(), 1, 40);
                }
                case "citron" -> {
                    tenirPoche(prep("creme_citron", C, -861618));
                    garder(marbre, 40);
                    tenirPoche(prep("meringue", C, -1));
                    garder(marbre, 60);
                    vue(marbre, "t2_citron_meringue", 0.5, -0.20, 1.3, 180f, 38f);
                    cliquer(marbre, Items.f_42409_, 1, 40);
                }
                case "tatin" -> {
                    tenirPoche(prep("patissiere", C, -599420));
                    garder(marbre, 40);
                    cliquer(marbre, pomme, 3, 30);
                    cliquerPile(marbre, () -> PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(), caramel), 1, 40);
                }
                default -> {
                    tenirPoche(prep("patissiere", C, -599420));
                    garder(marbre, 40);
                    cliquer(marbre, Patisserie.TETE_DE_CHOU.get(), 1, 30);
                    cliquerPile(marbre, () -> PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(), caramel), 1, 40);
                    tenirPoche(prep("chantilly", C, -780));
                    garder(marbre, 60);
                }
            }
            vue(marbre, "t2_" + n, 0.5, -0.20, 1.3, 180f, 38f);
            cliquer(marbre, null, 1, 30);
            serveur(joueur -> journal("tarte " + n + " : " + sac(joueur)));
            final int kk = k;
            // After each tart, the first TARTE_OBJET in the inventory is placed at its spot, its
            // Tarte is copied into the block entity, its name is logged and its stack count is set
            // to zero. Zeroing keeps the next round from finding it again, so each round places
            // the tart it just made.
            serveur(joueur -> {
                ranger(joueur);
                for (ItemStack q : joueur.m_150109_().f_35974_) {
                    if (q.m_150930_(Patisserie.TARTE_OBJET.get())) {
                        joueur.m_284548_().m_7731_(poses[kk][0], Patisserie.TARTE.get().m_49966_(), 3);
                        BlockEntity entite = joueur.m_284548_().m_7702_(poses[kk][0]);
                        if (entite instanceof TarteBlockEntity t) {
                            t.poser(TarteItem.tarte(q));
                            joueur.m_284548_().m_7260_(poses[kk][0], t.m_58900_(), t.m_58900_(), 3);
                        }
                        journal("posee : " + TarteItem.tarte(q).nom("item.morefood_pastry.tarte").getString());
                        q.m_41764_(0);
                        return;
                    }
                }
            });
            attendre(5);
        }
        // The final shot is taken from the second tart's spot, 3.2 toward +z and 0.6 up, with a
        // wider view of the row.
        vue(poses[1], "t2_toutes", 1.0, 0.60, 3.2, 180f, 32f);
    }

    /** Chouquettes puis profiteroles. */
    private static void petitsChoux() {
        BlockPos[] marbre = new BlockPos[1];
        BlockPos[] four = new BlockPos[1];
        poser(marbre, -3, Patisserie.MARBRE.get());
        poser(four, 2, Boulangerie.FOUR.get());
        attendre(10);
        serveur(joueur -> ALIMENTES.add(four[0]));
        // The pâte à choux preparation is built directly, so no réchaud step is needed; the poche
        // below gets it with the small douille.
        Preparation pate = prep("pate_a_choux", Preparation.Genre.PATE, -861024);

        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Boulangerie.PLAQUE_OBJET.get(), 1, 30);
        serveur(joueur -> {
            ranger(joueur);
            ItemStack poche = new ItemStack(Patisserie.POCHE_A_DOUILLE.get());
            Composants.set(poche, Patisserie.POCHE.get(), new Poche(pate, Poche.CHARGES));
            Composants.set(poche, Patisserie.DOUILLE.get(), Douille.PETITE);
            joueur.m_150109_().m_6836_(0, poche);
        });
        // Four pipings from the same poche, which garder keeps in hand between clicks.
        for (int k = 0; k < 4; k++) {
            garder(marbre, 30);
        }
        cliquer(marbre, Items.f_42501_, 1, 40);
        dessus(marbre, "pc_00_sucre");
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> placer(joueur, four[0], 1));
        attendre(5);
        cliquerEn(four, () -> ItemStack.f_41583_, 4.75f, 15.9f, -7.7f, 260);
        serveur(joueur -> {
            ranger(joueur);
            ItemStack trouvee = ItemStack.f_41583_;
            for (ItemStack q : joueur.m_150109_().f_35974_) {
                if (trouvee.m_41619_() && q.m_150930_(Boulangerie.PLAQUE_OBJET.get()) && !PlaqueItem.plaque(q).pieces().isEmpty()) {
                    trouvee = q.m_41777_();
                    q.m_41764_(0);
                }
            }
            joueur.m_150109_().m_6836_(0, trouvee);
        });
        cliquerEn(four, null, -10f, 20f, -7.7f, 300);
        vueSansBouger(four, "pc_01_four", 0.6, -0.55, 1.35, 180f, 14f);
        attendre(200);
        cliquerEn(four, () -> ItemStack.f_41583_, -10f, 20f, -7.7f, 50);
        serveur(joueur -> journal("chouquettes : " + sac(joueur)));

        // les profiteroles
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Patisserie.CHOU.get(), 3, 30);
        vue(marbre, "pc_02_trois_choux", 0.5, -0.20, 1.3, 180f, 38f);
        tenirPoche(prep("chantilly", Preparation.Genre.CREME, -780));
        garder(marbre, 40);
        vue(marbre, "pc_03_garnis", 0.5, -0.20, 1.3, 180f, 38f);
        // The supplier builds a new fondant-filled bowl at click time, on the server thread.
        cliquerPile(marbre, () -> PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(), prep("fondant_chocolat", Preparation.Genre.GLACAGE, -11916774)), 1, 40);
        vue(marbre, "pc_04_profiteroles", 0.5, -0.20, 1.3, 180f, 38f);
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> journal("profiteroles : " + sac(joueur)));
    }

    /** Photographie la barre d'inventaire remplie de chaque rang d'objets. */
    private static void icones() {
        // Three rows of nine items; the inner loop fills hotbar slots 0 to 8 from each row in
        // creative mode.
        Item[][] rangs = {
            { Patisserie.MILLE_FEUILLE_OBJET.get(), Patisserie.PART_DE_MILLE_FEUILLE.get(),
              Patisserie.ENTREMETS_OBJET.get(), Patisserie.PART_D_ENTREMETS.get(),
              Patisserie.CHOUQUETTE.get(), Patisserie.PROFITEROLES.get(),
              Patisserie.TARTE_OBJET.get(), Patisserie.PART_DE_TARTE.get(), Patisserie.PARIS_BREST_OBJET.get() },
            { Patisserie.RELIGIEUSE.get(), Patisserie.ECLAIR.get(), Patisserie.MACARON_OBJET.get(),
              Patisserie.CHOU.get(), Patisserie.BOL_DE_PREPARATION.get(), Patisserie.GENOISE.get(),
              Patisserie.COPEAUX.get(), Objets.objet("morefood_core:separateur"),
              Objets.objet("morefood_core:batteur") },
            { Objets.objet("morefood_core:barquette"), Objets.objet("morefood_core:barquette_de_nuggets"),
              Objets.objet("morefood_core:cornet_de_frites"), Objets.objet("morefood_core:plateau"),
              Objets.objet("morefood_core:creme_liquide"), Objets.objet("morefood_core:sucre_glace"),
              Patisserie.FONDANT.get(), Patisserie.JOCONDE.get(),
              Patisserie.PRALINE.get() },
        };
        for (int r = 0; r < rangs.length; r++) {
            final Item[] rang = rangs[r];
            final int rr = r;
            serveur(joueur -> {
                joueur.m_143403_(GameType.CREATIVE);
                for (int i = 0; i < 9; i++) {
                    joueur.m_150109_().m_6836_(i, new ItemStack(rang[i]));
                }
                // Slot 8 is selected on the server side for every row's shot (icones_0 to
                // icones_2), and slot 0 is selected again after the last one.
                joueur.m_150109_().f_35977_ = 8;
            });
            attendre(20);
            photo("icones_" + rr);
            attendre(5);
        }
        serveur(joueur -> joueur.m_150109_().f_35977_ = 0);
    }

    /** Le praliné aux meules, puis une crème pralinée au réchaud. */
    private static void praline() {
        BlockPos[] meules = new BlockPos[1];
        BlockPos[] rechaud = new BlockPos[1];
        poser(meules, -5, Objets.bloc("morefood_extract:broyeur_a_meules"));
        poser(rechaud, -1, Patisserie.RECHAUD.get());
        attendre(10);
        // Only the meules are powered in this run; the réchaud needs no energy entry.
        serveur(joueur -> ALIMENTES.add(meules[0]));

        serveur(joueur -> placer(joueur, meules[0], 0.5));
        attendre(5);
        cliquer(meules, Objets.objet("morefood_crops:noisette"), 3, 8);
        cliquer(meules, Items.f_42501_, 2, 8);
        cliquer(meules, null, 1, 60);
        vue(meules, "praline_00_meules", 0.5, -0.4, 1.2, 180f, 30f);
        // The meules run for 420 idle ticks between the two shots, before a vanilla item collects
        // the result.
        attendre(420);
        vue(meules, "praline_01_pret", 0.5, -0.4, 1.2, 180f, 30f);
        cliquer(meules, Items.f_42590_, 1, 10);
        serveur(joueur -> journal("meules : " + sac(joueur)));

        serveur(joueur -> placer(joueur, rechaud[0], 0.5));
        attendre(5);
        cliquer(rechaud, Items.f_42455_, 1, 8);
        cliquer(rechaud, Objets.objet("morefood_core:jaune_d_oeuf"), 2, 8);
        cliquer(rechaud, Items.f_42501_, 1, 8);
        cliquer(rechaud, Objets.objet("morefood_crops:farine"), 1, 8);
        // PRALINE joins the same crème pâtissière base used in the tarte run, just before heating.
        cliquer(rechaud, Patisserie.PRALINE.get(), 1, 8);
        cliquer(rechaud, null, 1, 130);
        for (int k = 0; k < 4; k++) {
            cliquer(rechaud, null, 1, 40);
        }
        serveur(joueur -> journal("casserole : " + casserole(joueur, rechaud[0])));
        vue(rechaud, "praline_02_creme", 0.5, -0.40, 1.0, 180f, 26f);
    }

    /** Un bol de préparation chargé d'un appareil. */
    private static ItemStack bolDe(String nom, int couleur) {
        // Always an APPAREIL preparation inside a BOL_DE_PREPARATION; the fondants below use it.
        return PreparationItem.de(Patisserie.BOL_DE_PREPARATION.get(),
                prep(nom, Preparation.Genre.APPAREIL, couleur));
    }

    /** Deux gâteaux miroir, des fondants au four, puis un opéra. */
    private static void gateaux2() {
        BlockPos[] marbre = new BlockPos[1];
        BlockPos[] four = new BlockPos[1];
        poser(marbre, -3, Patisserie.MARBRE.get());
        poser(four, 2, Boulangerie.FOUR.get());
        attendre(10);
        serveur(joueur -> ALIMENTES.add(four[0]));
        Preparation.Genre C = Preparation.Genre.CREME, G = Preparation.Genre.GLACAGE;
        Item couteau = Objets.objet("morefood_core:couteau_de_cuisine");

        // les deux miroirs : biscuit tranché, garni, glacé
        String[] noms = {"framboise", "chocolat"};
        // gout 0 is the framboise miroir on génoise, gout 1 the chocolate one on biscuit;
        // noms[gout] only names the photo.
        for (int gout = 0; gout < 2; gout++) {
            final boolean fr = gout == 0;
            serveur(joueur -> placer(joueur, marbre[0], 0.5));
            attendre(5);
            cliquer(marbre, fr ? Patisserie.GENOISE.get() : Patisserie.BISCUIT_CHOCOLAT.get(), 1, 30);
            cliquer(marbre, couteau, 1, 45);
            cliquer(marbre, fr ? Objets.objet("morefood_crops:framboise") : Objets.objet("morefood_crops:cerise_decoupe"), 1, 30);
            tenirPoche(fr ? prep("mousseline", C, -531290) : prep("chantilly", C, -780));
            garder(marbre, 70);
            cliquer(marbre, null, 1, 40);
            // The supplier picks the glaze by flavour at click time: the framboise miroir glaze
            // for gout 0, the plain miroir glaze otherwise.
            cliquerPile(marbre, () -> PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(),
                    fr ? prep("glacage_miroir_framboise", G, -4711368)
                       : prep("glacage_miroir", G, -13887728)), 1, 40);
            vue(marbre, "g2_miroir_" + noms[gout], 0.5, -0.20, 1.3, 180f, 38f);
            cliquer(marbre, null, 1, 30);
            serveur(joueur -> journal("miroir : " + sac(joueur)));
        }

        // les fondants
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Boulangerie.PLAQUE_OBJET.get(), 1, 30);
        // Four clicks of new fondant bowls on the plaque before it goes to the oven.
        cliquerPile(marbre, () -> bolDe("appareil_fondant", -11654116), 4, 40);
        dessus(marbre, "g2_fondants_crus");
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> placer(joueur, four[0], 1));
        attendre(5);
        cliquerEn(four, () -> ItemStack.f_41583_, 4.75f, 15.9f, -7.7f, 260);
        serveur(joueur -> {
            ranger(joueur);
            ItemStack trouvee = ItemStack.f_41583_;
            for (ItemStack q : joueur.m_150109_().f_35974_) {
                if (trouvee.m_41619_() && q.m_150930_(Boulangerie.PLAQUE_OBJET.get()) && !PlaqueItem.plaque(q).pieces().isEmpty()) {
                    trouvee = q.m_41777_();
                    q.m_41764_(0);
                }
            }
            joueur.m_150109_().m_6836_(0, trouvee);
        });
        cliquerEn(four, null, -10f, 20f, -7.7f, 300);
        vueSansBouger(four, "g2_fondants_four", 0.6, -0.55, 1.35, 180f, 14f);
        attendre(200);
        cliquerEn(four, () -> ItemStack.f_41583_, -10f, 20f, -7.7f, 50);
        serveur(joueur -> journal("fondants : " + sac(joueur)));

        // l'opéra : joconde tranchée, deux crèmes, miroir au-dessus
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Patisserie.JOCONDE.get(), 1, 30);
        cliquer(marbre, couteau, 1, 50);
        Preparation[] cremes = {prep("creme_au_beurre", C, -4683170), prep("ganache", C, -11916258)};
        // Two layers in order, crème au beurre then ganache, each piped from a new poche and
        // closed by an empty click.
        for (int couche = 0; couche < 2; couche++) {
            tenirPoche(cremes[couche]);
            garder(marbre, 40);
            cliquer(marbre, null, 1, 40);
        }
        vue(marbre, "g2_opera_couches", 0.5, -0.20, 1.3, 180f, 38f);
        cliquerPile(marbre, () -> PreparationItem.de(Patisserie.BOL_DE_GLACAGE.get(), prep("glacage_miroir", G, -13887728)), 1, 40);
        vue(marbre, "g2_opera", 0.5, -0.20, 1.3, 180f, 38f);
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> journal("opera : " + sac(joueur)));
    }

    /** Les macarons : l'amandier à ses stades, l'appareil, les coques, le garnissage. */
    private static void macarons() {
        BlockPos[] marbre = new BlockPos[1];
        BlockPos[] rechaud = new BlockPos[1];
        BlockPos[] four = new BlockPos[1];
        BlockPos[] arbre = new BlockPos[1];
        poser(marbre, -3, Patisserie.MARBRE.get());
        poser(rechaud, -1, Patisserie.RECHAUD.get());
        poser(four, 2, Boulangerie.FOUR.get());
        attendre(10);
        serveur(joueur -> ALIMENTES.add(four[0]));

        // l'amandier, planté par commande
        serveur(joueur -> {
            arbre[0] = origine.m_7918_(-6, 0, 4);
            joueur.m_284548_().m_7731_(arbre[0].m_7495_(), Blocks.f_50440_.m_49966_(), 3);
            joueur.m_6021_(arbre[0].m_123341_() + 0.5, arbre[0].m_123342_(), arbre[0].m_123343_() + 0.5);
            joueur.m_20194_().m_129892_().m_230957_(joueur.m_20203_().m_81325_(4), "arbre amandier");
        });
        attendre(5);
        serveur(joueur -> { // retrouve le pied du tronc
            // Scans a 17 x 5 x 17 box (1445 positions) around the command spot for the first block
            // whose registry path is tronc_amandier. If none is found, arbre keeps the command
            // spot, and the log shows whichever position is kept.
            for (BlockPos q : BlockPos.m_121940_(arbre[0].m_7918_(-8, -2, -8), arbre[0].m_7918_(8, 2, 8))) {
                if (BuiltInRegistries.f_256975_.m_7981_(joueur.m_284548_().m_8055_(q).m_60734_()).m_135815_().equals("tronc_amandier")) {
                    arbre[0] = q.m_7949_();
                    break;
                }
            }
            journal("amandier au pied " + arbre[0]);
        });
        attendre(10);

        // les stades de fruits, posés sur chaque bloc qui porte la propriété « fruits »
        for (int stade : new int[]{0, 1, 3}) {
            serveur(joueur -> {
                for (BlockPos q : BlockPos.m_121940_(arbre[0].m_7918_(-4, 0, -4), arbre[0].m_7918_(4, 8, 4))) {
                    BlockState etat = joueur.m_284548_().m_8055_(q);
                    for (Property<?> prop : etat.m_61147_()) {
                        if (prop.m_61708_().equals("fruits") && prop instanceof IntegerProperty ip) {
                            joueur.m_284548_().m_7731_(q, etat.m_61124_(ip, stade), 2);
                        }
                    }
                }
            });
            attendre(5);
            vue(arbre, "mac_00_amandier_" + stade, 0.5, 1.0, 8.0, 180f, 2f);
        }

        Item poudre = Objets.objet("morefood_crops:poudre_d_amande");
        // l'appareil à macarons au réchaud
        serveur(joueur -> placer(joueur, rechaud[0], 0.5));
        attendre(5);
        cliquer(rechaud, poudre, 2, 8);
        cliquer(rechaud, Items.f_42501_, 2, 8);
        cliquer(rechaud, Objets.objet("morefood_core:blanc_d_oeuf"), 2, 8);
        cliquer(rechaud, Objets.objet("morefood_crops:framboise"), 1, 8);
        cliquer(rechaud, null, 1, 130);
        for (int k = 0; k < 3; k++) {
            cliquer(rechaud, null, 1, 45);
        }
        attendre(20);
        vue(rechaud, "mac_01_appareil", 0.5, -0.45, 1.3, 180f, 30f);
        serveur(joueur -> journal("casserole : " + casserole(joueur, rechaud[0])));
        cliquer(rechaud, Patisserie.POCHE_A_DOUILLE.get(), 1, 8);

        // les coques pochées sur la plaque
        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        cliquer(marbre, Boulangerie.PLAQUE_OBJET.get(), 1, 30);
        // Eight coques. Each reprendrePoche first sends the poche in hand back to the bag through
        // ranger, so the same macaron_framboise poche is found and put back in hand every time.
        for (int k = 0; k < 8; k++) {
            reprendrePoche("macaron_framboise", Douille.RONDE);
            garder(marbre, 32);
        }
        dessus(marbre, "mac_02_plaque");
        cliquer(marbre, null, 1, 30);

        serveur(joueur -> placer(joueur, four[0], 1));
        attendre(5);
        cliquerEn(four, () -> ItemStack.f_41583_, 4.75f, 15.9f, -7.7f, 260);
        serveur(joueur -> {
            ranger(joueur);
            ItemStack trouvee = ItemStack.f_41583_;
            for (ItemStack q : joueur.m_150109_().f_35974_) {
                if (trouvee.m_41619_() && q.m_150930_(Boulangerie.PLAQUE_OBJET.get()) && !PlaqueItem.plaque(q).pieces().isEmpty()) {
                    trouvee = q.m_41777_();
                    q.m_41764_(0);
                }
            }
            joueur.m_150109_().m_6836_(0, trouvee);
        });
        cliquerEn(four, null, -10f, 20f, -7.7f, 300);
        vueSansBouger(four, "mac_03_four", 0.6, -0.55, 1.35, 180f, 14f);
        attendre(200);
        cliquerEn(four, () -> ItemStack.f_41583_, -10f, 20f, -7.7f, 50);
        serveur(joueur -> journal("apres le four : " + sac(joueur)));

        serveur(joueur -> placer(joueur, marbre[0], 0.5));
        attendre(5);
        // Eight coques are taken back one by one, then four garnishing clicks from a poche of
        // Macaron.NATURE's crème.
        for (int k = 0; k < 8; k++) {
            reprendre(Patisserie.COQUE_DE_MACARON.get());
            garder(marbre, 28);
        }
        dessus(marbre, "mac_04_coques");
        serveur(joueur -> {
            ranger(joueur);
            ItemStack poche = new ItemStack(Patisserie.POCHE_A_DOUILLE.get());
            Composants.set(poche, Patisserie.POCHE.get(), new Poche(Macaron.NATURE.creme(), Poche.CHARGES));
            joueur.m_150109_().m_6836_(0, poche);
        });
        for (int k = 0; k < 4; k++) {
            garder(marbre, 28);
        }
        dessus(marbre, "mac_05_garnis");
        cliquer(marbre, null, 1, 45);
        dessus(marbre, "mac_06_assembles");
        vue(marbre, "mac_07_pres", 0.5, -0.4, 1.0, 180f, 26f);
        cliquer(marbre, null, 1, 30);
        serveur(joueur -> journal("macarons : " + sac(joueur)));
    }

    /**
     * Diagnostic line for the marbre at ou: its step, slice, layers, number of crèmes, glaçage,
     * filets and marbre, plus Gestes.mainsPrises for the player. Any other block entity gives "pas
     * de marbre".
     */
    private static String etatMarbre(ServerPlayer joueur, BlockPos ou) {
        if (joueur.m_284548_().m_7702_(ou) instanceof MarbreBlockEntity m) {
            return "etape=" + m.etape() + " tranche=" + m.tranche() + " etages=" + m.etages() + " cremes="
                    + m.cremes().size() + " glacage=" + m.glacage() + " filets=" + m.filets() + " marbre=" + m.marbre()
                    + " mains=" + Gestes.mainsPrises(joueur);
        }
        return "pas de marbre";
    }

    /**
     * Diagnostic line for the réchaud: chaleur is printed with two decimals through String.format,
     * and complete is reported only as set or not set.
     */
    private static String casserole(ServerPlayer joueur, BlockPos ou) {
        if (joueur.m_284548_().m_7702_(ou) instanceof RechaudBlockEntity r) {
            return "liquide=" + r.liquide() + " contenu=" + r.contenu() + " allume=" + r.allume() + " chaleur="
                    + String.format("%.2f", r.chaleur()) + " coups=" + r.fouettages() + " complete="
                    + (r.complete() != null) + " prete=" + r.prete();
        }
        return "pas de rechaud";
    }

    /** Un clic sur le dessus du bloc avec ce que la main tient déjà. */
    private static void garder(BlockPos[] ou, int entre) {
        // Clicks with whatever slot 0 already holds, with no server step: the client selects slot
        // 0, waits 2 ticks and uses the main hand on the top face at centre + 0.3 y. It takes 4 +
        // entre ticks.
        ETAPES.add(() -> Minecraft.m_91087_().f_91074_.m_150109_().f_35977_ = 0);
        attendre(2);
        ETAPES.add(() -> {
            Minecraft jeu = Minecraft.m_91087_();
            BlockPos cible = ou[0];
            jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(cible).m_82520_(0.0, 0.3, 0.0), Direction.UP, cible, false));
        });
        attendre(entre);
    }

    /** Met en main le premier objet de ce type trouvé dans l'inventaire. */
    private static void reprendre(Item objet) {
        // ranger empties slot 0 first. The first matching stack in inventory order goes to slot 0
        // and its source count is set to zero, so a whole stack is moved. With no match, slot 0
        // stays empty and a line is logged.
        serveur(joueur -> {
            ranger(joueur);
            for (ItemStack p : joueur.m_150109_().f_35974_) {
                if (p.m_150930_(objet)) {
                    joueur.m_150109_().m_6836_(0, p.m_41777_());
                    p.m_41764_(0);
                    return;
                }
            }
            journal("pas de " + objet + " dans le sac");
        });
    }

    /** Met en main la poche de cette préparation, munie de la douille voulue. */
    private static void reprendrePoche(String preparation, Douille douille) {
        // Matches any stack that PocheItem.poche reads as a poche whose preparation id path equals
        // the name, whatever the namespace. The douille is set on the stack put in hand, and the
        // source count is set to zero. Example: ("pate_a_choux", RONDE) takes the first pâte à
        // choux poche and puts it in slot 0 with the round douille.
        serveur(joueur -> {
            ranger(joueur);
            for (ItemStack p : joueur.m_150109_().f_35974_) {
                Poche poche = PocheItem.poche(p);
                if (poche != null && poche.preparation().id().m_135815_().equals(preparation)) {
                    ItemStack prise = p.m_41777_();
                    Composants.set(prise, Patisserie.DOUILLE.get(), douille);
                    joueur.m_150109_().m_6836_(0, prise);
                    p.m_41764_(0);
                    return;
                }
            }
            journal("pas de poche de " + preparation + " dans le sac");
        });
    }

    private static ItemStack crue(int n) {
        ItemStack p = new ItemStack(Boulangerie.BAGUETTE_CRUE.get(), n);
        Composants.set(p, Boulangerie.PATE.get(), Pate.FACONNEE);
        return p;
    }

    private static ItemStack enfourneur(ServerPlayer joueur) {
        for (ItemStack p : joueur.m_150109_().f_35974_) {
            if (p.m_150930_(Boulangerie.ENFOURNEUR.get())) {
                return p.m_41777_();
            }
        }
        return new ItemStack(Boulangerie.ENFOURNEUR.get());
    }

    private static String etatFour(ServerPlayer joueur, BlockPos ou) {
        if (joueur.m_284548_().m_7702_(ou) instanceof FourBlockEntity f) {
            StringBuilder s = new StringBuilder(Math.round(f.temperature()) + " C, eau " + f.eau() + ", allume "
                    + f.allume());
            for (int i = 0; i < 4; i++) {
                if (f.pain(i) != null) {
                    s.append(" | ").append(i).append(": ").append(String.format("%.2f", f.cuisson(i)))
                            .append(f.buee(i) ? " buee" : "");
                }
            }
            return s.toString();
        }
        return "pas de four";
    }

    /** Pose le bloc face au sud, à dx de l'origine et deux blocs devant. */
    private static void poser(BlockPos[] ou, int dx, Block bloc) {
        // Computes ou[0] on the server thread at origine + (dx, 0, -2), so callers can only read
        // it from later steps. The block faces south through MeubleBlock.FACING or, lacking that,
        // through BlockStateProperties.f_61374_; blocks with neither keep their default state.
        // MeubleBlock blocks then get their extra parts placed.
        serveur(joueur -> {
            ou[0] = origine.m_7918_(dx, 0, -2);
            BlockState etat = bloc.m_49966_();
            if (etat.m_61138_(MeubleBlock.FACING)) {
                etat = etat.m_61124_(MeubleBlock.FACING, Direction.SOUTH);
            } else if (etat.m_61138_(BlockStateProperties.f_61374_)) {
                etat = etat.m_61124_(BlockStateProperties.f_61374_, Direction.SOUTH);
            }
            joueur.m_284548_().m_7731_(ou[0], etat, 3);
            if (etat.m_60734_() instanceof MeubleBlock meuble) {
                meuble.poserLesParties(joueur.m_284548_(), ou[0], etat);
            }
        });
    }

    /**
     * Puts the player in creative, dx into the block on x, at the block's base height and 1.75
     * toward +z, with yaw 180 and pitch 52; in vanilla's convention this faces north, back toward
     * the block, looking down. Callers run it inside serveur actions because it acts on the
     * ServerPlayer.
     */
    private static void placer(ServerPlayer joueur, BlockPos bloc, double dx) {
        joueur.m_143403_(GameType.CREATIVE);
        joueur.f_8906_.m_9774_(bloc.m_123341_() + dx, bloc.m_123342_(), bloc.m_123343_() + 1.75, 180.0F, 52.0F);
    }

    /**
     * Top-down shot: one block along x, 0.55 above the base, 1.15 toward +z and pitch 56.
     */
    private static void dessus(BlockPos[] ou, String nom) {
        vueSansBouger(ou, nom, 1.0, 0.55, 1.15, 180.0F, 56.0F);
    }

    /**
     * Same as vueSansBouger; the runs use both names.
     */
    private static void vue(BlockPos[] ou, String nom, double dx, double dy, double dz, float lacet, float tangage) {
        vueSansBouger(ou, nom, dx, dy, dz, lacet, tangage);
    }

    /** Photo prise en spectateur depuis un point relatif au bloc, puis retour à la place d'avant. */
    private static void vueSansBouger(BlockPos[] ou, String nom, double dx, double dy, double dz, float lacet,
            float tangage) {
        // avant holds the position read in the first server step so that the last one can return
        // there; the angles are reset to 180 and 52 rather than restored. A view costs 19 ticks: 1
        // move, 12 idle, 1 photo, 1 return and 4 idle.
        Vec3[] avant = new Vec3[1];
        serveur(joueur -> {
            avant[0] = joueur.m_20182_();
            joueur.m_143403_(GameType.SPECTATOR);
            joueur.f_8906_.m_9774_(ou[0].m_123341_() + dx, ou[0].m_123342_() + dy, ou[0].m_123343_() + dz, lacet,
                    tangage);
        });
        attendre(12);
        photo(nom);
        serveur(joueur -> {
            joueur.m_143403_(GameType.CREATIVE);
            joueur.f_8906_.m_9774_(avant[0].f_82479_, avant[0].f_82480_, avant[0].f_82481_, 180.0F, 52.0F);
        });
        attendre(4);
    }

    /**
     * null gives an empty hand; otherwise each click gets a new one-item stack. Each click costs 5
     * + entre ticks, so cliquer(x, item, 2, 40) takes 90 ticks.
     */
    private static void cliquer(BlockPos[] ou, Item objet, int fois, int entre) {
        cliquerPile(ou, () -> objet == null ? ItemStack.f_41583_ : new ItemStack(objet), fois, entre);
    }

    /** Met la pile en main puis clique sur le dessus du bloc, autant de fois que demandé. */
    private static void cliquerPile(BlockPos[] ou, Supplier<ItemStack> pile, int fois, int entre) {
        // For each click, a server step moves slot 0 to the bag and puts pile.get() there. The
        // client then selects slot 0, waits 2 ticks and uses the main hand on the top face at
        // centre + 0.3 y, then idles for entre ticks. The supplier runs on the server thread, once
        // per click.
        for (int i = 0; i < fois; i++) {
            serveur(joueur -> {
                ranger(joueur);
                joueur.m_150109_().m_6836_(0, pile.get());
            });
            ETAPES.add(() -> Minecraft.m_91087_().f_91074_.m_150109_().f_35977_ = 0);
            attendre(2);
            ETAPES.add(() -> {
                Minecraft jeu = Minecraft.m_91087_();
                BlockPos cible = ou[0];
                jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND,
                        new BlockHitResult(Vec3.m_82512_(cible).m_82520_(0.0, 0.3, 0.0), Direction.UP, cible, false));
            });
            attendre(entre);
        }
    }

    /** Clic en un point du meuble donné en coordonnées locales ; sans pile, la main reste telle quelle. */
    private static void cliquerEn(BlockPos[] ou, Supplier<ItemStack> pile, float x, float y, float z, int entre) {
        // With a supplier, its stack replaces slot 0 first; with null, the hand keeps whatever is
        // there. MeubleBlock.pointMonde maps the local point to world space using the client's
        // block state at ou. The hit targets the block at that point, which may be another part of
        // the meuble, and uses the state's MeubleBlock.FACING as its face, so the block at ou must
        // carry that property.
        if (pile != null) {
            serveur(joueur -> {
                ranger(joueur);
                joueur.m_150109_().m_6836_(0, pile.get());
            });
        }
        ETAPES.add(() -> Minecraft.m_91087_().f_91074_.m_150109_().f_35977_ = 0);
        attendre(2);
        ETAPES.add(() -> {
            Minecraft jeu = Minecraft.m_91087_();
            BlockState etat = jeu.f_91073_.m_8055_(ou[0]);
            Vec3 p = MeubleBlock.pointMonde(ou[0], etat, x, y, z);
            BlockPos cible = BlockPos.m_274446_(p);
            jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND,
                    new BlockHitResult(p, etat.m_61143_(MeubleBlock.FACING), cible, false));
        });
        attendre(entre);
    }

    /** Range la case 0 dans le sac (cases 9 à 35), sur une case vide ou une pile compatible. */
    private static void ranger(ServerPlayer joueur) {
        // Slot 0 is taken out with m_8016_ and put in the first bag slot from 9 to 35 that is
        // empty or holds a matching stack with room for all of it; the loop stops once it is
        // placed. Example: 10 items against a matching 60 with a max of 64 would make 70, so that
        // slot is skipped. If no slot qualifies, the removed stack is not put anywhere.
        ItemStack recu = joueur.m_150109_().m_8016_(0);
        for (int c = 9; c < 36 && !recu.m_41619_(); c++) {
            ItemStack la = joueur.m_150109_().m_8020_(c);
            if (la.m_41619_()) {
                joueur.m_150109_().m_6836_(c, recu);
                recu = ItemStack.f_41583_;
            } else if (ItemStack.m_150942_(la, recu) && la.m_41613_() + recu.m_41613_() <= la.m_41741_()) {
                la.m_41769_(recu.m_41613_());
                recu = ItemStack.f_41583_;
            }
        }
    }

    /**
     * Lists every non-empty inventory stack as its count, its registry path and its tag when that
     * tag is non-empty, joined with commas, for example "2 farine, 1 beurre". An empty inventory
     * gives an empty string.
     */
    private static String sac(ServerPlayer joueur) {
        List<String> tout = new ArrayList<>();
        for (ItemStack p : joueur.m_150109_().f_35974_) {
            if (!p.m_41619_()) {
                tout.add(p.m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(p.m_41720_()).m_135815_()
                        + (p.m_41783_() == null || p.m_41783_().m_128456_() ? "" : " " + p.m_41783_()));
            }
        }
        return String.join(", ", tout);
    }

    /** Vide et aplanit la zone autour de l'origine, fixe le jour et le beau temps, vide l'inventaire. */
    private static void preparer() {
        // origine is taken from the player's block position only the first time. The player is
        // then put in spectator at its centre, with yaw 180 and pitch 52.
        serveur(joueur -> {
            if (origine == null) {
                origine = joueur.m_20183_();
            }
            joueur.m_143403_(GameType.SPECTATOR);
            joueur.f_8906_.m_9774_(origine.m_123341_() + 0.5, origine.m_123342_(), origine.m_123343_() + 0.5, 180f, 52f);
        });
        attendre(5);
        serveur(joueur -> {
            // Fixes the world conditions each run starts from: difficulty locked to peaceful, time
            // set to 6000, m_8606_(6000, 0, false, false) on the level, and gamerule f_46140_
            // turned off.
            MinecraftServer serveur = joueur.m_20194_();
            serveur.m_129827_(Difficulty.PEACEFUL, true);
            serveur.m_129783_().m_8615_(6000L);
            serveur.m_129783_().m_8606_(6000, 0, false, false);
            serveur.m_129900_().m_46170_(GameRules.f_46140_).m_46246_(false, serveur);
            // Fills an 18 x 7 x 15 box (x -8 to 9, y 0 to 6, z -7 to 7 from origine, 1890 blocks)
            // with the default state of Blocks.f_50016_, then the y -1 layer of the same footprint
            // with Blocks.f_50470_. All the fixed offsets where the runs place blocks lie inside
            // this area.
            for (BlockPos p : BlockPos.m_121940_(origine.m_7918_(-8, 0, -7), origine.m_7918_(9, 6, 7))) {
                joueur.m_284548_().m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
            }
            for (BlockPos p : BlockPos.m_121940_(origine.m_7918_(-8, -1, -7), origine.m_7918_(9, -1, 7))) {
                joueur.m_284548_().m_7731_(p, Blocks.f_50470_.m_49966_(), 3);
            }
            // Discards every entity except server players inside the origine's block box grown by
            // 14 in each direction.
            for (Entity e : joueur.m_284548_().m_6443_(Entity.class, new AABB(origine).m_82400_(14.0),
                    e2 -> !(e2 instanceof ServerPlayer))) {
                e.m_146870_();
            }
            joueur.m_150109_().m_6211_();
            joueur.m_143403_(GameType.SPECTATOR);
        });
        attendre(10);
    }

    /** Donne de l'énergie aux machines repérées, à chaque tick. */
    private static void alimenter(Minecraft jeu) {
        // Skips when nothing is listed or there is no integrated server. Otherwise one server task
        // per tick offers 1000 units, not simulated, to each listed position's block energy
        // capability with a null side; positions without that capability are passed over.
        IntegratedServer serveur = jeu.m_91092_();
        if (ALIMENTES.isEmpty() || serveur == null) {
            return;
        }
        serveur.execute(() -> {
            for (BlockPos p : ALIMENTES) {
                IEnergyStorage energie = Caps.get(serveur.m_129783_(), Capabilities.EnergyStorage.BLOCK, p, null);
                if (energie != null) {
                    energie.receiveEnergy(1000, false);
                }
            }
        });
    }

    /**
     * Each idle tick is an empty Runnable, so waiting is measured in queue entries: attendre(20)
     * delays whatever is queued next by 20 ticks.
     */
    private static void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ETAPES.add(() -> {});
        }
    }

    /**
     * The screenshot is taken when this step runs, as nom.png under the game directory, from the
     * main render target; the result message is dropped.
     */
    private static void photo(String nom) {
        ETAPES.add(() -> {
            Minecraft jeu = Minecraft.m_91087_();
            Screenshot.m_92295_(jeu.f_91069_, nom + ".png", jeu.m_91385_(), message -> {});
        });
    }

    private static void journal(String texte) {
        System.out.println("[essai] " + texte);
    }

    /** Exécute l'action sur le serveur intégré, avec le joueur côté serveur. */
    private static void serveur(Consumer<ServerPlayer> action) {
        // The client step only hands action to the server executor, so it runs on the server
        // thread some time after this tick's step, not necessarily before the next client step;
        // the idle ticks that runs place after server steps cover that gap. The server player is
        // found by the client player's UUID.
        ETAPES.add(() -> {
            Minecraft jeu = Minecraft.m_91087_();
            IntegratedServer serveur = jeu.m_91092_();
            UUID id = jeu.f_91074_.m_20148_();
            serveur.execute(() -> action.accept(serveur.m_6846_().m_11259_(id)));
        });
    }

    /**
     * Registry lookups by full id string, such as "morefood_core:beurre": objet reads the item
     * registry and bloc the block registry.
     */
    static final class Objets {
        static Item objet(String id) {
            return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
        }

        static Block bloc(String id) {
            return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id));
        }
    }
}
