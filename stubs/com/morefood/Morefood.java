// Small working replacement for the morefood mods' registers (namespaces morefood_core, morefood_crops, morefood_extract): written from morefood_pastry's calls and data.
package com.morefood;

import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.DeferredBlock;
import com.morecubic.port1201.DeferredHolder;
import com.morecubic.port1201.DeferredItem;
import com.morecubic.port1201.DeferredRegister;
import com.morecubic.port1201.RegisterCapabilitiesEvent;
import com.morefood.cuisine.batteur.BatteurBlock;
import com.morefood.cuisine.batteur.BatteurBlockEntity;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * The mixer (morefood_core:batteur) and, as plain items, the other mods' items that morefood_pastry's
 * code and data name by id. Their other machines (petrin, baratte, separateur, broyeur_a_meules,
 * the almond tree) are not rebuilt: separateur is only a plain item (Essais shows it as an icon).
 */
public final class Morefood {
    private static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks("morefood_core");
    private static final DeferredRegister<BlockEntityType<?>> BLOCS_ENTITES =
            DeferredRegister.create(Registries.f_256922_, "morefood_core");
    private static final DeferredRegister.Items CORE = DeferredRegister.createItems("morefood_core");
    private static final DeferredRegister.Items CROPS = DeferredRegister.createItems("morefood_crops");
    private static final DeferredRegister<Fluid> FLUIDES = DeferredRegister.create(Registries.f_256808_, "morefood_extract");
    private static final DeferredRegister.Items EXTRACT = DeferredRegister.createItems("morefood_extract");

    /** The sunflower oil (in #c:sunflower_oil) and its bucket, which fills the churrera. */
    public static final DeferredItem<Item> SEAU_D_HUILE = EXTRACT.registerSimpleItem("seau_d_huile_de_tournesol",
            new Item.Properties().m_41487_(1).m_41495_(Items.f_42446_));
    public static final DeferredHolder<Fluid, Fluid> HUILE_DE_TOURNESOL =
            FLUIDES.register("huile_de_tournesol", () -> new Fluid(SEAU_D_HUILE));

    public static final DeferredBlock<BatteurBlock> BATTEUR = BLOCS.registerBlock("batteur", BatteurBlock::new,
            BlockBehaviour.Properties.m_284310_().m_60913_(2f, 6f).m_60955_());
    public static final DeferredItem<BlockItem> BATTEUR_OBJET = CORE.registerSimpleBlockItem(BATTEUR);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BatteurBlockEntity>> BATTEUR_BE = BLOCS_ENTITES
            .register("batteur", () -> BlockEntityType.Builder.m_155273_(BatteurBlockEntity::new, BATTEUR.get()).m_58966_(null));

    static {
        for (String nom : List.of("barquette", "barquette_de_nuggets", "beurre", "blanc_d_oeuf", "cornet",
                "cornet_de_frites", "couteau_de_cuisine", "creme_liquide", "jaune_d_oeuf", "plateau", "separateur",
                "sucre_glace")) {
            CORE.registerSimpleItem(nom);
        }
        for (String nom : List.of("amande", "banane", "banane_decoupe", "cacahuete", "cerise_decoupe", "citron",
                "farine", "fraise", "framboise", "kiwi_decoupe", "mais", "noisette", "peche_decoupe", "pistache",
                "pomme_decoupe", "poudre_d_amande")) {
            CROPS.registerSimpleItem(nom);
        }
    }

    private Morefood() {}

    /** Attaches the registers and the mixer's energy capability to the mod bus. */
    public static void enregistrer(IEventBus modBus) {
        BLOCS.register(modBus);
        BLOCS_ENTITES.register(modBus);
        CORE.register(modBus);
        CROPS.register(modBus);
        FLUIDES.register(modBus);
        EXTRACT.register(modBus);
        modBus.addListener((RegisterCapabilitiesEvent e) -> e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                BATTEUR_BE.get(), (BatteurBlockEntity batteur, Direction cote) -> batteur.courant()));
    }
}
