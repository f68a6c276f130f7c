/*
 * Holds a macaron's coque and crème preparations, with codecs, a NATURE default, and a compact
 * "id#RRGGBB" text form for a single preparation. garniture writes that text and deGarniture reads
 * it back, always as a COQUE with opaque alpha, and falls back to NATURE's coque on unreadable
 * input. The two nested item classes build their names from a parfum, and the finished macaron
 * adds a crème tooltip line.
 */
package com.allero.choux;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.StreamCodec;
import com.allero.Patisserie;
import com.allero.casserole.Preparation;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Un macaron : sa coque et sa crème.
 */
public record Macaron(Preparation coque, Preparation creme) {

    public static final Codec<Macaron> CODEC = RecordCodecBuilder.create(i -> i.group(
            Preparation.CODEC.fieldOf("coque").forGetter(Macaron::coque),
            Preparation.CODEC.fieldOf("creme").forGetter(Macaron::creme)
    ).apply(i, Macaron::new));

    public static final StreamCodec<ByteBuf, Macaron> STREAM_CODEC = StreamCodec.composite(
            Preparation.STREAM_CODEC, Macaron::coque,
            Preparation.STREAM_CODEC, Macaron::creme,
            Macaron::new);

    /** Macaron par défaut, quand la pile ou la chaîne n'en donne pas de lisible. */
    public static final Macaron NATURE = new Macaron(
            new Preparation(new ResourceLocation("morefood_pastry", "macaron_nature"), Preparation.Genre.COQUE, 0xFFF0E2C8),
            new Preparation(new ResourceLocation("morefood_pastry", "creme_au_beurre"), Preparation.Genre.CREME, 0xFFF3E6C4));

    /** Encode une préparation en chaîne « id#RRGGBB ». */
    public static String garniture(Preparation p) {
        // Example: id morefood_pastry:macaron_nature with colour 0xFFF0E2C8 gives
        // "morefood_pastry:macaron_nature#F0E2C8"; alpha is dropped.
        return p.id() + String.format("#%06X", p.couleur() & 0xFFFFFF);
    }

    /** Relit une chaîne de {@link #garniture} en coque ; la coque nature si elle est illisible. */
    public static Preparation deGarniture(String garniture) {
        // The last '#' splits the id from the colour. With no '#', or when the id part gives null,
        // the nature coque is returned, and an empty or non-hex colour part also falls back. The
        // genre read back is always COQUE, whatever was written.
        int diese = garniture.lastIndexOf('#');
        ResourceLocation id = ResourceLocation.m_135820_(diese >= 0 ? garniture.substring(0, diese) : garniture);
        if (id == null || diese < 0) return NATURE.coque();
        try {
            return new Preparation(id, Preparation.Genre.COQUE, 0xFF000000 | Integer.parseInt(garniture.substring(diese + 1), 16));
        } catch (NumberFormatException e) {
            return NATURE.coque();
        }
    }

    /** La coque seule, nommée d'après son parfum. */
    public static class CoqueItem extends Item {
        public CoqueItem(Properties proprietes) { super(proprietes); }

        @Override
        public Component m_7626_(ItemStack pile) {
            // If the stack yields no preparation, the name still resolves using the nature coque's
            // parfum.
            Preparation p = PreparationItem.preparation(pile);
            return Component.m_237110_(m_5524_() + ".parfum", (p != null ? p : NATURE.coque()).parfum());
        }
    }

    /** Le macaron fini, nommé d'après sa coque ; sa crème s'affiche dans l'infobulle. */
    public static class MacaronItem extends Item {
        public MacaronItem(Properties proprietes) { super(proprietes); }

        public static Macaron macaron(ItemStack pile) {
            // Stacks without the component read as NATURE, so the name and tooltip below always
            // have a coque and a crème.
            return Composants.getOrDefault(pile, Patisserie.MACARON.get(), NATURE);
        }

        @Override
        public Component m_7626_(ItemStack pile) {
            return Component.m_237110_(m_5524_() + ".parfum", macaron(pile).coque().parfum());
        }

        @Override
        public void m_7373_(ItemStack pile, @Nullable Level contexte, List<Component> lignes, TooltipFlag drapeau) {
            lignes.add(Component.m_237110_("tooltip.morefood_pastry.creme", macaron(pile).creme().nom()).m_130940_(ChatFormatting.GRAY));
        }
    }
}
