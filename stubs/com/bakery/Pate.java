// Small working replacement for com.bakery's Pate (the bakery mod): written from morefood_pastry's calls.
package com.bakery;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** The state of a bread dough (value of the Boulangerie.PATE component). */
public enum Pate implements StringRepresentable {
    FACONNEE;

    public static final StringRepresentable.EnumCodec<Pate> CODEC = StringRepresentable.m_216439_(Pate::values);

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** ARGB crust colour at a bake level: 0 = raw dough, 1 = golden. */
    public static int croute(float cuisson) {
        float f = Math.max(0f, Math.min(1f, cuisson));
        int crue = 0xF0DDB4, doree = 0xC07A35;
        int r = Math.round((crue >> 16 & 255) + f * ((doree >> 16 & 255) - (crue >> 16 & 255)));
        int g = Math.round((crue >> 8 & 255) + f * ((doree >> 8 & 255) - (crue >> 8 & 255)));
        int b = Math.round((crue & 255) + f * ((doree & 255) - (crue & 255)));
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    /** How a baked bread came out (value of the Boulangerie.CUISSON component). */
    public enum Cuisson implements StringRepresentable {
        DOREE;

        public static final StringRepresentable.EnumCodec<Cuisson> CODEC = StringRepresentable.m_216439_(Cuisson::values);

        @Override
        public String m_7912_() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
