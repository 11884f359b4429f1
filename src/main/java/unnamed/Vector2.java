/*
 * Mutable 2D double vector whose operations change it in place or write into a given output.
 */
package unnamed;

/**
 * A two-dimensional vector of doubles.
 */
public class Vector2 {

    public double x;
    public double y;

    public void set(Vector2 other) {
        x = other.x;
        y = other.y;
    }

    public void reset() {
        x = 0;
        y = 0;
    }

    public void scale(double factor) {
        x *= factor;
        y *= factor;
    }

    public double length() {
        return Math.sqrt(x * x + y * y);
    }

    /** out = a - b. */
    public static void subtract(Vector2 a, Vector2 b, Vector2 out) {
        // Each component reads its inputs before writing, so out may be a or b; (3,4) minus (1,1)
        // gives (2,3).
        out.x = a.x - b.x;
        out.y = a.y - b.y;
    }
}
