// Stand-in for Mojang DFU's com.mojang.serialization.MapCodec: reads/writes some keys of a map (the fields of a record codec).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /**
     * This stub's decode takes a plain Map with String keys, and its encode writes into such a
     * map, where DFU's MapCodec works with MapLike and RecordBuilder, so code written against
     * DFU's signatures does not compile here.
     */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** Writes this value's keys into out. */
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> base = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return base.decode(ops, input).map(to);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> out) {
                return base.encode(from.apply(input), ops, out);
            }
        };
    }

    /** The codec of the whole map. */
    public Codec<A> codec() {
        MapCodec<A> champs = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                Map<String, T> out = new LinkedHashMap<>();
                if (!prefix.equals(ops.empty())) {
                    DataResult<Map<String, T>> avant = ops.getMap(prefix);
                    if (avant.result().isEmpty()) return DataResult.error(() -> "Not a map: " + prefix, prefix);
                    out.putAll(avant.result().get());
                }
                return champs.encode(input, ops, out).map(ops::createMap);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                // This stub pairs the decoded value with ops.empty(), whereas DFU's
                // MapCodec.codec() pairs it with the input itself.
                return ops.getMap(input).flatMap(m -> champs.decode(ops, m)).map(a -> Pair.of(a, ops.empty()));
            }
        };
    }

    @SuppressWarnings("unchecked")
    static <A, R> MapCodec<R> champ(String name, Codec<A> codec, boolean optionnel) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<R> decode(DynamicOps<T> ops, Map<String, T> input) {
                T valeur = input.get(name);
                if (!optionnel) {
                    if (valeur == null) return DataResult.error(() -> "No key " + name + " in " + input);
                    return (DataResult<R>) codec.parse(ops, valeur);
                }
                Optional<A> lu = valeur == null ? Optional.empty() : codec.parse(ops, valeur).result();
                return DataResult.success((R) lu);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(R input, DynamicOps<T> ops, Map<String, T> out) {
                Optional<A> valeur = optionnel ? (Optional<A>) input : Optional.of((A) input);
                if (valeur.isEmpty()) return DataResult.success(out);
                DataResult<T> e = codec.encodeStart(ops, valeur.get());
                e.valeur().ifPresent(t -> out.put(name, t));
                return e.erreur() == null ? DataResult.success(out) : DataResult.error(e.erreur(), out);
            }

            @Override
            public String toString() {
                return "Field[" + name + ": " + codec + "]";
            }
        };
    }
}
