package vbl.fontstudio.pipmod;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Application-wide holder for one Bitmap, returned as the same reference.
 */
public class Global extends Application{
	Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
