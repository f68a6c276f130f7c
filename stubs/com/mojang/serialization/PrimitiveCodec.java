// Part of the stand-in for Mojang DFU: the codecs behind Codec.STRING, INT, BOOL.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

final class PrimitiveCodec<A> implements Codec<A> {
    static final int STRING = 0, INT = 1, BOOL = 2;
    private final int genre;

    PrimitiveCodec(int genre) {
        this.genre = genre;
    }

    @Override
    public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        // Ignores prefix, unlike DFU, whose primitive codecs merge into it with mergeToPrimitive
        // and fail when the prefix is not empty.
        return DataResult.success(switch (genre) {
            case STRING -> ops.createString((String) input);
            case INT -> ops.createInt((Integer) input);
            default -> ops.createBoolean((Boolean) input);
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        DataResult<?> lu = switch (genre) {
            case STRING -> ops.getStringValue(input);
            case INT -> ops.getNumberValue(input).map(Number::intValue);
            default -> ops.getBooleanValue(input);
        };
        return lu.map(v -> Pair.of((A) v, ops.empty()));
    }

    @Override
    public String toString() {
        return new String[] {"String", "Int", "Bool"}[genre];
    }
}
