/*
 * Supplies entry, key and value views over map storage that is reached only through abstract
 * index-based hooks, which subclasses implement. colGetEntry(index, offset) reads a key when
 * offset is 0 and a value when it is 1, and each view reads through to the storage on every call
 * instead of keeping its own copy. Iterators walk indices from 0 to entryCount() - 1 and adjust
 * their counters when they remove, so removal while iterating goes through removeAt. The entry
 * set's iterator serves as its own Map.Entry, so an entry is only valid until the next call to
 * next. The entry set can change the map only through addAll and clear; the key and value views
 * allow removal but not adding.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

abstract class MapCollections<K, V> {
    MapCollections<K, V>.EntrySet entrySetView;
    MapCollections<K, V>.KeySet keysView;
    MapCollections<K, V>.ValuesCollection valuesView;

    /**
     * Walks keys when kind is 0 and values when it is 1, using the same offset that colGetEntry
     * takes.
     */
    final class ArrayIterator<T> implements Iterator<T> {
        int cursor;
        boolean canRemove = false;
        final int kind;
        int size;

        ArrayIterator(int offset) {
            this.kind = offset;
            // The entry count is captured once; only this iterator's own remove updates it.
            size = MapCollections.this.entryCount();
        }

        @Override
        public final boolean hasNext() {
            return cursor < size;
        }

        @Override
        public final T next() {
            T instance = (T) MapCollections.this.colGetEntry(cursor, kind);
            cursor++;
            canRemove = true;
            return instance;
        }

        @Override
        public final void remove() {
            // remove is allowed once per next call; a second call, or a call before next, throws.
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // Stepping the cursor back makes the entry that now sits at the removed index come out
            // next. Example: after returning index 2 the cursor is 3; remove calls removeAt(2) and
            // sets the cursor to 2.
            int i = cursor - 1;
            cursor = i;
            size--;
            canRemove = false;
            MapCollections.this.removeAt(i);
        }
    }

    final class EntrySet implements Set<java.util.Map.Entry<K, V>> {
        @Override
        public final boolean add(java.util.Map.Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        /**
         * Each entry is put through colPutEntry; the result is true only if the count changed, so
         * an addAll that only replaces values of existing keys returns false.
         */
        @Override
        public final boolean addAll(Collection<? extends java.util.Map.Entry<K, V>> collection) {
            int oldSize = entryCount();
            for (java.util.Map.Entry<K, V> entry : collection) {
                colPutEntry(entry.getKey(), entry.getValue());
            }
            return oldSize != entryCount();
        }

        @Override
        public final void clear() {
            colClear();
        }

        /**
         * An entry is contained when its key is found and the value stored at that index equals
         * its value according to EqualityUtils.areEqual.
         */
        @Override
        public final boolean contains(Object o) {
            if (!(o instanceof java.util.Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            int index = indexOfKey(e.getKey());
            if (index < 0) {
                return false;
            }
            return EqualityUtils.areEqual(colGetEntry(index, 1), e.getValue());
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            for (Object obj : collection) {
                if (!contains(obj)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean equals(Object o) {
            return MapCollections.equalsSet(this, o);
        }

        /**
         * Sums key hash XOR value hash over all entries, with a null counted as 0, which is the
         * sum of Map.Entry hash codes that the Set contract expects.
         */
        @Override
        public final int hashCode() {
            int result = 0;
            for (int i = entryCount() - 1; i >= 0; i--) {
                Object k = colGetEntry(i, 0);
                Object v = colGetEntry(i, 1);
                int valueHash = 0;
                int hashCode = k == null ? 0 : k.hashCode();
                if (v != null) {
                    valueHash = v.hashCode();
                }
                result += hashCode ^ valueHash;
            }
            return result;
        }

        @Override
        public final boolean isEmpty() {
            return entryCount() == 0;
        }

        @Override
        public final Iterator<java.util.Map.Entry<K, V>> iterator() {
            return new MapEntryIterator();
        }

        /**
         * Removal and array conversion are not supported on the entry set; clear is its only
         * removal path.
         */
        @Override
        public final boolean remove(Object o) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final int size() {
            return entryCount();
        }

        @Override
        public final Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final <T> T[] toArray(T[] tArr) {
            throw new UnsupportedOperationException();
        }
    }

    final class KeySet implements Set<K> {
        @Override
        public final boolean add(K k) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void clear() {
            colClear();
        }

        @Override
        public final boolean contains(Object o) {
            return indexOfKey(o) >= 0;
        }

        /**
         * Membership is checked through getMap().containsKey rather than indexOfKey.
         */
        @Override
        public final boolean containsAll(Collection<?> collection) {
            Map<K, V> map = getMap();
            for (Object obj : collection) {
                if (!map.containsKey(obj)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean equals(Object o) {
            return MapCollections.equalsSet(this, o);
        }

        /**
         * Sums the key hashes with a null key counted as 0, as the Set contract requires.
         */
        @Override
        public final int hashCode() {
            int result = 0;
            for (int i = entryCount() - 1; i >= 0; i--) {
                Object obj = colGetEntry(i, 0);
                result += obj == null ? 0 : obj.hashCode();
            }
            return result;
        }

        @Override
        public final boolean isEmpty() {
            return entryCount() == 0;
        }

        @Override
        public final Iterator<K> iterator() {
            return new ArrayIterator<>(0);
        }

        @Override
        public final boolean remove(Object o) {
            int index = indexOfKey(o);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        /**
         * Removes through the map returned by getMap(), and reports whether its size changed.
         */
        @Override
        public final boolean removeAll(Collection<?> collection) {
            Map<K, V> map = getMap();
            int oldSize = map.size();
            for (Object aCollection : collection) {
                map.remove(aCollection);
            }
            return oldSize != map.size();
        }

        /**
         * Walks that map's own key-set iterator and drops each key the collection lacks; the
         * result tells whether any key was dropped.
         */
        @Override
        public final boolean retainAll(Collection<?> collection) {
            Map<K, V> map = getMap();
            int oldSize = map.size();
            Iterator<K> it = map.keySet().iterator();
            while (it.hasNext()) {
                if (!collection.contains(it.next())) {
                    it.remove();
                }
            }
            return oldSize != map.size();
        }

        @Override
        public final int size() {
            return entryCount();
        }

        @Override
        public final Object[] toArray() {
            return toObjectArray(0);
        }

        @Override
        public final <T> T[] toArray(T[] tArr) {
            return toArrayTyped(tArr, 0);
        }
    }

    /**
     * One object is both the iterator and the current entry: next returns this, so each entry
     * handed out changes when next is called again. index starts at -1, before the first entry,
     * and end holds the last index at creation.
     */
    final class MapEntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
        boolean canRemove = false;
        int end = entryCount() - 1;
        int index = -1;

        MapEntryIterator() {
        }

        @Override
        public final boolean equals(Object o) {
            // canRemove also marks that there is a current entry; before the first next or after a
            // remove, every entry method throws.
            if (!this.canRemove) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else if (!(o instanceof Map.Entry)) {
                return false;
            } else {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                return EqualityUtils.areEqual(e.getKey(), colGetEntry(this.index, 0)) && EqualityUtils.areEqual(e.getValue(), colGetEntry(this.index, 1));
            }
        }

        @Override
        public final K getKey() {
            if (this.canRemove) {
                return (K) colGetEntry(this.index, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public final V getValue() {
            if (this.canRemove) {
                return (V) colGetEntry(this.index, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public final boolean hasNext() {
            // end is the last valid index, so with 3 entries end is 2 and hasNext is false once
            // index reaches 2.
            return this.index < this.end;
        }

        @Override
        public final int hashCode() {
            int valueHash = 0;
            if (this.canRemove) {
                Object key = colGetEntry(this.index, 0);
                Object value = colGetEntry(this.index, 1);
                int hashCode = key == null ? 0 : key.hashCode();
                if (value != null) {
                    valueHash = value.hashCode();
                }
                return valueHash ^ hashCode;
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public final Map.Entry<K, V> next() {
            this.index++;
            this.canRemove = true;
            return this;
        }

        @Override
        public final void remove() {
            if (this.canRemove) {
                // After removeAt, index and end step back by one so the next call to next lands on
                // the entry that moved into the freed slot.
                removeAt(this.index);
                this.index--;
                this.end--;
                this.canRemove = false;
                return;
            }
            throw new IllegalStateException();
        }

        @Override
        public final V setValue(V object) {
            if (this.canRemove) {
                // Writes the new value into storage at the current index and returns whatever
                // setValueAt returns.
                return setValueAt(this.index, object);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public final String toString() {
            // Throws when there is no current entry, because getKey throws.
            return getKey() + "=" + getValue();
        }
    }

    final class ValuesCollection implements Collection<V> {
        @Override
        public final boolean add(V v) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void clear() {
            colClear();
        }

        @Override
        public final boolean contains(Object o) {
            return indexOfValue(o) >= 0;
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            for (Object obj : collection) {
                if (!contains(obj)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean isEmpty() {
            return entryCount() == 0;
        }

        @Override
        public final Iterator<V> iterator() {
            return new ArrayIterator<>(1);
        }

        @Override
        public final boolean remove(Object o) {
            int index = indexOfValue(o);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        /**
         * After a removal, i-- followed by i++ checks the same index again and n shrinks by one.
         * Example: values [a, b, c] with b to remove: removeAt(1), i goes back to 1, n becomes 2,
         * and c is checked next at index 1.
         */
        @Override
        public final boolean removeAll(Collection<?> collection) {
            int n = entryCount();
            boolean modified = false;
            int i = 0;
            while (i < n) {
                if (collection.contains(colGetEntry(i, 1))) {
                    removeAt(i);
                    i--;
                    n--;
                    modified = true;
                }
                i++;
            }
            return modified;
        }

        /**
         * Uses the same index adjustment as removeAll, but removes the values the collection does
         * not contain.
         */
        @Override
        public final boolean retainAll(Collection<?> collection) {
            int n = entryCount();
            boolean modified = false;
            int i = 0;
            while (i < n) {
                if (!collection.contains(colGetEntry(i, 1))) {
                    removeAt(i);
                    i--;
                    n--;
                    modified = true;
                }
                i++;
            }
            return modified;
        }

        @Override
        public final int size() {
            return entryCount();
        }

        @Override
        public final Object[] toArray() {
            return toObjectArray(1);
        }

        @Override
        public final <T> T[] toArray(T[] tArr) {
            return toArrayTyped(tArr, 1);
        }
    }

    protected abstract void colClear();

    protected abstract Object colGetEntry(int index, int offset);

    protected abstract void colPutEntry(K k, V v);

    protected abstract int entryCount();

    protected abstract Map<K, V> getMap();

    protected abstract int indexOfKey(Object obj);

    protected abstract int indexOfValue(Object obj);

    protected abstract void removeAt(int i);

    protected abstract V setValueAt(int i, V v);

    MapCollections() {
    }

    /**
     * An array that is too short is replaced by a new one of the same component type and exactly N
     * long; the recursive call then fills it.
     */
    public final <T> T[] toArrayTyped(T[] array, int offset) {
        int N = entryCount();
        if (array.length < N) {
            return toArrayTyped((T[]) Array.newInstance(array.getClass().getComponentType(), N), offset);
        }

        for (int i = 0; i < N; i++) {
            array[i] = (T) colGetEntry(i, offset);
        }
        // When the array is longer than needed, the slot right after the last element is set to
        // null and later slots are left alone. Example: length 5 and N 3 fill slots 0-2 and null
        // slot 3.
        if (array.length > N) {
            array[N] = null;
        }
        return array;
    }

    public final Object[] toObjectArray(int offset) {
        int N = entryCount();
        Object[] result = new Object[N];
        for (int i = 0; i < N; i++) {
            result[i] = colGetEntry(i, offset);
        }
        return result;
    }

    /**
     * Equal when both are the same object, or when the other is a Set of the same size that this
     * set fully contains; a NullPointerException or ClassCastException from containsAll gives
     * false.
     */
    public static <T> boolean equalsSet(Set<T> set, Object object) {
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> s = (Set) object;
            try {
                if (set.size() == s.size() && set.containsAll(s)) {
                    return true;
                }
                return false;
            } catch (NullPointerException | ClassCastException e) {
            }
        }
        return false;
    }
}
