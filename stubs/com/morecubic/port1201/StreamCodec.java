// Small working replacement for com.morecubic.port1201's StreamCodec (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> op) {
        return op.apply(this);
    }

    interface CodecOperation<B, S, T> {
        StreamCodec<B, T> apply(StreamCodec<B, S> codec);
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            BiFunction<T1, T2, C> f) {
        return new StreamCodec<>() {
            public C decode(B b) {
                return f.apply(c1.decode(b), c2.decode(b));
            }

            public void encode(B b, C v) {
                c1.encode(b, g1.apply(v));
                c2.encode(b, g2.apply(v));
            }
        };
    }

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            RecordCodecBuilder.F3<T1, T2, T3, C> f) {
        return new StreamCodec<>() {
            public C decode(B b) {
                return f.apply(c1.decode(b), c2.decode(b), c3.decode(b));
            }

            public void encode(B b, C v) {
                c1.encode(b, g1.apply(v));
                c2.encode(b, g2.apply(v));
                c3.encode(b, g3.apply(v));
            }
        };
    }

    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4,
            RecordCodecBuilder.F4<T1, T2, T3, T4, C> f) {
        return new StreamCodec<>() {
            public C decode(B b) {
                return f.apply(c1.decode(b), c2.decode(b), c3.decode(b), c4.decode(b));
            }

            public void encode(B b, C v) {
                c1.encode(b, g1.apply(v));
                c2.encode(b, g2.apply(v));
                c3.encode(b, g3.apply(v));
                c4.encode(b, g4.apply(v));
            }
        };
    }

    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2,
            StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4,
            StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            RecordCodecBuilder.F5<T1, T2, T3, T4, T5, C> f) {
        return new StreamCodec<>() {
            public C decode(B b) {
                return f.apply(c1.decode(b), c2.decode(b), c3.decode(b), c4.decode(b), c5.decode(b));
            }

            public void encode(B b, C v) {
                c1.encode(b, g1.apply(v));
                c2.encode(b, g2.apply(v));
                c3.encode(b, g3.apply(v));
                c4.encode(b, g4.apply(v));
                c5.encode(b, g5.apply(v));
            }
        };
    }
}
