// Stand-in for Minecraft's list that holds no nulls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    public static <E> NonNullList<E> create() {
        return new NonNullList<>(new ArrayList<>());
    }

    @SafeVarargs
    public static <E> NonNullList<E> of(E... elements) {
        // Unlike Minecraft's of, no default value comes first, the list can grow and elements go
        // unchecked for null.
        return new NonNullList<>(new ArrayList<>(Arrays.asList(elements)));
    }

    @Override
    public E get(int index) {
        return this.list.get(index);
    }

    @Override
    public E set(int index, E element) {
        return this.list.set(index, Objects.requireNonNull(element));
    }

    @Override
    public void add(int index, E element) {
        this.list.add(index, Objects.requireNonNull(element));
    }

    @Override
    public int size() {
        return this.list.size();
    }
}
