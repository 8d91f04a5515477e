package vbl.fontstudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import vbl.fontstudio.pipmod.Global;
import vbl.fontstudio.pipmod.PIPeffectActivity;
import vbl.fontstudio.splash.MainActivity;

/**
 * PIP: home's pip button and a picked image open PIPeffectActivity, which shows the
 * picture blurred and cut by a mask under a frame, with the photo movable on top; the gallery
 * changes frame and mask; the photo and background can be picked again; save opens ShareActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PipTest {

	@Test
	public void pickedImageOpensPipThatShowsFramesAndSaves() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.pip1)).getChildAt(0).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		File photo = halves("pip_photo.png", Color.GREEN, Color.BLUE);
		shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(TestImages.pick(photo)));
		assertTrue(TestImages.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PIPeffectActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());

		PIPeffectActivity pip = Robolectric.buildActivity(PIPeffectActivity.class, next).setup().get();
		// The preview: the picture blurred (its halves run into each other), the first mask cut
		// out, and on screen the picture still shows outside the first frame.
		ImageView previewView = pip.findViewById(R.id.imageview_id);
		Bitmap preview = bitmapOf(previewView.getDrawable());
		assertEquals(Color.GREEN, draw(pip.findViewById(R.id.rl)).getPixel(previewView.getLeft() + 5, previewView.getTop() + 5));
		int seam = preview.getPixel(150, 5);
		assertTrue(Color.green(seam) > 60 && Color.blue(seam) > 60);
		assertCutBy(preview, R.drawable.f_n_1m);
		assertFrame(pip, R.drawable.f1);
		// The picked photo on top, sharp, and dragged by a finger.
		ImageView moving = pip.findViewById(R.id.iv_mov);
		Bitmap shown = bitmapOf(moving.getDrawable());
		assertEquals(Color.GREEN, shown.getPixel(99, 100));
		assertEquals(Color.BLUE, shown.getPixel(100, 100));
		touch(moving, MotionEvent.ACTION_DOWN, 20, 20);
		touch(moving, MotionEvent.ACTION_MOVE, 70, 50);
		touch(moving, MotionEvent.ACTION_UP, 70, 50);
		assertEquals(50f, moving.getTranslationX(), 0.5f);
		assertEquals(30f, moving.getTranslationY(), 0.5f);

		// The gallery: 30 thumbnails, i1 .. i30; tapping the last shows frame 30 and mask 30.
		pip.findViewById(R.id.btnimg).performClick();
		assertEquals(View.VISIBLE, pip.findViewById(R.id.bottomrelative).getVisibility());
		Gallery gallery = pip.findViewById(R.id.gallery);
		assertEquals(30, gallery.getCount());
		for (int n = 0; n < 30; n++) {
			gallery.setSelection(n);
			final int position = n;
			assertTrue("thumbnail " + (n + 1), TestImages.waitFor(() -> showsThumbnail(gallery, position), 5000));
		}
		gallery.performItemClick(gallery.getSelectedView(), 29, 0);
		assertCutBy(bitmapOf(previewView.getDrawable()), R.drawable.f_n_30m);
		assertFrame(pip, R.drawable.f30);

		// Save: an image file of the composed layout, shown by ShareActivity.
		TestImages.assertSaveFails(pip, R.id.save);
		pip.findViewById(R.id.save).performClick();
		View layout = pip.findViewById(R.id.rl);
		Bitmap saved = BitmapFactory.decodeFile(AppConfig.savedPath);
		assertArrayEquals(pixels(draw(layout)), pixels(saved));
		assertTrue(AppConfig.savedPath.startsWith(Environment.getExternalStorageDirectory().getPath()));
		Intent share = shadowOf(pip).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		assertArrayEquals(pixels(saved), pixels(bitmapOf(((ImageView) shareScreen.findViewById(R.id.share_image)).getDrawable())));
	}

	@Test
	public void backgroundAndPhotoPicksReplaceTheirPictures() throws Exception {
		PIPeffectActivity pip = openOnGreenPicture();
		ImageView preview = pip.findViewById(R.id.imageview_id);
		ImageView moving = pip.findViewById(R.id.iv_mov);
		pip.findViewById(R.id.btnimg).performClick();
		Gallery gallery = pip.findViewById(R.id.gallery);
		gallery.performItemClick(gallery.getChildAt(1), 1, 0);

		// The background pick: the new picture, blurred, still cut by the chosen (second) mask.
		pip.findViewById(R.id.pipbg).performClick();
		Intent request = shadowOf(pip).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, request.getAction());
		File background = TestImages.writeImage("pip_background.png", 200, 200, Color.YELLOW);
		shadowOf(pip).receiveResult(request, Activity.RESULT_OK, new Intent().setData(TestImages.pick(background)));
		assertEquals(Color.YELLOW, bitmapOf(preview.getDrawable()).getPixel(5, 5));
		assertCutBy(bitmapOf(preview.getDrawable()), R.drawable.f_n_2m);
		assertFrame(pip, R.drawable.f2);
		assertEquals(Color.GREEN, bitmapOf(moving.getDrawable()).getPixel(100, 100));

		// The photo pick replaces only the photo on top; a later frame keeps the new background.
		pip.findViewById(R.id.pipimg).performClick();
		File top = TestImages.writeImage("pip_top.png", 200, 200, Color.MAGENTA);
		shadowOf(pip).receiveResult(shadowOf(pip).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(TestImages.pick(top)));
		assertEquals(Color.MAGENTA, bitmapOf(moving.getDrawable()).getPixel(100, 100));
		gallery.performItemClick(gallery.getChildAt(0), 0, 0);
		assertEquals(Color.YELLOW, bitmapOf(preview.getDrawable()).getPixel(5, 5));

		// A cancelled pick changes nothing and says so.
		pip.findViewById(R.id.pipbg).performClick();
		shadowOf(pip).receiveResult(shadowOf(pip).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.YELLOW, bitmapOf(preview.getDrawable()).getPixel(5, 5));
		assertEquals(Color.MAGENTA, bitmapOf(moving.getDrawable()).getPixel(100, 100));
	}

	@Test
	public void aPickAfterTheOtherButtonsCancelChangesOnlyItsOwnPicture() throws Exception {
		PIPeffectActivity pip = openOnGreenPicture();
		ImageView preview = pip.findViewById(R.id.imageview_id);
		ImageView moving = pip.findViewById(R.id.iv_mov);
		// Each step: the button, the colour picked (0: the pick is cancelled), then the background
		// and the photo on top that should show afterwards.
		int[][] steps = { { R.id.pipimg, 0, Color.GREEN, Color.GREEN },
				{ R.id.pipbg, Color.YELLOW, Color.YELLOW, Color.GREEN },
				{ R.id.pipbg, 0, Color.YELLOW, Color.GREEN },
				{ R.id.pipimg, Color.MAGENTA, Color.YELLOW, Color.MAGENTA } };
		for (int[] step : steps) {
			pip.findViewById(step[0]).performClick();
			Intent request = shadowOf(pip).getNextStartedActivity();
			if (step[1] == 0) {
				shadowOf(pip).receiveResult(request, Activity.RESULT_CANCELED, null);
				assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
			} else {
				File picked = TestImages.writeImage("pip_" + step[1] + ".png", 200, 200, step[1]);
				shadowOf(pip).receiveResult(request, Activity.RESULT_OK, new Intent().setData(TestImages.pick(picked)));
			}
			assertEquals(step[2], bitmapOf(preview.getDrawable()).getPixel(5, 5));
			assertEquals(step[3], bitmapOf(moving.getDrawable()).getPixel(100, 100));
		}
	}

	/** PIP opened straight on a plain green 200x200 picture handed over through Global. */
	static PIPeffectActivity openOnGreenPicture() throws Exception {
		((Global) RuntimeEnvironment.getApplication()).setBitmap(BitmapFactory.decodeFile(
				TestImages.writeImage("pip_green.png", 200, 200, Color.GREEN).getPath()));
		return Robolectric.buildActivity(PIPeffectActivity.class).setup().get();
	}

	/** A 200x200 PNG on external storage, left half one colour, right half the other. */
	static File halves(String name, int left, int right) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(right);
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(0, 0, 100, 200);
		canvas.drawColor(left);
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The preview is clear where the mask is opaque and painted where the mask is clear. */
	static void assertCutBy(Bitmap preview, int maskId) {
		Bitmap mask = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), maskId);
		assertEquals(mask.getWidth(), preview.getWidth());
		for (int y = 0; y < mask.getHeight(); y += 4) {
			for (int x = 0; x < mask.getWidth(); x += 4) {
				int alpha = Color.alpha(mask.getPixel(x, y));
				if (alpha == 255 || alpha == 0) {
					assertEquals("at " + x + "," + y, 255 - alpha, Color.alpha(preview.getPixel(x, y)));
				}
			}
		}
	}

	static void assertFrame(Activity pip, int frameId) {
		Bitmap frame = BitmapFactory.decodeResource(pip.getResources(), frameId);
		assertTrue(frame.sameAs(bitmapOf(pip.findViewById(R.id.mFrameIv).getBackground())));
	}

	/** Whether the gallery's cell at position shows thumbnail position + 1 (its top edge colour). */
	static boolean showsThumbnail(Gallery gallery, int position) {
		View cell = gallery.getChildAt(position - gallery.getFirstVisiblePosition());
		if (cell == null || ((ImageView) cell).getDrawable() == null) {
			return false;
		}
		int id = gallery.getResources().getIdentifier("i" + (position + 1), "drawable", gallery.getContext().getPackageName());
		Bitmap thumbnail = BitmapFactory.decodeResource(gallery.getResources(), id);
		// Just inside the cell's padding: the thumbnail's top edge.
		return draw(cell).getPixel(cell.getWidth() / 2, cell.getPaddingTop() + 4) == thumbnail.getPixel(thumbnail.getWidth() / 2, 2);
	}

	static Bitmap bitmapOf(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap();
	}

	static int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
