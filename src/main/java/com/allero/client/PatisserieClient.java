/*
 * Client-side registration for the pastry content: block-entity renderers, custom in-hand item
 * renderers and item colour tints, each set up by its own event handler. Renderers for placed
 * desserts read the block state's FACING and PARTS and pass them to the shared Rendu helpers,
 * while the marble, stove and tart have their own renderer classes. Items are drawn by lazily
 * created BlockEntityWithoutLevelRenderer instances. These inspect the stack's item and components
 * and read EtatTenu's current state to show bites already taken. modele builds the resource path
 * that the renderers use to find piece models.
 */
package com.allero.client;

import com.bakery.client.RenduPain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.RegisterClientExtensionsEvent;
import com.morefood.repas.api.EtatTenu;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.choux.Macaron;
import com.allero.choux.ParisBrestBlock;
import com.allero.choux.ParisBrestItem;
import com.allero.choux.PreparationItem;
import com.allero.entremets.Entremets;
import com.allero.entremets.EntremetsBlock;
import com.allero.millefeuille.MilleFeuille;
import com.allero.millefeuille.MilleFeuilleBlock;
import com.allero.tarte.Tarte;
import com.allero.tarte.TarteItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Enregistrement du rendu client : rendus de bloc, rendus d'objet en main,
 * teinte des bols de préparation. */
public final class PatisserieClient {

    /**
     * This holder only gathers static handlers and helpers, so it is never instantiated.
     */
    private PatisserieClient() {
    }

    /**
     * This returns a location in the morefood_pastry namespace under block/; for example,
     * "piece/boule" becomes morefood_pastry:block/piece/boule.
     */
    public static ResourceLocation modele(String nom) {
        return new ResourceLocation("morefood_pastry", "block/" + nom);
    }

    @SubscribeEvent
    static void rendus(EntityRenderersEvent.RegisterRenderers event) {
        // Here the marble, stove and tart use their own renderer classes, built per context
        // through their constructors. The placed desserts below are inline lambdas that keep no
        // state between frames. The Paris-Brest lambda pushes no pose and applies no facade
        // rotation, and it passes an offset of 8, 0.3, 8 where the others use 0, 0.3, 0.
        event.registerBlockEntityRenderer(Patisserie.MARBRE_BE.get(),
                MarbreRenderer::new);
        event.registerBlockEntityRenderer(Patisserie.RECHAUD_BE.get(),
                RechaudRenderer::new);
        event.registerBlockEntityRenderer(Patisserie.TARTE_BE.get(),
                TarteRenderer::new);
        // Mille-feuille posé : orienté selon la façade, réduit aux parts restantes
        event.registerBlockEntityRenderer(Patisserie.MILLE_FEUILLE_BE.get(),
                contexte -> (b, tick, pose, buffers, light, overlay) -> {
                    // The block state supplies both the orientation and the remaining parts, so
                    // the renderer needs nothing else from the block state.
                    BlockState etat = b.m_58900_();
                    pose.m_85836_();
                    RenduPain.versLaFacade(pose,
                            etat.m_61143_(MilleFeuilleBlock.FACING));
                    // The remaining parts become a fraction of a whole out of six; with 3 parts
                    // left, the cake is drawn at 3 / 6 = 0.5.
                    RenduMilleFeuille.entier(b.milleFeuille(),
                            etat.m_61143_(MilleFeuilleBlock.PARTS) / 6f,
                            false, 0, 0.3f, 0, 1f,
                            pose, buffers, light, overlay);
                    pose.m_85849_();
                });
        // Entremets posé : orienté selon la façade, selon les parts restantes
        event.registerBlockEntityRenderer(Patisserie.ENTREMETS_BE.get(),
                contexte -> (b, tick, pose, buffers, light, overlay) -> {
                    BlockState etat = b.m_58900_();
                    pose.m_85836_();
                    RenduPain.versLaFacade(pose,
                            etat.m_61143_(EntremetsBlock.FACING));
                    // Unlike the mille-feuille, the entremets receives the raw part count rather
                    // than a fraction.
                    RenduEntremets.entier(b.entremets(),
                            etat.m_61143_(EntremetsBlock.PARTS),
                            0, 0.3f, 0, 1f, pose, buffers, light, overlay);
                    // This pop matches the push above, so the facade rotation stays inside this
                    // block's draw.
                    pose.m_85849_();
                });
        // Paris-Brest posé, selon les parts restantes
        event.registerBlockEntityRenderer(Patisserie.PARIS_BREST_BE.get(),
                contexte -> (b, tick, pose, buffers, light, overlay) ->
                        RenduChoux.parisBrestPose(b.creme(),
                                b.m_58900_().m_61143_(ParisBrestBlock.PARTS),
                                8, 0.3f, 8, 1f, pose, buffers, light, overlay));
    }

    @SubscribeEvent
    static void extensions(RegisterClientExtensionsEvent event) {
        // Tartes et parts de tarte en main
        event.registerItem(new IClientItemExtensions() {
            // The renderer is cached in this field and is shared by both tart items.
            private BlockEntityWithoutLevelRenderer rendu;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request rather than at registration, using
                // the client's block-entity render dispatcher and entity models.
                if (rendu == null)
                    rendu = new BlockEntityWithoutLevelRenderer(
                            Minecraft.m_91087_().m_167982_(),
                            Minecraft.m_91087_().m_167973_()) {
                        @Override
                        public void m_108829_(ItemStack pile, ItemDisplayContext contexte,
                                               PoseStack pose,
                                               MultiBufferSource buffers,
                                               int light, int overlay) {
                            // The tart data is read from the stack before the branch, since both
                            // the whole-tart and slice paths need it.
                            Tarte tarte = TarteItem.tarte(pile);
                            // Only the whole-tart item draws the full tart; the other registered
                            // item, the tart slice, takes the else branch.
                            if (pile.m_150930_(Patisserie.TARTE_OBJET.get()))
                                RenduTarte.tarte(tarte, RenduTarte.PARTS, 8, 0.3f, 8, 1f,
                                        pose, buffers, light, overlay);
                            else {
                                // part entamée : l'état tenu indique les bouchées prises
                                String etat = EtatTenu.courant();
                                // EtatTenu's state string maps "b1" to 1 bite and "b2" to 2; any
                                // other value, including null, counts as untouched.
                                int boucheesPrises = "b1".equals(etat) ? 1
                                        : "b2".equals(etat) ? 2 : 0;
                                RenduTarte.part(tarte, boucheesPrises, 8, 0, 8, 1f,
                                        pose, buffers, light, overlay);
                            }
                        }
                    };
                // Later calls return the same cached instance.
                return rendu;
            }
        }, Patisserie.PART_DE_TARTE.get(), Patisserie.TARTE_OBJET.get());

        // Choux, macarons, mille-feuilles, entremets : un rendu d'objet commun
        event.registerItem(new IClientItemExtensions() {
            // One shared renderer serves every item in the list below; it is created on first use
            // and reused afterwards.
            private BlockEntityWithoutLevelRenderer rendu;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (rendu == null)
                    rendu = new RenduObjetChoux();
                return rendu;
            }
        }, Patisserie.CHOU.get(), Patisserie.TETE_DE_CHOU.get(),
                Patisserie.COQUE_D_ECLAIR.get(), Patisserie.RELIGIEUSE.get(),
                Patisserie.ECLAIR.get(), Patisserie.POCHE_A_DOUILLE.get(),
                Patisserie.COURONNE_DE_CHOUX.get(),
                Patisserie.PARIS_BREST_OBJET.get(),
                Patisserie.PART_DE_PARIS_BREST.get(),
                Patisserie.COQUE_DE_MACARON.get(), Patisserie.MACARON_OBJET.get(),
                Patisserie.MILLE_FEUILLE_OBJET.get(),
                Patisserie.PART_DE_MILLE_FEUILLE.get(),
                Patisserie.ENTREMETS_OBJET.get(), Patisserie.PART_D_ENTREMETS.get(),
                Patisserie.CHOUQUETTE.get(),
                Patisserie.PROFITEROLES.get(),
                Patisserie.FONDANT.get());
    }

    /**
     * The tint handler covers the glaze bowl and the preparation bowl.
     */
    @SubscribeEvent
    static void couleurs(RegisterColorHandlersEvent.Item event) {
        // Les bols prennent la couleur de leur préparation (couche 1).
        event.register((pile, couche) -> {
            // Only tint layer 1 takes the preparation's colour. Other layers, and stacks without a
            // preparation, get -1, which leaves them untinted.
            Preparation p = PreparationItem.preparation(pile);
            return couche == 1 && p != null ? p.couleur() : -1;
        }, Patisserie.BOL_DE_GLACAGE.get(), Patisserie.BOL_DE_PREPARATION.get());
    }

    /** L'objet en main : type connu dans la pile → la silhouette assemblée. */
    static final class RenduObjetChoux extends BlockEntityWithoutLevelRenderer {

        /**
         * The super call wires the client's block-entity render dispatcher and entity models into
         * this renderer, as the tart renderer above also does.
         */
        RenduObjetChoux() {
            super(Minecraft.m_91087_().m_167982_(),
                    Minecraft.m_91087_().m_167973_());
        }

        /**
         * The item checks run in order and stop at the first match. Any registered item that none
         * of them names, namely the plain choux, the choux top and the éclair shell, falls through
         * to the bare-model branch at the end.
         */
        @Override
        public void m_108829_(ItemStack pile, ItemDisplayContext contexte,
                               PoseStack pose, MultiBufferSource buffers,
                               int light, int overlay) {
            // bouchées déjà prises, d'après l'état tenu
            String etat = EtatTenu.courant();
            // Bites follow the same "b1" → 1, "b2" → 2, otherwise 0 mapping as for tart slices.
            int boucheesPrises = "b1".equals(etat) ? 1
                    : "b2".equals(etat) ? 2 : 0;
            // This shared scale applies to the finished religieuse and éclair and to the bare
            // choux models.
            float montage = 2.2f;
            if (pile.m_150930_(Patisserie.COQUE_DE_MACARON.get())) {
                Preparation coque = PreparationItem.preparation(pile);
                // A shell stack without a stored preparation is drawn with the plain macaron's
                // shell.
                RenduChoux.coqueMacaron(coque != null ? coque :
                                Macaron.NATURE.coque(),
                        8, 2, 8, 3f, pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.MACARON_OBJET.get())) {
                var m = Macaron.MacaronItem.macaron(pile);
                RenduChoux.macaron(m.coque(), m.creme(), true,
                        boucheesPrises, 1f, 8, 2, 8, 3f, pose, buffers,
                        light, overlay);
            } else if (pile.m_150930_(Patisserie.COURONNE_DE_CHOUX.get())) {
                // The choux ring is drawn as an empty Paris-Brest, with no filling, no rosettes,
                // no top and no sugar.
                RenduChoux.parisBrest(false, null, 0, false, false, 1f,
                        8, 0, 8, 1f, pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.PARIS_BREST_OBJET.get())) {
                // A whole Paris-Brest item is drawn with all its parts, PB_PARTS.
                RenduChoux.parisBrestPose(ParisBrestItem.creme(pile), RenduChoux.PB_PARTS,
                        8, 0.3f, 8, 1f, pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.PART_DE_PARIS_BREST.get())) {
                RenduChoux.partParisBrest(ParisBrestItem.creme(pile),
                        boucheesPrises, 8, 0, 8, 1.6f, pose, buffers,
                        light, overlay);
            } else if (pile.m_150930_(Patisserie.FONDANT.get())) {
                RenduEntremets.fondant(boucheesPrises, 8, 0, 8, 2.2f,
                        pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.CHOUQUETTE.get())) {
                RenduChoux.chouquette(8, 2, 8, 3f, pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.PROFITEROLES.get())) {
                var g = Composants.get(pile, Patisserie.GARNITURE.get());
                // Profiteroles always show three tiers in hand; without a GARNITURE component,
                // both the cream and the glaze are null.
                RenduChoux.profiteroles(3, g != null ? g.creme() : null,
                        g != null ? g.glacage() : null,
                        8, 0.5f, 8, 1.1f, pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.ENTREMETS_OBJET.get())) {
                // A whole entremets item is drawn at PARTS_MAX, as a freshly placed cake would be.
                RenduEntremets.entier(Entremets.de(pile), EntremetsBlock.PARTS_MAX,
                        8, 0.3f, 8, 1f, pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.PART_D_ENTREMETS.get())) {
                RenduEntremets.part(Entremets.de(pile),
                        8, 0, 8, 1.4f, pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.MILLE_FEUILLE_OBJET.get())) {
                RenduMilleFeuille.entier(MilleFeuille.de(pile), 1f,
                        true, 8, 0.3f, 8, 1f, pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.PART_DE_MILLE_FEUILLE.get())) {
                // A slice is one sixth of the whole, shrunk by the bites taken: 1, 0.62 or 0.3 of
                // a part. That gives ≈ 0.167, 0.103 or 0.05 of the cake once divided by 6 below.
                float restant = boucheesPrises == 0 ? 1f
                        : boucheesPrises == 1 ? 0.62f : 0.3f;
                RenduMilleFeuille.entier(MilleFeuille.de(pile), restant / 6f,
                        true, 8, 0, 8, 1.6f, pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.POCHE_A_DOUILLE.get())) {
                RenduChoux.poche(pile, 8, 0, 8, 1.6f, pose, buffers, light, overlay);
            } else if (pile.m_150930_(Patisserie.RELIGIEUSE.get())
                    || pile.m_150930_(Patisserie.ECLAIR.get())) {
                // The religieuse and the éclair share one finished-pastry path that reads the
                // stack itself and takes the bite count.
                RenduChoux.fini(pile, boucheesPrises, 8, 0, 8, montage,
                        pose, buffers, light, overlay);
            } else {
                // The plain choux and the choux top pick their own models; any other item reaching
                // this branch is drawn as an éclair.
                ResourceLocation modele = pile.m_150930_(Patisserie.CHOU.get())
                        ? RenduChoux.CHOU
                        : pile.m_150930_(Patisserie.TETE_DE_CHOU.get())
                        ? RenduChoux.TETE : RenduChoux.ECLAIR;
                RenduChoux.nu(modele, 8, 0, 8, montage,
                        pose, buffers, light, overlay);
            }
        }
    }
}
