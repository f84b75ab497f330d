/*
 * Stores distinct non-null objects in a power-of-two array with linear probing. An item goes to
 * its mixed hash masked to the table size, or to the next free slot after that. Removal shifts
 * later chain entries back instead of leaving markers, so any lookup can stop at the first empty
 * slot. The table doubles once size reaches threshold.
 */
package app.util.hash;

public final class OpenHashSet<T>
{
    public T[] table;
    public int mask;
    public int threshold;
    public final float loadFactor;
    public int size;


    @SuppressWarnings("unchecked")
    public OpenHashSet(){
        this(16, .75f);
    }

    @SuppressWarnings("unchecked")
    public OpenHashSet(int initialCapacity, float loadFactor){
        this.loadFactor = loadFactor;
        // tableSizeFor rounds up to a power of two so mask can replace a modulo; 16 or 10 both
        // give 16, mask 15, threshold 12.
        int capacity = HashUtil.tableSizeFor(initialCapacity);
        mask = capacity -1;
        threshold = (int) (capacity * loadFactor);
        table = (T[]) new Object[capacity];
    }


    public boolean add(T value){
        int pos;
        T k;
        T[] table = this.table;
        final int bitmask = this.mask;
        // A null value throws NullPointerException at hashCode. A match in the home slot or
        // further along the chain means the value is already present.
        if( (k = table[pos = hash(value.hashCode()) & bitmask]) != null){
            if(k.equals(value))
                return false;
            while (true){
                pos = (pos + 1) & bitmask;
                if( (k = table[pos]) == null){
                    break;
                }
                else if(k.equals(value)){
                    return false;
                }
            }
        }

        table[pos] = value;
        // With 16 slots and load factor 0.75, the 12th insertion doubles the table to 32 slots
        // with threshold 24.
        if(++size >= threshold) resize();
        return true;
    }

    @SuppressWarnings("unchecked")
    public void resize() {
        final T[] previous = this.table;
        int index = previous.length;
        final int capacity = index * 2;
        final int bitmask = capacity - 1;
        final T[] table = (T[]) new Object[capacity];
        // Walks the old table downward, skipping empty slots, until size entries are moved. Since
        // entries are distinct, each takes the first free slot from its new home.
        for(int remaining = size; remaining-- != 0; ){
            do {--index;} while(previous[index] == null);
            int pos = hash(previous[index].hashCode()) & bitmask;
            if(table[pos] != null){
                do {pos = (pos + 1) & bitmask;} while(table[pos] != null);
            }
            table[pos] = previous[index];
        }
        this.mask = bitmask;
        this.threshold = (int)(capacity * this.loadFactor);
        this.table = table;
    }

    public boolean remove(T value){
        T k;
        T[] table = this.table;
        int pos;
        final int mask = this.mask;
        if ((k = table[pos = hash(value.hashCode()) & mask]) == null)
            return false;
        else if (k.equals(value))
            return shiftBack(pos, table, mask);
        else
        while (true){
            pos = (pos + 1) & mask;
            if ((k = table[pos]) == null)
                return false;
            else if (k.equals(value))
                return shiftBack(pos, table, mask);
        }
    }



    // Backward-shift deletion: moves later entries of the probe chain into the freed slot.
    public boolean shiftBack(int removedIndex, T[] table, final int mask){
        final T[] previous = table;
        size --;
        while (true){
            int last = removedIndex;
            removedIndex++;
            removedIndex &= mask;
            T topper;
            while (true){
                if ((topper = previous[removedIndex]) == null){
                    table[last] = null;
                    return true;
                }
                int topIndex = hash(topper.hashCode()) & mask;
                // An entry may fill the gap at last only if its home slot is not cyclically within
                // (last, removedIndex]. With mask 15 and last 3, an entry at 5 whose home is 2
                // moves to 3, while one whose home is 4 stays.
                if (last <= removedIndex){
                    if (last >= topIndex || topIndex > removedIndex)
                        break;
                }
                else if (last >= topIndex && topIndex > removedIndex)
                    break;
                removedIndex = (removedIndex + 1) & mask;
            }
            previous[last] = topper;
        }
    }

    public static int hash(int x) {
        x *= 0x9e3779b9;
        return x ^ (x >>> 16);
    }

    public Object[] getTable(){
        return this.table;
    }
}
