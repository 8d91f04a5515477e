/*
 * Stand-in for outside code: replaces the photo-filter library's soften (blur) filter, whose pixel
 * work ran in its native NativeImageProcessor; here it runs in Java.
 */
package unnamed;

/**
 * Softens an image: blends each pixel with a box-blurred copy of the image. The blur radius is 1% of
 * the image's shorter side (at least 1 pixel), so the look does not depend on the resolution.
 */
public class SoftenFilter implements ImageFilter {

    private final int amount;

    /**
     * @param amount how much of the blurred copy is mixed in, 0..100 percent
     */
    public SoftenFilter(int amount) {
        this.amount = amount;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        float mix = Math.max(0, Math.min(100, amount)) / 100f;
        int radius = Math.max(1, Math.min(width, height) / 100);
        int[] blurred = new int[pixels.length];
        int[] temp = new int[pixels.length];
        // A box blur is separable: rows into temp, then columns into blurred.
        boxBlur(pixels, temp, height, width, radius, 1, width);
        boxBlur(temp, blurred, width, height, radius, width, 1);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int b = blurred[i];
            int r = mixChannel((p >> 16) & 0xff, (b >> 16) & 0xff, mix);
            int g = mixChannel((p >> 8) & 0xff, (b >> 8) & 0xff, mix);
            int bl = mixChannel(p & 0xff, b & 0xff, mix);
            pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | bl;
        }
    }

    private static int mixChannel(int original, int blurred, float mix) {
        return Math.round(original + (blurred - original) * mix);
    }

    /**
     * Averages the r, g and b channels over a window of 2 * radius + 1 pixels along lines of the
     * image (edges repeat the end pixel). Lines are count lines of length pixels; step is the index
     * distance between neighbours on a line, lineStep between the starts of two lines.
     */
    private static void boxBlur(int[] in, int[] out, int count, int length, int radius,
                                int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < count; line++) {
            int start = line * lineStep;
            int sumR = 0, sumG = 0, sumB = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[start + clampIndex(k, length) * step];
                sumR += (p >> 16) & 0xff;
                sumG += (p >> 8) & 0xff;
                sumB += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                int index = start + i * step;
                out[index] = (in[index] & 0xff000000)
                        | ((sumR / window) << 16) | ((sumG / window) << 8) | (sumB / window);
                int leaving = in[start + clampIndex(i - radius, length) * step];
                int entering = in[start + clampIndex(i + radius + 1, length) * step];
                sumR += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                sumG += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                sumB += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clampIndex(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
