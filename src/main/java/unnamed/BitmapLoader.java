package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images fitted to a box: a power-of-two inSampleSize keeps the decode small, then the
 * result is scaled so it fits size[0] x size[1] exactly on one side, keeping its aspect ratio.
 */
public class BitmapLoader {

	/**
	 * The image file at path, fitted to size[0] x size[1]; null if it cannot be decoded.
	 */
	public static Bitmap decodeSampled(Context context, int[] size, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, size);
		options.inJustDecodeBounds = false;
		return fit(BitmapFactory.decodeFile(path, options), size);
	}

	/**
	 * The asset at assetPath, fitted to size[0] x size[1]; null if it is missing or cannot be
	 * decoded.
	 */
	public static Bitmap loadThumbnail(Context context, int[] size, String assetPath) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getAssets().open(assetPath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			options.inSampleSize = sampleSize(options.outWidth, options.outHeight, size);
			options.inJustDecodeBounds = false;
			in = context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return fit(bitmap, size);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The largest power of two that still leaves the decoded image at least as large as the
	 * fitted size, so the final scaling never enlarges a subsampled image.
	 */
	private static int sampleSize(int width, int height, int[] size) {
		float fit = Math.min((float) size[0] / width, (float) size[1] / height);
		int sample = 1;
		while (width / (sample * 2) >= width * fit && height / (sample * 2) >= height * fit) {
			sample *= 2;
		}
		return sample;
	}

	/** Scales the bitmap to fit the box keeping its aspect ratio; the source is recycled. */
	private static Bitmap fit(Bitmap bitmap, int[] size) {
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min((float) size[0] / bitmap.getWidth(),
				(float) size[1] / bitmap.getHeight());
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}
