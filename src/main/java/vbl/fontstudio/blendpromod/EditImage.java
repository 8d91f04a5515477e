/*
 * Lets the user place a photo under one of several masks, then captures the result and saves it as
 * a PNG. onCreate sets up the screen. It loads the image named by the "imagePath" intent extra
 * into photoView and gives each of four category buttons one thumbnail strip to show. It also
 * links each of twenty thumbnails to a mask drawable on maskLayout. The confirm button calls
 * saveImage, which snapshots maskLayout and writes the file under the external storage folder from
 * AppConfig. It then stores the path, URI and bitmap in static fields, asks the media scanner to
 * index the file and opens ShareActivity. The banner ad appears only when AppConfig enables ads,
 * and an interstitial appears only once one has loaded.
 */
package vbl.fontstudio.blendpromod;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppConfig;
import unnamed.ItemTouchListener;

import vbl.fontstudio.R;
import vbl.fontstudio.ShareActivity;
import vbl.fontstudio.splash.MainActivity;

public class EditImage extends Activity {

	ImageView photoView;
	/**
	 * Has room for 26 views; onCreate fills and wires indexes 0 to 19.
	 */
	ImageView[] maskThumbs = new ImageView[26];
	private int maskIndex = 0;
	private ImageView backButton, correctButton;
	ImageView cityButton, loveButton, flowerButton, treeButton;
	private HorizontalScrollView cityScroll, loveScroll, flowerScroll, treeScroll;
	private MaskableFrameLayout maskLayout;
	/**
	 * Static, so the last capture stays reachable after this activity is gone; each call to
	 * saveImage replaces it.
	 */
	public static Bitmap savedBitmap;
	/**
	 * Set only when ads are enabled, so it stays null otherwise and onDestroy checks for that.
	 */
	private AdView adView;

	@Override
	public void onBackPressed() {
		// The system back key opens MainActivity instead of returning to the previous screen.
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the task
		// rather than stacking a new one on top.
		Intent intent = new Intent(EditImage.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);

		// Ad setup runs on every create, before the enabled check, which governs only the banner
		// below.
		AppConfig.initAds(EditImage.this, AppConfig.adPlacement);

		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);

		// The banner container is made visible only in this branch; otherwise it keeps the
		// visibility the layout gives it.
		if (AppConfig.isAdsEnabled(this)) {

			adContainer.setVisibility(View.VISIBLE);
			

			// Create the adView
			adView = new AdView(this, AppConfig.bannerAdId, AdSize.BANNER_320_50);

			// Add the ad view to your activity layout
			adContainer.addView(adView);

			// Request an ad
			adView.loadAd();
		}

		photoView = (ImageView) findViewById(R.id.imgphoto);
		backButton = (ImageView) findViewById(R.id.back);

		cityScroll = (HorizontalScrollView) findViewById(R.id.horizontalcity);
		loveScroll = (HorizontalScrollView) findViewById(R.id.lovehorizontal);
		flowerScroll = (HorizontalScrollView) findViewById(R.id.flowerhorizontal);
		treeScroll = (HorizontalScrollView) findViewById(R.id.treehorizontal);

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calls the inherited back behaviour directly and bypasses the override above. The
				// on-screen back arrow therefore finishes this screen, while the system back key
				// goes to MainActivity.
				EditImage.super.onBackPressed();
			}
		});

		// Touch input on the photo is handled by ItemTouchListener; loadImage then fills the view
		// from the intent extra.
		photoView.setOnTouchListener(new ItemTouchListener());
		loadImage();

		cityButton = (ImageView) findViewById(R.id.btncity);
		loveButton = (ImageView) findViewById(R.id.btnlove);
		flowerButton = (ImageView) findViewById(R.id.btnflower);
		treeButton = (ImageView) findViewById(R.id.btntrees);
		/***************************** Click City Button ********************************/
		cityButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each category button shows its own strip and hides the other three, so exactly
				// one strip is visible after any press.
				cityScroll.setVisibility(View.VISIBLE);
				loveScroll.setVisibility(View.GONE);
				flowerScroll.setVisibility(View.GONE);
				treeScroll.setVisibility(View.GONE);
			}
		});
		/**************************** Click Love Button **********************************/
		loveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cityScroll.setVisibility(View.GONE);
				loveScroll.setVisibility(View.VISIBLE);
				flowerScroll.setVisibility(View.GONE);
				treeScroll.setVisibility(View.GONE);
			}
		});
		/************************** Click Flower Button ***********************************/
		flowerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cityScroll.setVisibility(View.GONE);
				loveScroll.setVisibility(View.GONE);
				flowerScroll.setVisibility(View.VISIBLE);
				treeScroll.setVisibility(View.GONE);

				// Only the flower and tree tabs trigger the interstitial, and only when one has
				// finished loading; the city and love tabs never do.
				if (AppConfig.interstitialAd.isLoaded()) {
					AppConfig.interstitialAd.show();
				}
			}
		});
		/************************** Click Tree Button ************************************/
		treeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cityScroll.setVisibility(View.GONE);
				loveScroll.setVisibility(View.GONE);
				flowerScroll.setVisibility(View.GONE);
				treeScroll.setVisibility(View.VISIBLE);

				if (AppConfig.interstitialAd.isLoaded()) {
					AppConfig.interstitialAd.show();
				}
			}
		});
		/********************************** Click Mask Thumbnails **********************************/
		maskThumbs[0] = (ImageView) findViewById(R.id.pht1);
		maskThumbs[1] = (ImageView) findViewById(R.id.pht2);
		maskThumbs[2] = (ImageView) findViewById(R.id.pht3);
		maskThumbs[3] = (ImageView) findViewById(R.id.pht4);
		maskThumbs[4] = (ImageView) findViewById(R.id.pht5);

		maskThumbs[5] = (ImageView) findViewById(R.id.pht6);
		maskThumbs[6] = (ImageView) findViewById(R.id.pht7);
		maskThumbs[7] = (ImageView) findViewById(R.id.pht8);
		maskThumbs[8] = (ImageView) findViewById(R.id.pht9);
		maskThumbs[9] = (ImageView) findViewById(R.id.pht10);

		maskThumbs[10] = (ImageView) findViewById(R.id.pht11);
		maskThumbs[11] = (ImageView) findViewById(R.id.pht12);
		maskThumbs[12] = (ImageView) findViewById(R.id.pht13);
		maskThumbs[13] = (ImageView) findViewById(R.id.pht14);
		maskThumbs[14] = (ImageView) findViewById(R.id.pht15);

		maskThumbs[15] = (ImageView) findViewById(R.id.pht16);
		maskThumbs[16] = (ImageView) findViewById(R.id.pht17);
		maskThumbs[17] = (ImageView) findViewById(R.id.pht18);
		maskThumbs[18] = (ImageView) findViewById(R.id.pht19);
		maskThumbs[19] = (ImageView) findViewById(R.id.pht20);

		// The view with id top receives the masks from the thumbnails and is also what saveImage
		// captures.
		maskLayout = (MaskableFrameLayout) findViewById(R.id.top);

		// Thumbnails map to masks in strip order: 0 to 4 use fontstud1 to fontstud5 and 5 to 9 use
		// flower_1 to flower_5. Indexes 10 to 14 use love_3, love_4, love_1, love_2 and love_5,
		// and 15 to 19 use tree_1 to tree_5. Each press passes that resource id to
		// maskLayout.setMask.
		maskThumbs[0].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.fontstud1);
			}
		});

		maskThumbs[1].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.fontstud2);
			}
		});

		maskThumbs[2].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.fontstud3);
			}
		});

		maskThumbs[3].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.fontstud4);
			}
		});

		maskThumbs[4].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.fontstud5);
			}
		});

		maskThumbs[5].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.flower_1);
			}
		});

		maskThumbs[6].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.flower_2);
			}
		});

		maskThumbs[7].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.flower_3);
			}
		});

		maskThumbs[8].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.flower_4);
			}
		});

		maskThumbs[9].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.flower_5);
			}
		});

		maskThumbs[10].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.love_3);
			}
		});

		maskThumbs[11].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.love_4);
			}
		});

		maskThumbs[12].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.love_1);
			}
		});

		maskThumbs[13].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.love_2);
			}
		});

		maskThumbs[14].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.love_5);
			}
		});

		maskThumbs[15].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.tree_1);
			}
		});

		maskThumbs[16].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.tree_2);
			}
		});

		maskThumbs[17].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.tree_3);
			}
		});

		maskThumbs[18].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.tree_4);
			}
		});

		maskThumbs[19].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskLayout.setMask(R.drawable.tree_5);
			}
		});
		/******************************** Click Correct Button ****************************************/
		correctButton = (ImageView) findViewById(R.id.correct);
		correctButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Saving comes first, so the file is written and ShareActivity is launched before
				// any interstitial appears. If saving fails, the ad check still runs.
				saveImage();
				if (AppConfig.interstitialAd.isLoaded()) {
					AppConfig.interstitialAd.show();
				}
			}
		});

	}

	/*************** On Destroy ********************************/
	@Override
	protected void onDestroy() {
		// adView is null when ads were disabled at create time.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/******************************
	 * Load Image
	 **********************************/
	private void loadImage() {

		// If the file cannot be decoded, decodeFile returns null and setImageBitmap leaves the
		// view without an image.
		String imagePath = getIntent().getStringExtra("imagePath");
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);// Load Image path
															// in bitmap
		photoView.setImageBitmap(bitmap);// set Image in photoView
	}

	/******************************************
	 * Save Image
	 ***********************************/
	private void saveImage() {
		// With the drawing cache enabled, getDrawingCache returns a bitmap of maskLayout's current
		// drawing. createBitmap is called on it twice, once for savedBitmap and once for
		// AppConfig.capturedBitmap, and only the second result is written to disk.
		maskLayout.setDrawingCacheEnabled(true);
		savedBitmap = Bitmap.createBitmap(maskLayout.getDrawingCache());
		AppConfig.capturedBitmap = Bitmap.createBitmap(maskLayout.getDrawingCache());
		// Files go to a folder named by AppConfig.folderName directly under the external storage
		// root. mkdirs creates it on the first save and has no effect when the folder already
		// exists.
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + AppConfig.folderName);
		myDir.mkdirs();
		// The name uses the current time in milliseconds, e.g. "FontStudio 1234567890123.png", so
		// separate saves get distinct names unless they fall in the same millisecond.
		long n = System.currentTimeMillis();
		String fname = "FontStudio" + " " + n + ".png";
		File file = new File(myDir, fname);
		// The plain path is stored first. savedUri is parsed from it here and is replaced by a
		// file-scheme URI only after the write succeeds.
		AppConfig.savedPath = file.getPath();
		AppConfig.savedUri = Uri.parse(AppConfig.savedPath);
		// Any file already at this path is removed and an empty one is created, so the stream
		// below writes a fresh file.
		if (file.exists())
			file.delete();
		try {
			FileOutputStream out;
			if (!file.exists()) {
				file.createNewFile();
			}

			out = new FileOutputStream(file);
			// PNG is lossless, so the encoder ignores the quality argument of 80.
			AppConfig.capturedBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
			out.close();

			// The cache is switched off on both the success and the failure path, so a later save
			// starts from a fresh drawing.
			maskLayout.setDrawingCacheEnabled(false);
			Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			maskLayout.setDrawingCacheEnabled(false);
			Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
			// On failure the method returns before the media scan and before ShareActivity opens,
			// so the user stays on this screen.
			return;
		}
		// The broadcast asks the system media scanner to index the new file. Uri.fromFile gives
		// the request a file-scheme URI, which replaces the scheme-less one set earlier.
		Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		AppConfig.savedUri = Uri.fromFile(new File(AppConfig.savedPath));
		mediaScan.setData(AppConfig.savedUri);
		sendBroadcast(mediaScan);

		// No extras are passed; the saved path, URI and bitmap are left in the static fields set
		// above.
		Intent intent = new Intent(EditImage.this, ShareActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
