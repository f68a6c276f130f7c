// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtOps (SRG names): DynamicOps over the NBT tags of this stand-in.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
    /** INSTANCE */
    public static final NbtOps f_128958_ = new NbtOps();

    private NbtOps() {
    }

    @Override public Tag empty() { return EndTag.INSTANCE; }
    @Override public Tag createString(String value) { return StringTag.m_129297_(value); }
    @Override public Tag createInt(int value) { return new IntTag(value); }
    @Override public Tag createBoolean(boolean value) { return new ByteTag((byte) (value ? 1 : 0)); }

    /**
     * Every element goes into one ListTag here, so a list of int tags stays a ListTag. Minecraft
     * instead makes an IntArrayTag from such a list, and likewise a ByteArrayTag or LongArrayTag.
     * It also skips EndTag elements, where ListTag.add throws in this stub.
     */
    @Override
    public Tag createList(List<Tag> values) {
        ListTag l = new ListTag();
        l.addAll(values);
        return l;
    }

    @Override
    public Tag createMap(Map<String, Tag> values) {
        CompoundTag c = new CompoundTag();
        values.forEach(c::m_128365_);
        return c;
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.m_7916_()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.nombre()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    @Override
    public DataResult<List<Tag>> getList(Tag input) {
        return input instanceof ListTag l ? DataResult.success(new ArrayList<>(l)) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        Map<String, Tag> m = new LinkedHashMap<>();
        c.m_128431_().forEach(k -> m.put(k, c.m_128423_(k)));
        return DataResult.success(m);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
