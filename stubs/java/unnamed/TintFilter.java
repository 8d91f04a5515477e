/*
 * Stand-in for outside code: replaces the photo-filter library's colour overlay filter, whose pixel
 * work ran in its native NativeImageProcessor; here it runs in Java.
 */
package unnamed;

/**
 * Lays a colour over an image: each channel is raised by depth times that channel's weight in the
 * tint colour, clamped to 255. With depth 100 and tint (0, 0, 1), blue gains 100 levels and red and
 * green stay as they are.
 */
public class TintFilter implements ImageFilter {

    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    /**
     * @param depth the strength, in channel levels (0..255) added for a weight of 1
     * @param red   the tint colour's red weight, 0..1
     * @param green the tint colour's green weight, 0..1
     * @param blue  the tint colour's blue weight, 0..1
     */
    public TintFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        ImageProcessor.applyTables(pixels, table(red), table(green), table(blue));
    }

    private int[] table(float weight) {
        int[] table = new int[256];
        int offset = Math.round(depth * weight);
        for (int v = 0; v < 256; v++) {
            table[v] = ImageProcessor.clamp(v + offset);
        }
        return table;
    }
}
