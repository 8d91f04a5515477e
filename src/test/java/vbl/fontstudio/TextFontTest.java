/*
 * Drives TextFontActivity as opened from home's font button, comparing text items pixel for pixel
 * with text drawn by render in the same asset fonts. Each test starts from five sample items in
 * the photosortr123 group, and the shared fields always point at the newest screen and its item
 * group. The first test runs the text dialog, the colour picker and the font grid to add an item,
 * then moves, scales and rotates it by its handles. It goes on to set the background from two
 * kinds of pick and save, checking the saved file and the share screen. Two shorter tests cover
 * empty text, reopening, delete and edit.
 */
package vbl.fontstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.ClipArtView;
import vbl.fontstudio.fontsmod.TextFontActivity;
import vbl.fontstudio.splash.MainActivity;

/**
 * Text on photo (TextFontActivity), opened from home's font button: the samples, the text dialog
 * with its colour picker and fonts, the text items' handles, the background pick and save.
 * ClipArtView places items by fixed pixel margins, so the screen is a phone's 720 x 1280 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextFontTest {
	/**
	 * Kept for the whole test, so openFromHome can click its font button again after the editor's
	 * back.
	 */
	MainActivity home;
	TextFontActivity screen;
	/**
	 * Reassigned by every openFromHome, so it always holds the items of the latest screen.
	 */
	ViewGroup items;

	@Before
	public void open() {
		// The margin steps are static and offset each new item. Setting them before the screen is
		// built makes item positions the same in every test, whatever ran earlier.
		ClipArtView.marginStepX = 0;
		ClipArtView.marginStepY = 200;
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		screen = openFromHome();
	}

	TextFontActivity openFromHome() {
		((ViewGroup) home.findViewById(R.id.font1)).getChildAt(0).performClick();
		TextFontActivity opened = Robolectric
				.buildActivity(TextFontActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// photosortr123 holds one ClipArtView per text item, in the order they were added.
		items = opened.findViewById(R.id.photosortr123);
		return opened;
	}

	@Test
	public void samplesTypedTextHandlesBackgroundAndSave() throws Exception {
		String[] texts = { "Happy Birthday", "OMG", "Happy New Year", "Best Of Luck", "Lots Of Love" };
		String[] fonts = { "e.TTF", "i.TTF", "h.TTF", "g.TTF", "c.ttf" };
		int[] colors = { R.color.col_one, R.color.col_two, R.color.col_three, R.color.col_four, R.color.col_five };
		// The five samples are added when the screen is built, before any touch.
		assertEquals(5, items.getChildCount());
		Bitmap shown = draw(screen.getWindow().getDecorView());
		for (int i = 0; i < 5; i++) {
			// Items show the darkened form of each sample colour, so the expected pixels use
			// darkenColor too.
			int color = screen.darkenColor(screen, screen.getColor(colors[i]));
			assertTrue(texts[i], textOf(items.getChildAt(i)).sameAs(render(texts[i], fonts[i], color)));
			// Over 20 pixels of the exact colour on the drawn window show the item is on screen,
			// not just built.
			assertTrue(texts[i] + " on screen", count(shown, color) > 20);
		}

		// Type a text, pick pure blue (hue bar at a third, square's top right), tap the fourth font.
		Dialog dialog = openTextDialog();
		((EditText) dialog.findViewById(R.id.edtText)).setText("Hello");
		dialog.findViewById(R.id.bcolor).performClick();
		// The picker dialog is shown through the looper, so it must run before the latest
		// AlertDialog is read.
		idle();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
		View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		touch(hue, MotionEvent.ACTION_DOWN, 1, hue.getHeight() / 3f);
		// The square's top right is full saturation and full brightness, which with the blue hue
		// gives 0xFF0000FF.
		touch(square, MotionEvent.ACTION_DOWN, square.getWidth(), 0);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Font position 3 renders with a.ttf, so the sample fonts and the grid's fonts are not in
		// the same order.
		pickFont(dialog, 3);
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(6, items.getChildCount());
		ClipArtView item = (ClipArtView) items.getChildAt(5);
		// The new item goes last, after the five samples, at index 5.
		assertTrue(textOf(item).sameAs(render("Hello", "a.ttf", Color.BLUE)));

		// Drag it by 50, 30; the scale handle dragged by 50, 50 grows it by 100; the rotate handle
		// dragged from right of its centre to below it turns it by 90 degrees.
		int left = item.getLeft(), top = item.getTop();
		touch(item, MotionEvent.ACTION_DOWN, 100, 100);
		// Moving from 100,100 to 150,130 must move the item's layout position by the same 50, 30.
		touch(item, MotionEvent.ACTION_MOVE, 150, 130);
		idle();
		assertEquals(left + 50, item.getLeft());
		assertEquals(top + 30, item.getTop());
		View scale = item.findViewById(R.id.sacle);
		touch(scale, MotionEvent.ACTION_DOWN, 0, 0);
		touch(scale, MotionEvent.ACTION_MOVE, 50, 50);
		idle();
		// The item starts at 200 by 200; a 50 px drag of the scale handle changes each side by
		// twice that, so 200 becomes 300.
		assertEquals(300, item.getWidth());
		assertEquals(300, item.getHeight());
		int[] at = new int[2];
		items.getLocationOnScreen(at);
		// The item's centre in screen coordinates: the group's screen origin plus the item's left
		// and top plus half of its 300 px size. The rotate handle is read in screen coordinates,
		// so its touches are given from this point.
		int x = at[0] + item.getLeft() + 150, y = at[1] + item.getTop() + 150;
		View rotate = item.findViewById(R.id.rotate);
		touch(rotate, MotionEvent.ACTION_DOWN, x + 100, y);
		// From 100 px right of the centre to 100 px below it is a quarter turn. Screen y grows
		// downward, so that is +90 degrees, not -90.
		touch(rotate, MotionEvent.ACTION_MOVE, x, y + 100);
		assertEquals(90f, item.getRotation(), 0.01f);
		// Turned by 90 degrees, the box's height lies across the screen: the scale handle dragged
		// 50 to the left grows the height by 100 and leaves the width.
		touch(scale, MotionEvent.ACTION_DOWN, 100, 0);
		// After the quarter turn a move of -50 in x lands on the height. It grows from 300 to 400
		// while the width stays 300.
		touch(scale, MotionEvent.ACTION_MOVE, 50, 0);
		idle();
		assertEquals(300, item.getWidth());
		assertEquals(400, item.getHeight());

		// The gallery's pick becomes the background, from a documents provider (no path) too.
		screen.findViewById(R.id.btngallery).performClick();
		// The gallery button starts its pick for a result, so the request is read from the
		// for-result queue.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Teal and the green below are colours no sample text or handle uses, so counting them
		// measures only the background.
		int teal = 0xFF008080;
		File document = TestImages.writeImage("text-doc.png", 720, 720, teal);
		shadowOf(screen).receiveResult(pick, TextFontActivity.RESULT_OK,
				new Intent().setData(TestImages.pickWithoutPath(document)));
		idle();
		// 100000 exact pixels is over a tenth of the 720 x 1280 screen.
		assertTrue(count(draw(screen.getWindow().getDecorView()), teal) > 100000);
		screen.findViewById(R.id.btngallery).performClick();
		pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		int green = 0xFF00AA00;
		File photo = TestImages.writeImage("text-bg.png", 720, 720, green);
		// A second pick through the media provider, which does give a DATA path, must replace the
		// first background.
		shadowOf(screen).receiveResult(pick, TextFontActivity.RESULT_OK, new Intent().setData(TestImages.pick(photo)));
		idle();
		assertTrue(count(draw(screen.getWindow().getDecorView()), green) > 100000);

		// Save: the photo and the texts without their controls (the selected item's frame and
		// handles show before), then the share screen shows the file.
		int handle = draw(item.findViewById(R.id.del)).getPixel(10, 10);
		// Before saving, the selected item's controls are visible in rlmain, over 100 pixels of
		// that colour.
		assertTrue(count(draw(screen.findViewById(R.id.rlmain)), handle) > 100);
		// Checks first that a blocked save folder gives a toast and no share screen.
		TestImages.assertSaveFails(screen, R.id.btnSave);
		screen.findViewById(R.id.btnSave).performClick();
		Bitmap saved = BitmapFactory.decodeFile(AppConfig.savedPath);
		assertTrue(count(saved, green) > 100000);
		assertTrue(count(saved, Color.BLUE) > 100);
		// The saved image holds the blue text but not one pixel of the handle colour, so controls
		// are hidden for the save.
		assertEquals(0, count(saved, handle));
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		ShareActivity shared = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		Bitmap sharedImage = ((BitmapDrawable) ((ImageView) shared.findViewById(R.id.share_image)).getDrawable())
				.getBitmap();
		// The share screen's bitmap must match the decoded saved file pixel for pixel.
		assertTrue(sharedImage.sameAs(saved));
	}

	@Test
	public void emptyTextOnlyToastsAndTheScreenOpensAgainWithoutTheDialog() {
		Dialog dialog = openTextDialog();
		// Picking a font with the text field left empty only toasts; no item is added and the
		// dialog closes.
		pickFont(dialog, 0);
		assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
		assertEquals(5, items.getChildCount());
		assertFalse(dialog.isShowing());

		screen.findViewById(R.id.back).performClick();
		// The same home is reused; openFromHome replaces items with the new screen's group.
		openFromHome();
		assertEquals(5, items.getChildCount());
		// The reopened screen must not show the text dialog again on its own.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void deleteRemovesAnItemAndEditReopensItsTextAndColour() {
		View birthday = items.getChildAt(0);
		ClipArtView omg = (ClipArtView) items.getChildAt(1);
		birthday.findViewById(R.id.del).performClick();
		assertEquals(4, items.getChildCount());
		// indexOfChild returns -1, so the deleted view is gone from the group, not just hidden.
		assertEquals(-1, items.indexOfChild(birthday));

		int blue = screen.darkenColor(screen, screen.getColor(R.color.col_two));
		omg.findViewById(R.id.imgEdit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		EditText text = dialog.findViewById(R.id.edtText);
		assertEquals("OMG", text.getText().toString());
		// The edit dialog comes back with the item's text and its darkened colour, not the raw
		// resource colour.
		assertEquals(blue, text.getCurrentTextColor());
		text.setText("WOW");
		pickFont(dialog, 1);
		assertEquals(4, items.getChildCount());
		// The edited item is found at index 3, the last of four, drawn in d.TTF, the font at grid
		// position 1, with its old colour kept.
		assertTrue(textOf(items.getChildAt(3)).sameAs(render("WOW", "d.TTF", blue)));
	}

	Dialog openTextDialog() {
		screen.findViewById(R.id.btntext).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static void pickFont(Dialog dialog, int position) {
		GridView fonts = dialog.findViewById(R.id.list);
		// The position is passed as the item id as well.
		fonts.performItemClick(fonts.getChildAt(position), position, position);
	}

	static void touch(View view, int action, float x, float y) {
		// Down and event time are both zero. The asserted drags and the rotation depend only on
		// the coordinates.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Bitmap textOf(View item) {
		return ((BitmapDrawable) ((ImageView) item.findViewById(R.id.clipart)).getDrawable()).getBitmap();
	}

	/** The text as an item shows it: 100 px high in the asset font, on its baseline. */
	Bitmap render(String text, String font, int color) {
		Paint paint = new Paint();
		paint.setTextSize(100);
		paint.setTypeface(Typeface.createFromAsset(screen.getAssets(), font));
		paint.setColor(color);
		// ascent is negative, so its negation is the distance from the top to the baseline.
		int baseline = Math.round(-paint.ascent());
		// Width is the measured advance; height is baseline plus descent plus a further 50 px, the
		// size the items' bitmaps must also have for sameAs to hold.
		Bitmap bitmap = Bitmap.createBitmap(Math.round(paint.measureText(text)),
				(int) (baseline + paint.descent() + 50), Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 0, baseline, paint);
		return bitmap;
	}

	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Counts exact ARGB matches only, so anti-aliased edge pixels of a colour are left out.
	 */
	static int count(Bitmap bitmap, int color) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int n = 0;
		for (int p : pixels) {
			if (p == color) {
				n++;
			}
		}
		return n;
	}
}
