/*
 * Float helpers for 2D geometry: point distance, the farthest corner of a rectangle from a point,
 * linear interpolation and a four-way maximum. maxCornerDistance combines distance and max4, and
 * every method is static and stateless.
 */
package geometry;

public final class GeometryUtil {
    public static boolean sumReaches(float base, float other, float overGuess) {
        return (base + overGuess) >= other;
    }

    public static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    public static float maxCornerDistance(float cx, float cy, float left, float top, float right, float bottom) {
        return max4(
            distance(cx, cy, left, top),
            distance(cx, cy, right, top),
            distance(cx, cy, right, bottom),
            distance(cx, cy, left, bottom)
        );
    }

    /**
     * A t of 0 gives a, 1 gives b and 0.5 the midpoint.
     */
    public static float lerp(float a, float b, float t) {
        return (1.0F - t) * a + t * b;
    }

    /**
     * Ties fall through to later arguments, which still returns the largest value.
     */
    public static float max4(float a, float b, float c, float d) {
        if (a > b && a > c && a > d) {
            return a;
        }
        if (b > c && b > d) {
            return b;
        }
        if (c > d) {
            return c;
        }
        return d;
    }
}
