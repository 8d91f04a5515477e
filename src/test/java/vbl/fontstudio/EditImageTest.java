package vbl.fontstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppConfig;
import vbl.fontstudio.blendpromod.EditImage;
import vbl.fontstudio.splash.MainActivity;

/**
 * Blend pro: home's button, the picked photo in EditImage, the category rows, the 20 masks, the
 * drag and the save that opens ShareActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

	File photo;

	@Before
	public void setUp() throws Exception {
		AppConfig.savedPath = null;
		photo = TestImages.writeImage("photo.png", 400, 400, Color.RED);
	}

	/** EditImage as home opens it: blend pro, the chooser (request 1), the picked image. */
	EditImage openFromHome(Uri picked) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.blendpro1)).getChildAt(0).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(1, chooser.requestCode);
		Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		assertEquals("image/*", get.getType());
		shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(EditImage.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(EditImage.class, open).setup().get();
	}

	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Checks the shown layout against the mask stretched over it, on a grid of points away from the
	 * shape's edge and the photo's left edge (photoLeft, after a drag): the photo's red shows inside
	 * the shape where the photo lies, and nowhere else.
	 */
	static void assertMasked(Bitmap shown, Bitmap mask, int photoLeft) {
		int w = shown.getWidth(), h = shown.getHeight(), mw = mask.getWidth(), mh = mask.getHeight();
		int[] alpha = new int[mw * mh];
		mask.getPixels(alpha, 0, mw, 0, 0, mw, mh);
		int inside = 0, outside = 0;
		for (int y = 4; y < h - 4; y += 6) {
			for (int x = 4; x < w - 4; x += 6) {
				int mx = x * mw / w, my = y * mh / h, min = 255, max = 0;
				for (int j = Math.max(my - 3, 0); j <= Math.min(my + 3, mh - 1); j++)
					for (int i = Math.max(mx - 3, 0); i <= Math.min(mx + 3, mw - 1); i++) {
						min = Math.min(min, alpha[j * mw + i] >>> 24);
						max = Math.max(max, alpha[j * mw + i] >>> 24);
					}
				if ((min != max || min % 255 != 0) || Math.abs(x - photoLeft) < 4)
					continue;
				boolean photoHere = min == 255 && x > photoLeft;
				assertEquals("pixel " + x + "," + y, photoHere, shown.getPixel(x, y) == Color.RED);
				if (min == 255)
					inside++;
				else
					outside++;
			}
		}
		assertTrue("the mask has an opaque shape and a clear surround", inside > 20 && outside > 20);
	}

	/** The whole flow: pick, a mask, a drag, save to a file, ShareActivity showing that file. */
	@Test
	public void pickMaskDragSaveAndShare() throws Exception {
		EditImage edit = openFromHome(TestImages.pick(photo));
		View frame = edit.findViewById(R.id.top);
		Bitmap shown = draw(frame);
		assertEquals("the picked photo fills the frame", Color.RED, shown.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));

		edit.findViewById(R.id.btnlove).performClick();
		ImageView thumb = edit.findViewById(R.id.pht13);
		thumb.performClick();
		Bitmap mask = ((BitmapDrawable) thumb.getDrawable()).getBitmap();

		// Drag the photo a third of the frame to the right, by touches on the screen.
		int[] at = new int[2];
		frame.getLocationInWindow(at);
		int dx = frame.getWidth() / 3, x = at[0] + 20, y = at[1] + frame.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y, 0));
		assertMasked(draw(frame), mask, dx);

		TestImages.assertSaveFails(edit, R.id.correct);
		edit.findViewById(R.id.correct).performClick();
		File saved = new File(AppConfig.savedPath);
		assertTrue(saved.getParentFile().getName().equals(AppConfig.folderName) && saved.isFile());
		Bitmap file = BitmapFactory.decodeFile(saved.getPath());
		assertMasked(file, mask, dx);

		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
		Bitmap showsShared = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap();
		assertTrue("ShareActivity shows the saved image", showsShared.sameAs(file));
	}

	/**
	 * Each category button shows its own row only; each of its five thumbnails sets its own mask.
	 * The photo comes from a documents provider, which gives no path: EditImage shows a copy.
	 */
	@Test
	public void categoryRowsAndTheirMasks() throws Exception {
		EditImage edit = openFromHome(TestImages.pickWithoutPath(photo));
		int[] buttons = { R.id.btncity, R.id.btnflower, R.id.btnlove, R.id.btntrees };
		int[] rows = { R.id.horizontalcity, R.id.flowerhorizontal, R.id.lovehorizontal, R.id.treehorizontal };
		View frame = edit.findViewById(R.id.top);
		for (int b = 0; b < 4; b++) {
			// From each other row shown, button b shows its row only.
			for (int from = 0; from < 4; from++) {
				edit.findViewById(buttons[from]).performClick();
				edit.findViewById(buttons[b]).performClick();
				for (int r = 0; r < 4; r++)
					assertEquals("row " + r + " after buttons " + from + ", " + b, r == b ? View.VISIBLE : View.GONE,
							edit.findViewById(rows[r]).getVisibility());
			}
			shadowOf(Looper.getMainLooper()).idle();
			ViewGroup row = (ViewGroup) ((ViewGroup) edit.findViewById(rows[b])).getChildAt(0);
			assertEquals(5, row.getChildCount());
			for (int i = 0; i < 5; i++) {
				ImageView thumb = (ImageView) row.getChildAt(i);
				assertTrue("thumbnail " + (b * 5 + i + 1) + " is on screen", thumb.isShown() && thumb.getWidth() > 0);
				thumb.performClick();
				assertMasked(draw(frame), ((BitmapDrawable) thumb.getDrawable()).getBitmap(), 0);
			}
		}
	}
}
