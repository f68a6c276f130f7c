// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag (SRG names): a real key/value store, only the members the code calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public final class CompoundTag implements Tag {
    private final Map<String, Tag> valeurs = new HashMap<>();

    @Override public byte m_7060_() { return 10; }

    /** put; gives the tag it replaced */
    public Tag m_128365_(String key, Tag value) {
        if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return valeurs.put(key, value);
    }

    /** putString */
    public void m_128359_(String key, String value) { m_128365_(key, StringTag.m_129297_(value)); }
    /** putByte */
    public void m_128344_(String key, byte value) { m_128365_(key, new ByteTag(value)); }
    /** putInt */
    public void m_128405_(String key, int value) { m_128365_(key, new IntTag(value)); }
    /** putLong */
    public void m_128356_(String key, long value) { m_128365_(key, new LongTag(value)); }
    /** putFloat */
    public void m_128350_(String key, float value) { m_128365_(key, new FloatTag(value)); }
    /** putBoolean (a byte 1/0) */
    public void m_128379_(String key, boolean value) { m_128365_(key, new ByteTag((byte) (value ? 1 : 0))); }

    /** get: null when absent */
    public Tag m_128423_(String key) { return valeurs.get(key); }

    /** contains */
    public boolean m_128441_(String key) { return valeurs.containsKey(key); }

    private Number nombre(String key) {
        return valeurs.get(key) instanceof NumericTag n ? n.nombre() : 0;
    }

    /** getByte */
    public byte m_128445_(String key) { return nombre(key).byteValue(); }
    /** getInt */
    public int m_128451_(String key) { return nombre(key).intValue(); }
    /** getLong */
    public long m_128454_(String key) { return nombre(key).longValue(); }
    /** getFloat */
    public float m_128457_(String key) { return nombre(key).floatValue(); }
    /** getBoolean */
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }

    /** getString: "" when absent or not a string */
    public String m_128461_(String key) {
        return valeurs.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    /** getCompound: the stored compound, or a new empty one (not stored) */
    public CompoundTag m_128469_(String key) {
        return valeurs.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList(key, element type id): the stored list, or a new empty one when absent or of other elements */
    public ListTag m_128437_(String key, int type) {
        if (valeurs.get(key) instanceof ListTag l && (l.isEmpty() || l.typeDesElements() == type)) return l;
        return new ListTag();
    }

    /** remove */
    public void m_128473_(String key) { valeurs.remove(key); }

    /** getAllKeys */
    public Set<String> m_128431_() { return valeurs.keySet(); }

    /** isEmpty */
    public boolean m_128456_() { return valeurs.isEmpty(); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copie = new CompoundTag();
        valeurs.forEach((k, v) -> copie.valeurs.put(k, v.m_6426_()));
        return copie;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.valeurs.equals(valeurs);
    }

    @Override
    public int hashCode() {
        return valeurs.hashCode();
    }

    /** SNBT, keys sorted. */
    @Override
    public String toString() {
        return new TreeSet<>(valeurs.keySet()).stream()
                .map(k -> (k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.citer(k)) + ":" + valeurs.get(k))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
