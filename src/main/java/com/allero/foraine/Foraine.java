/*
 * Declares the fairground module's blocks, block items, block entity types, a data component and a
 * creative tab on deferred registers, and wires the machine block entities to capabilities once
 * enregistrer is given the mod event bus. Every machine comes from the machine helper, which
 * registers a block and a same-named block item. Every treat comes from the douceur helper, which
 * builds its food properties. Blocks and block entity types reach each other through suppliers, so
 * the static fields can refer to one another before any entry exists. Nothing is created until
 * enregistrer attaches the registers to the bus.
 */
package com.allero.foraine;

import com.morecubic.port1201.BlockCapability;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.DataComponentType;
import com.morecubic.port1201.DeferredBlock;
import com.morecubic.port1201.DeferredHolder;
import com.morecubic.port1201.DeferredItem;
import com.morecubic.port1201.DeferredRegister;
import com.morecubic.port1201.RegisterCapabilitiesEvent;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Point d'entrée du module foraine : les six machines, leurs préparations, leurs
 * friandises, l'onglet créatif et le raccordement des machines aux capacités
 * d'énergie, de fluide et de point de connexion de MoreIndustry.
 */
public final class Foraine {

    /**
     * Namespace for every id registered here and for the tab's title key.
     */
    public static final String MODID = "morefood_pastry";

    /**
     * Each register only collects suppliers here; entries are built when the register is attached
     * to the bus in enregistrer.
     */
    private static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks(MODID);
    private static final DeferredRegister.Items OBJETS = DeferredRegister.createItems(MODID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCS_ENTITES =
            DeferredRegister.create(Registries.f_256922_, MODID);
    /**
     * Holds the douceur component, so DouceurItem can read toppings and colour from any stack.
     */
    private static final DeferredRegister.DataComponents COMPOSANTS =
            DeferredRegister.createDataComponents(DeferredRegister.DATA_COMPONENT_TYPE, MODID);
    /**
     * Holds the single fairground tab declared further down.
     */
    private static final DeferredRegister<CreativeModeTab> ONGLETS =
            DeferredRegister.create(Registries.f_279569_, MODID);

    /** Tag des cornets. */
    public static final TagKey<Item> CORNET = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation(MODID, "cornets"));

    /** Tag du maïs à popcorn. */
    public static final TagKey<Item> MAIS_A_POPCORN = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation(MODID, "mais_a_popcorn"));

    /** Capacité de point de connexion au réseau de MoreIndustry, sans contexte. */
    public static final BlockCapability<Vec3, Void> POINT_DE_CONNEXION =
            BlockCapability.createVoid(new ResourceLocation("moreindustry", "point_de_connexion"), Vec3.class);

    // ===== Composant de données : garnitures posées et couleur =====

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Douceur>> DOUCEUR =
            COMPOSANTS.registerComponentType("douceur", c -> c
                    .persistent(Douceur.CODEC)
                    .networkSynchronized(Douceur.STREAM_CODEC));

    // ===== Machines : bloc et objet, puis leurs entités =====

    public static final DeferredBlock<MachineBlock> CHURRERA = machine("churrera", MapColor.f_283913_,
            SoundType.f_56743_, 7, Block.m_49796_(0.5, 0, 0.5, 15.5, 14.5, 15.5),
            () -> Foraine.CHURRERA_BE.get());
    /**
     * The int after the sound is the light level used only while ALLUME is set; the waffle iron
     * and crepe maker pass 0, so they stay dark even when lit.
     */
    public static final DeferredBlock<MachineBlock> GAUFRIER = machine("gaufrier", MapColor.f_283942_,
            SoundType.f_56743_, 0, Block.m_49796_(1, 0, 1, 15, 12, 15),
            () -> Foraine.GAUFRIER_BE.get());
    public static final DeferredBlock<MachineBlock> CREPIERE = machine("crepiere", MapColor.f_283906_,
            SoundType.f_56743_, 0, Block.m_49796_(0.5, 0, 0.5, 15.5, 9.3, 15.5),
            () -> Foraine.CREPIERE_BE.get());
    /**
     * The popcorn machine is the brightest at 11, and its shape reaches the full block height of
     * 16.
     */
    public static final DeferredBlock<MachineBlock> POPCORN_MACHINE = machine("machine_a_popcorn", MapColor.f_283913_,
            SoundType.f_56743_, 11, Block.m_49796_(0.5, 0, 0.5, 15.5, 16, 15.5),
            () -> Foraine.POPCORN_BE.get());
    public static final DeferredBlock<MachineBlock> BARBE_MACHINE = machine("machine_a_barbe_a_papa", MapColor.f_283869_,
            SoundType.f_56743_, 5, Block.m_49796_(0.5, 0, 0.5, 15.5, 13, 15.5),
            () -> Foraine.BARBE_A_PAPA_BE.get());
    /**
     * The praline pan is the only machine with a different sound type from the others.
     */
    public static final DeferredBlock<MachineBlock> PRALINEUSE = machine("pralineuse", MapColor.f_283750_,
            SoundType.f_154663_, 7, Block.m_49796_(0.5, 0, 0.5, 15.5, 13, 15.5),
            () -> Foraine.PRALINEUSE_BE.get());

    /**
     * The machine blocks reach these types through suppliers because these fields are initialised
     * after the blocks in class order; reading them eagerly there would find null. Each type lists
     * only its own machine as a valid block, and each is built with null, so no data-fixer type is
     * attached.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ChurreraBlockEntity>> CHURRERA_BE =
            BLOCS_ENTITES.register("churrera", () -> BlockEntityType.Builder.m_155273_(
                    ChurreraBlockEntity::new, CHURRERA.get()).m_58966_(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GaufrierBlockEntity>> GAUFRIER_BE =
            BLOCS_ENTITES.register("gaufrier", () -> BlockEntityType.Builder.m_155273_(
                    GaufrierBlockEntity::new, GAUFRIER.get()).m_58966_(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CrepiereBlockEntity>> CREPIERE_BE =
            BLOCS_ENTITES.register("crepiere", () -> BlockEntityType.Builder.m_155273_(
                    CrepiereBlockEntity::new, CREPIERE.get()).m_58966_(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PopcornBlockEntity>> POPCORN_BE =
            BLOCS_ENTITES.register("machine_a_popcorn", () -> BlockEntityType.Builder.m_155273_(
                    PopcornBlockEntity::new, POPCORN_MACHINE.get()).m_58966_(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BarbeAPapaBlockEntity>> BARBE_A_PAPA_BE =
            BLOCS_ENTITES.register("machine_a_barbe_a_papa", () -> BlockEntityType.Builder.m_155273_(
                    BarbeAPapaBlockEntity::new, BARBE_MACHINE.get()).m_58966_(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PralineuseBlockEntity>> PRALINEUSE_BE =
            BLOCS_ENTITES.register("pralineuse", () -> BlockEntityType.Builder.m_155273_(
                    PralineuseBlockEntity::new, PRALINEUSE.get()).m_58966_(null));

    // ===== Préparations et ustensiles =====

    public static final DeferredItem<Item> PATE_A_CHURROS =
            OBJETS.registerSimpleItem("pate_a_churros", new Item.Properties().m_41487_(16));
    /**
     * Both batter bowls stack to 16 and leave a remainder item when used as a crafting ingredient.
     */
    public static final DeferredItem<Item> BOL_PATE_CREPE =
            OBJETS.registerSimpleItem("bol_de_pate_a_crepe",
                    new Item.Properties().m_41487_(16).m_41495_(Items.f_42399_));
    public static final DeferredItem<Item> BOL_PATE_GAUFRE =
            OBJETS.registerSimpleItem("bol_de_pate_a_gaufre",
                    new Item.Properties().m_41487_(16).m_41495_(Items.f_42399_));
    /**
     * The rozell and the spatula stack to one, like tools.
     */
    public static final DeferredItem<Item> ROZELL =
            OBJETS.registerSimpleItem("rozell", new Item.Properties().m_41487_(1));
    public static final DeferredItem<Item> SPATULE_A_CREPE =
            OBJETS.registerSimpleItem("spatule_a_crepe", new Item.Properties().m_41487_(1));
    /**
     * The popcorn box stacks to 16 and, unlike the bowls, leaves no remainder.
     */
    public static final DeferredItem<Item> BOITE_A_POPCORN =
            OBJETS.registerSimpleItem("boite_a_popcorn", new Item.Properties().m_41487_(16));

    // ===== Friandises =====

    public static final DeferredItem<DouceurItem> CHURROS = douceur("churros", 6, 0.6f, false, 8, null);
    /**
     * Arguments are hunger, saturation, fast eating, stack size and remainder item; e.g. a waffle
     * gives 7 hunger with 0.7 saturation, stacks to 8 and leaves nothing behind.
     */
    public static final DeferredItem<DouceurItem> GAUFRE = douceur("gaufre", 7, 0.7f, false, 8, null);
    public static final DeferredItem<DouceurItem> CREPE = douceur("crepe", 6, 0.6f, false, 8, null);
    public static final DeferredItem<DouceurItem> POPCORN = douceur("popcorn", 5, 0.4f, false, 8, null);
    /**
     * Candy floss is the only treat here with a remainder item; it is also eaten fast.
     */
    public static final DeferredItem<DouceurItem> BARBE_A_PAPA =
            douceur("barbe_a_papa", 3, 0.2f, true, 8, Items.f_42398_);
    /**
     * Both coated nuts are fast to eat and stack to 16, twice the other treats.
     */
    public static final DeferredItem<DouceurItem> CACAHUETES_ENROBEES =
            douceur("cacahuetes_enrobees", 4, 0.5f, true, 16, null);
    public static final DeferredItem<DouceurItem> AMANDES_ENROBEES =
            douceur("amandes_enrobees", 4, 0.5f, true, 16, null);

    /**
     * Builds a machine block whose light depends on its ALLUME state, and registers a matching
     * block item. The type supplier is handed on to MachineBlock unresolved.
     */
    private static DeferredBlock<MachineBlock> machine(
            String nom, MapColor couleur, SoundType son, int lumiere,
            net.minecraft.world.phys.shapes.VoxelShape forme,
            java.util.function.Supplier<? extends BlockEntityType<? extends MachineBlockEntity>> type) {
        // Strength is 2.5 with a blast resistance of 6.0, the block does not occlude its
        // neighbours, and it needs the right tool to drop.
        DeferredBlock<MachineBlock> bloc = BLOCS.registerBlock(nom,
                p -> new MachineBlock(p, forme, type),
                BlockBehaviour.Properties.m_284310_().m_284180_(couleur).m_60913_(2.5f, 6.0f)
                        .m_60918_(son).m_60955_().m_60999_()
                        .m_60953_(etat -> etat.m_61143_(MachineBlock.ALLUME) ? lumiere : 0));
        // bloc.get() runs inside the item factory, so it resolves only when items register, after
        // the block exists.
        OBJETS.registerItem(nom, p -> new BlockItem(bloc.get(), p));
        return bloc;
    }

    /**
     * Registers a DouceurItem with food values; vite marks the food as fast to eat and a null
     * reste means no remainder item.
     */
    private static DeferredItem<DouceurItem> douceur(String nom, int faim, float saturation,
                                                     boolean vite, int pile, Item reste) {
        return OBJETS.registerItem(nom, p -> {
            FoodProperties.Builder f = new FoodProperties.Builder().m_38760_(faim).m_38758_(saturation);
            if (vite) f.m_38766_();
            // The stack size set here replaces whatever the register passed in p.
            Item.Properties proprietes = p.m_41487_(pile).m_41489_(f.m_38767_());
            // The remainder is set on the same properties object before the item is built, so it
            // applies to that item.
            if (reste != null) proprietes.m_41495_(reste);
            return new DouceurItem(proprietes);
        });
    }

    // ===== Onglet créatif =====

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ONGLET =
            ONGLETS.register("fete_foraine", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup." + MODID + ".fete_foraine"))
                    .withTabsBefore(new ResourceLocation(MODID, MODID))
                    .m_257737_(() -> POPCORN.get().m_7968_())
                    .m_257501_((parametres, sortie) -> {
                        // Fixes the tab's display order: machines, then preparations and tools,
                        // then treats. Anything registered but left out of this list does not
                        // appear in the tab.
                        for (java.util.function.Supplier<? extends ItemLike> o : List.of(
                                CHURRERA, GAUFRIER, CREPIERE, POPCORN_MACHINE, BARBE_MACHINE, PRALINEUSE,
                                PATE_A_CHURROS, BOL_PATE_CREPE, BOL_PATE_GAUFRE, ROZELL, SPATULE_A_CREPE, BOITE_A_POPCORN,
                                CHURROS, GAUFRE, CREPE, POPCORN, BARBE_A_PAPA, CACAHUETES_ENROBEES, AMANDES_ENROBEES)) {
                            // get() resolves each entry only when the tab contents are built,
                            // after registration has run.
                            sortie.m_246326_(o.get());
                        }
                    })
                    .m_257652_());

    /**
     * Only static members; no instances.
     */
    private Foraine() {
    }

    /**
     * Attaches all five registers and the capability listener to the given bus; the fields above
     * stay empty until this has run.
     */
    public static void enregistrer(IEventBus bus) {
        BLOCS.register(bus);
        OBJETS.register(bus);
        BLOCS_ENTITES.register(bus);
        COMPOSANTS.register(bus);
        ONGLETS.register(bus);

        bus.addListener((RegisterCapabilitiesEvent e) -> {
            // Only the churrera exposes a fluid handler, the tank returned by huile(); the other
            // machines get no fluid capability.
            e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, CHURRERA_BE.get(),
                    (ChurreraBlockEntity be, Direction cote) -> be.huile());
            // The same two capabilities go to all six machine types through the shared
            // MachineBlockEntity methods.
            for (var type : List.of(CHURRERA_BE, GAUFRIER_BE, CREPIERE_BE, POPCORN_BE, BARBE_A_PAPA_BE, PRALINEUSE_BE)) {
                // Energy is offered only while electrique() is true; returning null leaves that
                // machine with no energy storage on any side.
                e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, type.get(),
                        (MachineBlockEntity be, Direction cote) -> be.electrique() ? be.courant() : null);
                // The connection point takes no context, so the Void argument is ignored and every
                // query returns borneMonde().
                e.registerBlockEntity(POINT_DE_CONNEXION, type.get(),
                        (MachineBlockEntity be, Void rien) -> be.borneMonde());
            }
        });
    }
}
