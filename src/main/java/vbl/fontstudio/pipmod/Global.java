package vbl.fontstudio.pipmod;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;

import unnamed.PhotoUris;

import vbl.fontstudio.R;

/**
 * Application-wide holder for one Bitmap, returned as the same reference.
 */
public class Global extends Application{
	Bitmap bitmap;

	// PIPeffectActivity's gallery keeps its holder in the view tag that Glide targets. Glide takes
	// the tag id once per process, so it is set when the class loads, not per Application.
	static {
		ViewTarget.setTagId(R.id.glide_tag);
	}

	/**
	 * Without external storage the camera writes into BlendActivity's temp photo in this app's
	 * files directory, the file the crop screen then opens.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		PhotoUris.fallbackUri = Uri.fromFile(new File(getFilesDir(), "tempphoto.jpg"));
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
