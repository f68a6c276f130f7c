// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> liste = new ArrayList<>();

    @Override public byte m_7060_() { return 9; }

    /** The type id of the elements (0 while empty). */
    public int typeDesElements() {
        return liste.isEmpty() ? 0 : liste.get(0).m_7060_();
    }

    @Override public Tag get(int i) { return liste.get(i); }
    @Override public int size() { return liste.size(); }
    @Override public Tag remove(int i) { return liste.remove(i); }

    @Override
    public Tag set(int i, Tag t) {
        verifier(t);
        return liste.set(i, t);
    }

    @Override
    public void add(int i, Tag t) {
        verifier(t);
        liste.add(i, t);
    }

    private void verifier(Tag t) {
        if (t.m_7060_() == 0) throw new UnsupportedOperationException("Trying to add tag of type 0 to list");
        int type = typeDesElements();
        if (type != 0 && t.m_7060_() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
        }
    }

    @Override
    public ListTag m_6426_() {
        ListTag copie = new ListTag();
        liste.forEach(t -> copie.add(t.m_6426_()));
        return copie;
    }

    @Override
    public String toString() {
        return liste.stream().map(Object::toString).collect(Collectors.joining(",", "[", "]"));
    }
}
