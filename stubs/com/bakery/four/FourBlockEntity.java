// Small working replacement for com.bakery's four.FourBlockEntity (the bakery mod): written from morefood_pastry's calls.
package com.bakery.four;

import com.bakery.Boulangerie;
import com.bakery.PlaqueItem;
import com.bakery.fournee.Piece;
import com.bakery.fournee.Sorte;
import com.bakery.fournee.Sortes;
import com.morefood.cuisine.Courant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The oven's state: lit or not, its temperature, its energy, and up to four trays. Lit and paid
 * in energy it heats by 2 degrees a tick (else cools); from CHAUD on, every tray inside bakes and
 * is done after TICKS_DE_CUISSON ticks.
 */
public class FourBlockEntity extends BlockEntity {
    public static final int PLACES = 4;
    static final int CONSO_FE = 20;
    static final float AMBIANTE = 20f, CHAUD = 180f, MAX = 230f;
    static final int TICKS_DE_CUISSON = 200;

    private final Courant courant = new Courant(20000, this::m_6596_);
    private final ItemStack[] plaques = new ItemStack[PLACES];
    private final float[] cuisson = new float[PLACES];
    private boolean allume;
    private float temperature = AMBIANTE;

    public FourBlockEntity(BlockPos pos, BlockState etat) {
        super(Boulangerie.FOUR_BE.get(), pos, etat);
        Arrays.fill(plaques, ItemStack.f_41583_);
    }

    void tick() {
        boolean chauffe = allume && courant.consommer(CONSO_FE);
        temperature = chauffe ? Math.min(MAX, temperature + 2f) : Math.max(AMBIANTE, temperature - 0.5f);
        if (temperature < CHAUD) return;
        for (int i = 0; i < PLACES; i++) {
            if (!plaques[i].m_41619_()) cuisson[i] = Math.min(1f, cuisson[i] + 1f / TICKS_DE_CUISSON);
        }
    }

    /** Lights or stops the oven. */
    public void basculer() {
        allume = !allume;
        m_6596_();
    }

    /** Puts a tray in the first free place; false when the oven is full. */
    public boolean enfourner(ItemStack plaque) {
        for (int i = 0; i < PLACES; i++) {
            if (plaques[i].m_41619_()) {
                plaques[i] = plaque;
                cuisson[i] = 0f;
                m_6596_();
                return true;
            }
        }
        return false;
    }

    /**
     * Takes every tray out: a baked tray gives its sorte's product for each piece, then the empty
     * tray; an unbaked one comes out as it went in.
     */
    public List<ItemStack> defourner() {
        List<ItemStack> sortie = new ArrayList<>();
        for (int i = 0; i < PLACES; i++) {
            ItemStack plaque = plaques[i];
            if (plaque.m_41619_()) continue;
            if (cuisson[i] >= 1f) {
                for (Piece piece : PlaqueItem.plaque(plaque).pieces()) {
                    Sorte sorte = Sortes.get(piece.sorte());
                    ItemStack produit = sorte == null ? ItemStack.f_41583_ : sorte.produit().apply(piece);
                    if (!produit.m_41619_()) sortie.add(produit);
                }
                PlaqueItem.poser(plaque, Piece.Plaque.VIDE);
            }
            sortie.add(plaque);
            plaques[i] = ItemStack.f_41583_;
            cuisson[i] = 0f;
        }
        if (!sortie.isEmpty()) m_6596_();
        return sortie;
    }

    public Courant courant() {
        return courant;
    }

    public float temperature() {
        return temperature;
    }

    /** Steam water (this oven has no steam: always 0). */
    public int eau() {
        return 0;
    }

    public boolean allume() {
        return allume;
    }

    /** The tray in place i, or null. */
    public ItemStack pain(int i) {
        return plaques[i].m_41619_() ? null : plaques[i];
    }

    /** Bake progress of place i, 0 to 1. */
    public float cuisson(int i) {
        return cuisson[i];
    }

    public boolean buee(int i) {
        return false;
    }
}
