/*
 * Holds one constant int, assigned once in a static initializer.
 */
package app.res.ids;

public final class PrimaryResId {
    public static final int value;

    static {
        value = 2130968934;
    }
}
