/*
 * Stand-in for outside code: replaces the photo-filter library's contrast filter, whose pixel work
 * ran in its native NativeImageProcessor; here it runs in Java.
 */
package unnamed;

/**
 * Scales each channel's distance from mid grey: x becomes (x - 128) * contrast + 128, clamped.
 */
public class ContrastFilter implements ImageFilter {

    private final float contrast;

    /**
     * @param contrast the factor; 1 leaves the image unchanged, above 1 raises the contrast, below 1
     *                 lowers it
     */
    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = ImageProcessor.clamp(Math.round((v - 128) * contrast + 128));
        }
        ImageProcessor.applyTables(pixels, table, table, table);
    }
}
