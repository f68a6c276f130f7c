// Stand-in for Minecraft 1.20.1's net.minecraft.util.StringRepresentable (SRG names): only what morefood_pastry calls.
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();

    /** fromEnum: a codec of the enum by its serialized names */
    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> m_216439_(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    final class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final Map<String, E> parNom = new HashMap<>();
        /** The enum as its serialized name. */
        private final Codec<E> parChaine = Codec.STRING.comapFlatMap(nom -> {
            E e = m_216455_(nom);
            return e == null ? DataResult.error(() -> "Unknown element name: " + nom) : DataResult.success(e);
        }, StringRepresentable::m_7912_);

        EnumCodec(E[] values) {
            for (E e : values) parNom.put(e.m_7912_(), e);
        }

        /** byName: null when unknown */
        public E m_216455_(String name) {
            return name == null ? null : parNom.get(name);
        }

        @Override
        public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
            return parChaine.encode(input, ops, prefix);
        }

        @Override
        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return parChaine.decode(ops, input);
        }
    }
}
