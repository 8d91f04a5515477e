package unnamed;

import android.net.Uri;

/**
 * Uris for photos taken with the camera.
 */
public class PhotoUris {

	/**
	 * Where the camera writes its photo when external storage is not mounted: tempphoto.jpg in
	 * the app's files directory, the temp file BlendActivity crops. Set by Global when the app
	 * starts, since the files directory comes from the Context.
	 */
	public static Uri fallbackUri;
}
