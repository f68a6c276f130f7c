// Stand-in for Mojang DFU's RecordCodecBuilder (own simpler design): create(i -> i.group(fields...).apply(i, constructor)), with 2 to 5, 8 or 9 fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record: its map codec and the getter that reads it from O. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> champ;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> champ, Function<O, F> getter) {
        this.champ = champ;
        this.getter = getter;
    }

    /**
     * Only create is offered here; DFU's RecordCodecBuilder also has mapCodec, which returns the
     * MapCodec without wrapping it into a Codec.
     */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>()).codec();
    }

    private <T> DataResult<Map<String, T>> ecrire(O o, DynamicOps<T> ops, Map<String, T> out) {
        return champ.encode(getter.apply(o), ops, out);
    }

    /**
     * Has group overloads for 2, 3, 4, 5, 8 and 9 fields only; DFU's Instance.group takes from one
     * to sixteen fields, so any other field count fails to compile against this stub.
     */
    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(List.of(a, b));
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                              RecordCodecBuilder<O, C> c) {
            return new P3<>(List.of(a, b, c));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                                    RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new P5<>(List.of(a, b, c, d, e));
        }

        public <A, B, C, D, E, G, H, I> P8<O, A, B, C, D, E, G, H, I> group(RecordCodecBuilder<O, A> a,
                RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h,
                RecordCodecBuilder<O, I> i) {
            return new P8<>(List.of(a, b, c, d, e, g, h, i));
        }

        public <A, B, C, D, E, G, H, I, J> P9<O, A, B, C, D, E, G, H, I, J> group(RecordCodecBuilder<O, A> a,
                RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h,
                RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j) {
            return new P9<>(List.of(a, b, c, d, e, g, h, i, j));
        }
    }

    /** The fields of a group: decodes them all (gathering every error), then builds O from their values. */
    public abstract static class Produit<O> {
        private final List<RecordCodecBuilder<O, ?>> champs;

        Produit(List<RecordCodecBuilder<O, ?>> champs) {
            this.champs = champs;
        }

        MapCodec<O> construire(Function<Object[], O> fabrique) {
            return new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                    Object[] valeurs = new Object[champs.size()];
                    StringBuilder erreurs = new StringBuilder();
                    boolean complet = true;
                    for (int k = 0; k < champs.size(); k++) {
                        DataResult<?> r = champs.get(k).champ.decode(ops, input);
                        var erreur = r.error();
                        if (erreur.isEmpty()) {
                            valeurs[k] = r.result().orElse(null);
                            continue;
                        }
                        erreurs.append(erreurs.length() == 0 ? "" : "; ").append(erreur.get().message());
                        complet &= erreur.get().partialResult().isPresent();
                        valeurs[k] = erreur.get().partialResult().orElse(null);
                    }
                    if (erreurs.length() == 0) return DataResult.success(fabrique.apply(valeurs));
                    String message = erreurs.toString();
                    return complet ? DataResult.error(() -> message, fabrique.apply(valeurs)) : DataResult.error(() -> message);
                }

                @Override
                public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> out) {
                    StringBuilder erreurs = new StringBuilder();
                    for (RecordCodecBuilder<O, ?> c : champs) {
                        c.ecrire(input, ops, out).error()
                                .ifPresent(e -> erreurs.append(erreurs.length() == 0 ? "" : "; ").append(e.message()));
                    }
                    String message = erreurs.toString();
                    return message.isEmpty() ? DataResult.success(out) : DataResult.error(() -> message, out);
                }
            };
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P2<O, A, B> extends Produit<O> {
        P2(List<RecordCodecBuilder<O, ?>> c) { super(c); }
        public MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> f) {
            return construire(v -> f.apply((A) v[0], (B) v[1]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P3<O, A, B, C> extends Produit<O> {
        P3(List<RecordCodecBuilder<O, ?>> c) { super(c); }
        public MapCodec<O> apply(Instance<O> i, F3<A, B, C, O> f) {
            return construire(v -> f.apply((A) v[0], (B) v[1], (C) v[2]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P4<O, A, B, C, D> extends Produit<O> {
        P4(List<RecordCodecBuilder<O, ?>> c) { super(c); }
        public MapCodec<O> apply(Instance<O> i, F4<A, B, C, D, O> f) {
            return construire(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P5<O, A, B, C, D, E> extends Produit<O> {
        P5(List<RecordCodecBuilder<O, ?>> c) { super(c); }
        public MapCodec<O> apply(Instance<O> i, F5<A, B, C, D, E, O> f) {
            return construire(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P8<O, A, B, C, D, E, G, H, I> extends Produit<O> {
        P8(List<RecordCodecBuilder<O, ?>> c) { super(c); }
        public MapCodec<O> apply(Instance<O> i, F8<A, B, C, D, E, G, H, I, O> f) {
            return construire(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5], (H) v[6],
                    (I) v[7]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P9<O, A, B, C, D, E, G, H, I, J> extends Produit<O> {
        P9(List<RecordCodecBuilder<O, ?>> c) { super(c); }
        public MapCodec<O> apply(Instance<O> i, F9<A, B, C, D, E, G, H, I, J, O> f) {
            return construire(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5], (H) v[6],
                    (I) v[7], (J) v[8]));
        }
    }

    /**
     * These are this stub's own interfaces where DFU uses com.mojang.datafixers.util.Function3 to
     * Function9. Lambdas fit either, but values already typed as DFU's Function3 and so on cannot
     * be passed to apply here.
     */
    public interface F3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface F5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }
    public interface F8<A, B, C, D, E, G, H, I, R> { R apply(A a, B b, C c, D d, E e, G g, H h, I i); }
    public interface F9<A, B, C, D, E, G, H, I, J, R> { R apply(A a, B b, C c, D d, E e, G g, H h, I i, J j); }
}
