/*
 * Declares every block, item, block entity type, data component type and creative tab of the mod
 * as deferred handles in static fields, then the constructor binds the registers to the mod event
 * bus and sets up the rest. Handles refer to each other only inside suppliers and lambdas, so a
 * block is looked up with .get() only when its item or block entity type is built. The constructor
 * also adds two data reload listeners on the game bus and registers with Sortes the baking shapes
 * whose result lambdas turn a baked piece into one of the items declared here.
 */
package com.allero;

import com.bakery.fournee.Sorte;
import com.bakery.fournee.Sortes;
import com.mojang.logging.LogUtils;
import com.morecubic.port1201.DataComponentType;
import com.morecubic.port1201.DeferredBlock;
import com.morecubic.port1201.DeferredHolder;
import com.morecubic.port1201.DeferredItem;
import com.morecubic.port1201.DeferredRegister;
import com.morecubic.port1201.Port;
import com.allero.casserole.Preparation;
import com.allero.casserole.RecettesCasserole;
import com.allero.choux.ChouGarniItem;
import com.allero.choux.Douille;
import com.allero.choux.Garniture;
import com.allero.choux.Macaron;
import com.allero.choux.ParisBrestBlock;
import com.allero.choux.ParisBrestItem;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.choux.PreparationItem;
import com.allero.entremets.Entremets;
import com.allero.entremets.EntremetsBlock;
import com.allero.foraine.Foraine;
import com.allero.livre.LivreItem;
import com.allero.marbre.MarbreBlock;
import com.allero.marbre.MarbreBlockEntity;
import com.allero.millefeuille.MilleFeuille;
import com.allero.millefeuille.MilleFeuilleBlock;
import com.allero.port.Tableaux;
import com.allero.rechaud.RechaudBlock;
import com.allero.rechaud.RechaudBlockEntity;
import com.allero.tarte.FruitsDeTarte;
import com.allero.tarte.Tarte;
import com.allero.tarte.TarteBlock;
import com.allero.tarte.TarteBlockEntity;
import com.allero.tarte.TarteItem;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * The mod loader builds this class from the MODID constant, so the annotation value and the
 * namespace of every entry below are the same string.
 */
@Mod(Patisserie.MODID)
public final class Patisserie
{
  /**
   * Namespace for all five registers, every ResourceLocation built here and the tab title key,
   * which becomes "itemGroup.morefood_pastry".
   */
  public static final String MODID = "morefood_pastry";
  public static final Logger LOGGER = LogUtils.getLogger();

  // === Registres ===
  final static DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks(MODID);
  /**
   * Receives plain items, block items and the custom item classes. Entries here may share a path
   * with entries in BLOCS or BLOCS_ENTITES, as "tarte" does, because each register has its own key
   * space.
   */
  final static DeferredRegister.Items OBJETS = DeferredRegister.createItems(MODID);
  /**
   * Each block entity type built for this register names exactly one block, which it reads through
   * that block's deferred handle when its supplier runs.
   */
  final static DeferredRegister<BlockEntityType<?>> BLOCS_ENTITES = DeferredRegister.create(Registries.f_256922_, MODID);

  // === Composants ===
  private static final DeferredRegister.DataComponents COMPOSANTS = DeferredRegister.createDataComponents(DeferredRegister.DATA_COMPONENT_TYPE, MODID);

  /**
   * Holds the single tab ONGLET, keyed by MODID itself.
   */
  private static final DeferredRegister<CreativeModeTab> ONGLETS = DeferredRegister.create(Registries.f_279569_, MODID);

  // === Objet Marbre ===
  public static final DeferredBlock<MarbreBlock> MARBRE = BLOCS
      .registerBlock("marbre", MarbreBlock::new,
          BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283942_).m_60913_(2f, 6f).m_60918_(SoundType.f_56742_).m_60955_().m_60999_());
  /**
   * Plain block item for MARBRE. The tab lambda lists it through this handle.
   */
  public static final DeferredItem<BlockItem> MARBRE_OBJET = OBJETS.registerSimpleBlockItem(MARBRE);
  /**
   * The supplier calls MARBRE.get(), so it can run only once the block exists. Blocks are
   * registered with the bus first in the constructor.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MarbreBlockEntity>> MARBRE_BE = BLOCS_ENTITES
      .register("marbre", () -> BlockEntityType.Builder.m_155273_(MarbreBlockEntity::new, MARBRE.get()).m_58966_(null));

  // === Objet Réchaud ===
  public static final DeferredBlock<RechaudBlock> RECHAUD = BLOCS
      .registerBlock("rechaud", RechaudBlock::new,
          BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60913_(2.5f, 6f).m_60918_(SoundType.f_56743_).m_60955_().m_60999_()
              .m_60953_(etat -> etat.m_61143_(RechaudBlock.ALLUME) ? 9 : 0));
  /**
   * The state function given to m_60953_ in the block above returns 9 when the state's
   * RechaudBlock.ALLUME value is true and 0 otherwise. This item is a simple block item for that
   * block.
   */
  public static final DeferredItem<BlockItem> RECHAUD_OBJET = OBJETS.registerSimpleBlockItem(RECHAUD);
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RechaudBlockEntity>> RECHAUD_BE = BLOCS_ENTITES
      .register("rechaud", () -> BlockEntityType.Builder.m_155273_(RechaudBlockEntity::new, RECHAUD.get()).m_58966_(null));

  // === Objet Tarte ===
  public static final DeferredBlock<TarteBlock> TARTE = BLOCS
      .registerBlock("tarte", TarteBlock::new,
          BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60978_(0.5f).m_60918_(SoundType.f_56745_).m_60955_());
  /**
   * The lambda receives the properties built by the register and resolves TARTE only when the item
   * is created. The whole pie item therefore stays tied to the same block instance that TARTE_BE
   * uses.
   */
  public static final DeferredItem<TarteItem.Entiere> TARTE_OBJET = OBJETS.registerItem("tarte", props -> new TarteItem.Entiere(TARTE.get(), props),
      new Item.Properties().m_41487_(1));
  /**
   * Ties TarteBlockEntity to TARTE alone. The PARIS_BREST, MILLE_FEUILLE and ENTREMETS blocks get
   * their own types further down, each with a nested Gateau class.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TarteBlockEntity>> TARTE_BE = BLOCS_ENTITES
      .register("tarte", () -> BlockEntityType.Builder.m_155273_(TarteBlockEntity::new, TARTE.get()).m_58966_(null));

  // === Items ===
  public static final DeferredItem<Item> PATE_SUCREE = OBJETS.registerSimpleItem("pate_sucree");
  /**
   * Rolling pin, ring, tart base and pastry cream pass different values to m_41487_. The same call
   * appears on every built item below.
   */
  public static final DeferredItem<Item> ROULEAU = OBJETS.registerSimpleItem("rouleau", new Item.Properties().m_41487_(1));
  public static final DeferredItem<Item> CERCLE = OBJETS.registerSimpleItem("cercle", new Item.Properties().m_41487_(1));
  public static final DeferredItem<Item> FOND_DE_TARTE = OBJETS.registerSimpleItem("fond_de_tarte", new Item.Properties().m_41487_(4));
  /**
   * Pastry cream and glaze both pass a vanilla item to m_41495_, as the two preparation bowls and
   * the praline do.
   */
  public static final DeferredItem<Item> CREME_PATISSIERE = OBJETS
      .registerSimpleItem("creme_patissiere", new Item.Properties().m_41487_(16).m_41495_(Items.f_42399_));
  public static final DeferredItem<Item> NAPPAGE = OBJETS
      .registerSimpleItem("nappage", new Item.Properties().m_41487_(16).m_41495_(Items.f_42590_));
  /**
   * A constructor reference is enough here because the slice item needs no block. The whole pie
   * needs a lambda to pass TARTE.get().
   */
  public static final DeferredItem<TarteItem.Part> PART_DE_TARTE = OBJETS.registerItem("part_de_tarte", TarteItem.Part::new,
      new Item.Properties().m_41487_(8).m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.6f).m_38767_()));

  // === Données des garnitures ===
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<Tarte>> GARNITURE_TARTE = COMPOSANTS
      .registerComponentType("tarte", c -> c.persistent(Tarte.CODEC).networkSynchronized(Tarte.STREAM_CODEC));
  /**
   * Each component type is saved with its class's CODEC and sent to clients with its STREAM_CODEC.
   * Both codecs must stay in step with the record they describe.
   */
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<Preparation>> PREPARATION = COMPOSANTS
      .registerComponentType("preparation", c -> c.persistent(Preparation.CODEC).networkSynchronized(Preparation.STREAM_CODEC));
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<Poche>> POCHE = COMPOSANTS
      .registerComponentType("poche", c -> c.persistent(Poche.CODEC).networkSynchronized(Poche.STREAM_CODEC));
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<Douille>> DOUILLE = COMPOSANTS
      .registerComponentType("douille", c -> c.persistent(Douille.CODEC).networkSynchronized(Douille.STREAM_CODEC));
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<Garniture>> GARNITURE = COMPOSANTS
      .registerComponentType("garniture", c -> c.persistent(Garniture.CODEC).networkSynchronized(Garniture.STREAM_CODEC));

  // === Items (poche à douille et sorties) ===
  public static final DeferredItem<PocheItem> POCHE_A_DOUILLE = OBJETS.registerItem("poche_a_douille", PocheItem::new, new Item.Properties().m_41487_(1));
  /**
   * BOL_DE_GLACAGE and BOL_DE_PREPARATION are two separate registrations of the same
   * PreparationItem class, with the same properties.
   */
  public static final DeferredItem<PreparationItem> BOL_DE_GLACAGE = OBJETS.registerItem("bol_de_glacage", PreparationItem::new,
      new Item.Properties().m_41487_(16).m_41495_(Items.f_42399_));
  public static final DeferredItem<Item> CHOU = OBJETS.registerSimpleItem("chou", new Item.Properties().m_41487_(16));
  public static final DeferredItem<Item> TETE_DE_CHOU = OBJETS.registerSimpleItem("tete_de_chou", new Item.Properties().m_41487_(16));
  public static final DeferredItem<Item> COQUE_D_ECLAIR = OBJETS.registerSimpleItem("coque_d_eclair", new Item.Properties().m_41487_(16));
  /**
   * Religieuse and éclair share ChouGarniItem and differ only in the value passed to m_38760_ (6
   * against 5).
   */
  public static final DeferredItem<ChouGarniItem> RELIGIEUSE = OBJETS.registerItem("religieuse", ChouGarniItem::new,
      new Item.Properties().m_41487_(8).m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.6f).m_38767_()));
  public static final DeferredItem<ChouGarniItem> ECLAIR = OBJETS.registerItem("eclair", ChouGarniItem::new,
      new Item.Properties().m_41487_(8).m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.6f).m_38767_()));
  public static final DeferredItem<Item> COURONNE_DE_CHOUX = OBJETS.registerSimpleItem("couronne_de_choux",
      new Item.Properties().m_41487_(4));
  /**
   * The Paris-Brest follows the same pattern as the tart: a block, a whole item built from that
   * block, a block entity type and a slice item.
   */
  public static final DeferredBlock<ParisBrestBlock> PARIS_BREST = BLOCS
      .registerBlock("paris_brest", ParisBrestBlock::new,
          BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283843_).m_60978_(0.5f).m_60918_(SoundType.f_56745_).m_60955_());
  public static final DeferredItem<ParisBrestItem.Entier> PARIS_BREST_OBJET = OBJETS.registerItem("paris_brest",
      props -> new ParisBrestItem.Entier(PARIS_BREST.get(), props), new Item.Properties().m_41487_(1));
  /**
   * The block entity class is nested in the block class, ParisBrestBlock.Gateau, unlike
   * TarteBlockEntity.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ParisBrestBlock.Gateau>> PARIS_BREST_BE = BLOCS_ENTITES
      .register("paris_brest", () -> BlockEntityType.Builder.m_155273_(ParisBrestBlock.Gateau::new, PARIS_BREST.get()).m_58966_(null));
  public static final DeferredItem<ParisBrestItem.Part> PART_DE_PARIS_BREST = OBJETS.registerItem("part_de_paris_brest",
      ParisBrestItem.Part::new, new Item.Properties().m_41487_(8).m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.7f).m_38767_()));
  /**
   * The "tete" shape registered in the constructor picks this item when the piece's garniture
   * starts with "sucre". For example, "sucre_perle" gives a chouquette and "chocolat" gives
   * TETE_DE_CHOU.
   */
  public static final DeferredItem<Item> CHOUQUETTE = OBJETS.registerSimpleItem("chouquette",
      new Item.Properties().m_41487_(16).m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.3f).m_38766_().m_38767_()));
  public static final DeferredItem<Item> PROFITEROLES = OBJETS.registerSimpleItem("profiteroles",
      new Item.Properties().m_41487_(4).m_41489_(new FoodProperties.Builder().m_38760_(8).m_38758_(0.7f).m_38767_()));
  /**
   * Component read and written by the macaron classes. It is kept in COMPOSANTS like the others,
   * although it is declared here among the items.
   */
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<Macaron>> MACARON = COMPOSANTS
      .registerComponentType("macaron", c -> c.persistent(Macaron.CODEC).networkSynchronized(Macaron.STREAM_CODEC));
  /**
   * The "coque_macaron" shape builds this item through PreparationItem.de, attaching
   * Macaron.deGarniture applied to the piece's garniture. The filling thus moves from the baked
   * piece to the shell stack.
   */
  public static final DeferredItem<Macaron.CoqueItem> COQUE_DE_MACARON = OBJETS.registerItem("coque_de_macaron",
      Macaron.CoqueItem::new, new Item.Properties().m_41487_(64));
  public static final DeferredItem<Macaron.MacaronItem> MACARON_OBJET = OBJETS.registerItem("macaron", Macaron.MacaronItem::new,
      new Item.Properties().m_41487_(16).m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.5f).m_38766_().m_38767_()));
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<MilleFeuille>> MILLE_FEUILLE = COMPOSANTS
      .registerComponentType("mille_feuille", c -> c.persistent(MilleFeuille.CODEC).networkSynchronized(MilleFeuille.STREAM_CODEC));
  /**
   * Output of the "feuilletage" shape. Its texture is also used by the "joconde" shape.
   */
  public static final DeferredItem<Item> FEUILLETAGE = OBJETS.registerSimpleItem("feuilletage",
      new Item.Properties().m_41487_(4));
  public static final DeferredBlock<MilleFeuilleBlock> MILLE_FEUILLE_BLOC = BLOCS
      .registerBlock("mille_feuille", MilleFeuilleBlock::new,
          BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283919_).m_60978_(0.5f).m_60918_(SoundType.f_56745_).m_60955_());
  /**
   * As with the tart, the block is read inside the lambda so the item is only built after
   * MILLE_FEUILLE_BLOC exists.
   */
  public static final DeferredItem<MilleFeuille.Entier> MILLE_FEUILLE_OBJET = OBJETS.registerItem("mille_feuille",
      props -> new MilleFeuille.Entier(MILLE_FEUILLE_BLOC.get(), props), new Item.Properties().m_41487_(1));
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MilleFeuilleBlock.Gateau>> MILLE_FEUILLE_BE = BLOCS_ENTITES
      .register("mille_feuille", () -> BlockEntityType.Builder.m_155273_(MilleFeuilleBlock.Gateau::new, MILLE_FEUILLE_BLOC.get()).m_58966_(null));
  public static final DeferredItem<MilleFeuille.Part> PART_DE_MILLE_FEUILLE = OBJETS.registerItem("part_de_mille_feuille",
      MilleFeuille.Part::new, new Item.Properties().m_41487_(8).m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.7f).m_38767_()));
  /**
   * Second PreparationItem registration, separate from BOL_DE_GLACAGE but built the same way.
   */
  public static final DeferredItem<PreparationItem> BOL_DE_PREPARATION = OBJETS.registerItem("bol_de_preparation", PreparationItem::new,
      new Item.Properties().m_41487_(16).m_41495_(Items.f_42399_));
  /**
   * Génoise, chocolate biscuit, fondant and joconde are each the output of a shape of the same
   * name in the constructor.
   */
  public static final DeferredItem<Item> GENOISE = OBJETS.registerSimpleItem("genoise",
      new Item.Properties().m_41487_(4));
  public static final DeferredItem<Item> BISCUIT_CHOCOLAT = OBJETS.registerSimpleItem("biscuit_chocolat",
      new Item.Properties().m_41487_(4));
  public static final DeferredItem<Item> PRALINE = OBJETS.registerSimpleItem("praline",
      new Item.Properties().m_41487_(16).m_41495_(Items.f_42590_));
  public static final DeferredItem<Item> FONDANT = OBJETS.registerSimpleItem("fondant_au_chocolat",
      new Item.Properties().m_41487_(8).m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.6f).m_38767_()));
  public static final DeferredItem<Item> JOCONDE = OBJETS.registerSimpleItem("joconde",
      new Item.Properties().m_41487_(4));
  /**
   * Registered with default properties, like PATE_SUCREE.
   */
  public static final DeferredItem<Item> COPEAUX = OBJETS.registerSimpleItem("copeaux_de_chocolat");
  public static final DeferredHolder<DataComponentType<?>, DataComponentType<Entremets>> ENTREMETS = COMPOSANTS
      .registerComponentType("entremets", c -> c.persistent(Entremets.CODEC).networkSynchronized(Entremets.STREAM_CODEC));
  /**
   * Last of the four cake blocks. The tab uses its whole item as the icon.
   */
  public static final DeferredBlock<EntremetsBlock> ENTREMETS_BLOC = BLOCS
      .registerBlock("entremets", EntremetsBlock::new,
          BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283765_).m_60978_(0.5f).m_60918_(SoundType.f_56745_).m_60955_());
  public static final DeferredItem<Entremets.Entier> ENTREMETS_OBJET = OBJETS.registerItem("entremets",
      props -> new Entremets.Entier(ENTREMETS_BLOC.get(), props), new Item.Properties().m_41487_(1));
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EntremetsBlock.Gateau>> ENTREMETS_BE = BLOCS_ENTITES
      .register("entremets", () -> BlockEntityType.Builder.m_155273_(EntremetsBlock.Gateau::new, ENTREMETS_BLOC.get()).m_58966_(null));
  public static final DeferredItem<Entremets.Part> PART_D_ENTREMETS = OBJETS.registerItem("part_d_entremets",
      Entremets.Part::new, new Item.Properties().m_41487_(8).m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.7f).m_38767_()));

  // === Fond de tarte et livre ===
  public static final ResourceLocation FOND = new ResourceLocation(MODID, "fond_de_tarte");
  /**
   * The book item receives MODID along with its properties. The tab lambda adds it first.
   */
  public static final DeferredItem<LivreItem> LIVRE = OBJETS.registerItem("livre", p -> new LivreItem(p, MODID));

  /**
   * The title is the translatable key built from MODID, and the tab is placed after
   * CreativeModeTabs.f_256731_. The icon supplier asks ENTREMETS_OBJET for its m_7968_ stack each
   * time it runs, not once at class load.
   */
  public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ONGLET = ONGLETS.register(MODID, () -> CreativeModeTab.builder()
      .m_257941_(Component.m_237115_("itemGroup." + MODID)).withTabsBefore(CreativeModeTabs.f_256731_).m_257737_(() -> ENTREMETS_OBJET.get().m_7968_()).m_257501_((parametres, sortie) -> {
        // Added apart from the list below, so the book always opens the tab.
        sortie.m_246326_(LIVRE.get());
        // The order of this list is the order shown in the tab. Only LIVRE and the handles listed
        // here are added by this lambda.
        for (final DeferredItem<? extends Item> o : List
            .of(MARBRE_OBJET, RECHAUD_OBJET, ROULEAU, CERCLE, POCHE_A_DOUILLE, PATE_SUCREE, FOND_DE_TARTE, CREME_PATISSIERE,
                NAPPAGE, TARTE_OBJET, PART_DE_TARTE, CHOU, TETE_DE_CHOU, COQUE_D_ECLAIR, COURONNE_DE_CHOUX,
                PARIS_BREST_OBJET, MACARON_OBJET, FEUILLETAGE, MILLE_FEUILLE_OBJET, GENOISE, BISCUIT_CHOCOLAT,
                COPEAUX, PRALINE, FONDANT, JOCONDE, ENTREMETS_OBJET, CHOUQUETTE, PROFITEROLES))
        {
          // get() is called while the display items are being built, after registration, so every
          // handle in the list already points at its item.
          sortie.m_246326_(o.get());
        }
      }).m_257652_());

  // === Fours à cuisson ===
  private static void choux(final String nom, final float coupDeFour, final DeferredItem<Item> produit)
  {
    // Builds the shape id MODID:nom and a single crust layer at block/piece/choux/nom, fixes 4,
    // 0.72f and 0f, and takes coupDeFour as the fourth number. The result lambda ignores the piece
    // and returns one produit stack. For choux("chou", 0.45f, CHOU) that gives id
    // morefood_pastry:chou, texture morefood_pastry:block/piece/choux/chou and a single CHOU.
    Sortes.enregistrer(new Sorte(new ResourceLocation(MODID, nom),
        List.of(Sorte.Couche.croute(new ResourceLocation(MODID, "block/piece/choux/" + nom))), 4, 0.72f, 0f,
        coupDeFour, p -> new ItemStack(produit.get())));
  }

  /**
   * The loader calls this once. Everything below takes the mod bus, except the reload hook, which
   * goes on the game bus.
   */
  public Patisserie()
  {
    final var bus = FMLJavaModLoadingContext.get().getModEventBus();

    // Runs before Port.init and before any register is bound to the bus.
    Tableaux.inscrire(bus);

    // Classes chargées par Port, avec leur côté ("" : les deux, "CLIENT" : client seul).
    Port.init(bus, new String[][] {
        { "com.allero.choux.PocheAuBatteur", "" },
        { "com.allero.client.EssaiCuisinierDev", "CLIENT" },
        { "com.allero.client.Essais", "CLIENT" },
        { "com.allero.client.PatisserieClient", "CLIENT" },
        { "com.allero.foraine.client.ForaineClient", "CLIENT" },
        { "com.allero.livre.LivreEssai", "CLIENT" }
    });
    // Blocks are bound before items and block entity types, whose suppliers call .get() on block
    // handles such as MARBRE and TARTE.
    BLOCS.register(bus);
    OBJETS.register(bus);
    BLOCS_ENTITES.register(bus);
    // Components are bound before the tab, whose display lambda builds stacks of items carrying
    // these components.
    COMPOSANTS.register(bus);
    ONGLETS.register(bus);
    // Foraine gets the same mod bus to add its own entries.
    Foraine.enregistrer(bus);
    // This listener goes on MinecraftForge.EVENT_BUS, not on the mod bus, because
    // AddReloadListenerEvent is raised there on each data reload.
    MinecraftForge.EVENT_BUS.addListener((final AddReloadListenerEvent e) ->
    {
      // Each reload event gets new RecettesCasserole and FruitsDeTarte instances rather than
      // sharing one across reloads.
      e.addListener(new RecettesCasserole());
      e.addListener(new FruitsDeTarte());
    });

    // The chou shape and the "tete" shape below pass the same numbers: 4, 0.72f, 0f and 0.45f.
    choux("chou", 0.45f, CHOU);
    // Une garniture commençant par "sucre" donne une chouquette, sinon une tête de chou.
    Sortes.enregistrer(new Sorte(new ResourceLocation(MODID, "tete"), List.of(
        Sorte.Couche.croute(new ResourceLocation(MODID, "block/piece/choux/tete")),
        Sorte.Couche.garniture(new ResourceLocation(MODID, "block/piece/choux/perles"))),
        4, 0.72f, 0f, 0.45f,
        p -> new ItemStack(p.garniture().startsWith("sucre") ? CHOUQUETTE.get() : TETE_DE_CHOU.get())));
    // The éclair shell uses the choux helper with 0.35f and yields one COQUE_D_ECLAIR.
    choux("eclair", 0.35f, COQUE_D_ECLAIR);
    // Coques de macaron : la garniture de la pièce devient celle de la coque.
    Sortes.enregistrer(new Sorte(new ResourceLocation(MODID, "coque_macaron"), List.of(
        Sorte.Couche.garniture(new ResourceLocation(MODID, "block/piece/choux/mac_coque"))),
        9, 0.9f, 0f, 0.12f,
        p -> PreparationItem.de(COQUE_DE_MACARON.get(), Macaron.deGarniture(p.garniture()))));
    // The crown uses 1 and 0.75f where the choux helper fixes 4 and 0.72f. Its texture is
    // pb_couronne under block/piece/choux.
    Sortes.enregistrer(new Sorte(new ResourceLocation(MODID, "couronne"), List.of(
        Sorte.Couche.croute(new ResourceLocation(MODID, "block/piece/choux/pb_couronne"))), 1, 0.75f, 0f, 0.33f,
        p -> new ItemStack(COURONNE_DE_CHOUX.get())));
    // Uses the mf_feuille crust texture that "joconde" also uses. The two shapes differ only in
    // the fourth number (0.35f against 0.12f) and in their output.
    Sortes.enregistrer(new Sorte(new ResourceLocation(MODID, "feuilletage"), List.of(
        Sorte.Couche.croute(new ResourceLocation(MODID, "block/piece/mille_feuille/mf_feuille"))), 1, 1f, 0f, 0.35f,
        p -> new ItemStack(FEUILLETAGE.get())));
    // Génoise, biscuit chocolat et fondant (ces deux derniers avec une teinte fixe).
    Sortes.enregistrer(new Sorte(new ResourceLocation(MODID, "genoise"), List.of(
        Sorte.Couche.croute(new ResourceLocation(MODID, "block/piece/entremets/genoise"))), 1, 1f, 0f, 0.45f,
        p -> new ItemStack(GENOISE.get())));
    // Reuses the génoise texture through Sorte.Couche.fixe with the tint 0xFF5C3A26. Against
    // "genoise" it changes only the layer kind, the tint and the output item.
    Sortes.enregistrer(new Sorte(new ResourceLocation(MODID, "biscuit_chocolat"), List.of(
        Sorte.Couche.fixe(new ResourceLocation(MODID, "block/piece/entremets/genoise"), 0xFF5C3A26)), 1, 1f, 0f, 0.45f,
        p -> new ItemStack(BISCUIT_CHOCOLAT.get())));
    // The fondant has its own texture, tint 0xFF4A2A1A and 4 and 0.9f as its second and third
    // arguments, unlike the other single cakes, which use 1 and 1f.
    Sortes.enregistrer(new Sorte(new ResourceLocation(MODID, "fondant"), List.of(
        Sorte.Couche.fixe(new ResourceLocation(MODID, "block/piece/entremets/fondant"), 0xFF4A2A1A)), 4, 0.9f, 0f, 0.25f,
        p -> new ItemStack(FONDANT.get())));
    // The joconde reuses the puff pastry texture but passes 0.12f and yields JOCONDE.
    Sortes.enregistrer(new Sorte(new ResourceLocation(MODID, "joconde"), List.of(
        Sorte.Couche.croute(new ResourceLocation(MODID, "block/piece/mille_feuille/mf_feuille"))), 1, 1f, 0f, 0.12f,
        p -> new ItemStack(JOCONDE.get())));
    // FOND is reused as the shape id, so the shape and the FOND_DE_TARTE item share the path
    // "fond_de_tarte". It takes the smallest fourth number here, 0.04f.
    Sortes.enregistrer(new Sorte(FOND, List.of(
        Sorte.Couche.croute(new ResourceLocation(MODID, "block/piece/fond"))), 1, 1f, 0f, 0.04f,
        p -> new ItemStack(FOND_DE_TARTE.get())));
  }
}
