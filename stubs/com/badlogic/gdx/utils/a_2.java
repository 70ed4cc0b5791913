// Stand-in for the libGDX engine: Array (obfuscated name; the base). An ordered, resizable list;
// the fields size and g_3 both hold the element count.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Holds the elements in an Object array that starts at 16 slots and grows to at least double when
 * full. Every change to the count goes through setSize, so size and g_3 always match. get,
 * removeIndex, first and peek check the index or emptiness before reading. The iterator reads the
 * live array and throws if the size has changed since it was made.
 */
public class a_2<T> implements Iterable<T> {
    /** size (obfuscated name); read only, always equal to size. */
    public int g_3;
    /** The element count; read only. */
    public int size;
    private Object[] items;

    public a_2() {
        items = new Object[16];
    }

    private void setSize(int newSize) {
        size = newSize;
        g_3 = newSize;
    }

    private void ensureCapacity(int capacity) {
        if (capacity > items.length) {
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        }
    }

    public void add(T value) {
        ensureCapacity(size + 1);
        items[size] = value;
        setSize(size + 1);
    }

    public void addAll(a_2<? extends T> array) {
        for (int i = 0, n = array.size; i < n; i++) {
            add(array.get(i));
        }
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        checkIndex(index);
        return (T) items[index];
    }

    public void insert(int index, T value) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + size);
        }
        ensureCapacity(size + 1);
        System.arraycopy(items, index, items, index + 1, size - index);
        items[index] = value;
        setSize(size + 1);
    }

    /** The index of value (compared with == when identity, else with equals), or -1. */
    public int indexOf(T value, boolean identity) {
        for (int i = 0; i < size; i++) {
            Object item = items[i];
            if (identity ? item == value : (value == null ? item == null : value.equals(item))) {
                return i;
            }
        }
        return -1;
    }

    /** contains(value, identity) */
    public boolean f(T value, boolean identity) {
        return indexOf(value, identity) >= 0;
    }

    @SuppressWarnings("unchecked")
    public T removeIndex(int index) {
        checkIndex(index);
        T value = (T) items[index];
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        items[size - 1] = null;
        setSize(size - 1);
        return value;
    }

    public T first() {
        if (size == 0) {
            throw new IllegalStateException("Array is empty.");
        }
        return get(0);
    }

    public T peek() {
        if (size == 0) {
            throw new IllegalStateException("Array is empty.");
        }
        return get(size - 1);
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        setSize(0);
    }

    public boolean isEmpty() {
        return size == 0;
    }

    @SuppressWarnings("unchecked")
    public void sort(Comparator<? super T> comparator) {
        Arrays.sort((T[]) items, 0, size, comparator);
    }

    /** reverse() */
    public void reverse() {
        for (int i = 0, last = size - 1; i < size / 2; i++) {
            Object tmp = items[i];
            items[i] = items[last - i];
            items[last - i] = tmp;
        }
    }

    /** The elements in order, in a new Java array. */
    public Object[] toArray() {
        return Arrays.copyOf(items, size);
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int index;
            private final int expectedSize = size;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            public T next() {
                if (size != expectedSize) {
                    throw new ConcurrentModificationException();
                }
                if (index >= size) {
                    throw new NoSuchElementException(String.valueOf(index));
                }
                return get(index++);
            }

            @Override
            public void remove() {
                removeIndex(--index);
            }
        };
    }

    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }
}
