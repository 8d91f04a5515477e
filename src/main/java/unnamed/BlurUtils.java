package unnamed;

import android.graphics.Bitmap;

/**
 * A box blur run three times over the picture, which comes close to a Gaussian blur.
 */
public class BlurUtils {

	/**
	 * A blurred copy of the bitmap, same size, ARGB_8888; the source is left as it is. Each pass
	 * averages every pixel with the radius pixels on each side, first along rows, then along
	 * columns; edge pixels are repeated past the border.
	 */
	public static Bitmap blur(Bitmap source, int radius) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		int[] buffer = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		if (radius > 0) {
			for (int pass = 0; pass < 3; pass++) {
				// Each call blurs rows and writes them transposed, so two calls blur both ways
				// and put the picture back upright.
				blurRowsTransposed(pixels, buffer, width, height, radius);
				blurRowsTransposed(buffer, pixels, height, width, radius);
			}
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * Box-blurs each row of in (width x height) with a running sum and writes the row as a
	 * column of out (height x width).
	 */
	private static void blurRowsTransposed(int[] in, int[] out, int width, int height, int radius) {
		int div = 2 * radius + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[row + clamp(i, width)];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < width; x++) {
				out[x * height + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
				int leaving = in[row + clamp(x - radius, width)];
				int entering = in[row + clamp(x + radius + 1, width)];
				a += (entering >>> 24) - (leaving >>> 24);
				r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
				g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
				b += (entering & 0xff) - (leaving & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}
}
