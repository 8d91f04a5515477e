/*
 * Saves a blue photo through EditImage's correct button, then builds ShareActivity from the intent
 * that save started and follows it through showing, sharing and going home. The share screen is
 * reached only through EditImage's save, so the test covers the hand-over between the two screens
 * as well as ShareActivity itself. The setUp step clears AppConfig's static saved fields, which
 * both screens read.
 */
package vbl.fontstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import vbl.fontstudio.blendpromod.EditImage;
import vbl.fontstudio.splash.MainActivity;

/**
 * ShareActivity after a save: it shows the saved image, shares it and goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void setUp() {
		// AppConfig's fields are static and outlive a test, so clearing them means the path read
		// after the click can only come from this test's save; a null path would make new File
		// throw.
		AppConfig.savedPath = null;
		AppConfig.savedUri = null;
	}

	@Test
	public void showsSharesAndGoesHome() throws Exception {
		File photo = TestImages.writeImage("photo.png", 300, 300, Color.BLUE);
		Intent open = new Intent().putExtra("imagePath", photo.getPath());
		EditImage edit = Robolectric.buildActivity(EditImage.class, open).setup().get();
		edit.findViewById(R.id.correct).performClick();
		File saved = new File(AppConfig.savedPath);
		assertTrue(saved.isFile());

		// The started intent itself, with whatever extras the save put in, is what ShareActivity
		// is built from.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(edit).getNextStartedActivity())
				.setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap();
		// sameAs compares size, config and every pixel, so the shown bitmap must be the file's
		// content, not a rescaled copy.
		assertTrue("shows the saved image", shown.sameAs(BitmapFactory.decodeFile(saved.getPath())));
		assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

		share.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream extra must be the file Uri of the saved file.
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

		share.findViewById(R.id.btn_home).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
		// Home starts MainActivity and finishes the share screen, so back does not return to it.
		assertTrue(share.isFinishing());
	}
}
