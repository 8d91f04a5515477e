/*
 * Stand-in for outside code: replaces the photo-filter library's vignette filter (which drew a
 * vignette image from its resources, its pixel work in its native NativeImageProcessor); here the
 * vignette is computed in Java.
 */
package unnamed;

import android.content.Context;

/**
 * Darkens an image towards its edges. Inside an ellipse of half the image's size the image is
 * untouched; beyond it the darkening rises smoothly to its full strength at the corners.
 */
public class VignetteFilter implements ImageFilter {

    /** The distance from the centre (1 = a corner) where the darkening begins. */
    private static final float INNER = 0.5f;

    private final float strength;

    /**
     * @param context  the context (the library loaded its vignette image through it; not needed
     *                 here)
     * @param strength how dark the corners get, in thousandths: 0 leaves them, 500 halves their
     *                 brightness, 1000 (or more) makes them black
     */
    public VignetteFilter(Context context, int strength) {
        this.strength = Math.max(0, Math.min(1000, strength)) / 1000f;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        float cx = (width - 1) / 2f;
        float cy = (height - 1) / 2f;
        for (int y = 0; y < height; y++) {
            float dy = cy == 0 ? 0 : (y - cy) / cy;
            for (int x = 0; x < width; x++) {
                float dx = cx == 0 ? 0 : (x - cx) / cx;
                // 0 at the centre, 1 at the corners.
                float d = (float) Math.sqrt((dx * dx + dy * dy) / 2);
                if (d <= INNER) {
                    continue;
                }
                float t = Math.min(1f, (d - INNER) / (1 - INNER));
                float smooth = t * t * (3 - 2 * t);
                float factor = 1 - strength * smooth;
                int index = y * width + x;
                int p = pixels[index];
                int r = Math.round(((p >> 16) & 0xff) * factor);
                int g = Math.round(((p >> 8) & 0xff) * factor);
                int b = Math.round((p & 0xff) * factor);
                pixels[index] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
    }
}
