package vbl.fontstudio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.ImageUtil;
import vbl.fontstudio.blendmod.BlendActivity;
import vbl.fontstudio.blendmod.CropImageActivity;
import vbl.fontstudio.splash.MainActivity;

/**
 * The blend screen: photo dialog, crop, the six blend categories, the hue bar and save.
 */
@RunWith(RobolectricTestRunner.class)
public class BlendTest {

	static final int[] BLEND_BUTTONS = { R.id.btnLoadBlend1, R.id.btnLoadBlend2, R.id.btnLoadBlend3,
			R.id.btnLoadBlend4, R.id.btnLoadBlend5, R.id.btnLoadBlend6 };

	@Before
	public void reset() {
		AppConfig.savedPath = null;
		ShadowToast.reset();
	}

	/** Home's blend button, then the screen it starts. */
	static BlendActivity openFromHome() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.blend1)).getChildAt(0).performClick();
		return Robolectric.buildActivity(BlendActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
	}

	/** A finger pressed at (x0, y0), moved to (x1, y1) and lifted. */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		float[][] steps = { { MotionEvent.ACTION_DOWN, x0, y0 }, { MotionEvent.ACTION_MOVE, x1, y1 },
				{ MotionEvent.ACTION_UP, x1, y1 } };
		for (float[] s : steps) {
			MotionEvent e = MotionEvent.obtain(t, t, (int) s[0], s[1], s[2], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	static boolean isBlue(int c) {
		return Color.blue(c) > 200 && Color.red(c) < 60 && Color.green(c) < 60;
	}

	static int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	static Bitmap background(View view) {
		return ((BitmapDrawable) view.getBackground()).getBitmap();
	}

	@Test
	public void pickCropBlendAndSave() throws Exception {
		BlendActivity blend = openFromHome();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Choose from Gallery", dialog.getListView().getAdapter().getItem(1));
		shadowOf(dialog).clickOnItem(1);
		Intent gallery = shadowOf(blend).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		assertEquals("image/*", gallery.getType());

		// A 320x240 photo, red on the left half and blue on the right.
		Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		Canvas canvas = new Canvas(photo);
		canvas.clipRect(160, 0, 320, 240);
		canvas.drawColor(Color.BLUE);
		File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(blend).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(TestImages.pick(picked)));
		Intent cropIntent = shadowOf(blend).getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
		assertEquals(ImageUtil.tempPhotoPath, cropIntent.getStringExtra("image-path"));
		assertArrayEquals(Files.readAllBytes(picked.toPath()),
				Files.readAllBytes(new File(ImageUtil.tempPhotoPath).toPath()));

		// The photo fills the crop view's width at scale 1; the frame starts 10% inside it. Drag
		// the frame right (it stops at the edge: x 64-320), then its top-left corner to x 160.
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		View cropView = crop.findViewById(R.id.cropView);
		float top = (cropView.getHeight() - 240) / 2f, middle = cropView.getHeight() / 2f;
		drag(cropView, 160, middle, 260, middle);
		drag(cropView, 64, top + 24, 160, top + 24);
		crop.findViewById(R.id.btnCropSave).performClick();
		assertTrue(TestImages.waitFor(crop::isFinishing, 10000));
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Bitmap cropped = BitmapFactory.decodeFile(ImageUtil.tempPhotoPath);
		assertEquals(160, cropped.getWidth());
		assertEquals(192, cropped.getHeight());
		assertTrue(isBlue(cropped.getPixel(0, 0)) && isBlue(cropped.getPixel(159, 191)));

		// The crop becomes the save area's background, fitted to the save area (160x192 -> 300x360).
		shadowOf(blend).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		View saveArea = blend.findViewById(R.id.rlsave);
		Bitmap shown = background(saveArea);
		assertEquals(ImageUtil.layoutHeight, shown.getHeight());
		assertEquals(ImageUtil.layoutHeight * 160 / 192, shown.getWidth());
		assertTrue(isBlue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));

		// Each blend button lists its asset folder's images in the strip.
		ViewGroup strip = blend.findViewById(R.id.gridviewdeco);
		for (int n = 1; n <= 6; n++) {
			blend.findViewById(BLEND_BUTTONS[n - 1]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, blend.findViewById(R.id.rlcontrol).getVisibility());
			assertEquals(blend.getAssets().list("blend" + n).length, strip.getChildCount());
			assertNotNull(((ImageView) strip.getChildAt(0).findViewById(R.id.image)).getDrawable());
		}

		// A tap on the second image blends its pattern over the plain blue photo.
		View item = strip.getChildAt(1);
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		drag(strip, x, y, x, y);
		Bitmap blended = background(saveArea);
		assertNotSame(shown, blended);
		assertTrue(Arrays.stream(pixels(blended)).distinct().count() > 1);
		// A quick tap on the next image, within a double tap's time, blends that one instead.
		SystemClock.sleep(100);
		View nextItem = strip.getChildAt(2);
		drag(strip, x + nextItem.getLeft() - item.getLeft(), y, x + nextItem.getLeft() - item.getLeft(), y);
		assertFalse(Arrays.equals(pixels(blended), pixels(background(saveArea))));
		blended = background(saveArea);

		// Dragging the hue bar re-blends with the new strength.
		View hue = blend.findViewById(R.id.sbhue);
		drag(hue, hue.getWidth() * 0.5f, hue.getHeight() / 2f, hue.getWidth() * 0.95f, hue.getHeight() / 2f);
		Bitmap rehued = background(saveArea);
		assertFalse(Arrays.equals(pixels(blended), pixels(rehued)));

		// Save writes the save area as shown (the blend stretched over it) into the app's folder.
		TestImages.assertSaveFails(blend, R.id.btnSave);
		blend.findViewById(R.id.btnSave).performClick();
		File file = new File(AppConfig.savedPath);
		assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName),
				file.getParentFile());
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		assertEquals(saveArea.getWidth(), saved.getWidth());
		assertEquals(saveArea.getHeight(), saved.getHeight());
		Bitmap expected = Bitmap.createBitmap(saved.getWidth(), saved.getHeight(), Bitmap.Config.ARGB_8888);
		Drawable drawable = new BitmapDrawable(blend.getResources(), rehued);
		drawable.setBounds(0, 0, saved.getWidth(), saved.getHeight());
		drawable.draw(new Canvas(expected));
		assertArrayEquals(pixels(expected), pixels(saved));

		Intent share = shadowOf(blend).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		ImageView image = shareScreen.findViewById(R.id.share_image);
		assertArrayEquals(pixels(saved), pixels(((BitmapDrawable) image.getDrawable()).getBitmap()));
	}

	@Test
	public void cameraThenCropCancelLeavesNoPhoto() throws Exception {
		BlendActivity blend = openFromHome();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(blend).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(Uri.fromFile(new File(ImageUtil.tempPhotoPath)), output);

		// The camera writes its photo to the output; the crop screen opens on it.
		Files.copy(TestImages.writeImage("camera.png", 200, 100, Color.GREEN).toPath(),
				new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(blend).receiveResult(camera, Activity.RESULT_OK, null);
		Intent cropIntent = shadowOf(blend).getNextStartedActivityForResult().intent;
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		assertFalse(crop.isFinishing());

		crop.findViewById(R.id.btnCropCancel).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		shadowOf(blend).receiveResult(cropIntent, Activity.RESULT_CANCELED, shadowOf(crop).getResultIntent());

		// Still no photo: every blend button only says so.
		assertNull(blend.findViewById(R.id.rlsave).getBackground());
		for (int id : BLEND_BUTTONS) {
			ShadowToast.reset();
			blend.findViewById(id).performClick();
			assertEquals("You must take a photo before add blend", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, blend.findViewById(R.id.rlcontrol).getVisibility());
		}
	}

	/** Recreated with its saved state, as after a rotation, the screen is built again and works. */
	@Test
	public void aRecreatedScreenIsBuiltAgain() {
		BlendActivity blend = Robolectric.buildActivity(BlendActivity.class).setup().recreate().get();
		blend.findViewById(R.id.btnLoadBlend1).performClick();
		assertEquals("You must take a photo before add blend", ShadowToast.getTextOfLatestToast());
	}
}
