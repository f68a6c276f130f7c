/*
 * Matches the held stack to a Garniture (key, tint and gesture) by testing plain items, item tags,
 * then the contents of a glaze bowl or piping bag in a fixed order. prendre then takes what de
 * recognised, handing back any remainder and leaving creative players their items, except
 * chantilly. couleur gives the same tints from a key alone, and the CREPE, GAUFRE and CHURROS sets
 * list the keys each treat accepts. Garniture keys are the strings stored in Douceur.
 */
package com.allero.foraine;

import com.allero.Patisserie;
import com.allero.casserole.Preparation;
import com.allero.choux.Poche;
import com.allero.choux.PocheItem;
import com.allero.choux.PreparationItem;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Garnitures posables sur les douceurs de la fête foraine : reconnaît l'ingrédient
 * tenu et le geste qui lui correspond. En créatif, seule la chantilly est consommée.
 */
public final class Garnitures {

    private Garnitures() {
    }

    /** Ingrédient posable, sa couleur et le geste qui lui correspond. */
    public record Garniture(String cle, int couleur, String geste) {
    }

    /**
     * Shared tags sit in the c namespace; the three topping tags below belong to the bakery
     * module.
     */
    public static final TagKey<Item> SUCRE_GLACE = c("foods/icing_sugar");
    public static final TagKey<Item> FRAISE = c("crops/strawberry");
    public static final TagKey<Item> BANANE = c("crops/banana");
    public static final TagKey<Item> CHOCOLAT = tag("morefood_bakery", "garnitures/chocolat");
    public static final TagKey<Item> NOISETTE = tag("morefood_bakery", "garnitures/noisette");
    public static final TagKey<Item> PISTACHE = tag("morefood_bakery", "garnitures/pistache");
    public static final TagKey<Item> NAPPAGES = tag("morefood_pastry", "nappages");

    /**
     * Ids compared with the preparation held by a glaze bowl or a piping bag.
     */
    public static final ResourceLocation CHANTILLY = new ResourceLocation("morefood_pastry", "chantilly");
    public static final ResourceLocation CARAMEL = new ResourceLocation("morefood_pastry", "caramel");

    /** Garnitures qui vont aux crêpes. */
    public static final Set<String> CREPE = Set.of("sucre", "sucre_glace", "chocolat", "noisette",
            "pistache", "miel", "confiture", "caramel", "chantilly", "fraise", "banane");

    /** Garnitures qui vont aux gaufres (dont le sucre glace, partagé avec les crêpes). */
    public static final Set<String> GAUFRE = Set.of("sucre_glace", "chocolat", "noisette",
            "pistache", "miel", "confiture", "caramel", "chantilly", "fraise", "banane");

    /** Garnitures qui vont aux churros. */
    public static final Set<String> CHURROS = Set.of("sucre", "chocolat", "noisette", "caramel");

    /** Garniture portée par la pile, ou null si l'ingrédient ne se pose pas sur la douceur. */
    public static Garniture de(ItemStack pile) {
        // The first match wins, so the order decides overlaps; e.g. a stack tagged both CHOCOLAT
        // and NAPPAGES is read as chocolat.
        if (pile.m_150930_(Items.f_42501_)) return new Garniture("sucre", 0xFFFFFFFF, "saupoudrer");
        if (pile.m_204117_(SUCRE_GLACE)) return new Garniture("sucre_glace", 0xFFFFFFFF, "saupoudrer");
        if (pile.m_204117_(CHOCOLAT)) return new Garniture("chocolat", 0xFF4A2A1A, "napper");
        if (pile.m_204117_(NOISETTE)) return new Garniture("noisette", 0xFF6B4226, "napper");
        if (pile.m_204117_(PISTACHE)) return new Garniture("pistache", 0xFF9CB65E, "napper");
        if (pile.m_150930_(Items.f_42787_)) return new Garniture("miel", 0xFFE89A2A, "napper");
        // Every item in the nappages tag becomes the single key confiture, whatever it is.
        if (pile.m_204117_(NAPPAGES)) return new Garniture("confiture", 0xFFB0202E, "napper");
        if (pile.m_204117_(FRAISE)) return new Garniture("fraise", 0xFFD42A36, "poser");
        if (pile.m_204117_(BANANE)) return new Garniture("banane", 0xFFF4E8A8, "poser");
        // A glaze bowl counts only when it holds caramel; any other glaze falls through to the bag
        // check and then to null.
        if (pile.m_150930_(Patisserie.BOL_DE_GLACAGE.get())) {
            Preparation p = PreparationItem.preparation(pile);
            if (p != null && p.id().equals(CARAMEL)) {
                return new Garniture("caramel", 0xFFC0782E, "napper");
            }
        }
        Poche poche = PocheItem.poche(pile);
        // The bag must hold chantilly with at least one charge left; an empty bag gives null.
        if (poche != null && poche.charges() > 0 && poche.preparation().id().equals(CHANTILLY)) {
            return new Garniture("chantilly", 0xFFFFF8EC, "pocher");
        }
        return null;
    }

    /** Couleur associée à une garniture, blanc par défaut. */
    public static int couleur(String cle) {
        // The tints repeat those in de; sucre, sucre_glace and unknown keys all give opaque white.
        return switch (cle) {
            case "chocolat" -> 0xFF4A2A1A;
            case "noisette" -> 0xFF6B4226;
            case "pistache" -> 0xFF9CB65E;
            case "miel" -> 0xFFE89A2A;
            case "confiture" -> 0xFFB0202E;
            case "caramel" -> 0xFFC0782E;
            case "fraise" -> 0xFFD42A36;
            case "banane" -> 0xFFF4E8A8;
            case "chantilly" -> 0xFFFFF8EC;
            default -> 0xFFFFFFFF;
        };
    }

    /** Vrai pour les garnitures à tartiner. */
    public static boolean tartinee(String cle) {
        // Exactly these four keys count as spread; honey and caramel do not.
        return cle.equals("chocolat") || cle.equals("noisette")
                || cle.equals("pistache") || cle.equals("confiture");
    }

    /** Consomme l'ingrédient tenu en main, en gardant ses restes. */
    public static void prendre(Player joueur, ItemStack tenu, Garniture g) {
        // Creative players keep everything except chantilly, whose bag charge is still used.
        if (joueur.m_150110_().f_35937_ && !"chantilly".equals(g.cle())) return;
        if ("chantilly".equals(g.cle())) {
            // Chantilly uses a bag charge through pocher instead of shrinking the stack, so it
            // leaves no remainder.
            PocheItem.pocher(tenu);
            return;
        }
        // The remainder is read before shrinking, because a stack of one is empty afterwards.
        ItemStack reste = tenu.getCraftingRemainingItem();
        // The item matched as miel always leaves this fixed item, whatever its own crafting
        // remainder is.
        if (tenu.m_150930_(Items.f_42787_)) reste = new ItemStack(Items.f_42590_);
        tenu.m_41774_(1);
        // If the inventory cannot take the remainder, it is dropped from the player.
        if (!reste.m_41619_() && !joueur.m_150109_().m_36054_(reste)) {
            joueur.m_36176_(reste, false);
        }
    }

    /**
     * Returns the stored list in the order the toppings were added; it is already unmodifiable.
     */
    public static List<String> ordre(Douceur d) {
        return d.garnitures();
    }

    private static TagKey<Item> c(String chemin) {
        return tag("c", chemin);
    }

    private static TagKey<Item> tag(String mod, String chemin) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(mod, chemin));
    }
}
