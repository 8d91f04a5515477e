/*
 * Shows a photo decoded from a file path in the launching intent and lets the user edit it with
 * preset filters, a color-matrix adjustment, a brightness color filter, a frame drawable, stickers
 * and image overlays, then saves the composed layout as a PNG. onCreate binds the views and wires
 * each toolbar button to show its own tool panel and hide some of the others. Every preset filter
 * restarts from sourceBitmap through captureBaseBitmap, so presets replace one another instead of
 * stacking. Overlays from TextActivity and from the emoji gallery go into textLayer, and
 * StickerViews go into the static stickerLayer. saveImage captures photoLayout's drawing cache,
 * writes it to external storage, records the path and URI in AppConfig, requests a media scan and
 * opens ShareActivity.
 */
package vbl.fontstudio.typefacemod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import unnamed.AppConfig;
import unnamed.ContrastFilter;
import unnamed.CurvePoint;
import unnamed.ExposureFilter;
import unnamed.ImageProcessor;
import unnamed.ItemTouchListener;
import unnamed.SoftenFilter;
import unnamed.StickerAdapter;
import unnamed.StickerView;
import unnamed.TintFilter;
import unnamed.ToneCurveFilter;
import unnamed.VignetteFilter;

import vbl.fontstudio.R;
import vbl.fontstudio.ShareActivity;
import vbl.fontstudio.splash.MainActivity;

/**
 * TypedFacesActivity — Face photo editor with sticker overlay support.
 */
public class TypedFacesActivity extends Activity implements TextActivity.OnImageAddListener {

    static {
        // Runs once, when the class is first initialized and before any instance exists; if the
        // library can't be found, an UnsatisfiedLinkError stops class initialization and the
        // activity can't be created.
        System.loadLibrary("NativeImageProcessor");
    }
    private int pendingCount = 0;

    private ImageView[] emojiViews = new ImageView[14];
    /**
     * Emoji strip that adds StickerView objects to stickerLayer; setupStickerGallery sets its
     * adapter and item listener again on every tap of the sticker button.
     */
    Gallery stickerGallery;
    /**
     * Strip of the 41 frame thumbnails; the frame button makes it visible and the brightness,
     * filter, sticker and contrast buttons hide it.
     */
    HorizontalScrollView frameScroll;

    /**
     * Most recently pasted emoji view.
     */
    private ImageView pastedImage;
    /**
     * photoView shows the working bitmap and carries the brightness color filter; frameView shows
     * whichever shp drawable a thumbnail picked; confirmButton triggers saveImage.
     */
    ImageView photoView, frameView, frameButton, confirmButton, backButton;

    /**
     * Static, so all instances share one reference, and each onCreate overwrites it with the newly
     * inflated layer; deselectAllStickers and the sticker gallery work through this field.
     */
    static RelativeLayout stickerLayer;
    /**
     * textLayer receives the ImageView overlays from TextActivity and the emoji gallery, and both
     * delete flows search it by view ID; photoLayout is the container whose drawing cache becomes
     * the saved PNG.
     */
    private RelativeLayout textLayer, photoLayout;
    /**
     * Parent of the most recently pasted emoji view.
     */
    private ViewGroup imageParent;
    /**
     * Source bitmap loaded from the intent's image path.
     */
    private Bitmap sourceBitmap;
    /**
     * Unlike stickerGallery, a tap here adds a plain ImageView with a random ID to textLayer
     * through GalleryItemClickListener.
     */
    private Gallery emojiGallery;
    /**
     * Tapping this button shows contrastLayout and hides brightnessLayout, and it resets
     * contrastSeek to a 0..255 range at progress 10.
     */
    private Button brightnessButton;
    /**
     * Base and processed bitmaps for filter pipeline.
     */
    private Bitmap baseBitmap, filteredBitmap;
    /**
     * Shown one at a time: contrastButton shows brightnessLayout and hides contrastLayout, and
     * brightnessButton does the reverse.
     */
    private RelativeLayout brightnessLayout, contrastLayout;
    /**
     * Contrast/brightness seek bars.
     */
    private SeekBar brightnessSeek, contrastSeek;

    /**
     * Filter section views.
     */
    private HorizontalScrollView filterScroll;

    /**
     * Toolbar buttons.
     */
    private ImageView contrastButton, stickerButton, textButton, filterButton;
    /**
     * ID counter for dynamically added overlay views.
     */
    int nextViewId = 1000;

    /**
     * Thumbnail views that select a face frame.
     */
    ImageView[] frameThumbs = new ImageView[41];

    /**
     * Generates a random int within the given range (inclusive).
     *
     * @param min lower bound
     * @param max upper bound
     * @return random int
     */
    public static int randomInRange(int min, int max) {
        // A fresh Random is built per call. nextInt(max - min + 1) yields 0..max-min, and adding
        // min shifts it: for 100 and 500000 the bound is 499901, so results run from 100 to 500000
        // inclusive. If max is less than min the bound is not positive and nextInt throws
        // IllegalArgumentException.
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Applies a color-matrix brightness/contrast adjustment to a bitmap.
     *
     * @param src        source bitmap
     * @param contrast   contrast multiplier
     * @param brightness brightness offset
     * @return adjusted bitmap
     */
    public static Bitmap applyColorMatrix(Bitmap src, float contrast, float brightness) {
        // Each of red, green and blue becomes contrast times the channel plus brightness, and
        // alpha passes through unchanged; the color filter clamps results to 0..255. With contrast
        // 0.1 and brightness 1, a channel value of 200 becomes 0.1 * 200 + 1 = 21.
        ColorMatrix cm = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});
        // The output has the source's size and config and starts empty; src itself is only read.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas c = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // Drawing through the paint applies the matrix to every pixel as it is copied into result.
        c.drawBitmap(src, 0, 0, paint);
        return result;
    }

    /**
     * Builds a PorterDuff color filter for brightness control.
     *
     * @param progress seek bar progress
     * @return color filter
     */
    public static PorterDuffColorFilter brightnessFilter(int progress) {
        // Progress 100 is neutral. Above it, white is laid over the image with alpha (progress -
        // 100) * 255 / 100; below it, black is laid on with alpha (100 - progress) * 255 / 100.
        // Integer division truncates: progress 50 gives 50 * 255 = 12750, / 100 = 127, so black at
        // alpha 127. Progress 150 gives white at alpha 127.
        if (progress >= 100) {
            int value = (progress - 100) * 255 / 100;
            // SRC_OVER paints the white over the whole drawable area, transparent pixels included.
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = (100 - progress) * 255 / 100;
            // SRC_ATOP keeps the drawable's own alpha, so the black darkens only where the image
            // already has coverage.
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Decodes the source bitmap from the intent extra.
     */
    private void loadSourceImage() {
        // decodeFile returns null when the path is missing or can't be decoded. photoView then
        // shows nothing, and later filter taps throw while building baseBitmap, which
        // applyFilter's catch turns into its toast.
        sourceBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"));
        photoView.setImageBitmap(sourceBitmap);
    }

    /**
     * Configures the sticker gallery adapter and click listener.
     */
    private void setupStickerGallery() {
        // The adapter is built over AppConfig.emojiResIds, so a clicked position indexes that same
        // array below.
        StickerAdapter stickerAdapter = new StickerAdapter(this, AppConfig.emojiResIds);
        stickerGallery.setAdapter(stickerAdapter);
        // This replaces any listener set on an earlier call, so repeated sticker-button taps don't
        // stack handlers.
        stickerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The layer is made visible lazily, when the first sticker is added.
                if (stickerLayer.getVisibility() == View.GONE) {
                    stickerLayer.setVisibility(View.VISIBLE);
                }

                StickerView sticker = new StickerView(TypedFacesActivity.this,
                        AppConfig.emojiResIds[position], null);
                stickerLayer.addView(sticker);
                // The ID is set after the view joins the layer; IDs count up from 1000 and are
                // never reused within an instance.
                sticker.setId(nextViewId++);

                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on any sticker clears the selection on every sticker and hides the
                        // sticker strip.
                        deselectAllStickers();
                        stickerGallery.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Saves the photo layout's drawing cache to external storage and opens the share screen.
     */
    private void saveImage() {
        // Save the picture
        deselectAllStickers();
        // Stickers are deselected first so the capture records them unselected. The drawing cache
        // must be enabled before getDrawingCache builds a bitmap of photoLayout's current pixels,
        // and that bitmap includes children and the ImageView color filter.
        photoLayout.setDrawingCacheEnabled(true);

        AppConfig.capturedBitmap = photoLayout.getDrawingCache();
        // The folder sits under the external storage root. mkdirs' result is ignored, and if the
        // folder can't be made, createNewFile throws and the catch reports "Save failed".
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + AppConfig.folderName);
        myDir.mkdirs();

        // The millisecond timestamp gives each save its own file name.
        String fname = "FontStudio " + System.currentTimeMillis() + ".png";
        File file = new File(myDir, fname);
        AppConfig.savedPath = file.getPath();
        // At this point savedUri is parsed from a bare path with no scheme. It is replaced with a
        // file URI before the broadcast, so the broadcast and the share screen both see the file
        // URI.
        AppConfig.savedUri = Uri.parse(AppConfig.savedPath);
        // Any existing file of that name is removed first, so the PNG is always written to a
        // freshly created file.
        if (file.exists())
            file.delete();
        try {
            if (!file.exists())
                file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 80. The write happens
            // before the drawing cache is disabled, while the captured bitmap is still valid.
            AppConfig.capturedBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.close();
            photoLayout.setDrawingCacheEnabled(false);
            Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
            // On failure the method stops here, so no media scan is requested and ShareActivity is
            // not opened.
            return;
        }

        // The media scan runs only after a successful write, so the new PNG shows up in gallery
        // apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        AppConfig.savedUri = Uri.fromFile(new File(AppConfig.savedPath));
        intent.setData(AppConfig.savedUri);
        sendBroadcast(intent);
        Intent shareIntent = new Intent(TypedFacesActivity.this, ShareActivity.class);
        // CLEAR_TOP finishes any activities above an existing ShareActivity in the task and brings
        // it forward.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(shareIntent);
    }

    /**
     * Captures the photo view's drawable into a mutable bitmap.
     */
    public void captureBaseBitmap() {
        // Resetting photoView to sourceBitmap first means every filter starts from the unedited
        // photo rather than from the last filtered or contrast-adjusted bitmap.
        photoView.setImageBitmap(sourceBitmap);
        Drawable d = photoView.getDrawable();
        // The drawable is drawn at its intrinsic size into a new ARGB_8888 bitmap, which is
        // mutable and separate from sourceBitmap, so filters can write into it without touching
        // the source.
        baseBitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(baseBitmap);
        d.draw(c);
    }

    /**
     * Called when a new text/image overlay is added from TextActivity.
     *
     * @param overlayView the created overlay view
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void addOverlayView(ImageView overlayView) {
        // Adds the view to textLayer as it is, with none of the random ID or touch-and-delete
        // handling that the listener registered in onCreate gives to TextActivity overlays.
        textLayer.addView(overlayView);
    }

    /**
     * Handles filter button clicks.
     *
     * @param view the clicked filter button
     */
    public void applyFilter(View view) {
        // Any exception inside, such as a null or undecodable source image, becomes the "Choose
        // image first.." toast instead of a crash.
        try {
            // Dispatches on the clicked view's ID; IDs not listed fall through and change nothing.
            // Each case rebuilds baseBitmap from the source, runs one filter through a new
            // ImageProcessor, and shows the result kept in filteredBitmap.
            switch (view.getId()) {
                case R.id.Filter0:
                    // Filter0 only restores the unfiltered source in photoView.
                    captureBaseBitmap();
                    break;

                case R.id.Filter1:
                    captureBaseBitmap();
                    ImageProcessor image1 = new ImageProcessor();
                    image1.addFilter(new ExposureFilter(2f));
                    filteredBitmap = image1.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter2:
                    captureBaseBitmap();
                    ImageProcessor image2 = new ImageProcessor();
                    image2.addFilter(new TintFilter(80, 0.6f, 0.4f, 0.5f));
                    filteredBitmap = image2.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter3:
                    captureBaseBitmap();
                    ImageProcessor image3 = new ImageProcessor();
                    image3.addFilter(new TintFilter(100, 0.2f, 0.2f, 0.0f));
                    filteredBitmap = image3.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter4:
                    captureBaseBitmap();
                    ImageProcessor image4 = new ImageProcessor();
                    image4.addFilter(new ContrastFilter(1.2f));
                    filteredBitmap = image4.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter5:
                    captureBaseBitmap();
                    ImageProcessor image5 = new ImageProcessor();
                    image5.addFilter(new SoftenFilter(30));
                    filteredBitmap = image5.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter6:
                    captureBaseBitmap();
                    ImageProcessor image6 = new ImageProcessor();
                    image6.addFilter(new TintFilter(100, 0.0f, 0.4f, 1.0f));
                    filteredBitmap = image6.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter7:
                    captureBaseBitmap();
                    ImageProcessor image7 = new ImageProcessor();
                    image7.addFilter(new TintFilter(100, 0.5f, 0.5f, 0.5f));
                    filteredBitmap = image7.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter8:
                    captureBaseBitmap();
                    ImageProcessor image8 = new ImageProcessor();
                    image8.addFilter(new TintFilter(100, 0.1f, 1.0f, 0.8f));
                    filteredBitmap = image8.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter9:
                    captureBaseBitmap();
                    ImageProcessor image9 = new ImageProcessor();
                    image9.addFilter(new TintFilter(100, 0.3f, 0.5f, 0.0f));
                    filteredBitmap = image9.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter10:
                    captureBaseBitmap();
                    ImageProcessor image10 = new ImageProcessor();
                    image10.addFilter(new TintFilter(100, 0.8f, 0.0f, 0.5f));
                    filteredBitmap = image10.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter11:
                    captureBaseBitmap();
                    ImageProcessor image11 = new ImageProcessor();
                    image11.addFilter(new TintFilter(100, 1.0f, 0.5f, 0.0f));
                    filteredBitmap = image11.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter12:
                    captureBaseBitmap();
                    ImageProcessor image12 = new ImageProcessor();
                    image12.addFilter(new TintFilter(100, 0.0f, 0.0f, 1.0f));
                    filteredBitmap = image12.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter13:
                    captureBaseBitmap();
                    ImageProcessor image13 = new ImageProcessor();
                    image13.addFilter(new TintFilter(100, 1.0f, 0.5f, 0.0f));
                    filteredBitmap = image13.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter14:
                    captureBaseBitmap();
                    ImageProcessor image14 = new ImageProcessor();
                    image14.addFilter(new TintFilter(100, 0.3f, 0.0f, 0.8f));
                    filteredBitmap = image14.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter15:
                    captureBaseBitmap();
                    ImageProcessor image15 = new ImageProcessor();
                    // The vignette filter is built with the application context rather than the
                    // activity.
                    image15.addFilter(new VignetteFilter(getApplicationContext(), 500));
                    filteredBitmap = image15.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter16:
                    captureBaseBitmap();
                    ImageProcessor image16 = new ImageProcessor();
                    // The curve is defined by three control points, and the other three arguments
                    // are passed as null.
                    image16.addFilter(new ToneCurveFilter(new CurvePoint[]{
                            new CurvePoint(0f, 0f),
                            new CurvePoint(100f, 159f),
                            new CurvePoint(255f, 255f),
                    }, null, null, null));
                    filteredBitmap = image16.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter17:
                    captureBaseBitmap();
                    ImageProcessor image17 = new ImageProcessor();
                    image17.addFilter(new TintFilter(100, 0.8f, 0.0f, 0.0f));
                    filteredBitmap = image17.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter18:
                    captureBaseBitmap();
                    ImageProcessor image18 = new ImageProcessor();
                    image18.addFilter(new TintFilter(100, 0.0f, 0.6f, 0.0f));
                    filteredBitmap = image18.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter19:
                    captureBaseBitmap();
                    ImageProcessor image19 = new ImageProcessor();
                    image19.addFilter(new ToneCurveFilter(new CurvePoint[]{
                            new CurvePoint(0f, 0f),
                            new CurvePoint(100f, 200f),
                            new CurvePoint(255f, 255f),
                    }, null, null, null));
                    filteredBitmap = image19.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;

                case R.id.Filter20:
                    captureBaseBitmap();
                    ImageProcessor image20 = new ImageProcessor();
                    image20.addFilter(new ExposureFilter(4.3f));
                    filteredBitmap = image20.apply(baseBitmap);
                    photoView.setImageBitmap(filteredBitmap);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Choose image first..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears selection from all sticker views in the layer.
     */
    public void deselectAllStickers() {
        // Only StickerView children are deselected; other views in the layer are skipped.
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            View v = stickerLayer.getChildAt(i);
            if (v instanceof StickerView) {
                ((StickerView) v).deselect();
            }
        }
    }

    /**
     * Shows a confirmation dialog to delete an overlay view.
     *
     * @param v the view to potentially delete
     */
    public void deleteitemFromview(final View v) {
        // The button roles are crossed against their labels: the positive button, labeled "No",
        // only dismisses, and the negative button, labeled "YES", removes the view.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Are you sure to Delete ?");
        dialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removal is from textLayer only; a view that isn't a child of textLayer is left
                // where it is.
                textLayer.removeView(v);
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Back doesn't finish this activity through super; it starts MainActivity with CLEAR_TOP,
     * which finishes the activities above MainActivity when MainActivity is already in the task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(TypedFacesActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typedfaces);
        // Ads are initialized on each creation, and a banner is added to the R.id.adView container
        // only when AppConfig reports ads enabled for this context.
        AppConfig.initAds(this, AppConfig.configKey);
        if (AppConfig.isAdsEnabled(TypedFacesActivity.this)) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AppConfig.adUnitId);

            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // photoView must be bound before loadSourceImage, which sets the decoded bitmap into it.
        photoView = findViewById(R.id.imgphoto);
        frameView = findViewById(R.id.imageframe);
        loadSourceImage();

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button calls the superclass handler directly, so it finishes
                // this activity normally instead of going through the MainActivity restart in
                // onBackPressed.
                TypedFacesActivity.super.onBackPressed();
            }
        });

        filterScroll = findViewById(R.id.FilterEffectView);
        textLayer = findViewById(R.id.txt);
        frameScroll = findViewById(R.id.horizontalphototext);
        frameButton = findViewById(R.id.btnframe);
        confirmButton = findViewById(R.id.correct);
        stickerGallery = findViewById(R.id.gview);
        stickerLayer = findViewById(R.id.photosortr123);
        // Several listeners below refer to fields such as brightnessLayout and emojiGallery that
        // are bound later in this method; that works because clicks can only arrive after onCreate
        // returns.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
                // Saving runs first, then the interstitial is shown only if it has finished
                // loading.
                if (AppConfig.interstitialAd.isLoaded())
                    AppConfig.interstitialAd.show();
            }
        });

        photoLayout = findViewById(R.id.layoutimage);
        frameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the frame strip and hides the brightness, contrast, filter and emoji
                // panels.
                frameScroll.setVisibility(View.VISIBLE);
                brightnessLayout.setVisibility(View.GONE);
                contrastLayout.setVisibility(View.GONE);
                filterScroll.setVisibility(View.GONE);
                emojiGallery.setVisibility(View.GONE);
                if (AppConfig.interstitialAd.isLoaded())
                    AppConfig.interstitialAd.show();
            }
        });
        brightnessButton = findViewById(R.id.btnbrightness);
        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contrastLayout.setVisibility(View.VISIBLE);
                frameScroll.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                // Changing max to 255 and then progress to 10 fires the contrast listener with
                // progress 10, so the photo is redrawn at contrast 0.1 straight from sourceBitmap.
                contrastSeek.setMax(255);
                contrastSeek.setProgress(10);
            }
        });
        contrastSeek = findViewById(R.id.seekcontrast);
        brightnessSeek = findViewById(R.id.seekbright);
        brightnessLayout = findViewById(R.id.relativebright);
        contrastLayout = findViewById(R.id.relativecontrast);
        filterButton = findViewById(R.id.btnfilter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the filter strip and hides the other tool panels.
                filterScroll.setVisibility(View.VISIBLE);
                brightnessLayout.setVisibility(View.GONE);
                contrastLayout.setVisibility(View.GONE);
                emojiGallery.setVisibility(View.GONE);
                frameScroll.setVisibility(View.GONE);
            }
        });

        // Entry i holds the thumbnail whose click sets frame drawable shp(i + 1), for example
        // index 0 selects shp1 and index 40 selects shp41.
        frameThumbs[0] = (ImageView) findViewById(R.id.pht1);
        frameThumbs[1] = (ImageView) findViewById(R.id.pht2);
        frameThumbs[2] = (ImageView) findViewById(R.id.pht3);
        frameThumbs[3] = (ImageView) findViewById(R.id.pht4);
        frameThumbs[4] = (ImageView) findViewById(R.id.pht5);
        frameThumbs[5] = (ImageView) findViewById(R.id.pht6);
        frameThumbs[6] = (ImageView) findViewById(R.id.pht7);
        frameThumbs[7] = (ImageView) findViewById(R.id.pht8);
        frameThumbs[8] = (ImageView) findViewById(R.id.pht9);
        frameThumbs[9] = (ImageView) findViewById(R.id.pht10);
        frameThumbs[10] = (ImageView) findViewById(R.id.pht11);
        frameThumbs[11] = (ImageView) findViewById(R.id.pht12);
        frameThumbs[12] = (ImageView) findViewById(R.id.pht13);
        frameThumbs[13] = (ImageView) findViewById(R.id.pht14);
        frameThumbs[14] = (ImageView) findViewById(R.id.pht15);
        frameThumbs[15] = (ImageView) findViewById(R.id.pht16);
        frameThumbs[16] = (ImageView) findViewById(R.id.pht17);
        frameThumbs[17] = (ImageView) findViewById(R.id.pht18);
        frameThumbs[18] = (ImageView) findViewById(R.id.pht19);
        frameThumbs[19] = (ImageView) findViewById(R.id.pht20);
        frameThumbs[20] = (ImageView) findViewById(R.id.pht21);
        frameThumbs[21] = (ImageView) findViewById(R.id.pht22);
        frameThumbs[22] = (ImageView) findViewById(R.id.pht23);
        frameThumbs[23] = (ImageView) findViewById(R.id.pht24);
        frameThumbs[24] = (ImageView) findViewById(R.id.pht25);
        frameThumbs[25] = (ImageView) findViewById(R.id.pht26);
        frameThumbs[26] = (ImageView) findViewById(R.id.pht27);
        frameThumbs[27] = (ImageView) findViewById(R.id.pht28);
        frameThumbs[28] = (ImageView) findViewById(R.id.pht29);
        frameThumbs[29] = (ImageView) findViewById(R.id.pht30);
        frameThumbs[30] = (ImageView) findViewById(R.id.pht31);
        frameThumbs[31] = (ImageView) findViewById(R.id.pht32);
        frameThumbs[32] = (ImageView) findViewById(R.id.pht33);
        frameThumbs[33] = (ImageView) findViewById(R.id.pht34);
        frameThumbs[34] = (ImageView) findViewById(R.id.pht35);
        frameThumbs[35] = (ImageView) findViewById(R.id.pht36);
        frameThumbs[36] = (ImageView) findViewById(R.id.pht37);
        frameThumbs[37] = (ImageView) findViewById(R.id.pht38);
        frameThumbs[38] = (ImageView) findViewById(R.id.pht39);
        frameThumbs[39] = (ImageView) findViewById(R.id.pht40);
        frameThumbs[40] = (ImageView) findViewById(R.id.pht41);

        emojiGallery = findViewById(R.id.gview_Emogies);
        // This adapter uses the same emoji array as the sticker strip, but clicks here go to
        // GalleryItemClickListener, which adds ImageViews to textLayer.
        emojiGallery.setAdapter(new StickerAdapter(this, AppConfig.emojiResIds));
        emojiGallery.setOnItemClickListener(new GalleryItemClickListener());
        stickerButton = findViewById(R.id.btnsticker);
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji strip toggles between VISIBLE and INVISIBLE, so when hidden it still
                // keeps its layout space.
                if (emojiGallery.getVisibility() == View.VISIBLE) {
                    emojiGallery.setVisibility(View.INVISIBLE);
                } else {
                    emojiGallery.setVisibility(View.VISIBLE);
                }
                frameScroll.setVisibility(View.GONE);
                filterScroll.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                // The sticker strip's adapter and listener are set up again here on every tap.
                setupStickerGallery();
                if (AppConfig.interstitialAd.isLoaded())
                    AppConfig.interstitialAd.show();
            }
        });
        textButton = findViewById(R.id.btntext);
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overlays made in TextActivity come back through the listener registered at the
                // end of onCreate, not through an activity result.
                Intent intent = new Intent(TypedFacesActivity.this, TextActivity.class);
                startActivity(intent);
            }
        });
        // The photo gets a touch listener built with the no-argument constructor, so it has no
        // delete callback.
        photoView.setOnTouchListener(new ItemTouchListener());

        // Each thumbnail replaces frameView's drawable with its own shp resource; the
        // Context.getDrawable(int) call needs API level 21 or higher.
        frameThumbs[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp1));
            }
        });
        frameThumbs[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp2));
            }
        });
        frameThumbs[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp3));
            }
        });
        frameThumbs[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp4));
            }
        });
        frameThumbs[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp5));
            }
        });
        frameThumbs[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp6));
            }
        });
        frameThumbs[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp7));
            }
        });
        frameThumbs[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp8));
            }
        });
        frameThumbs[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp9));
            }
        });
        frameThumbs[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp10));
            }
        });
        frameThumbs[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp11));
            }
        });
        frameThumbs[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp12));
            }
        });
        frameThumbs[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp13));
            }
        });
        frameThumbs[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp14));
            }
        });
        frameThumbs[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp15));
            }
        });
        frameThumbs[15].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp16));
            }
        });
        frameThumbs[16].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp17));
            }
        });
        frameThumbs[17].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp18));
            }
        });
        frameThumbs[18].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp19));
            }
        });
        frameThumbs[19].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp20));
            }
        });
        frameThumbs[20].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp21));
            }
        });
        frameThumbs[21].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp22));
            }
        });
        frameThumbs[22].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp23));
            }
        });
        frameThumbs[23].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp24));
            }
        });
        frameThumbs[24].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp25));
            }
        });
        frameThumbs[25].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp26));
            }
        });
        frameThumbs[26].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp27));
            }
        });
        frameThumbs[27].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp28));
            }
        });
        frameThumbs[28].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp29));
            }
        });
        frameThumbs[29].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp30));
            }
        });
        frameThumbs[30].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp31));
            }
        });
        frameThumbs[31].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp32));
            }
        });
        frameThumbs[32].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp33));
            }
        });
        frameThumbs[33].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp34));
            }
        });
        frameThumbs[34].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp35));
            }
        });
        frameThumbs[35].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp36));
            }
        });
        frameThumbs[36].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp37));
            }
        });
        frameThumbs[37].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp38));
            }
        });
        frameThumbs[38].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp39));
            }
        });
        frameThumbs[39].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp40));
            }
        });
        frameThumbs[40].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setImageDrawable(getDrawable(R.drawable.shp41));
            }
        });
        contrastButton = findViewById(R.id.btncontast);
        // Shows brightnessLayout and hides the frame, contrast, filter and emoji panels.
        contrastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                brightnessLayout.setVisibility(View.VISIBLE);
                frameScroll.setVisibility(View.GONE);
                contrastLayout.setVisibility(View.GONE);
                filterScroll.setVisibility(View.GONE);
                emojiGallery.setVisibility(View.GONE);
            }
        });
        // The progress is set before the listener is attached, so no color filter is applied at
        // startup; at 50, the first applied filter would be black at alpha 127.
        brightnessSeek.setProgress(50);
        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The filter is set on the ImageView, not baked into a bitmap, so it stays in
                // place across filter and contrast changes and shows up in the saved drawing
                // cache.
                photoView.setColorFilter(brightnessFilter(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // As with brightnessSeek, range and progress are set before the listener is attached, so
        // nothing is redrawn at startup.
        contrastSeek.setMax(10);
        contrastSeek.setProgress(1);
        contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100 and brightness is fixed at 1: with max 10, progress 5
                // gives contrast 0.05, and a channel value of 200 becomes 0.05 * 200 + 1 = 11.
                float contrastValue = progress / 100f;
                float brightness = 1f;
                // The matrix always reads sourceBitmap, so the output replaces any preset filter
                // result shown in photoView.
                Bitmap src = sourceBitmap;
                Bitmap out = applyColorMatrix(src, contrastValue, brightness);
                photoView.setImageBitmap(out);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Registers through a static method on TextActivity, so the listener is in place before
        // TextActivity is launched and adds overlays to this instance's textLayer.
        TextActivity.registerOnImageAddListener(new TextActivity.OnImageAddListener() {

            @Override
            public void addOverlayView(ImageView overlayView) {
                // Overlay IDs are drawn at random from 10000 to 200000, without any check against
                // IDs already in textLayer.
                int overlayId = randomInRange(10000, 200000);
                overlayView.setId(overlayId);
                textLayer.addView(overlayView);
                // The touch listener's delete callback passes back the ID of the touched view,
                // which the dialog below uses to find it in textLayer.
                overlayView.setOnTouchListener(new ItemTouchListener(new ItemTouchListener.Callback() {
                    @Override
                    public void onDelete(final int id) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(TypedFacesActivity.this);
                        dialog.setTitle("DELETE");
                        dialog.setMessage("Do you want to delete?");
                        dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Matches by ID among the ImageView children of textLayer, so any
                                // emoji overlay that drew the same ID would also match.
                                for (int i = 0; i < textLayer.getChildCount(); i++) {
                                    if (textLayer.getChildAt(i) instanceof ImageView) {
                                        View v = textLayer.getChildAt(i);
                                        if (v.getId() == id) {
                                            System.out.println("OK");
                                            textLayer.removeView(v); // Remove View
                                        }
                                    }
                                }
                                // The dialog is dismissed after the search, whether or not a match
                                // was found.
                                dialog.dismiss();

                            }
                        });
                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }));

            }
        });
    }

    /**
     * Listener for emoji gallery item clicks that adds overlay ImageViews.
     */
    class GalleryItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Each tap builds a new ImageView from the tapped emoji, gives it a random ID from 100 to
         * 500000 and a touch listener whose delete callback asks for confirmation, then adds it to
         * textLayer.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position comes from the adapter built over AppConfig.emojiResIds, so it lines up with
            // this array.
            Drawable dr = getResources().getDrawable(AppConfig.emojiResIds[position]);

            pastedImage = new ImageView(TypedFacesActivity.this);
            pastedImage.setImageDrawable(dr);
            // A newly built view has no parent yet, so this stores null in imageParent.
            imageParent = (ViewGroup) pastedImage.getParent();

            int emojiId = randomInRange(100, 500000);
            pastedImage.setId(emojiId);
            @SuppressLint("ClickableViewAccessibility") ItemTouchListener touch = new ItemTouchListener();
            touch.setDeleteCallback(new ItemTouchListener.Callback() {
                @Override
                public void onDelete(int id) {
                    // Every ImageView in textLayer whose ID equals the reported ID gets its own
                    // confirmation dialog through deleteitemFromview.
                    for (int i = 0; i < textLayer.getChildCount(); i++) {
                        if (textLayer.getChildAt(i) instanceof ImageView) {
                            View vDel = textLayer.getChildAt(i);
                            if (vDel.getId() == id) {
                                System.out.println("OK");
                                deleteitemFromview(vDel); // Remove View
                            }
                        }
                    }
                }
            });
            pastedImage.setOnTouchListener(touch);
            // Added with the RelativeLayout's default layout parameters, which wrap the drawable's
            // size.
            textLayer.addView(pastedImage);

        }
    }
}
