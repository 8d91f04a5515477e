/*
 * Lets the user take or pick a photo, crop it, blend it with images from the asset folders, add
 * asset and text stickers over it, and save the result as a PNG. initViews stores shared paths and
 * sizes in ImageUtil and wires every button. A new photo goes through showPhotoPicker, then the
 * camera (request 1) or the gallery (request 3), both ending in ImageUtil.tempPhotoPath, then the
 * crop screen (request 2), whose result becomes photoBitmap and the background of saveLayout. A
 * blend button fills assetPaths and sets currentCategory, and a tap on the strip uses both to load
 * blendSource, which applyBlend merges with photoBitmap using the seek bar value. stickerViews
 * tracks the stickers placed on saveLayout, and saveCollage captures the whole layout.
 */
package vbl.fontstudio.blendmod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import unnamed.AppConfig;
import unnamed.BitmapLoader;
import unnamed.BlendEffects;
import unnamed.ImageUtil;
import unnamed.PhotoUris;
import unnamed.StickerFactory;
import unnamed.StickerView;

import vbl.fontstudio.R;
import vbl.fontstudio.ShareActivity;
import vbl.fontstudio.splash.MainActivity;

public class BlendActivity extends Activity {

	/**
	 * Set only by the request-4 branch of onActivityResult, from the URI in the returned intent.
	 */
	Uri selectedUri;
	private LinearLayout fontContainer;
	private ImageView backButton;
	/**
	 * Half of ImageUtil.layoutWidth. Asset stickers take this as their width, and text stickers
	 * are capped at twice this value.
	 */
	private int halfScreenWidth;
	private RelativeLayout topLayout;
	private ImageView captureButton, saveButton;

	/**
	 * Stickers placed on saveLayout, looked up and pruned by their tag string. It is kept apart
	 * from the layout's own children, so removing an entry here does not remove the view.
	 */
	private ArrayList<View> stickerViews;
	public ArrayList<String> colorList;

	private RelativeLayout controlLayout, saveLayout;
	/**
	 * Thumbnail strip for the current category; a clicked position is used directly as an index
	 * into assetPaths.
	 */
	private HorizontalListView decoGrid;
	String selectedPath;
	private TextView notifyText, hueLabel;
	private SeekBar hueSeekBar;
	HorizontalScrollView controlScroll;
	/**
	 * Empty at start and after a new photo, "blend1" to "blend6" after a blend button. It decides
	 * what a strip click does and is used as the tag of stickers made from assets.
	 */
	public String currentCategory;
	/**
	 * Relative asset paths such as "blend1/name.png" for the current category. The adapter's count
	 * and the click handler both read this list, so it must match what the strip shows.
	 */
	public ArrayList<String> assetPaths;
	private HorizontalScrollView controlScrollView;
	public String textColor, selectedFontPath;
	/**
	 * One frame view shared by all stickers; it is attached to the sticker last added or edited,
	 * and clearStickerControls detaches it.
	 */
	private ImageView borderImage;
	public ImageView overlayImage;
	final int maxLayers;
	/**
	 * The cropped photo, decoded to fit the layout. It stays null until the first crop result, and
	 * every blend button refuses to run while it is null.
	 */
	private Bitmap photoBitmap;
	/**
	 * Chooses which BlendEffects call applyBlend makes: 0, 1 or 2. A new photo resets it to 0.
	 */
	public int blendMode;
	private Bitmap cameraBitmap;
	/**
	 * The blend asset scaled to the photo's size; null until a strip item is picked and reset to
	 * null for each new photo.
	 */
	private Bitmap blendSource;
	private Bitmap blendedBitmap;
	public int thumbSize;
	private Dialog dialog = null;
	private String typedText = "";
	/**
	 * Kept so a second picker is not opened while one is showing, and so the crop result can
	 * dismiss it.
	 */
	private AlertDialog pickerDialog;

	public BlendActivity() {
		maxLayers = 4;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; 2500 bytes are written as 1024, 1024 and
	 * 452. Neither stream is closed here, so the caller closes both.
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		int n;
		byte[] buf = new byte[1024];
		while ((n = is.read(buf)) != -1) {
			os.write(buf, 0, n);
		}
	}

	/**
	 * Builds the screen. It sets the ad banner, the temp photo path, the output folder and the
	 * layout sizes in ImageUtil, hooks up the save, capture, blend and back buttons, and finally
	 * opens the photo picker if no photo is loaded.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		setContentView(R.layout.activity_blend);
		// Ads are set up before the banner check, and the interstitial used by the click handlers
		// is read from AppConfig.
		AppConfig.initAds(this, AppConfig.themeKey);

		if (AppConfig.isAdsEnabled(this)) {
			AdView mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdUnitId(AppConfig.adUnitId);
			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
			adContainer.addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		// The storage state is read once and decides both the temp photo file and the output
		// folder.
		String state = Environment.getExternalStorageState();
		File tempPhotoFile;
		// On mounted external storage the temp photo goes under Pictures; otherwise it goes to the
		// app's internal files folder.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			try {
				tempPhotoFile = new File(
						Environment.getExternalStorageDirectory() + File.separator
								+ "Pictures", "tempphoto.jpg");
			} catch (Exception e) {
				tempPhotoFile = new File(
						Environment.getExternalStorageDirectory(), "tempphoto.jpg");
			}
		} else {
			tempPhotoFile = new File(getFilesDir(), "tempphoto.jpg");
		}
		// tempPhotoPath is the one file shared by the camera output, the gallery copy and the crop
		// screen.
		ImageUtil.tempPhotoPath = tempPhotoFile.getAbsolutePath();
		File outputDir;
		// Finished images go to Pictures/<appName> on external storage, or to <appName> inside the
		// internal files folder when none is mounted.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			try {
				outputDir = new File(
						Environment.getExternalStorageDirectory() + File.separator
								+ "Pictures" + File.separator + ImageUtil.appName);
			} catch (Exception e) {
				outputDir = new File(
						Environment.getExternalStorageDirectory() + File.separator
								+ ImageUtil.appName);
			}
		} else {
			outputDir = new File(getFilesDir()
					+ File.separator + ImageUtil.appName);
		}
		ImageUtil.outputDirectory = outputDir.getAbsolutePath();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The canvas height is the screen height minus the value ImageUtil.dpToPx gives for 110,
		// leaving room for the bars around it; the full width is kept.
		ImageUtil.layoutHeight = displayMetrics.heightPixels
				- ImageUtil.dpToPx(110, this);
		ImageUtil.screenHeight = displayMetrics.heightPixels;
		ImageUtil.layoutWidth = displayMetrics.widthPixels;
		this.loadColors();
		// The thumbnail edge the strip adapter requests, for both width and height.
		this.thumbSize = ImageUtil.dpToPx(70, this);

		stickerViews = new ArrayList<View>();
		this.assetPaths = new ArrayList<String>();
		overlayImage= (ImageView)findViewById(R.id.imgoverlay);
		this.controlScrollView = (HorizontalScrollView) findViewById(R.id.hsvcontrol);
		this.hueLabel = (TextView) findViewById(R.id.tvhue);
		this.hueSeekBar = (SeekBar) findViewById(R.id.sbhue);
		this.saveButton = (ImageView) findViewById(R.id.btnSave);
		// The interstitial is shown only after saveCollage returns, and only if one has already
		// loaded.
		this.saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BlendActivity.this.saveCollage();
				if (AppConfig.interstitialAd.isLoaded()) {
					AppConfig.interstitialAd.show();
				}
			}
		});
		// Each progress change re-runs the blend with the new value. A change from the user is
		// ignored until a blend image exists, but a change made in code always calls applyBlend.
		this.hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// user changes only re-blend once a blend image is loaded
						if (fromUser) {
							try {
								if (BlendActivity.this.blendSource == null) {
									return;
								}
							} catch (Exception e) {
								return;
							}
						}
						BlendActivity.this.applyBlend();
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});
		this.captureButton = (ImageView) findViewById(R.id.btnCapture);
		this.captureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BlendActivity.this.showPhotoPicker();
				if (AppConfig.interstitialAd.isLoaded()) {
					AppConfig.interstitialAd.show();
				}
			}
		});
		// The six blend buttons share one pattern. Each needs a photo, opens the control bar,
		// removes the sticker frame, sets the bar's label and lists its asset folder. Only the
		// "Water" button also shows the hue label, and only the "City" button also shows an
		// interstitial.
		ImageView btnLoadBlend1 = (ImageView) this.findViewById(R.id.btnLoadBlend1);
		btnLoadBlend1.bringToFront();
		btnLoadBlend1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (BlendActivity.this.photoBitmap == null) {
							Toast.makeText(getApplicationContext(),"You must take a photo before add blend",Toast.LENGTH_LONG).show();
						} else {
							BlendActivity.this.controlLayout.setVisibility(View.VISIBLE);
							BlendActivity.this.clearStickerControls();
							BlendActivity.this.hueLabel.setVisibility(View.GONE);
							BlendActivity.this.hueSeekBar.setVisibility(View.VISIBLE);
							BlendActivity.this.notifyText.setText("Galaxy Blend");
							BlendActivity.this.loadBlend1();
						}
					}
				});
		// Looked up as a Button, unlike the ImageView blend buttons; the cast must match the
		// widget type in activity_blend.
		Button btnLoadBlend2 = (Button) this.findViewById(R.id.btnLoadBlend2);
		btnLoadBlend2.bringToFront();
		btnLoadBlend2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (BlendActivity.this.photoBitmap == null) {
							Toast.makeText(getApplicationContext(),"You must take a photo before add blend",Toast.LENGTH_LONG).show();
						} else {
							BlendActivity.this.controlLayout.setVisibility(View.VISIBLE);
							BlendActivity.this.clearStickerControls();
							BlendActivity.this.hueLabel.setVisibility(View.VISIBLE);
							BlendActivity.this.hueSeekBar.setVisibility(View.VISIBLE);
							BlendActivity.this.notifyText.setText("Water Blend");
							BlendActivity.this.loadBlend2();
						}
					}
				});
		ImageView btnLoadBlend3 = (ImageView) this.findViewById(R.id.btnLoadBlend3);
		btnLoadBlend3.bringToFront();
		btnLoadBlend3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (BlendActivity.this.photoBitmap == null) {
							Toast.makeText(getApplicationContext(),"You must take a photo before add blend",Toast.LENGTH_LONG).show();
						} else {
							BlendActivity.this.controlLayout.setVisibility(View.VISIBLE);
							BlendActivity.this.clearStickerControls();
							BlendActivity.this.hueLabel.setVisibility(View.GONE);
							BlendActivity.this.hueSeekBar.setVisibility(View.VISIBLE);
							BlendActivity.this.notifyText.setText("Texture Blend");
							BlendActivity.this.loadBlend3();
						}
					}
				});
		ImageView btnLoadBlend4 = (ImageView) this.findViewById(R.id.btnLoadBlend4);
		btnLoadBlend4.bringToFront();
		btnLoadBlend4.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (BlendActivity.this.photoBitmap == null) {
							Toast.makeText(getApplicationContext(),"You must take a photo before add blend",Toast.LENGTH_LONG).show();
						} else {
							BlendActivity.this.controlLayout.setVisibility(View.VISIBLE);
							BlendActivity.this.clearStickerControls();
							BlendActivity.this.hueLabel.setVisibility(View.GONE);
							BlendActivity.this.hueSeekBar.setVisibility(View.VISIBLE);
							BlendActivity.this.notifyText.setText("City Blend");
							BlendActivity.this.loadBlend4();
							if (AppConfig.interstitialAd.isLoaded()) {
								AppConfig.interstitialAd.show();
							}
						}
					}
				});
		ImageView btnLoadBlend5 = (ImageView) this.findViewById(R.id.btnLoadBlend5);
		btnLoadBlend5.bringToFront();
		btnLoadBlend5.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (BlendActivity.this.photoBitmap == null) {
							Toast.makeText(getApplicationContext(),"You must take a photo before add blend",Toast.LENGTH_LONG).show();
						} else {
							BlendActivity.this.controlLayout.setVisibility(View.VISIBLE);
							BlendActivity.this.clearStickerControls();
							BlendActivity.this.hueLabel.setVisibility(View.GONE);
							BlendActivity.this.hueSeekBar.setVisibility(View.VISIBLE);
							BlendActivity.this.notifyText.setText("Nature Blend");
							BlendActivity.this.loadBlend5();
						}
					}
				});
		Button btnLoadBlend6 = (Button) this.findViewById(R.id.btnLoadBlend6);
		btnLoadBlend6.bringToFront();
		btnLoadBlend6.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (BlendActivity.this.photoBitmap == null) {
							Toast.makeText(getApplicationContext(),"You must take a photo before add blend",Toast.LENGTH_LONG).show();
						} else {
							BlendActivity.this.controlLayout.setVisibility(View.VISIBLE);
							BlendActivity.this.clearStickerControls();
							BlendActivity.this.hueLabel.setVisibility(View.GONE);
							BlendActivity.this.hueSeekBar.setVisibility(View.VISIBLE);
							BlendActivity.this.notifyText.setText("Animal Blend");
							BlendActivity.this.loadBlend6();
						}
					}
				});
		this.topLayout = (RelativeLayout) findViewById(R.id.toplayout);
		this.topLayout.bringToFront();
		this.controlScroll = (HorizontalScrollView) findViewById(R.id.hsvcontrol);
		this.backButton = (ImageView) findViewById(R.id.back);
		this.backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Calls the base back behaviour directly, so this arrow skips the onBackPressed
				// override below, which opens MainActivity.
				BlendActivity.super.onBackPressed();
			}
		});
		// Empty strings mean no category, colour or font has been chosen yet; later code compares
		// against "".
		this.currentCategory = "";
		this.textColor = "";
		this.selectedFontPath = "";
		this.borderImage = new ImageView(this);
		this.borderImage.setImageResource(R.drawable.bodertmp);
		this.borderImage.setScaleType(ImageView.ScaleType.FIT_XY);
		this.borderImage.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// With a layout width of 1080 px this gives 540, so asset stickers start 540 px wide and
		// text stickers at most 1080.
		this.halfScreenWidth = ImageUtil.layoutWidth / 2;
		this.saveLayout = (RelativeLayout) findViewById(R.id.rlsave);
		// saveLayout is the area captured by saveCollage, so its fixed size is also the size of
		// the saved image.
		this.saveLayout
				.setLayoutParams(new RelativeLayout.LayoutParams(
						ImageUtil.layoutWidth,
						ImageUtil.layoutHeight));
		// A touch on the canvas closes the control bar and clears sticker frames. Returning false
		// leaves the event to the layout's own handling.
		this.saveLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				BlendActivity.this.controlLayout
						.setVisibility(View.GONE);
				BlendActivity.this.clearStickerControls();

				return false;
			}

		});
		// The touch listener above reads controlLayout only when it fires, by which time it has
		// been set here.
		this.controlLayout = (RelativeLayout) findViewById(R.id.rlcontrol);
		this.controlLayout.bringToFront();
		this.notifyText = (TextView) findViewById(R.id.tvthongbao);
		this.controlLayout.setVisibility(View.GONE);
		this.controlLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						BlendActivity.this.controlLayout.setVisibility(View.VISIBLE);
					}
				});
		this.decoGrid = (HorizontalListView) findViewById(R.id.gridviewdeco);
		this.decoGrid.bringToFront();
		// Sticker and text categories add a sticker, and the blend categories load a blend image.
		// Any other value, including the empty string, does nothing.
		this.decoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (BlendActivity.this.currentCategory.equals("sticker")
						|| BlendActivity.this.currentCategory.equals("text")) {
					addStickerFromAsset(assetPaths.get(position));
				} else {
					
					if (BlendActivity.this.currentCategory.equals("blend0")||
							BlendActivity.this.currentCategory.equals("blend1")||
							BlendActivity.this.currentCategory.equals("blend2")||
							BlendActivity.this.currentCategory.equals("blend3")||
							BlendActivity.this.currentCategory.equals("blend4")||
							BlendActivity.this.currentCategory.equals("blend5")||
							BlendActivity.this.currentCategory.equals("blend6")) {
						loadBlendFromAsset(assetPaths.get(position));
					}
				}
			}
		});

		// Font labels are built before the picker opens, so they are ready once a photo arrives.
		this.loadFonts();
		this.ensurePhotoLoaded();
	}

	/**
	 * Starts the camera with request code 1 and asks it to write to tempPhotoPath, or to
	 * PhotoUris.fallbackUri without external storage. If no camera app exists, the exception is
	 * swallowed and nothing happens.
	 */
	private void launchCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			Uri imageUri;
			imageUri = Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState()) ? Uri.fromFile(new File(
					ImageUtil.tempPhotoPath)) : PhotoUris.fallbackUri;
			// EXTRA_OUTPUT is where the camera writes the full-size image.
			// Without external storage the fallback URI from PhotoUris is used.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// The request-1 branch of onActivityResult does not read any returned data; it only
			// starts the crop on the temp file.
			cameraIntent.putExtra("return-data", true);
			startActivityForResult(cameraIntent, 1);
			return;
		} catch (ActivityNotFoundException e) {
			return;
		}
	}

	/**
	 * Request code 3: any image type from a content picker; its URI is copied into the temp file
	 * on return.
	 */
	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 3);
	}

	/**
	 * Request code 2: the crop screen gets the temp path as "image-path", and its result is read
	 * back through the same extra key.
	 */
	private void cropPickedImage() {
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("image-path", ImageUtil.tempPhotoPath);
		startActivityForResult(intent, 2);
	}

	// Load blend
	private void loadBlend1() {
		// The old list is cleared first, so if the folder listing fails the strip shows nothing
		// instead of the previous category.
		this.assetPaths.clear();
		// Set before listing, so a strip click after this routes to loadBlendFromAsset even when
		// the folder is empty.
		this.currentCategory = "blend1";
		String[] nameList = null;
		try {
			nameList = getAssets().list("blend1");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (nameList != null) {
			// The adapter is attached before the paths are added; it reads assetPaths on each
			// request, so the items added below still show.
			BlendItemAdapter adapter = new BlendItemAdapter(BlendActivity.this);
			decoGrid.setAdapter(adapter);
			int count = nameList.length;
			int i = 0;
			while (i < count) {
				String item = nameList[i];
				// A folder holding "a.jpg" and "b.jpg" yields "blend1/a.jpg" and "blend1/b.jpg",
				// the form AssetManager.open expects.
				this.assetPaths.add("blend1" + "/" + item);
				++i;
			}
		}
	}

	private void loadBlend2() {
		// Same steps as loadBlend1, for the blend2 folder.
		this.assetPaths.clear();
		this.currentCategory = "blend2";
		String[] nameList = null;
		try {
			nameList = getAssets().list("blend2");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (nameList != null) {
			BlendItemAdapter adapter = new BlendItemAdapter(BlendActivity.this);
			decoGrid.setAdapter(adapter);
			int count = nameList.length;
			int i = 0;
			while (i < count) {
				String item = nameList[i];
				this.assetPaths.add("blend2" + "/" + item);
				++i;
			}
		}
	}

	private void loadBlend3() {
		// Same steps as loadBlend1, for the blend3 folder.
		this.assetPaths.clear();
		this.currentCategory = "blend3";
		String[] nameList = null;
		try {
			nameList = getAssets().list("blend3");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (nameList != null) {
			BlendItemAdapter adapter = new BlendItemAdapter(BlendActivity.this);
			decoGrid.setAdapter(adapter);
			int count = nameList.length;
			int i = 0;
			while (i < count) {
				String item = nameList[i];
				this.assetPaths.add("blend3" + "/" + item);
				++i;
			}
		}
	}

	private void loadBlend4() {
		// Same steps as loadBlend1, for the blend4 folder.
		this.assetPaths.clear();
		this.currentCategory = "blend4";
		String[] nameList = null;
		try {
			nameList = getAssets().list("blend4");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (nameList != null) {
			BlendItemAdapter adapter = new BlendItemAdapter(BlendActivity.this);
			decoGrid.setAdapter(adapter);
			int count = nameList.length;
			int i = 0;
			while (i < count) {
				String item = nameList[i];
				this.assetPaths.add("blend4" + "/" + item);
				++i;
			}
		}
	}

	private void loadBlend5() {
		// Same steps as loadBlend1, for the blend5 folder.
		this.assetPaths.clear();
		this.currentCategory = "blend5";
		String[] nameList = null;
		try {
			nameList = getAssets().list("blend5");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (nameList != null) {
			BlendItemAdapter adapter = new BlendItemAdapter(BlendActivity.this);
			decoGrid.setAdapter(adapter);
			int count = nameList.length;
			int i = 0;
			while (i < count) {
				String item = nameList[i];
				this.assetPaths.add("blend5" + "/" + item);
				++i;
			}
		}
	}

	private void loadBlend6() {
		// Same steps as loadBlend1, for the blend6 folder.
		this.assetPaths.clear();
		this.currentCategory = "blend6";
		String[] nameList = null;
		try {
			nameList = getAssets().list("blend6");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (nameList != null) {
			BlendItemAdapter adapter = new BlendItemAdapter(BlendActivity.this);
			decoGrid.setAdapter(adapter);
			int count = nameList.length;
			int i = 0;
			while (i < count) {
				String item = nameList[i];
				this.assetPaths.add("blend6" + "/" + item);
				++i;
			}
		}
	}

	/**
	 * Captures what saveLayout draws (the blended background and every sticker, including any
	 * frame attached at the time) through its drawing cache. It writes that capture as a PNG named
	 * with the current milliseconds into AppConfig.folderName under external storage, replacing
	 * any file of that name. It then asks the media scanner to index the file and opens
	 * ShareActivity. If writing fails, a toast is shown and the method returns before the scan and
	 * the share screen. PNG is lossless, so the 80 quality value has no effect.
	 */
	private void saveCollage() {
		this.saveLayout.setDrawingCacheEnabled(true);
		AppConfig.capturedBitmap = this.saveLayout
				.getDrawingCache();
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + AppConfig.folderName);
		Toast.makeText(this, root, Toast.LENGTH_SHORT).show();
		myDir.mkdirs();
		String fname = "FontStudio " + System.currentTimeMillis()+ ".png";
		File file = new File(myDir, fname);
		AppConfig.savedPath = file.getPath();
		// The path-only URI stored here is replaced by a proper file URI once the write succeeds.
		AppConfig.savedUri = Uri.parse(AppConfig.savedPath);
		if (file.exists())
			file.delete();
		try {
			if (!file.exists())
				file.createNewFile();
			FileOutputStream ostream = new FileOutputStream(file);

			AppConfig.capturedBitmap.compress(Bitmap.CompressFormat.PNG, 80, ostream);
			ostream.close();
			this.saveLayout.setDrawingCacheEnabled(false);
			Toast.makeText(getApplicationContext(), "Saved Successfully",Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		AppConfig.savedUri = Uri.fromFile(new File(AppConfig.savedPath));
		mediaScanIntent.setData(AppConfig.savedUri);
		sendBroadcast(mediaScanIntent);
		Intent in = new Intent(this, ShareActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
	}

	/**
	 * Makes one sample label per file in assets/font, in that font, white at size 50, and adds it
	 * to fontContainer with its asset path as the tag. A click renders typedText in that font as
	 * the single "text" sticker, or removes the text stickers when typedText is empty.
	 */
	private void loadFonts() {
		String[] fontArray = null;
		try {
			fontArray = this.getAssets().list("font");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (fontArray != null) {
			String[] fonts = fontArray;
			int fontCount = fontArray.length;
			for (int i = 0; i < fontCount; ++i) {
				String fontPath = fonts[i];

				try {
					// Requests finalization and garbage collection before each font label is
					// built; exceptions are ignored.
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
				} catch (Exception e) {

				}
				LayoutInflater inflater = LayoutInflater.from(fontContainer
						.getContext());
				View container = inflater.inflate(R.layout.textitem,
						null, false);
				final TextView label = container.findViewById(R.id.text);
				label.setTypeface(Typeface.createFromAsset(this.getAssets(),
						"font/" + fontPath));
				label.setTextColor(Color.parseColor("#ffffff"));
				label.setTextSize(50);
				label.setText("text");
				// The label is detached from its inflated parent, because a view with a parent
				// cannot be added to fontContainer.
				ViewGroup parent = (ViewGroup) label.getParent();
				if (parent != null) {
					parent.removeView(label);
				}
				label.setPadding(20, 0, 20, 0);

				label.setTag("font/" + fontPath);
				this.fontContainer.addView(label);
				label.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								try {
									if (BlendActivity.this.typedText
											.isEmpty()) {
										removeStickersByTag("text");
										ImageUtil.removeViewsByTag(
												BlendActivity.this.saveLayout,
												"text");
									} else {
										if (BlendActivity.this.textColor
												.equals("")) {
											BlendActivity.this.textColor =
													"#ffffff";
										}
										BlendActivity.this.selectedFontPath = label
												.getTag().toString();
										Bitmap bitmapTmp = ImageUtil.renderText(
												BlendActivity.this.typedText,
												Color.parseColor(BlendActivity.this.textColor),
												Typeface.createFromAsset(BlendActivity.this.getAssets(),
														BlendActivity.this.selectedFontPath));
										// The existing text sticker is looked up before its list
										// entry is dropped; the view stays in saveLayout and is
										// added back to the list further down.
										StickerView sticker = BlendActivity.this.findStickerByTag("text");
										BlendActivity.this.removeStickersByTag("text");
										if (sticker == null) {
											sticker = StickerFactory.create(0, BlendActivity.this);
											// Wide text is scaled to the full width while keeping
											// its proportions: with a width of 1080, a 1500x300
											// bitmap gets 1080x216. Narrower text keeps its own
											// size.
											if (bitmapTmp.getWidth() > halfScreenWidth * 2) {
												sticker.setLayoutParams(new RelativeLayout.LayoutParams(halfScreenWidth * 2, halfScreenWidth * 2 * bitmapTmp.getHeight() / bitmapTmp.getWidth()));
											} else {
												sticker.setLayoutParams(new RelativeLayout.LayoutParams(
														bitmapTmp.getWidth(),
														bitmapTmp.getHeight()));
											}
											// A new text sticker starts at 50, 150 and is tagged
											// "text", so later clicks find and reuse it instead of
											// adding another.
											sticker.setBounds(50, 150);
											sticker.setTag("text");
											BlendActivity.this.saveLayout.addView(sticker);
										} else {
											if (bitmapTmp.getWidth() > halfScreenWidth * 2) {
												sticker.setLayoutParams(new RelativeLayout.LayoutParams(halfScreenWidth * 2, halfScreenWidth * 2 * bitmapTmp.getHeight() / bitmapTmp.getWidth()));
											} else {
												sticker.setLayoutParams(new RelativeLayout.LayoutParams(
														bitmapTmp.getWidth(),
														bitmapTmp.getHeight()));
											}
										}
										sticker.setImage(bitmapTmp);
										BlendActivity.this.stickerViews.add(sticker);
										BlendActivity.this.clearStickerControls();
										BlendActivity.this.addBorder(sticker);
									}
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), "Your device don't support this font", Toast.LENGTH_LONG).show();
								}
							}
						});
			}
		}
	}

	/**
	 * Returns the first entry in stickerViews whose tag string equals inputTag, or null if none
	 * matches.
	 */
	public StickerView findStickerByTag(String inputTag) {
		int j = 0;
		StickerView textSticker;
		while (j < this.stickerViews.size()) {
			try {
				String tag = this.stickerViews.get(j).getTag().toString();
				if (!tag.equals(inputTag)) {
					j++;
					continue;
				}
				textSticker = (StickerView) this.stickerViews.get(j);
			} catch (Exception e) {
				continue;
			}
			return textSticker;
		}
		return null;
	}

	/**
	 * Reads the DATA column of the first row the media query returns for the URI, which holds a
	 * file path.
	 */
	public String getPathFromUri(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Builds a dialog only when none is showing, so repeated taps do not stack dialogs. The first
	 * choice opens the camera, and any other choice opens the gallery.
	 */
	public void showPhotoPicker() {
		if (pickerDialog == null || pickerDialog.isShowing() == false) {
			clearStickerControls();
			controlLayout.setVisibility(View.GONE);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.pick_a_photo);
			builder.setItems(R.array.select_photo,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								launchCamera();
							} else {
								pickFromGallery();
							}
						}
					});
			pickerDialog = builder.create();
			pickerDialog.show();
		}
	}

	/**
	 * A view can have only one parent, so callers run clearStickerControls first to detach the
	 * shared frame from the sticker that held it.
	 */
	public void addBorder(StickerView sticker) {
		sticker.addView(this.borderImage);
	}

	/**
	 * Decodes the asset without density scaling and adds it as a sticker at 50, 150,
	 * halfScreenWidth wide with height in proportion: with 540, a 400x200 image becomes 540x270.
	 * If decoding fails the bitmap is null, reading its height throws, and the outer catch shows a
	 * toast before the sticker is added.
	 */
	public void addStickerFromAsset(String assetPath) {
		Bitmap assetBitmap = null;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();

			// Before Honeycomb, the inNativeAlloc field is set through reflection where it exists;
			// any failure is ignored.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				try {
					Field inNativeAllocField = options.getClass()
							.getField("inNativeAlloc");
					inNativeAllocField.setBoolean(options, true);
				} catch (Exception e) {
				}
			}

			options.inScaled = false;
			try {
				final AssetManager assetManager = getApplicationContext()
						.getAssets();
				final InputStream inputStream = assetManager.open(assetPath);
				assetBitmap = BitmapFactory.decodeStream(inputStream, null,
						options);
				inputStream.close();
			} catch (IOException e) {
			} catch (OutOfMemoryError outOfMemoryError) {
			}
			StickerView createdSticker = StickerFactory.create(
					0, this);
			createdSticker.setImage(assetBitmap);
			createdSticker
					.setLayoutParams(new RelativeLayout.LayoutParams(
							this.halfScreenWidth,
							  this.halfScreenWidth
									* assetBitmap.getHeight()
									/ assetBitmap.getWidth()));
			createdSticker.setBounds(50, 150);
			this.saveLayout.addView(createdSticker);
			this.stickerViews.add(createdSticker);
			// Tagged with the current category, so findStickerByTag and removeStickersByTag can
			// select stickers by the category they came from.
			createdSticker.setTag(this.currentCategory);
			this.clearStickerControls();
			this.addBorder(createdSticker);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Couldn't add this sticker, please select other sticker.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Merges photoBitmap and blendSource with the function blendMode selects, passing the seek bar
	 * progress, and shows the result as the canvas background. For a blendMode outside 0 to 2, the
	 * previous blendedBitmap is shown again.
	 */
	public void applyBlend() {
		if (blendMode == 0) {
			blendedBitmap = BlendEffects.blendPrimary(photoBitmap,
					blendSource, hueSeekBar.getProgress());
		} else if (blendMode == 1) {
			blendedBitmap = BlendEffects.blendSecondary(photoBitmap,
					blendSource, hueSeekBar.getProgress());
		} else if (blendMode == 2) {
			blendedBitmap = BlendEffects.blendTertiary(photoBitmap,
					blendSource, hueSeekBar.getProgress());
		}

		// setBackground exists only from Jelly Bean on; older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			saveLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),
					blendedBitmap));
		} else {
			saveLayout.setBackground(new BitmapDrawable(getResources(),
					blendedBitmap));
		}
	}

	/**
	 * Decodes the chosen asset and scales it to photoBitmap's exact width and height, so the blend
	 * functions receive two images of the same size, then re-blends.
	 */
	public void loadBlendFromAsset(String assetPath) {
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				try {
					Field inNativeAllocField = options.getClass()
							.getField("inNativeAlloc");
					inNativeAllocField.setBoolean(options, true);
				} catch (Exception e) {
				}
			}

			options.inScaled = false;
			try {
				final AssetManager assetManager = getApplicationContext()
						.getAssets();
				final InputStream inputStream = assetManager.open(assetPath);
				blendSource = BitmapFactory.decodeStream(inputStream, null,
						options);
				blendSource = ImageUtil.scaleBitmap(blendSource,
						photoBitmap.getWidth(), photoBitmap.getHeight(),
						blendSource.getConfig(), false);
				inputStream.close();
			} catch (IOException e) {
			} catch (OutOfMemoryError outOfMemoryError) {
			}

			applyBlend();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Couldn't add this sticker, please select other sticker.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Called at the end of initViews, so a screen with no photo opens the picker at once.
	 */
	public void ensurePhotoLoaded() {
		if (this.photoBitmap == null) {
			this.showPhotoPicker();
		}
	}

	/**
	 * Drops matching entries from stickerViews only; the sticker views stay in saveLayout, so
	 * callers remove them from the layout themselves.
	 */
	public void removeStickersByTag(String stickerTag) {
		int i = 0;
		while (i < this.stickerViews.size()) {
			try {
				String tag = this.stickerViews.get(i).getTag().toString();
				if (tag.equals(stickerTag)) {
					this.stickerViews.remove(i);
				}
			} catch (Exception e) {
			}
			++i;
		}

	}

	public void loadColors() {
		this.colorList = new ArrayList<String>();
		String[] colors = this.getResources().getStringArray(R.array.color_array);
		int colorCount = colors.length;

		for (int i = 0; i < colorCount; ++i) {
			String color = colors[i];
			this.colorList.add(color);
		}

	}

	/**
	 * Removes all child views of each StickerView in saveLayout, which detaches the shared frame
	 * from whichever sticker holds it.
	 */
	public void clearStickerControls() {
		int i = 0;
		while (i < this.saveLayout.getChildCount()) {
			try {
				if (this.saveLayout.getChildAt(i) instanceof StickerView) {
					((StickerView) this.saveLayout.getChildAt(i))
							.removeAllViews();
				}
			} catch (Exception e) {
			}
			++i;
		}

	}

	/**
	 * Runs for RESULT_OK, and for request code 6 whatever the result. Code 1 (camera) and code 3
	 * (gallery) both lead to the crop, code 2 loads the cropped photo, and code 4 records the
	 * returned URI.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK || requestCode == 6) {
			switch (requestCode) {
			case 1:
				cropPickedImage();
				break;
			case 2:
				if (pickerDialog != null && pickerDialog.isShowing()) {
					pickerDialog.dismiss();
				}
				// A crop result without "image-path" leaves the current photo and stickers as they
				// are.
				String imgPath = data.getStringExtra("image-path");
				if (imgPath != null) {
					// A new photo starts with no stickers, no blend, no category, colour or font,
					// and blend mode 0, so nothing from the previous photo carries over.
					this.saveLayout.removeAllViews();
					this.stickerViews.clear();
					blendSource = null;
					this.currentCategory = "";
					this.textColor = "";
					this.selectedFontPath = "";
					this.blendMode = 0;
					// The photo is decoded to fit the canvas size, which is the size saveLayout
					// was given in initViews.
					int[] targetSize = new int[2];
					targetSize[0] = ImageUtil.layoutWidth;
					targetSize[1] = ImageUtil.layoutHeight;
					try {
						this.photoBitmap = BitmapLoader.decodeSampled(this,
								targetSize, imgPath);
						if (this.photoBitmap == null) {
							Toast.makeText(this, "NuLL", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This is the unblended photo; applyBlend later replaces it with the blended
					// one.
					this.saveLayout.setBackgroundDrawable(new BitmapDrawable(photoBitmap));
				}
				break;

			// A gallery pick is copied into the same temp file the camera writes, because
			// cropPickedImage only reads ImageUtil.tempPhotoPath. A failed copy is dropped
			// silently and no crop starts.
			case 3:
				try {
					InputStream inputStream = getContentResolver()
							.openInputStream(data.getData());
					FileOutputStream fileOutputStream =new FileOutputStream(
							new File(ImageUtil.tempPhotoPath));
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();
					cropPickedImage();
				} catch (Exception e) {
				}
				break;
			case 4:
				// Only a successful result is handled. A missing URI produces a log line and a
				// toast, and selectedUri keeps its old value.
				if (resultCode == RESULT_OK) {
					if (data.getData() != null) {
						selectedUri = data.getData();

					} else {
						Log.d("selectedPath1 : ", "Came here its null !");
						
						Toast.makeText(getApplicationContext(),
								"failed to get Image!", Toast.LENGTH_LONG)
								.show();
					}

					if (requestCode == 100 && resultCode == RESULT_OK) {

						Bundle extras = data.getExtras();

						cameraBitmap = (Bitmap) extras.get("data");

						selectedPath = getPathFromUri(selectedUri);

						overlayImage.setImageURI(selectedUri);
						Log.d("selectedPath1 : ", selectedPath);
					}
					if (requestCode == 10) {
						selectedPath = getPathFromUri(selectedUri);

						overlayImage.setImageURI(selectedUri);
						Log.d("selectedPath1 : ", selectedPath);

					}

				}
				break;
			}
		}
	}

	/**
	 * Back opens MainActivity with CLEAR_TOP, so it returns to that screen's existing instance
	 * instead of only closing this one.
	 */
	public void onBackPressed() {
		Intent in = new Intent(this, MainActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
	}

	/**
	 * Loads the AsyncTask class on the main thread and requests a garbage collection, ignoring any
	 * failure, before the base onCreate and initViews run.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle bundle) {

		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable e) {
		}
		super.onCreate(bundle);

		try {
			System.gc();
		} catch (Exception e) {
		}
		// The layout is built on every start, a restore with a saved bundle included.
		this.initViews();
	}

	/**
	 * Strip adapter that reads the outer assetPaths directly, so its count always follows the
	 * current list. Items have no objects and all ids are 0. Each call inflates a new view,
	 * ignoring convertView, and loads a thumbSize by thumbSize thumbnail of the asset at that
	 * position.
	 */
	public class BlendItemAdapter extends BaseAdapter {
		Context context;

		public BlendItemAdapter(Context c) {
			context = c;
		}

		public int getCount() {
			return assetPaths.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View itemView = inflater.inflate(
					R.layout.viewitem, null);
			ImageView imageView = itemView.findViewById(R.id.image);
			final Bitmap bitmap = BitmapLoader.loadThumbnail(this.context,
					new int[] { thumbSize, thumbSize }, assetPaths.get(position));

			imageView.setImageBitmap(bitmap);

			return itemView;
		}
	}

}
