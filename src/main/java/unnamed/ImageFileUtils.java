package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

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

	/**
	 * Returns the file path of a picked image: the media DATA column where the provider gives one,
	 * else (a document or cloud provider: no cursor, no such column or no path in it) the path of
	 * a copy made by fromUri. Returns null when neither can be had.
	 */
	public static String pathOf(Context context, Uri uri) {
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column >= 0 && cursor.moveToFirst())
				path = cursor.getString(column);
			cursor.close();
		}
		File copy = path == null ? fromUri(context, uri) : null;
		return copy == null ? path : copy.getPath();
	}
}
