/*
 * Exposes a single fixed int constant, set in its static initializer.
 */
package app.res.ids;

public final class SecondaryResId {
    public static final int value;

    static {
        value = 2131165280;
    }
}
