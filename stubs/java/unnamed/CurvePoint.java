/*
 * Stand-in for outside code: replaces the photo-filter library's curve point (a knot of a tone
 * curve).
 */
package unnamed;

/**
 * A point that a tone curve passes through: input level x maps to output level y, both 0..255.
 */
public class CurvePoint {

    public final float x;
    public final float y;

    /**
     * @param x the input level, 0..255
     * @param y the output level, 0..255
     */
    public CurvePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
