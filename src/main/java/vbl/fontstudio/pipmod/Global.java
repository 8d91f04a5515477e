package vbl.fontstudio.pipmod;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.ViewTarget;

import vbl.fontstudio.R;

/**
 * Application-wide holder for one Bitmap, returned as the same reference.
 */
public class Global extends Application{
	Bitmap bitmap;

	@Override
	public void onCreate() {
		super.onCreate();
		// PIPeffectActivity's gallery keeps its holder in the view tag that Glide targets.
		ViewTarget.setTagId(R.id.glide_tag);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
