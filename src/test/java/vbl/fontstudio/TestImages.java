package vbl.fontstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

/**
 * Test helpers: image files, a media provider that hands them out as picked content Uris (with
 * the DATA column the pickers read), and waiting on the main looper for background work.
 */
public class TestImages {

	/** Writes a PNG of one colour to external storage and returns the file. */
	public static File writeImage(String name, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** A content Uri under the media authority for the file, as a gallery pick returns it. */
	public static Uri pick(File file) {
		// Robolectric forgets registered providers between tests; the files list is static.
		if (MediaProvider.registeredFor != RuntimeEnvironment.getApplication()) {
			Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
			MediaProvider.registeredFor = RuntimeEnvironment.getApplication();
		}
		MediaProvider.files.add(file);
		return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/"
				+ (MediaProvider.files.size() - 1));
	}

	/** A content Uri for the file from a documents provider, which gives no DATA path, only bytes. */
	public static Uri pickWithoutPath(File file) {
		pick(file);
		if (DocumentProvider.registeredFor != RuntimeEnvironment.getApplication()) {
			Robolectric.setupContentProvider(DocumentProvider.class, DocumentProvider.AUTHORITY);
			DocumentProvider.registeredFor = RuntimeEnvironment.getApplication();
		}
		return Uri.parse("content://" + DocumentProvider.AUTHORITY + "/document/" + (MediaProvider.files.size() - 1));
	}

	/**
	 * Save pressed while a plain file stands where the save folder goes: the save fails, says so
	 * and opens no share screen. The file is taken away again.
	 */
	public static void assertSaveFails(Activity screen, int saveButton) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
		assertTrue(folder.createNewFile());
		Intent started = shadowOf(screen).peekNextStartedActivity();
		screen.findViewById(saveButton).performClick();
		assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
		assertSame(started, shadowOf(screen).peekNextStartedActivity());
		assertTrue(folder.delete());
	}

	/** Runs the main looper until the condition holds or the time is up; returns the condition. */
	public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
				return condition.getAsBoolean();
			}
			Thread.sleep(20);
		}
	}

	/** Serves the picked files: their path in the DATA column and their bytes. */
	public static class MediaProvider extends ContentProvider {
		static final List<File> files = new ArrayList<File>();
		static Object registeredFor;

		File fileOf(Uri uri) {
			return files.get(Integer.parseInt(uri.getLastPathSegment()));
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { fileOf(uri).getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A documents provider: the media files' bytes, and no DATA column for a path. */
	public static class DocumentProvider extends MediaProvider {
		static final String AUTHORITY = "vbl.fontstudio.test.documents";
		static Object registeredFor;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_display_name" });
			cursor.addRow(new Object[] { fileOf(uri).getName() });
			return cursor;
		}
	}
}
