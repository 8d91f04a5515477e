/*
 * Stand-in for outside code: replaces the photo-filter library's exposure (brightness) filter,
 * whose pixel work ran in its native NativeImageProcessor; here it runs in Java.
 */
package unnamed;

/**
 * Brightens (or, below zero, darkens) an image like a longer exposure, without clipping: each channel
 * value x in 0..1 becomes (1 - e^(-k x)) / (1 - e^(-k)), k being the exposure. Black and white stay
 * as they are; the larger k, the brighter the mid tones (k = 2 lifts 50% grey to about 73%).
 */
public class ExposureFilter implements ImageFilter {

    private final float exposure;

    /**
     * @param exposure the exposure k; 0 leaves the image unchanged
     */
    public ExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        int[] table = new int[256];
        double k = exposure;
        double scale = 1 - Math.exp(-k);
        for (int v = 0; v < 256; v++) {
            double x = v / 255.0;
            double y = Math.abs(k) < 1e-6 ? x : (1 - Math.exp(-k * x)) / scale;
            table[v] = ImageProcessor.clamp((int) Math.round(y * 255));
        }
        ImageProcessor.applyTables(pixels, table, table, table);
    }
}
