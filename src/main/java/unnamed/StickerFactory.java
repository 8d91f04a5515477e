package unnamed;

import android.content.Context;

/**
 * Makes stickers by kind. Kind 0, the only one, is a plain StickerView with no image yet.
 */
public class StickerFactory {

	public static StickerView create(int kind, Context context) {
		return new StickerView(context);
	}
}
