/*
 * Tests TypedFacesActivity, the photo editor reached from home's typeface button, on a 200x150
 * photo split into two known colours. One test runs the whole way from home through the chooser
 * and a picked image, applies a filter, a frame and a text, then saves. It checks the saved pixels
 * and the share screen. The others build the editor straight from an imagePath extra to test
 * frames and filters, the brightness and contrast bars, and the emoji, sticker and text overlays
 * with their long-press delete dialogs. The static helpers draw views, scan bitmaps for exact
 * colours, send touches and look up resource ids by name.
 */
package vbl.fontstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import vbl.fontstudio.splash.MainActivity;
import vbl.fontstudio.typefacemod.TextActivity;
import vbl.fontstudio.typefacemod.TypedFacesActivity;

/**
 * Typed faces: home's typeface button and a picked photo, frames, filters, the brightness and
 * contrast bars, emoji/sticker/text overlays with their delete dialogs, save.
 */
@RunWith(RobolectricTestRunner.class)
public class TypedFacesTest {

	/**
	 * The two halves of the test photo; no channel is 0 or 0xFF, so both lightening and darkening
	 * show.
	 */
	static final int LEFT = 0xFF406080, RIGHT = 0xFFA08040;

	/** A 200x150 photo, left half LEFT, right half RIGHT (not square, not of one colour). */
	static File photo() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(LEFT);
		Paint paint = new Paint();
		paint.setColor(RIGHT);
		// The rectangle covers x 100 to 200, so the right half is RIGHT and x below 100 stays
		// LEFT.
		new Canvas(bitmap).drawRect(100, 0, 200, 150, paint);
		File file = new File(Environment.getExternalStorageDirectory(), "face.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Skips home and the picker: the editor reads the photo from the imagePath extra alone.
	 */
	static TypedFacesActivity editor(File photo) {
		Intent intent = new Intent().putExtra("imagePath", photo.getPath());
		return Robolectric.buildActivity(TypedFacesActivity.class, intent).setup().get();
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/**
	 * Scans every pixel for an exact ARGB match and stops at the first.
	 */
	static boolean contains(Bitmap bitmap, int color) {
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				if (bitmap.getPixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Holds a finger on the view past the long-press time; returns the dialog that shows. */
	static AlertDialog longPress(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 5, 5);
		// idleFor moves the main looper's clock past the long-press timeout. The pending
		// long-press callback runs and its dialog shows before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
		touch(view, MotionEvent.ACTION_UP, 5, 5);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs what the button click posted to the looper, so the overlay removal is done before
		// the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Typeface -> chooser -> pick -> editor; a filter, a frame and a text, then save -> share. */
	@Test
	public void pickedPhotoIsEditedAndSaved() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.typeface1)).getChildAt(0).performClick();
		// Home starts the chooser for a result, so receiveResult can hand the pick back to it.
		Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The photo is picked through the media provider, whose DATA column gives the editor a
		// file path.
		shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(TestImages.pick(photo())));
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(TypedFacesActivity.class.getName(), open.getComponent().getClassName());
		TypedFacesActivity editor = Robolectric.buildActivity(TypedFacesActivity.class, open).setup().get();
		// 10,10 lies in the left half, so the unfiltered photo shows LEFT there.
		assertEquals(LEFT, shown((ImageView) editor.findViewById(R.id.imgphoto)).getPixel(10, 10));

		editor.findViewById(R.id.Filter12).performClick(); // blue + 100
		editor.findViewById(R.id.pht41).performClick();
		Bitmap frame = shown((ImageView) editor.findViewById(R.id.imageframe));
		// Read at the bottom middle, 15 px above the frame's lower edge, and required to be
		// opaque. This colour then covers the photo there and must show up in the saved file.
		int frameColor = frame.getPixel(frame.getWidth() / 2, frame.getHeight() - 15);
		assertEquals(255, Color.alpha(frameColor));

		editor.findViewById(R.id.btntext).performClick();
		TextActivity text = Robolectric.buildActivity(TextActivity.class,
				shadowOf(editor).getNextStartedActivity()).setup().get();
		ViewGroup overlays = editor.findViewById(R.id.txt);
		text.findViewById(R.id.btn_done).performClick();
		// Done with an empty field only toasts; the text screen adds no overlay.
		assertEquals("Enter some text", ShadowToast.getTextOfLatestToast());
		assertEquals(0, overlays.getChildCount());
		((EditText) text.findViewById(R.id.text_input)).setText("Hi");
		text.findViewById(R.id.btn_done).performClick();
		assertTrue(text.isFinishing());
		assertEquals(1, overlays.getChildCount());

		// Lets posted work run before saving, so the text overlay is laid out and drawn into the
		// save.
		shadowOf(Looper.getMainLooper()).idle();
		TestImages.assertSaveFails(editor, R.id.correct);
		editor.findViewById(R.id.correct).performClick();
		assertEquals(ShareActivity.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(AppConfig.savedPath);
		// LEFT 0x406080 with 100 added to blue gives 0x80 + 100 = 0xE4, that is 0xFF4060E4; no
		// untouched LEFT pixel may remain.
		assertTrue(contains(saved, 0xFF4060E4));
		assertFalse(contains(saved, LEFT));
		assertTrue(contains(saved, frameColor));
		// The text overlay is drawn in black, so black pixels in the file show the text went into
		// the save.
		assertTrue(contains(saved, Color.BLACK)); // the text
	}

	/** Each thumbnail shows its own shape; each filter changes the photo; Filter0 undoes them. */
	@Test
	public void framesAndFiltersChangeThePhoto() throws Exception {
		File file = photo();
		TypedFacesActivity editor = editor(file);
		ImageView frame = editor.findViewById(R.id.imageframe);
		// Frame buttons pht1 to pht41 each put the matching shp drawable, unscaled, in the frame
		// view.
		for (int i = 1; i <= 41; i++) {
			editor.findViewById(id("pht" + i, "id")).performClick();
			Bitmap shape = BitmapFactory.decodeResource(editor.getResources(), id("shp" + i, "drawable"));
			assertTrue("pht" + i, shown(frame).sameAs(shape));
		}
		ImageView photo = editor.findViewById(R.id.imgphoto);
		Bitmap original = BitmapFactory.decodeFile(file.getPath());
		for (int i = 1; i <= 20; i++) {
			editor.findViewById(id("Filter" + i, "id")).performClick();
			// Each filter is compared with the original photo, not with the previous filter's
			// result.
			assertFalse("Filter" + i, shown(photo).sameAs(original));
		}
		// A null latest toast means no filter click found the editor without a photo.
		assertNull(ShadowToast.getTextOfLatestToast()); // no "Choose image first.."
		editor.findViewById(R.id.Filter0).performClick();
		// Filter0 brings back the original pixels exactly, however many filters were applied
		// before.
		assertTrue(shown(photo).sameAs(original));
	}

	/** The brightness bar lightens and darkens the photo; the contrast bar scales its levels. */
	@Test
	public void brightnessAndContrastBars() throws Exception {
		TypedFacesActivity editor = editor(photo());
		ImageView photo = editor.findViewById(R.id.imgphoto);
		// The btncontast button shows relativebright, which holds the seekbright bar.
		editor.findViewById(R.id.btncontast).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.relativebright).getVisibility());
		SeekBar bright = editor.findViewById(R.id.seekbright);
		// From the drawn view: brightness changes the view's colour filter, so the bitmap itself
		// stays as it was.
		bright.setProgress(170);
		assertTrue(Color.red(drawn(photo)) > Color.red(LEFT) + 50);
		bright.setProgress(30);
		assertTrue(Color.red(drawn(photo)) < Color.red(LEFT) - 20);
		// 100 is the setting that sets the brightness back, so the contrast check starts from the
		// plain photo.
		bright.setProgress(100);

		editor.findViewById(R.id.btnbrightness).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.relativecontrast).getVisibility());
		((SeekBar) editor.findViewById(R.id.seekcontrast)).setProgress(200);
		// Each level times 2, plus 1: 0x40 -> 0x81, 0x60 -> 0xC1, 0x80 -> 0xFF (clamped).
		assertEquals(0xFF81C1FF, shown(photo).getPixel(10, 10));
	}

	/** Emojis and stickers are dragged; emojis and texts are deleted after their dialog. */
	@Test
	public void overlaysDragAndDelete() throws Exception {
		TypedFacesActivity editor = editor(photo());
		ViewGroup overlays = editor.findViewById(R.id.txt);
		editor.findViewById(R.id.btnsticker).performClick();
		AdapterView<?> emojis = editor.findViewById(R.id.gview_Emogies);
		assertEquals(View.VISIBLE, emojis.getVisibility());
		// The emoji grid adds its item to the txt overlay group; a null view is enough for the
		// click.
		emojis.performItemClick(null, 0, 0);
		View emoji = overlays.getChildAt(0);
		touch(emoji, MotionEvent.ACTION_DOWN, 10, 10);
		touch(emoji, MotionEvent.ACTION_MOVE, 70, 40);
		touch(emoji, MotionEvent.ACTION_UP, 70, 40);
		// A move from 10,10 to 70,40 shifts the emoji by 60 in x, seen as translation, not as a
		// layout change.
		assertEquals(60f, emoji.getTranslationX(), 0.5f);

		AdapterView<?> stickers = editor.findViewById(R.id.gview);
		stickers.performItemClick(null, 1, 1);
		ViewGroup stickerLayer = editor.findViewById(R.id.photosortr123);
		// Picking a sticker shows the photosortr123 layer, which holds the sticker views.
		assertEquals(View.VISIBLE, stickerLayer.getVisibility());
		View sticker = stickerLayer.getChildAt(0);
		touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
		touch(sticker, MotionEvent.ACTION_MOVE, 10, 90);
		// 90 - 10 = 80 in y, again as translation.
		assertEquals(80f, sticker.getTranslationY(), 0.5f);

		AlertDialog dialog = longPress(emoji);
		assertEquals("Are you sure to Delete ?", shadowOf(dialog).getMessage());
		click(dialog, DialogInterface.BUTTON_NEGATIVE); // labelled YES
		assertEquals(0, overlays.getChildCount());

		editor.findViewById(R.id.btntext).performClick();
		TextActivity text = Robolectric.buildActivity(TextActivity.class,
				shadowOf(editor).getNextStartedActivity()).setup().get();
		((EditText) text.findViewById(R.id.text_input)).setText("Hi");
		text.findViewById(R.id.btn_done).performClick();
		// Text overlays go into the same txt group as emojis, so the new text is its only child.
		dialog = longPress(overlays.getChildAt(0));
		assertEquals("Do you want to delete?", shadowOf(dialog).getMessage());
		// Unlike the emoji dialog, the text dialog deletes on the positive button.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, overlays.getChildCount());
	}

	/** The centre-left pixel of the view as drawn (with its colour filter). */
	static int drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Reads a third of the way across and halfway down, after drawing with the view's colour
		// filter.
		return bitmap.getPixel(view.getWidth() / 3, view.getHeight() / 2);
	}

	static int id(String name, String type) {
		Context context = RuntimeEnvironment.getApplication();
		// Looks resource ids up by name; an unknown name gives 0, which findViewById and
		// decodeResource cannot use.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
