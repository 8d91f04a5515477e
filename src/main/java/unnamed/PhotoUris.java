package unnamed;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Uris for photos taken with the camera.
 */
public class PhotoUris {

	/**
	 * Where the camera writes its photo when external storage is not mounted: temp_photo.jpg in
	 * the app's files directory.
	 */
	public static Uri fallbackUri = Uri.fromFile(new File(Environment.getDataDirectory(),
			"data/vbl.fontstudio/files/temp_photo.jpg"));
}
