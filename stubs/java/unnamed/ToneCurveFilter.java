/*
 * Stand-in for outside code: replaces the photo-filter library's tone curve filter, whose pixel
 * work ran in its native NativeImageProcessor; here it runs in Java.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Maps the channels through tone curves, each a smooth monotone (Fritsch-Carlson) cubic through its
 * points, kept flat beyond the first and last point. The rgb curve acts on all three channels, then
 * the red, green and blue curves on their own channel. A null (or empty) curve leaves its channels
 * as they are.
 */
public class ToneCurveFilter implements ImageFilter {

    private final int[] redTable;
    private final int[] greenTable;
    private final int[] blueTable;

    /**
     * @param rgb   the points of the curve for all three channels, or null
     * @param red   the points of the red curve, or null
     * @param green the points of the green curve, or null
     * @param blue  the points of the blue curve, or null
     */
    public ToneCurveFilter(CurvePoint[] rgb, CurvePoint[] red, CurvePoint[] green,
                           CurvePoint[] blue) {
        int[] all = table(rgb);
        redTable = compose(all, table(red));
        greenTable = compose(all, table(green));
        blueTable = compose(all, table(blue));
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        ImageProcessor.applyTables(pixels, redTable, greenTable, blueTable);
    }

    /** first, then second. */
    private static int[] compose(int[] first, int[] second) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = second[first[v]];
        }
        return table;
    }

    /**
     * Builds the lookup table of one curve; the identity for a null or empty curve.
     */
    private static int[] table(CurvePoint[] curve) {
        int[] table = new int[256];
        if (curve == null || curve.length == 0) {
            for (int v = 0; v < 256; v++) {
                table[v] = v;
            }
            return table;
        }
        CurvePoint[] points = curve.clone();
        Arrays.sort(points, new Comparator<CurvePoint>() {
            @Override
            public int compare(CurvePoint a, CurvePoint b) {
                return Float.compare(a.x, b.x);
            }
        });
        int n = points.length;
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = points[i].x;
            ys[i] = points[i].y;
        }
        float[] tangents = tangents(xs, ys);
        int segment = 0;
        for (int v = 0; v < 256; v++) {
            float y;
            if (n == 1 || v <= xs[0]) {
                y = ys[0];
            } else if (v >= xs[n - 1]) {
                y = ys[n - 1];
            } else {
                while (v > xs[segment + 1]) {
                    segment++;
                }
                y = hermite(xs, ys, tangents, segment, v);
            }
            table[v] = ImageProcessor.clamp(Math.round(y));
        }
        return table;
    }

    /**
     * Fritsch-Carlson tangents: the curve keeps the rises and falls of its points, no overshoot.
     */
    private static float[] tangents(float[] xs, float[] ys) {
        int n = xs.length;
        float[] m = new float[n];
        if (n < 2) {
            return m;
        }
        float[] slopes = new float[n - 1];
        for (int i = 0; i < n - 1; i++) {
            float dx = xs[i + 1] - xs[i];
            slopes[i] = dx == 0 ? 0 : (ys[i + 1] - ys[i]) / dx;
        }
        m[0] = slopes[0];
        m[n - 1] = slopes[n - 2];
        for (int i = 1; i < n - 1; i++) {
            m[i] = slopes[i - 1] * slopes[i] <= 0 ? 0 : (slopes[i - 1] + slopes[i]) / 2;
        }
        for (int i = 0; i < n - 1; i++) {
            if (slopes[i] == 0) {
                m[i] = 0;
                m[i + 1] = 0;
                continue;
            }
            float a = m[i] / slopes[i];
            float b = m[i + 1] / slopes[i];
            float s = a * a + b * b;
            if (s > 9) {
                float t = (float) (3 / Math.sqrt(s));
                m[i] = t * a * slopes[i];
                m[i + 1] = t * b * slopes[i];
            }
        }
        return m;
    }

    /**
     * The cubic Hermite curve of one segment at x.
     */
    private static float hermite(float[] xs, float[] ys, float[] m, int i, float x) {
        float h = xs[i + 1] - xs[i];
        if (h == 0) {
            return ys[i + 1];
        }
        float t = (x - xs[i]) / h;
        float t2 = t * t;
        float t3 = t2 * t;
        return (2 * t3 - 3 * t2 + 1) * ys[i] + (t3 - 2 * t2 + t) * h * m[i]
                + (-2 * t3 + 3 * t2) * ys[i + 1] + (t3 - t2) * h * m[i + 1];
    }
}
