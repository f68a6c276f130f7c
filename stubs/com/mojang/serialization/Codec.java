// Stand-in for Mojang DFU's com.mojang.serialization.Codec: encodes/decodes a value through any DynamicOps (JsonOps, NbtOps).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = new PrimitiveCodec<>(PrimitiveCodec.STRING);
    Codec<Integer> INT = new PrimitiveCodec<>(PrimitiveCodec.INT);
    Codec<Boolean> BOOL = new PrimitiveCodec<>(PrimitiveCodec.BOOL);

    /** Encodes input; primitives ignore prefix, records merge into a map prefix. */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    /** A required field: a missing key is an error. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.champ(name, this, false);
    }

    /** An optional field: a missing (or unreadable, as in 1.20.1) value gives Optional.empty(). */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.champ(name, this, true);
    }

    /** An optional field with a default; the default value is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    /** A list; unreadable elements are dropped into a partial result with the error. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> sortie = new ArrayList<>();
                DataResult<List<T>> r = DataResult.success(sortie);
                for (A a : input) {
                    DataResult<T> e = element.encodeStart(ops, a);
                    e.valeur().ifPresent(sortie::add);
                    if (e.erreur() != null) r = DataResult.error(DataResult.joindre(r.erreur(), e.erreur()), sortie);
                }
                return r.map(ops::createList);
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(entrees -> {
                    List<A> lus = new ArrayList<>();
                    DataResult<List<A>> r = DataResult.success(lus);
                    for (T t : entrees) {
                        DataResult<A> e = element.parse(ops, t);
                        e.valeur().ifPresent(lus::add);
                        if (e.erreur() != null) r = DataResult.error(DataResult.joindre(r.erreur(), e.erreur()), lus);
                    }
                    return r.map(l -> Pair.of(List.copyOf(l), ops.empty()));
                });
            }
        };
    }

    /** Decoding may fail (to gives an error); encoding always succeeds through from. */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return base.encode(from.apply(input), ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return base.decode(ops, input).flatMap(p -> to.apply(p.getFirst())
                        .map(s -> Pair.of((S) s, p.getSecond())));
            }
        };
    }
}
