/*
 * Map from Comparable keys to values that keeps up to capacity entries in a sorted ArrayList,
 * searched by binary search, and spills larger keys into a TreeMap overflow. put and removeAt keep
 * the smallest keys in the list. A key that would land past capacity goes to the overflow, an
 * insert into a full list pushes the list's last entry there, and a removal from the list pulls
 * the overflow's first entry back. Iteration walks the list and then the overflow, so entries come
 * out in key order. Setting immutable makes every mutator here, and setValue, throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    public static final int zero = 0;
    /**
     * Maximum number of entries held in the list; with capacity 0, put sends every key to the
     * overflow.
     */
    public final int capacity;
    public boolean immutable;
    /**
     * Starts as the shared empty list and is swapped for an ArrayList on the first insert into the
     * list.
     */
    public List<SortedEntry> entries;
    /**
     * Created lazily by entrySet(); it is volatile so a view built on one thread is visible to
     * other threads.
     */
    public volatile EntrySet entrySetView;
    /**
     * Starts as the shared empty map, and sortedOverflow() replaces it with a TreeMap when it is
     * first needed. put and removeAt leave entries in it only while the list is full.
     */
    public Map<K, V> overflow;

    public SmallSortedMap(int capacity) {
        this.capacity = capacity;
        this.entries = Collections.emptyList();
        this.overflow = Collections.emptyMap();
    }

    /**
     * Shared empty iterator and iterable that getOverflowIterable() returns, so an empty overflow
     * creates no iterator.
     */
    public static final class EmptyIterators {
        public static final Iterator<Object> EMPTY_ITERATOR = new Iterator<Object>() {
            @Override
            public final boolean hasNext() {
                return false;
            }

            @Override
            public final Object next() {
                throw new NoSuchElementException();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException();
            }
        };
        public static final Iterable<Object> EMPTY_ITERABLE = new Iterable<Object>() {
            @Override
            public final Iterator<Object> iterator() {
                return EmptyIterators.EMPTY_ITERATOR;
            }
        };
    }

    /**
     * Walks the list part and then the overflow. pos is the index of the last returned element and
     * keeps counting past the end of the list while the overflow is being walked.
     */
    public final class EntryIterator implements Iterator {
        public boolean canRemove;
        public Iterator<Map.Entry<K, V>> overflowIterator;
        public int pos;

        public EntryIterator() {
            // Set to -1 so that the first next() lands on index 0.
            this.pos = -1;
        }

        @Override
        public void remove() {
            if (!this.canRemove) {
                throw new IllegalStateException("remove() was called before next()");
            }
            this.canRemove = false;
            SmallSortedMap.this.checkMutable();
            // Removing a list entry shifts the later entries left, so pos steps back and the next
            // call returns the entry that moved into the freed slot.
            if (this.pos < SmallSortedMap.this.entries.size()) {
                SmallSortedMap.this.removeAt(this.pos);
                int i = this.pos;
                this.pos = i - 1;
                return;
            }
            overflowIterator().remove();
        }

        public final Iterator<Map.Entry<K, V>> overflowIterator() {
            // Created on first use; hasNext, next and remove reach this only once the list is
            // exhausted. An entry that removeAt moved from the overflow into the list is therefore
            // visited in the list, not a second time.
            if (this.overflowIterator == null) {
                this.overflowIterator = SmallSortedMap.this.overflow.entrySet().iterator();
            }
            return this.overflowIterator;
        }

        @Override
        public boolean hasNext() {
            if (this.pos + 1 < SmallSortedMap.this.entries.size() || overflowIterator().hasNext()) {
                return true;
            }
            return false;
        }

        @Override
        public Object next() {
            this.canRemove = true;
            int i = this.pos + 1;
            this.pos = i;
            // While pos is inside the list, elements come from the list. After that each call
            // advances the overflow iterator, which throws NoSuchElementException once both parts
            // are used up.
            if (i < SmallSortedMap.this.entries.size()) {
                return (Map.Entry) SmallSortedMap.this.entries.get(this.pos);
            }
            return (Map.Entry) overflowIterator().next();
        }
    }

    /**
     * Live view backed by the map; size, add, remove and clear all go through the outer map's
     * methods.
     */
    public final class EntrySet extends AbstractSet {
        @Override
        public Iterator iterator() {
            return new EntryIterator();
        }

        @Override
        public int size() {
            return SmallSortedMap.this.size();
        }

        @Override
        public boolean contains(Object obj) {
            // Looks the key up and compares values first by reference, then by equals, so a stored
            // null value matches a null value.
            Map.Entry entry = (Map.Entry) obj;
            Object obj2 = SmallSortedMap.this.get(entry.getKey());
            Object value = entry.getValue();
            if (obj2 == value) {
                return true;
            }
            if (obj2 == null || !obj2.equals(value)) {
                return false;
            }
            return true;
        }

        @Override
        public boolean add(Object obj) {
            Map.Entry entry = (Map.Entry) obj;
            // Adding an entry that is already present returns false; otherwise the entry is put,
            // which replaces any different value under the same key.
            if (contains(entry)) {
                return false;
            }
            SmallSortedMap.this.put((K) (Comparable) entry.getKey(), (V) entry.getValue());
            return true;
        }

        @Override
        public boolean remove(Object obj) {
            Map.Entry entry = (Map.Entry) obj;
            if (!contains(entry)) {
                return false;
            }
            SmallSortedMap.this.remove(entry.getKey());
            return true;
        }

        @Override
        public void clear() {
            SmallSortedMap.this.clear();
        }
    }

    /**
     * List element whose key is fixed and whose value can change through setValue; entries are
     * ordered by key alone.
     */
    public final class SortedEntry implements Comparable, Map.Entry<K, V> {
        public final K key;
        public V value;

        public SortedEntry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public SortedEntry(Map.Entry<K, V> entry) {
            this.key = entry.getKey();
            this.value = entry.getValue();
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int compareTo(Object obj) {
            return this.key.compareTo(((SortedEntry) obj).key);
        }

        @Override
        public int hashCode() {
            // Key hash XOR value hash, with null counting as 0, which is the form Map.Entry
            // requires so these entries hash like entries from other maps.
            Comparable comparable = this.key;
            int i = 0;
            int hashCode = comparable == null ? 0 : comparable.hashCode();
            Object obj = this.value;
            if (obj != null) {
                i = obj.hashCode();
            }
            return hashCode ^ i;
        }

        @Override
        public V setValue(V newValue) {
            // Checks the immutable flag, so writes through entries, including entries reached by
            // iteration, are blocked too once the flag is set.
            SmallSortedMap.this.checkMutable();
            V oldValue = this.value;
            this.value = newValue;
            return oldValue;
        }

        @Override
        public String toString() {
            String str = String.valueOf(this.key);
            String str2 = String.valueOf(this.value);
            // The builder's capacity is key length plus one plus value length; key "abc" and value
            // "xy" give 3 + 1 + 2 = 6.
            return LifecycleHelpers.appendThree(new StringBuilder(str.length() + 1 + str2.length()), str, "=", str2);
        }

        @Override
        public boolean equals(Object obj) {
            // Matches any Map.Entry with an equal key and an equal value, where null equals null,
            // so entries from other maps can compare equal.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) obj;
            if (!(getKey() == null ? entry.getKey() == null : getKey().equals(entry.getKey()))) {
                return false;
            }
            if (!(getValue() == null ? entry.getValue() == null : getValue().equals(entry.getValue()))) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void clear() {
        checkMutable();
        // Empty parts are skipped, so the shared empty placeholders are never touched.
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override
    public boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        // Binary search in the list comes first, and only a miss falls through to the overflow; a
        // key that is not Comparable fails the cast with ClassCastException.
        if (indexOfKey((K) comparable) >= 0 || this.overflow.containsKey(comparable)) {
            return true;
        }
        return false;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySet();
        }
        return this.entrySetView;
    }

    @Override
    public V get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey((K) comparable);
        // A hit in the list returns directly; otherwise the overflow answers, giving null for an
        // absent key.
        if (indexOfKey >= 0) {
            return this.entries.get(indexOfKey).getValue();
        }
        return this.overflow.get(comparable);
    }

    @Override
    public int size() {
        // List count plus overflow count; with capacity 3 and five keys this is 3 + 2.
        return this.entries.size() + this.overflow.size();
    }

    /**
     * Binary search over the array entries; a negative result encodes the insertion point.
     */
    public final int indexOfKey(K k) {
        // size holds the last index. Checking the last key first means appending a larger key
        // costs a single comparison; with keys [2,5,9] and k 12 it returns -(2+2) = -4, which
        // encodes insertion point 3.
        int size = this.entries.size() - 1;
        if (size >= 0) {
            int compareTo = k.compareTo(this.entries.get(size).getKey());
            if (compareTo > 0) {
                return -(size + 2);
            }
            if (compareTo == 0) {
                return size;
            }
        }
        // Ordinary binary search over the range i to size. For k 6 it tests 5 and then 9, ends
        // with i at 2 and returns -3, which put decodes back to index 2.
        int i = 0;
        while (i <= size) {
            int i2 = (i + size) / 2;
            int compareTo2 = k.compareTo(this.entries.get(i2).getKey());
            if (compareTo2 < 0) {
                size = i2 - 1;
            } else if (compareTo2 > 0) {
                i = i2 + 1;
            } else {
                return i2;
            }
        }
        return -(i + 1);
    }

    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    public V put(K k, V v) {
        checkMutable();
        // A key already in the list is updated in place, and its old value is returned.
        int indexOfKey = indexOfKey(k);
        if (indexOfKey >= 0) {
            return this.entries.get(indexOfKey).setValue(v);
        }
        checkMutable();
        // The placeholder empty list rejects add, so the first insert into the list swaps in an
        // ArrayList sized to capacity.
        if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
            this.entries = new ArrayList(this.capacity);
        }
        // Decodes the insertion point. With capacity 3 and list [2,5,9], key 12 gives -4, so i is
        // 3 and the pair goes to the overflow. A key already held in the overflow also arrives
        // here and is replaced there.
        int i = -(indexOfKey + 1);
        if (i >= this.capacity) {
            return sortedOverflow().put(k, v);
        }
        // A full list makes room by moving its largest entry to the overflow; inserting 6 into
        // [2,5,9] moves 9 out and leaves [2,5,6].
        if (this.entries.size() == this.capacity) {
            List<SortedEntry> list = this.entries;
            SortedEntry entry = list.remove(list.size() - 1);
            sortedOverflow().put(entry.getKey(), entry.getValue());
        }
        this.entries.add(i, new SortedEntry(k, v));
        return null;
    }

    public final V removeAt(int i) {
        checkMutable();
        V value = this.entries.remove(i).getValue();
        // Refills the list with the overflow's smallest key, since TreeMap iterates in ascending
        // order. The entry is appended at the end because overflow keys are larger than list keys,
        // and this keeps the list full while the overflow is non-empty.
        if (!this.overflow.isEmpty()) {
            Iterator<Map.Entry<K, V>> it = sortedOverflow().entrySet().iterator();
            this.entries.add(new SortedEntry(it.next()));
            it.remove();
        }
        return value;
    }

    @Override
    public V remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey((K) comparable);
        if (indexOfKey >= 0) {
            return removeAt(indexOfKey);
        }
        // A key missing from the list is looked up in the overflow; an empty overflow returns null
        // without being touched.
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    /**
     * Lazily swaps the empty placeholder for a TreeMap so overflow keys stay sorted; it checks
     * mutability because its callers go on to write to the result.
     */
    public final SortedMap<K, V> sortedOverflow() {
        checkMutable();
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            this.overflow = new TreeMap();
        }
        return (SortedMap) this.overflow;
    }

    /**
     * Gives the overflow's entries, or the shared empty iterable when the overflow is empty.
     */
    public final Iterable<Map.Entry<K, V>> getOverflowIterable() {
        if (this.overflow.isEmpty()) {
            return (Iterable<Map.Entry<K, V>>) (Iterable) EmptyIterators.EMPTY_ITERABLE;
        }
        return this.overflow.entrySet();
    }

    /**
     * Indexes into the list part only; i must be below getEntryCount(), which does not count
     * overflow entries.
     */
    public final Map.Entry<K, V> getEntry(int i) {
        return (Map.Entry) this.entries.get(i);
    }

    public final int getEntryCount() {
        return this.entries.size();
    }
}
