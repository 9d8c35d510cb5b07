/*
 * An open-addressing set over a power-of-two array in which null marks a free slot. add probes
 * linearly from the mixed hash and doubles the array, reinserting everything, at three-quarters
 * load; removeEntry closes the gap a deletion leaves so probe chains stay unbroken.
 */
package unnamed;

/**
 * Open-addressing hash set with linear probing whose slots, mask and hash mixing CompositeDisposable
 * reads directly (lost name).
 */
public final class HashedSet<T> {
    public Object[] keys = new Object[16];
    public int mask = 15;
    public int size;

    /**
     * Multiplies by a fixed constant and XORs the high 16 bits into the low ones, so a small mask
     * still sees the high hash bits.
     */
    public static int mix(int x) {
        int h = x * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    /**
     * Values must not be null: hashCode would throw, and null already means a free slot.
     */
    public boolean add(T value) {
        int pos = mix(value.hashCode()) & mask;
        for (Object current = keys[pos]; current != null; current = keys[pos]) {
            if (current.equals(value)) {
                return false;
            }
            pos = (pos + 1) & mask;
        }
        keys[pos] = value;
        // With 16 slots the threshold is 12, so the twelfth add grows the array to 32 and the mask
        // to 31.
        if (++size >= (mask + 1) * 3 / 4) {
            Object[] old = keys;
            keys = new Object[old.length * 2];
            mask = keys.length - 1;
            for (Object o : old) {
                if (o != null) {
                    int p = mix(o.hashCode()) & mask;
                    while (keys[p] != null) {
                        p = (p + 1) & mask;
                    }
                    keys[p] = o;
                }
            }
        }
        return true;
    }

    /** Empties the slot at pos and moves later entries of its probe chain back into the gap. */
    public boolean removeEntry(int pos, Object[] keys, int mask) {
        size--;
        while (true) {
            int last = pos;
            Object slot;
            while (true) {
                pos = (pos + 1) & mask;
                slot = keys[pos];
                if (slot == null) {
                    keys[last] = null;
                    return true;
                }
                int home = mix(slot.hashCode()) & mask;
                // An entry may move into the gap only if its home is not cyclically within (last,
                // pos]; otherwise it would sit before its home and lookups starting there would
                // miss it.
                if (last <= pos ? (last >= home || home > pos) : (last >= home && home > pos)) {
                    break;
                }
            }
            keys[last] = slot;
        }
    }
}
