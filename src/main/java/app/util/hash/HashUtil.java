package app.util.hash;

public final class HashUtil
{

    /**
     * Returns the next power of two >= cap.
     */

    public static int tableSizeFor(int cap){
        // cap 10 gives 16 and cap 17 gives 32. cap 1 and cap 0 both give 1, since the shift
        // distance is taken mod 32.
        return 1 << (32 - Integer.numberOfLeadingZeros(cap - 1));
    }
}
