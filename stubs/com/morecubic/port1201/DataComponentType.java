// Small working replacement for com.morecubic.port1201's DataComponentType (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;

public final class DataComponentType<T> {
    private final Codec<T> codec;

    private DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /** The persistent codec (null for a type that is not saved). */
    public Codec<T> codec() {
        return codec;
    }

    public static final class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** Nothing is synchronised here: the stream codec is not kept. */
        public Builder<T> networkSynchronized(StreamCodec<? super ByteBuf, T> codec) {
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(codec);
        }
    }
}
