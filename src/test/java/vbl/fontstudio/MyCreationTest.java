/*
 * Tests the album opened from home's album button. Each open goes through the button and builds
 * MyCreationActivity from the intent home starts, so the album reads the folder afresh. The test
 * checks the empty state, writes three solid-colour images with set modified times, reopens the
 * album and reads the order from each thumbnail's centre colour, then taps one and follows
 * ShareActivity to its share intent.
 */
package vbl.fontstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import vbl.fontstudio.splash.MainActivity;

/**
 * The album from home's album button: empty before any save, then the saved images newest first,
 * a tap opening ShareActivity on the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

	@Before
	public void setUp() {
		// Static fields, cleared so a path or URI saved by an earlier test does not carry over.
		AppConfig.savedPath = null;
		AppConfig.savedUri = null;
	}

	static MyCreationActivity openAlbum(MainActivity home) {
		((ViewGroup) home.findViewById(R.id.album1)).getChildAt(0).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(MyCreationActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(MyCreationActivity.class, open).setup().get();
	}

	static int colourOf(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The images are solid colours, so the centre pixel identifies which file a view shows.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void listsSavedImagesNewestFirstAndOpensOne() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		MyCreationActivity album = openAlbum(home);
		GridView grid = album.findViewById(R.id.grid_creations);
		assertEquals("nothing saved: no images", 0, grid.getCount());
		assertEquals(View.VISIBLE, album.findViewById(R.id.txt_no_creations).getVisibility());

		// Creates AppConfig.folderName under external storage before the images are written into
		// it.
		new File(Environment.getExternalStorageDirectory(), AppConfig.folderName).mkdirs();
		String folder = AppConfig.folderName + "/";
		// Written in the order 1, 3, 2 with modified times 1e9, 3e9 and 2e9 ms, so newest first is
		// 3 (blue), 2 (green), 1 (red), which the writing order does not give.
		TestImages.writeImage(folder + "FontStudio 1.jpg", 90, 90, Color.RED).setLastModified(1000000000L);
		TestImages.writeImage(folder + "FontStudio 3.jpg", 90, 90, Color.BLUE).setLastModified(3000000000L);
		TestImages.writeImage(folder + "FontStudio 2.jpg", 90, 90, Color.GREEN).setLastModified(2000000000L);
		// Reopened, since the album read an empty folder when it was built.
		album = openAlbum(home);
		grid = album.findViewById(R.id.grid_creations);
		int[] newestFirst = { Color.BLUE, Color.GREEN, Color.RED };
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < 3; i++)
			assertEquals("image " + i, newestFirst[i], colourOf((ImageView) grid.getChildAt(i).findViewById(R.id.creation_image)));
		assertEquals(View.GONE, album.findViewById(R.id.txt_no_creations).getVisibility());

		// Position 1 is the green image, the middle modified time.
		grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
		Intent next = shadowOf(album).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
		assertEquals(Color.GREEN, colourOf((ImageView) share.findViewById(R.id.share_image)));
		share.findViewById(R.id.btn_share).performClick();
		// The share button starts a chooser that wraps the send intent in EXTRA_INTENT.
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The space in the file name appears as %20 in the stream URI's string.
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/FontStudio%202.jpg"));
	}
}
