// Stand-in for Mojang DFU's com.mojang.serialization.DynamicOps: how codecs build and read one data format (own simpler design: string keys).
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T empty();

    T createString(String value);

    T createInt(int value);

    T createBoolean(boolean value);

    T createList(List<T> values);

    T createMap(Map<String, T> values);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<List<T>> getList(T input);

    /** The entries of a map, in a mutable copy. */
    DataResult<Map<String, T>> getMap(T input);
}
