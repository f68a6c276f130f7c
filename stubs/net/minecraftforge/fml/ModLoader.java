// Stand-in for Forge 1.20.1's mod loading (the host's part): constructs the mods, fires the registry events, runs the data reload.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.bakery.Boulangerie;
import com.morecubic.port1201.RegisterCapabilitiesEvent;
import com.morefood.Morefood;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<IEventBus> BUS = new ArrayList<>();

    private ModLoader() {
    }

    /** Loads, once, the outside mods and then each named @Mod class, each with its own mod bus; answers the mod buses. */
    public static synchronized List<IEventBus> charger(String... mods) throws ReflectiveOperationException {
        if (!BUS.isEmpty()) return List.copyOf(BUS);
        // The game's own blocks, fluids and items exist before any mod is built (the game's bootstrap).
        for (Class<?> jeu : List.of(Blocks.class, Fluids.class, Items.class)) Class.forName(jeu.getName(), true, jeu.getClassLoader());
        construire(Morefood::enregistrer);
        construire(Boulangerie::enregistrer);
        for (String mod : mods) {
            Class<?> classe = Class.forName(mod);
            construire(bus -> {
                try {
                    classe.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct " + mod, e);
                }
            });
        }
        // Blocks, fluids and items first, then every other registry, as the game does.
        for (ResourceKey<?> cle : BuiltInRegistries.cles()) {
            for (IEventBus bus : BUS) bus.post(new RegisterEvent(cle));
        }
        for (IEventBus bus : BUS) RegisterCapabilitiesEvent.poster(bus);
        return List.copyOf(BUS);
    }

    private static void construire(Consumer<IEventBus> constructeur) {
        IEventBus bus = new EventBus();
        FMLJavaModLoadingContext.ouvrir(bus);
        try {
            constructeur.accept(bus);
        } finally {
            FMLJavaModLoadingContext.fermer();
        }
        BUS.add(bus);
    }

    /** A data reload: the listeners the mods add on AddReloadListenerEvent read data/ from the class path. */
    public static List<PreparableReloadListener> recharger() {
        AddReloadListenerEvent evenement = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(evenement);
        evenement.getListeners().forEach(l -> l.recharger(ResourceManager.DONNEES));
        return evenement.getListeners();
    }
}
