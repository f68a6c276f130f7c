// Small working replacement for com.bakery's Boulangerie (the bakery mod, namespace morefood_bakery): written from morefood_pastry's calls.
package com.bakery;

import com.bakery.four.FourBlock;
import com.bakery.four.FourBlockEntity;
import com.bakery.fournee.Piece;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.DataComponentType;
import com.morecubic.port1201.DeferredBlock;
import com.morecubic.port1201.DeferredHolder;
import com.morecubic.port1201.DeferredItem;
import com.morecubic.port1201.DeferredRegister;
import com.morecubic.port1201.RegisterCapabilitiesEvent;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;

/** The bakery's registers: the oven, the tray, the doughs and their components. */
public final class Boulangerie {
    public static final String MODID = "morefood_bakery";

    private static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks(MODID);
    private static final DeferredRegister.Items OBJETS = DeferredRegister.createItems(MODID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCS_ENTITES =
            DeferredRegister.create(Registries.f_256922_, MODID);
    private static final DeferredRegister.DataComponents COMPOSANTS =
            DeferredRegister.createDataComponents(DeferredRegister.DATA_COMPONENT_TYPE, MODID);

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Piece.Plaque>> PLAQUE = COMPOSANTS
            .registerComponentType("plaque", c -> c.persistent(Piece.Plaque.CODEC));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Pate>> PATE = COMPOSANTS
            .registerComponentType("pate", c -> c.persistent(Pate.CODEC));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Pate.Cuisson>> CUISSON = COMPOSANTS
            .registerComponentType("cuisson", c -> c.persistent(Pate.Cuisson.CODEC));

    public static final DeferredBlock<FourBlock> FOUR = BLOCS.registerBlock("four", FourBlock::new,
            BlockBehaviour.Properties.m_284310_().m_60913_(3f, 6f).m_60955_());
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FourBlockEntity>> FOUR_BE = BLOCS_ENTITES
            .register("four", () -> BlockEntityType.Builder.m_155273_(FourBlockEntity::new, FOUR.get()).m_58966_(null));

    public static final DeferredItem<PlaqueItem> PLAQUE_OBJET = OBJETS.registerItem("plaque", PlaqueItem::new,
            new Item.Properties());
    public static final DeferredItem<Item> PATE_FEUILLETEE = OBJETS.registerSimpleItem("pate_feuilletee");
    public static final DeferredItem<Item> BAGUETTE = OBJETS.registerSimpleItem("baguette");
    public static final DeferredItem<Item> BAGUETTE_CRUE = OBJETS.registerSimpleItem("baguette_crue");
    public static final DeferredItem<Item> ENFOURNEUR = OBJETS.registerSimpleItem("enfourneur");
    /** Named by id in morefood_pastry's Essais and data. */
    public static final DeferredItem<Item> BARRE_DE_CHOCOLAT = OBJETS.registerSimpleItem("barre_de_chocolat");

    private Boulangerie() {}

    /** Attaches the registers and the oven's energy capability to the mod bus. */
    public static void enregistrer(IEventBus modBus) {
        BLOCS.register(modBus);
        OBJETS.register(modBus);
        BLOCS_ENTITES.register(modBus);
        COMPOSANTS.register(modBus);
        modBus.addListener((RegisterCapabilitiesEvent e) -> e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                FOUR_BE.get(), (FourBlockEntity four, net.minecraft.core.Direction cote) -> four.courant()));
    }
}
