/*
 * Stand-in for outside code: replaces the photo-filter library's filter chain, whose pixel work ran
 * in its native NativeImageProcessor; here it runs in Java on the bitmap's pixels.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of filters applied, in the order added, to a bitmap.
 */
public class ImageProcessor {

    private final List<ImageFilter> filters = new ArrayList<ImageFilter>();

    /**
     * @param filter the next filter of the chain
     */
    public void addFilter(ImageFilter filter) {
        filters.add(filter);
    }

    /**
     * Runs every filter over the bitmap's pixels. A mutable bitmap is changed in place and returned;
     * an immutable one is copied first and the filtered copy returned.
     *
     * @param bitmap the image
     * @return the filtered image
     */
    public Bitmap apply(Bitmap bitmap) {
        Bitmap target = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = target.getWidth();
        int height = target.getHeight();
        int[] pixels = new int[width * height];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        for (ImageFilter filter : filters) {
            filter.process(pixels, width, height);
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }

    /**
     * Clamps a channel value to 0..255.
     */
    static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /**
     * Maps the r, g and b channels of every pixel through lookup tables of 256 entries; alpha is
     * kept.
     */
    static void applyTables(int[] pixels, int[] red, int[] green, int[] blue) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000)
                    | (red[(p >> 16) & 0xff] << 16)
                    | (green[(p >> 8) & 0xff] << 8)
                    | blue[p & 0xff];
        }
    }
}
