// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft (SRG names): the client, with what morefood_pastry calls, and the start's client loop.
package net.minecraft.client;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.morecubic.port1201.ClientTickEvent;
import com.morecubic.port1201.RegisterClientExtensionsEvent;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Minecraft INSTANCE = new Minecraft();
    /** Not vanilla: the size of the window the stand-in pretends to have. */
    public static final int LARGEUR = 427, HAUTEUR = 240;

    @Nullable public Screen f_91080_;
    @Nullable public LocalPlayer f_91074_;
    @Nullable public ClientLevel f_91073_;
    @Nullable public MultiPlayerGameMode f_91072_;
    public final Options f_91066_ = new Options();
    public final File f_91069_ = new File(".");
    private final RenderTarget cible = new RenderTarget();
    private final BlockEntityRenderDispatcher rendusBlocs = new BlockEntityRenderDispatcher();
    private final net.minecraft.client.resources.model.ModelManager modeles = new net.minecraft.client.resources.model.ModelManager();
    private final net.minecraft.client.model.geom.EntityModelSet modelesEntites = new net.minecraft.client.model.geom.EntityModelSet();
    private final Map<Item, ItemColor> couleurs = new HashMap<>();
    @Nullable private IntegratedServer serveur;
    private boolean enMarche = true;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** setScreen */
    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, LARGEUR, HAUTEUR);
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return ResourceManager.RESSOURCES;
    }

    /** getSingleplayerServer */
    @Nullable
    public IntegratedServer m_91092_() {
        return serveur;
    }

    /** stop: the loop ends after this tick. */
    public void m_91395_() {
        enMarche = false;
    }

    /** getMainRenderTarget */
    public RenderTarget m_91385_() {
        return cible;
    }

    /** createWorldOpenFlows */
    public WorldOpenFlows m_231466_() {
        return new WorldOpenFlows(this);
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return rendusBlocs;
    }

    /** getModelManager */
    public net.minecraft.client.resources.model.ModelManager m_91304_() {
        return modeles;
    }

    /** getEntityModels */
    public net.minecraft.client.model.geom.EntityModelSet m_167973_() {
        return modelesEntites;
    }

    /**
     * Not vanilla: the client's start after the mods are built: the client-setup events on each mod bus (block-entity
     * renderers, item tints, item extensions), then the data reload.
     */
    public void demarrer(List<IEventBus> busDesMods) {
        for (IEventBus bus : busDesMods) {
            bus.post(new EntityRenderersEvent.RegisterRenderers());
            RegisterColorHandlersEvent.Item teintes = new RegisterColorHandlersEvent.Item();
            bus.post(teintes);
            couleurs.putAll(teintes.couleurs());
            RegisterClientExtensionsEvent.poster(bus);
        }
        ModLoader.recharger();
    }

    /**
     * Not vanilla: the world opens on a fresh integrated server (the stand-in keeps no saves): its overworld, and the
     * player standing at 0 64 0 in creative, with the client's view of both.
     */
    public void ouvrirMonde(String nom) {
        serveur = new IntegratedServer();
        ServerPlayer joueur = new ServerPlayer(serveur, serveur.m_129783_());
        joueur.m_6034_(0.5, 64, 0.5);
        joueur.m_143403_(GameType.CREATIVE);
        serveur.m_6846_().ajouter(joueur);
        f_91073_ = new ClientLevel(serveur.m_129783_());
        f_91074_ = new LocalPlayer(f_91073_, serveur, joueur.m_20148_());
        f_91072_ = new MultiPlayerGameMode();
        m_91152_(null);
        LOGGER.info("World {} opened", nom);
    }

    /**
     * Not vanilla: the client loop, as fast as it goes, from the title screen or straight in the named world, until
     * m_91395_: each turn one client tick (ClientTickEvent.Post at its end), one server tick, one frame.
     */
    public void tourner(@Nullable String monde) {
        if (monde != null) ouvrirMonde(monde); else m_91152_(new TitleScreen());
        while (enMarche) {
            if (f_91074_ != null) f_91074_.tickClient(this);
            ClientTickEvent.poster();
            if (serveur != null) serveur.tick();
            image();
        }
    }

    /** One frame: the screen, the loaded block entities and the hotbar's items drawn (into nothing). */
    private void image() {
        if (f_91073_ != null) BlockEntityRenderers.dessinerNiveau(f_91073_, 0f);
        if (f_91074_ != null) {
            for (int i = 0; i < 9; i++) {
                objet(f_91074_.m_150109_().m_8020_(i), ItemDisplayContext.GUI);
            }
            objet(f_91074_.m_21205_(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
        }
        if (f_91080_ != null) f_91080_.m_88315_(new GuiGraphics(), 0, 0, 0f);
    }

    /** An item drawn: its tint layers and its custom renderer, if any. */
    private void objet(ItemStack pile, ItemDisplayContext contexte) {
        if (pile.m_41619_()) return;
        ItemColor teinte = couleurs.get(pile.m_41720_());
        for (int couche = 0; teinte != null && couche < 2; couche++) teinte.m_92671_(pile, couche);
        BlockEntityWithoutLevelRenderer rendu = IClientItemExtensions.of(pile.m_41720_()).getCustomRenderer();
        if (rendu != null) rendu.m_108829_(pile, contexte, new PoseStack(), BlockEntityRenderDispatcher.RIEN,
                BlockEntityRenderDispatcher.LUMIERE, BlockEntityRenderDispatcher.SANS_RECOUVREMENT);
    }
}
