/*
 * Builds a picture-in-picture image in which a blurred copy of a photo is cut through a frame mask
 * and shown with a frame drawable, while a second, movable photo sits on top. Tapping a gallery
 * thumbnail recomposes the preview with the matching mask and frame, and the two pick buttons
 * launch the system image picker. The shared flags pickingOverlay and pickingBackground tell
 * onActivityResult which view receives the picked image. Saving captures the whole composed layout
 * as a PNG in external storage, asks the media scanner to index it and then opens the share
 * screen.
 */
package vbl.fontstudio.pipmod;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppConfig;
import unnamed.BlurUtils;
import unnamed.ItemTouchListener;

import vbl.fontstudio.R;
import vbl.fontstudio.ShareActivity;
import vbl.fontstudio.splash.MainActivity;

public class PIPeffectActivity extends Activity {
    private static int counter = 1;
    /**
     * Decoded fresh in each applyFrame, then recycled and set to null before that method returns,
     * so it is only valid during composition.
     */
    Bitmap frameMask;
    Gallery gallery;
    ImageView previewView;
    RelativeLayout captureLayout;
    private AdView adView;
    private String selectedImagePath;
    Global globalApp;
    GalleryAdapter galleryAdapter;
    /**
     * Blurred, scaled copy of the background photo, alive only inside applyFrame and recycled
     * there once drawn.
     */
    Bitmap blurredBitmap;
    ImageView frameView;
    private RelativeLayout bottomLayout;
    /**
     * Composed output shown in previewView; each applyFrame recycles the previous one before
     * building a replacement sized to the mask.
     */
    Bitmap resultBitmap;
    ImageView pickedImageView;
    /**
     * Background photo that is blurred when no background pick is in progress; it starts as the
     * image held by Global and is replaced by a picked background.
     */
    private Bitmap sourceBitmap;
    private ImageView pipImageView;
    private ImageView pipBackgroundView;
    private ImageView saveView;
    private ImageView backView;
    private ImageView toggleView;
    /**
     * Set just before the picker opens and cleared in onActivityResult on success, cancel or
     * error, so one result is routed to only one target.
     */
    private boolean pickingOverlay = false;
    private boolean pickingBackground = false;
    /**
     * Gallery cells come from this array's length, and a cell's position also indexes frameIds and
     * maskIds, so all three arrays must keep the same length and order.
     */
    Integer[] thumbnailIds = {
            R.drawable.i1,
            R.drawable.i2,
            R.drawable.i3,
            R.drawable.i4,
            R.drawable.i5,
            R.drawable.i6,
            R.drawable.i7,
            R.drawable.i8,
            R.drawable.i9,
            R.drawable.i10,
            R.drawable.i11,
            R.drawable.i12,
            R.drawable.i13,
            R.drawable.i14,
            R.drawable.i15,
            R.drawable.i16,
            R.drawable.i17,
            R.drawable.i18,
            R.drawable.i19,
            R.drawable.i20,
            R.drawable.i21,
            R.drawable.i22,
            R.drawable.i23,
            R.drawable.i24,
            R.drawable.i25,
            R.drawable.i26,
            R.drawable.i27,
            R.drawable.i28,
            R.drawable.i29,
            R.drawable.i30
    };
    Integer[] frameIds = {
            R.drawable.f1,
            R.drawable.f2,
            R.drawable.f3,
            R.drawable.f4,
            R.drawable.f5,
            R.drawable.f6,
            R.drawable.f7,
            R.drawable.f8,
            R.drawable.f9,
            R.drawable.f10,
            R.drawable.f11,
            R.drawable.f12,
            R.drawable.f13,
            R.drawable.f14,
            R.drawable.f15,
            R.drawable.f16,
            R.drawable.f17,
            R.drawable.f18,
            R.drawable.f19,
            R.drawable.f20,
            R.drawable.f21,
            R.drawable.f22,
            R.drawable.f23,
            R.drawable.f24,
            R.drawable.f25,
            R.drawable.f26,
            R.drawable.f27,
            R.drawable.f28,
            R.drawable.f29,
            R.drawable.f30
    };
    /**
     * Mask bitmaps whose width and height set the size of resultBitmap and the target size for the
     * blurred background.
     */
    Integer[] maskIds = {
            R.drawable.f_n_1m,
            R.drawable.f_n_2m,
            R.drawable.f_n_3m,
            R.drawable.f_n_4m,
            R.drawable.f_n_5m,
            R.drawable.f_n_6m,
            R.drawable.f_n_7m,
            R.drawable.f_n_8m,
            R.drawable.f_n_9m,
            R.drawable.f_n_10m,
            R.drawable.f_n_11m,
            R.drawable.f_n_12m,
            R.drawable.f_n_13m,
            R.drawable.f_n_14m,
            R.drawable.f_n_15m,
            R.drawable.f_n_16m,
            R.drawable.f_n_17m,
            R.drawable.f_n_18m,
            R.drawable.f_n_19m,
            R.drawable.f_n_20m,
            R.drawable.f_n_21m,
            R.drawable.f_n_22m,
            R.drawable.f_n_23m,
            R.drawable.f_n_24m,
            R.drawable.f_n_25m,
            R.drawable.f_n_26m,
            R.drawable.f_n_27m,
            R.drawable.f_n_28m,
            R.drawable.f_n_29m,
            R.drawable.f_n_30m,
    };
    /**
     * Last selected or clicked gallery position, reused to recompose after a new background is
     * picked; the default 0 matches the first frame applied in onCreate.
     */
    int selectedIndex = 0;
    /**
     * Radius handed to BlurUtils.blur on every composition.
     */
    int blurRadius = 25;

    /**
     * Only records the position, for example while the strip scrolls; the preview is recomposed
     * only on a click.
     */
    class ThumbnailSelectListener
            implements
            AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            selectedIndex = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class ThumbnailClickListener
            implements
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Same position in both parallel arrays, so mask and frame always come from one pair.
            applyFrame(previewView, maskIds[position], frameIds[position]);
            selectedIndex = position;
        }
    }

    /**
     * Request code 99 must match the check in onActivityResult; the data URI points at the public
     * Pictures directory, and the type restricts the picker to images.
     */
    private void openImagePicker() {
        //open the photo picker
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()),
                "image/*");
        startActivityForResult(intent, 99);
    }

    /**
     * The composed layout, not previewView alone, is saved, so the overlay and frame are part of
     * the PNG. Its path and URI are left in AppConfig static fields.
     */
    private void saveImage() {
        // The drawing cache has to be enabled before getDrawingCache can return the rendered
        // layout.
        captureLayout.setDrawingCacheEnabled(true);
        AppConfig.capturedBitmap = captureLayout.getDrawingCache();
        FileOutputStream fout = null;
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File recentPhotoDirectory = new File(extStorageDirectory + "/"
                + AppConfig.folderName);
        recentPhotoDirectory.mkdirs();
        // A millisecond timestamp in the name keeps repeated saves apart; the delete below covers
        // a name that already exists.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        File photo = new File(recentPhotoDirectory, "FontStudio " + timeStamp
                + ".png");
        AppConfig.savedPath = photo.getPath();
        // Provisional value from the raw path; after a successful write it is replaced by a file
        // URI.
        AppConfig.savedUri = Uri.parse(AppConfig.savedPath);
        if (photo.exists()) {
            photo.delete();
        }
        try {
            if (!photo.exists()) {
                photo.createNewFile();
            }
            fout = new FileOutputStream(photo);
            // PNG output is lossless, so Android's compress ignores the quality argument of 80.
            AppConfig.capturedBitmap.compress(
                    Bitmap.CompressFormat.PNG, 80, fout);
            fout.close();
            captureLayout.setDrawingCacheEnabled(false);
            Toast.makeText(getApplicationContext(), "Save Successfully",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
            // Returning here skips the media scan and the share screen, so a failed save never
            // leads to sharing.
            return;
        }
        // The scan broadcast lets gallery apps list the new file without waiting for a full
        // rescan.
        Intent scanFile = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        AppConfig.savedUri = Uri.fromFile(new File(
                AppConfig.savedPath));
        scanFile.setData(AppConfig.savedUri);
        sendBroadcast(scanFile);
        Intent intent = new Intent(PIPeffectActivity.this, ShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * One uniform scale keeps the aspect ratio. A portrait 400×800 source with a wanted size of
     * 600×600 takes the first branch, scale = 600/400 = 1.5, and becomes 600×1200; a landscape
     * 800×400 gets 600/400 = 1.5 and becomes 1200×600. With a square target, the shorter side
     * becomes the target size and the image covers it.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth,
                              int wantedHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale;
        if (width < height) {
            scale = (float) wantedHeight / width;
        } else {
            scale = (float) wantedWidth / height;
        }
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                m, false);
        return scaledBitmap;
    }

    /**
     * Apply the selected frame to the image.
     */
    public void applyFrame(ImageView v, int maskRes, int frameRes) {
        // The frame drawable is shown through frameView as a separate view; it is not drawn into
        // the composed bitmap.
        frameView.setBackgroundResource(frameRes);
        // On the first call resultBitmap is still null, and the catch absorbs the resulting
        // exception.
        try {
            resultBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        frameMask = BitmapFactory.decodeResource(getResources(), maskRes);
        resultBitmap = Bitmap.createBitmap(frameMask.getWidth(),
                frameMask.getHeight(), Bitmap.Config.ARGB_8888);
        // During a background pick the photo is decoded again from selectedImagePath instead of
        // using sourceBitmap.
        if (pickingBackground) {
            blurredBitmap = BlurUtils.blur(scaleBitmap(BitmapFactory.decodeFile(selectedImagePath), frameMask.getWidth(), frameMask.getHeight()), blurRadius);
        } else {
            blurredBitmap = BlurUtils.blur(scaleBitmap(sourceBitmap, frameMask.getWidth(), frameMask.getHeight()), blurRadius);
        }
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT multiplies the blurred image's alpha by one minus the mask's alpha: a mask pixel
        // with alpha 255 clears that spot, and alpha 0 leaves the blurred pixel untouched.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(blurredBitmap, 0, 0, null);
        canvas.drawBitmap(frameMask, 0, 0, paint);
        // The paint is local, so clearing its mode only matters if the paint is reused after this
        // line.
        paint.setXfermode(null);
        previewView.setImageBitmap(resultBitmap);
        // Callers pass previewView as v, so this scale type applies to the preview that shows
        // resultBitmap.
        v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Mask and blur are freed at once; only resultBitmap must outlive this call because
        // previewView displays it.
        try {
            frameMask.recycle();
            frameMask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            blurredBitmap.recycle();
            blurredBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any other request code, a cancel or missing data falls to the else branch and resets
            // both flags.
            if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // The content URI is turned into a file path through the DATA column because the
                // picked image is later decoded by path. Any failure here, such as a null cursor,
                // ends in the generic toast below, and the cursor is closed either way.
                try {
                    selectedImagePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                // An overlay pick only replaces the movable image; the composition is not redone.
                if (pickingOverlay) {
                    pickedImageView.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath));
                    pickingOverlay = false;
                }
                // A background pick replaces sourceBitmap and recomposes with the currently
                // selected mask and frame.
                if (pickingBackground) {
                    sourceBitmap = BitmapFactory.decodeFile(selectedImagePath);
                    previewView.setImageBitmap(sourceBitmap);
                    applyFrame(previewView, maskIds[selectedIndex], frameIds[selectedIndex]);
                    pickingBackground = false;
                }
            } else {
                pickingOverlay = pickingBackground = false;
                Toast.makeText(this, "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Flags are reset here too, so a failed result cannot send a later pick to the wrong
            // view.
            pickingOverlay = pickingBackground = false;
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        // System back returns to MainActivity with CLEAR_TOP, while the on-screen back button
        // calls the default behaviour through super.
        startActivity(new Intent(PIPeffectActivity.this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip);
        AppConfig.initAds(this, AppConfig.appKey);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);
        // The banner is created only when ads are enabled; otherwise adView stays null, which
        // onDestroy checks.
        if (AppConfig.isAdsEnabled(this)) {
            adContainer.setVisibility(View.VISIBLE);
            adView = new AdView(this, AppConfig.bannerId, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        }
        gallery = (Gallery) findViewById(R.id.gallery);
        pipImageView = (ImageView) findViewById(R.id.pipimg);
        pipBackgroundView = (ImageView) findViewById(R.id.pipbg);
        saveView = (ImageView) findViewById(R.id.save);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomrelative);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
                // saveImage has already started ShareActivity when the interstitial is asked to
                // show.
                if (AppConfig.interstitialAd.isLoaded()) {
                    AppConfig.interstitialAd.show();
                }
            }
        });
        backView = (ImageView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPeffectActivity.super.onBackPressed();
            }
        });
        toggleView = (ImageView) findViewById(R.id.btnimg);
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals bottomLayout; nothing shown here hides it again.
                bottomLayout.setVisibility(View.VISIBLE);
                if (AppConfig.interstitialAd.isLoaded()) {
                    AppConfig.interstitialAd.show();
                }
            }
        });
        galleryAdapter = new GalleryAdapter(this);
        gallery.setAdapter(galleryAdapter);
        previewView = (ImageView) findViewById(R.id.imageview_id);
        pickedImageView = (ImageView) findViewById(R.id.iv_mov);
        frameView = (ImageView) findViewById(R.id.mFrameIv);
        captureLayout = (RelativeLayout) findViewById(R.id.rl);
        globalApp = ((Global) getApplication());
        // sourceBitmap and previewView and frameView must all be set before the first applyFrame
        // below, because that call blurs sourceBitmap and writes into both views.
        sourceBitmap = globalApp.getBitmap();
        pickedImageView.setImageBitmap(globalApp.getBitmap());
        applyFrame(previewView, maskIds[0], frameIds[0]);
        // Touch handling for the movable image is delegated to ItemTouchListener.
        pickedImageView.setOnTouchListener(new ItemTouchListener());
        gallery.setOnItemSelectedListener(new ThumbnailSelectListener());
        gallery.setOnItemClickListener(new ThumbnailClickListener());
        pipImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingOverlay = true;
                openImagePicker();
                // Only the overlay pick shows an interstitial; the background pick below does not.
                if (AppConfig.interstitialAd.isLoaded()) {
                    AppConfig.interstitialAd.show();
                }
            }
        });
        pipBackgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingBackground = true;
                openImagePicker();
            }
        });
    }

    /**
     * Supplies one padded ImageView per thumbnail; clicks are resolved by position, so getItem and
     * getItemId are never needed for frame choice.
     */
    public class GalleryAdapter extends BaseAdapter {
        private Activity context;
        int itemBackgroundResId;
        private ImageView itemView;
        private ThumbnailHolder holder;

        public GalleryAdapter(Activity context) {
            this.context = context;
            // The style's galleryItemBackground becomes the item background. The TypedArray is
            // recycled at once and must not be read afterwards.
            TypedArray attrs = PIPeffectActivity.this.obtainStyledAttributes(R.styleable.Gallery1);
            // Falls back to 1 when the style does not define the attribute.
            itemBackgroundResId = attrs.getResourceId(
                    R.styleable.Gallery1_android_galleryItemBackground, 1);
            attrs.recycle();
        }

        @Override
        public int getCount() {
            return thumbnailIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is built only when the Gallery has none to recycle; otherwise the
            // holder is read back from the recycled view's tag.
            if (convertView == null) {
                holder = new ThumbnailHolder();
                itemView = new ImageView(context);
                itemView.setPadding(3, 3, 3, 3);
                holder.image = itemView;
                itemView.setTag(holder);
            } else {
                holder = (ThumbnailHolder) convertView.getTag();
            }
            // Glide loads the drawable by resource id into the cell, cancelling any earlier load
            // into the same view.
            Glide.with(context).load(thumbnailIds[position]).into(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each thumbnail is a fixed 200 by 200 pixel cell stretched by FIT_XY. The 3-pixel
            // padding leaves a margin where the itemBackgroundResId background shows.
            holder.image.setLayoutParams(new Gallery.LayoutParams(200, 200));
            holder.image.setBackgroundResource(itemBackgroundResId);
            return holder.image;
        }

        /**
         * Carries the cell's ImageView through the view tag so recycled cells skip a new
         * allocation.
         */
        class ThumbnailHolder {
            ImageView image;

            private ThumbnailHolder() {}
        }
    }

    @Override
    protected void onDestroy() {
        // adView is null when ads were disabled in onCreate, so destroy is only called on a
        // created banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
