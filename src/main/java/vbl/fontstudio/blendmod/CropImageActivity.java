package vbl.fontstudio.blendmod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;

import unnamed.BitmapLoader;
import unnamed.ImageUtil;

import vbl.fontstudio.R;

/**
 * Crops the image at the intent extra "image-path". The user moves the frame by dragging inside
 * it and resizes it by dragging a corner. Save writes the framed part back to the same path and
 * returns RESULT_OK with "image-path"; Cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends MonitoredActivity {

	private final Handler handler = new Handler();
	private String imagePath;
	private Bitmap bitmap;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		imagePath = getIntent().getStringExtra("image-path");
		// The image is decoded fitted to the screen, the size BlendActivity shows it at.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		if (imagePath != null) {
			bitmap = BitmapLoader.decodeSampled(this,
					new int[] { metrics.widthPixels, metrics.heightPixels }, imagePath);
		}
		if (bitmap == null) {
			Toast.makeText(this, "Couldn't open this image", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		cropView = (CropView) findViewById(R.id.cropView);
		cropView.setImageBitmap(bitmap);

		findViewById(R.id.btnCropCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.btnCropSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveCrop();
			}
		});
	}

	/**
	 * Cuts the framed part out of the bitmap and writes it as a JPEG on a worker thread, behind
	 * the progress dialog. The result is set and the screen closed back on the main thread.
	 */
	private void saveCrop() {
		final Rect crop = cropView.getCropRect();
		ImageUtil.runWithProgress(this, "Crop", "Saving image...", new Runnable() {
			public void run() {
				Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(),
						crop.height());
				boolean saved = false;
				try {
					FileOutputStream out = new FileOutputStream(imagePath);
					saved = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean ok = saved;
				handler.post(new Runnable() {
					public void run() {
						if (ok) {
							Intent data = new Intent();
							data.putExtra("image-path", imagePath);
							setResult(RESULT_OK, data);
						} else {
							setResult(RESULT_CANCELED);
						}
						finish();
					}
				});
			}
		}, handler);
	}

	/**
	 * Draws the bitmap fitted and centred in the view, dims what lies outside the crop frame and
	 * draws the frame with its corner handles. The frame is kept inside the image and no smaller
	 * than twice the handle size.
	 */
	public static class CropView extends View {

		private static final int NONE = -1, MOVE = 4;

		private Bitmap bitmap;
		/** Where the bitmap is drawn, in view coordinates. */
		private final RectF imageRect = new RectF();
		/** The crop frame, in view coordinates. */
		private final RectF frame = new RectF();
		private float scale = 1f;
		private final float handle;
		private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint shadePaint = new Paint();
		private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		/** NONE, MOVE, or the dragged corner: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. */
		private int mode = NONE;
		private float lastX, lastY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			handle = 16 * getResources().getDisplayMetrics().density;
			framePaint.setColor(Color.WHITE);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
			shadePaint.setColor(0x99000000);
		}

		public void setImageBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			fitImage(getWidth(), getHeight());
			invalidate();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			fitImage(w, h);
		}

		/** Fits the bitmap in the view and starts the frame at 80% of the image, centred. */
		private void fitImage(int w, int h) {
			if (bitmap == null || w == 0 || h == 0) {
				return;
			}
			scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
			imageRect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
			frame.set(imageRect);
			frame.inset(bw * 0.1f, bh * 0.1f);
		}

		/**
		 * The frame in bitmap pixels, inside the bitmap and at least 1x1.
		 */
		public Rect getCropRect() {
			int left = Math.round((frame.left - imageRect.left) / scale);
			int top = Math.round((frame.top - imageRect.top) / scale);
			int right = Math.round((frame.right - imageRect.left) / scale);
			int bottom = Math.round((frame.bottom - imageRect.top) / scale);
			left = Math.max(0, Math.min(left, bitmap.getWidth() - 1));
			top = Math.max(0, Math.min(top, bitmap.getHeight() - 1));
			right = Math.max(left + 1, Math.min(right, bitmap.getWidth()));
			bottom = Math.max(top + 1, Math.min(bottom, bitmap.getHeight()));
			return new Rect(left, top, right, bottom);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bitmap == null) {
				return;
			}
			canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
			canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
			canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
			canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
			canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
			canvas.drawRect(frame, framePaint);
			float[] corners = { frame.left, frame.top, frame.right, frame.top, frame.right,
					frame.bottom, frame.left, frame.bottom };
			for (int i = 0; i < 8; i += 2) {
				canvas.drawRect(corners[i] - handle / 2, corners[i + 1] - handle / 2,
						corners[i] + handle / 2, corners[i + 1] + handle / 2, framePaint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX(), y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mode = cornerAt(x, y);
				if (mode == NONE && frame.contains(x, y)) {
					mode = MOVE;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == MOVE) {
					moveFrame(x - lastX, y - lastY);
				} else if (mode != NONE) {
					dragCorner(x, y);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mode = NONE;
				break;
			}
			lastX = x;
			lastY = y;
			return true;
		}

		/** The corner within a handle's size of the point, or NONE. */
		private int cornerAt(float x, float y) {
			float[] corners = { frame.left, frame.top, frame.right, frame.top, frame.right,
					frame.bottom, frame.left, frame.bottom };
			for (int i = 0; i < 4; i++) {
				if (Math.abs(x - corners[2 * i]) <= handle && Math.abs(y - corners[2 * i + 1]) <= handle) {
					return i;
				}
			}
			return NONE;
		}

		/** Moves the frame by (dx, dy), stopping at the image's edges. */
		private void moveFrame(float dx, float dy) {
			dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
			dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
			frame.offset(dx, dy);
		}

		/** Puts the dragged corner at (x, y), inside the image and keeping the minimum size. */
		private void dragCorner(float x, float y) {
			float min = 2 * handle;
			if (mode == 0 || mode == 3) {
				frame.left = Math.max(imageRect.left, Math.min(x, frame.right - min));
			} else {
				frame.right = Math.min(imageRect.right, Math.max(x, frame.left + min));
			}
			if (mode == 0 || mode == 1) {
				frame.top = Math.max(imageRect.top, Math.min(y, frame.bottom - min));
			} else {
				frame.bottom = Math.min(imageRect.bottom, Math.max(y, frame.top + min));
			}
		}
	}
}
