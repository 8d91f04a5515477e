/*
 * Lets the user lay styled text over a picture picked from the gallery, then save the result as a
 * PNG. Text typed in a dialog is drawn with one of the bundled asset fonts into a bitmap, which is
 * wrapped in a ClipArtView and added to the static textContainer. Tapping a clip art opens the
 * dialog again with that item's text and colour. The dialog's EditText and the current colour are
 * fields shared by the dialog, the colour picker and addTextItem, so the picker always recolours
 * the dialog built last. onCreate builds a hidden dialog and adds five sample texts; saving
 * captures captureLayout and then opens ShareActivity.
 */
package vbl.fontstudio.fontsmod;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

import unnamed.AppConfig;
import unnamed.ClipArtView;
import unnamed.FontListAdapter;
import unnamed.ImageFileUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import vbl.fontstudio.R;
import vbl.fontstudio.ShareActivity;
import vbl.fontstudio.splash.MainActivity;

public class TextFontActivity extends Activity {

	private ImageView mainImage, galleryButton, textButton, saveButton,
			backButton;
	/**
	 * Request code that onActivityResult checks, so only results of the gallery pick are handled.
	 */
	private static int galleryRequestCode = 1;

	/**
	 * Next id for an added ClipArtView, raised once per item, so the five samples from onCreate
	 * get 1000 to 1004.
	 */
	int nextViewId = 1000;
	ImageView colorButton;
	int textColor = Color.WHITE;
	/**
	 * Static flag passed to buildTextDialog as its hidden argument.
	 */
	public static boolean skipDialog = true;
	RelativeLayout captureLayout;

	/**
	 * A grid position in the font dialog is an index into this array, because FontListAdapter gets
	 * the same array. addTextItem loads that asset, so index 5 picks "e.TTF".
	 */
	String fontFiles[] = { "f.ttf", "d.TTF", "i.TTF", "a.ttf",
			"b.ttf", "e.TTF", "g.TTF", "h.TTF", "c.ttf", "j.TTF", "k.TTF",
			"n.OTF", "o.TTF", "l.TTF", "m.TTF" };

	/**
	 * Called from the picker's onOk. It sets the colour on the current text field and also stores
	 * it as the colour for the next item added.
	 */
	private void setTextColor(int color) {
		inputText.setTextColor(color);
		textColor = color;
	}

	/**
	 * Opens the dialog filled with an existing item's text and colour. Choosing a font calls
	 * addTextItem, which adds a new view.
	 */
	private void showTextDialog(String text, int color) {
		try {
			final Dialog dialog = new Dialog(TextFontActivity.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.text_tab_text_dialog);
			inputText = (EditText) dialog.findViewById(R.id.edtText);
			inputText.setText(text);
			colorButton = (ImageView) dialog.findViewById(R.id.bcolor);

			// Stored so that openColorPicker starts from this item's colour.
			textColor = color;
			inputText.setTextColor(textColor);

			colorButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openColorPicker();
				}
			});

			FontListAdapter adapter = new FontListAdapter(this, fontFiles);
			GridView list = (GridView) dialog.findViewById(R.id.list);
			list.setAdapter(adapter);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long id) {
					// Empty text shows a toast and adds nothing, but the dialog below is still
					// closed.
					if (inputText.getText().toString().equals("")) {
						Toast.makeText(TextFontActivity.this, "Add Text",
								Toast.LENGTH_SHORT).show();
					} else {
						addTextItem(
								inputText.getText().toString(),
								position, textColor);
					}
					if (textContainer.getVisibility() == View.GONE) {
						textContainer.setVisibility(View.VISIBLE);
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The bitmap is sized from the font metrics at text size 100. For example, with an ascent of
	 * -93 and a descent of 24, the baseline is 93 and the height is 93 + 24 + 50 = 167, which
	 * leaves 50 px of bottom padding. Empty text measures 0 wide, so createBitmap throws; any
	 * exception, including an index outside fontFiles, is swallowed and no item is added.
	 */
	private void addTextItem(String text, int fontFileIndex, int color) {
		try {
			Typeface typeface = Typeface.createFromAsset(getAssets(),
					this.fontFiles[fontFileIndex]);

			Paint textPaint = new Paint();
			textPaint.setTextSize(100);
			textPaint.setTypeface(typeface);
			textPaint.setTextAlign(Paint.Align.LEFT);
			this.textColor = color;
			textPaint.setColor(this.textColor);

			int width = (int) (textPaint.measureText(text) + 0.5f);
			// Rounded through int, so the baseline is a whole pixel even though it is kept as a
			// float.
			float baseline = (int) (-textPaint.ascent() + 0.5f);
			int height = (int) (baseline + textPaint.descent() + 50);
			Bitmap textBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(textBitmap);
			canvas.drawText(text, 0, baseline, textPaint);

			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
					textBitmap);
			if (textContainer.getVisibility() == View.GONE) {
				textContainer.setVisibility(View.VISIBLE);
			}

			// The listener is how a tap on a placed text reopens showTextDialog with that text and
			// colour.
			ClipArtView clipArtView = new ClipArtView(this, text, color, 0,
					bitmapDrawable,
					new ClipArtView.ClipArtListener() {
						@Override
						public void onClipArtSelected(String text, int color) {
							showTextDialog(text, color);
						}
					});
			textContainer.addView(clipArtView);
			// The id is set after addView and comes from nextViewId, which is then incremented.
			clipArtView.setId(this.nextViewId++);
			// A tap on any clip art hides the controls of every clip art in the container.
			clipArtView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					deselectAll();
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Static, and replaced each time a dialog is built. setTextColor always acts on the most
	 * recent one.
	 */
	public static EditText inputText;

	// Builds the text dialog; it is only shown when hidden is false
	private void buildTextDialog(boolean hidden) {
		try {
			final Dialog dialog = new Dialog(TextFontActivity.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.text_tab_text_dialog);
			inputText = (EditText) dialog.findViewById(R.id.edtText);
			colorButton = (ImageView) dialog.findViewById(R.id.bcolor);
			// Unlike showTextDialog, the text field starts empty; only the current colour carries
			// over.
			inputText.setTextColor(this.textColor);

			colorButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openColorPicker();
				}
			});

			FontListAdapter adapter = new FontListAdapter(this, fontFiles);
			GridView list = (GridView) dialog.findViewById(R.id.list);
			list.setAdapter(adapter);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long id) {

					if (inputText.getText().toString().equals("")) {
						Toast.makeText(TextFontActivity.this, "Add Text",
								Toast.LENGTH_SHORT).show();
					} else {
						addTextItem(
								inputText.getText().toString(),
								position, textColor);
					}
					if (textContainer.getVisibility() == View.GONE) {
						textContainer.setVisibility(View.VISIBLE);
					}
					dialog.dismiss();
				}
			});
			if (!hidden) {
				dialog.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Static container of all text items; deselectAll and saveImage both work on its children.
	 */
	static RelativeLayout textContainer;

	private void saveImage() {

		// Hides the item controls first, so they do not show up in the captured drawing cache.
		deselectAll();
		// The drawing cache has to be enabled before getDrawingCache returns the layout's pixels.
		captureLayout.setDrawingCacheEnabled(true);
		AppConfig.capturedBitmap = captureLayout.getDrawingCache();

		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString();
		File path = new File(extStorageDirectory + "/" + AppConfig.folderName);
		path.mkdirs();
		// A millisecond timestamp in the name makes each save a new file under the external
		// folderName directory.
		File file = new File(path, "FontStudio " + System.currentTimeMillis()
				+ ".png");
		AppConfig.savedPath = file.getPath();
		AppConfig.savedUri = Uri.parse(AppConfig.savedPath);
		if (file.exists()) {
			file.delete();
		}
		// On any failure the method shows a toast and returns, so no scan broadcast is sent and
		// ShareActivity is not opened. The drawing cache is also left enabled.
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream os = new FileOutputStream(file);
			// PNG is lossless, so Android ignores the quality value of 80.
			AppConfig.capturedBitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
			os.close();
			captureLayout.setDrawingCacheEnabled(false);
			Toast.makeText(getApplicationContext(), "Saved Successfully",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent mediaScannerIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		AppConfig.savedUri = Uri.fromFile(new File(AppConfig.savedPath));
		mediaScannerIntent.setData(AppConfig.savedUri);
		sendBroadcast(mediaScannerIntent);
		Intent intent = new Intent(TextFontActivity.this, ShareActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Scales the HSV value by 0.8. For example, white (value 1.0) becomes grey with value 0.8,
	 * which is about RGB 204, 204, 204.
	 */
	public int darkenColor(Context context, int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] *= 0.8f;
		return Color.HSVToColor(hsv);
	}

	/**
	 * Only ClipArtView children have their controls hidden; other children of the container are
	 * skipped.
	 */
	public void deselectAll() {
		for (int i = 0; i < textContainer.getChildCount(); i++) {
			if (textContainer.getChildAt(i) instanceof ClipArtView) {
				((ClipArtView) textContainer.getChildAt(i)).hideControls();
			}
		}
	}

	/**
	 * The picker opens at the current colour. OK applies the chosen colour through setTextColor,
	 * and Cancel changes nothing.
	 */
	public void openColorPicker() {
		AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(
				TextFontActivity.this, this.textColor,
				new OnAmbilWarnaListener() {

					@Override
					public void onOk(AmbilWarnaDialog dialog,
							int color) {
						setTextColor(color);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {

					}
				});
		colorPickerDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on the gallery request code, RESULT_OK and non-null data.
		if (requestCode == galleryRequestCode && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();

			// Resolves the picked content URI to a file path through the DATA column (or a copy of
			// the content where the provider gives none), then decodes that file.
			String picturePath = ImageFileUtils.pathOf(this, selectedImage);

			// If the file cannot be decoded, decodeFile returns null and the main image is
			// cleared.
			mainImage.setImageBitmap(BitmapFactory.decodeFile(picturePath));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_textfont);

		AppConfig.initAds(this, AppConfig.appKey);
		// The banner is created and loaded only when ads are enabled; otherwise the adView layout
		// stays empty.
		if (AppConfig.isAdsEnabled(TextFontActivity.this)) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AppConfig.adUnitId);
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView);
			adLayout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		mainImage = (ImageView) findViewById(R.id.mainimage);
		galleryButton = (ImageView) findViewById(R.id.btngallery);
		textButton = (ImageView) findViewById(R.id.btntext);
		textContainer = (RelativeLayout) findViewById(R.id.photosortr123);
		saveButton = (ImageView) findViewById(R.id.btnSave);
		backButton = (ImageView) findViewById(R.id.back);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls the base back behaviour directly, skipping this class's onBackPressed and
				// its margin reset.
				TextFontActivity.super.onBackPressed();
			}
		});

		captureLayout = (RelativeLayout) findViewById(R.id.rlmain);
		galleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, galleryRequestCode);

				// The interstitial, if loaded, is shown right after the picker is started.
				if (AppConfig.interstitialAd.isLoaded()) {
					AppConfig.interstitialAd.show();
				}

			}
		});

		textButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				skipDialog = false;
				buildTextDialog(skipDialog);
			}
		});
		// Static: a text button tap on an earlier visit left it false.
		skipDialog = true;
		// Builds the dialog without showing it, which assigns inputText and colorButton before the
		// user opens any dialog.
		buildTextDialog(skipDialog);

		// Sample texts, each with a font index into fontFiles and a theme colour darkened by
		// darkenColor.
		addTextItem("Happy Birthday", 5, darkenColor(
				getApplicationContext(), getResources().getColor(R.color.col_one)));
		addTextItem("OMG", 2, darkenColor(getApplicationContext(),
				getResources().getColor(R.color.col_two)));
		addTextItem("Happy New Year", 7, darkenColor(
				getApplicationContext(), getResources().getColor(R.color.col_three)));
		addTextItem("Best Of Luck", 6, darkenColor(
				getApplicationContext(), getResources().getColor(R.color.col_four)));
		addTextItem("Lots Of Love", 8, darkenColor(
				getApplicationContext(), getResources().getColor(R.color.col_five)));

		// Hides the controls of the sample items that were just added.
		deselectAll();
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveImage();
				if (AppConfig.interstitialAd.isLoaded()) {
					AppConfig.interstitialAd.show();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Goes to MainActivity with CLEAR_TOP instead of simply finishing. It also sets
		// ClipArtView's static marginStepX and marginStepY back to 0, so the next visit starts
		// from zero.
		Intent intent = new Intent(TextFontActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		ClipArtView.marginStepX = 0;
		ClipArtView.marginStepY = 0;
	}
}
