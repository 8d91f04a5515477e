package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import vbl.fontstudio.blendmod.BlendActivity;

/**
 * File helpers for picked images.
 */
public class ImageFileUtils {

	/**
	 * Returns a file holding the content of the Uri. A file:// Uri gives its own file; any other
	 * Uri is copied through the content resolver into a new file in the cache directory. Returns
	 * null when the content cannot be read.
	 */
	public static File fromUri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme()))
			return new File(uri.getPath());

		// Each copy gets its own name, so an image loader never mistakes it for an earlier pick.
		File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in == null)
				return null;
			OutputStream out = new FileOutputStream(file);
			BlendActivity.copyStream(in, out);
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		}
	}
}
