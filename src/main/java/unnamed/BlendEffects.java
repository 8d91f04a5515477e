package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Blends a blend image over a photo. The blend is stretched over the whole photo and its
 * strength is the hue bar's progress out of 100 (0 leaves the photo as it is, 100 is the full
 * blend). The result is a new mutable ARGB_8888 bitmap of the photo's size.
 */
public class BlendEffects {

	/** Screen: the blend lightens the photo, its dark parts leave it unchanged. */
	public static Bitmap blendPrimary(Bitmap photo, Bitmap blend, int progress) {
		return blend(photo, blend, progress, PorterDuff.Mode.SCREEN);
	}

	/** Overlay: the blend raises the photo's contrast and tints it with its colours. */
	public static Bitmap blendSecondary(Bitmap photo, Bitmap blend, int progress) {
		return blend(photo, blend, progress, PorterDuff.Mode.OVERLAY);
	}

	/** Lighten: each channel keeps the lighter of the photo and the blend. */
	public static Bitmap blendTertiary(Bitmap photo, Bitmap blend, int progress) {
		return blend(photo, blend, progress, PorterDuff.Mode.LIGHTEN);
	}

	/**
	 * Null photo gives null (the hue bar may move before a photo is taken); a null blend gives a
	 * plain copy of the photo.
	 */
	private static Bitmap blend(Bitmap photo, Bitmap blend, int progress, PorterDuff.Mode mode) {
		if (photo == null) {
			return null;
		}
		Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
		if (blend == null) {
			return result;
		}
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAlpha(Math.max(0, Math.min(255, progress * 255 / 100)));
		paint.setXfermode(new PorterDuffXfermode(mode));
		new Canvas(result).drawBitmap(blend, null,
				new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
		return result;
	}
}
