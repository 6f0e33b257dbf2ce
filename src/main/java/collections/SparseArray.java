/*
 * Holds int keys paired with object values in two parallel arrays, where a removed entry is marked
 * with the DELETED sentinel and the garbage flag instead of being shifted out at once. Each
 * index-based accessor compacts first when garbage is set, so the indices passed to keyAt and
 * valueAt count live entries only.
 */
package collections;

public final class SparseArray {

    /**
     * Slides live entries left in one pass and keeps their relative order; for example, values [a,
     * DELETED, b] become [a, b] with size 2.
     */
    private void compact() {
        int n = this.size;
        int[] keys = this.keys;
        Object[] values = this.values;
        int count = 0;
        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != count) {
                    keys[count] = keys[i];
                    values[count] = val;
                }
                count++;
            }
        }
        this.garbage = false;
        this.size = count;
    }

    public final int size() {
        if (this.garbage) {
            compact();
        }
        return this.size;
    }

    public final int keyAt(int index) {
        if (this.garbage) {
            compact();
        }
        return this.keys[index];
    }

    public final Object valueAt(int index) {
        if (this.garbage) {
            compact();
        }
        return this.values[index];
    }

    public final void clear() {
        int n = this.size;
        Object[] values = this.values;
        for (int i = 0; i < n; i++) {
            // Values are nulled so the array no longer refers to them; keys need no reset because
            // size bounds what is read.
            values[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    /**
     * A private object compared by identity, so a value given from outside this class can never
     * match it.
     */
    private static final Object DELETED = new Object();
    private boolean garbage;
    private int[] keys;
    private Object[] values;
    private int size;
}
