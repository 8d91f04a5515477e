/*
 * Stand-in for outside code: replaces the photo-filter library's filter type (its native
 * NativeImageProcessor did the pixel work); the filters here do it in Java.
 */
package unnamed;

/**
 * One step of an {@link ImageProcessor}: changes an image's pixels in place.
 */
public interface ImageFilter {

    /**
     * @param pixels the image's ARGB pixels, row by row; changed in place
     * @param width  the image width
     * @param height the image height
     */
    void process(int[] pixels, int width, int height);
}
