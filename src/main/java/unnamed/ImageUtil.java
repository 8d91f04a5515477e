/*
 * Static bitmap and view helpers: converting dp to pixels, scaling a bitmap under memory pressure,
 * rendering wrapped text into a tight bitmap, removing tagged children, and running a job off the
 * UI thread behind a progress dialog. For that last case, runWithProgress shows the dialog and
 * starts a thread running a ProgressTask. The task registers with the activity's lifecycle so the
 * dialog hides, reappears or is dismissed along with the activity. When the job ends, the task
 * posts its own dismissal through the given handler.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import vbl.fontstudio.blendmod.MonitoredActivity;

public class ImageUtil {
	public static String tempPhotoPath;

	public static String outputDirectory;

	public static String appName = "picblend"; 

	public static int screenHeight = 0; 
 
	public static int layoutHeight =960;

	public static Boolean enabled = false;

	public static int counter = 0;

	/**
	 * Wrap width in pixels for renderText; longer lines break onto new lines.
	 */
	public static int layoutWidth = 960;
   
	/**
	 * Multiplies by the display density and truncates, so at density 2.0, 16 dp gives 32 px.
	 */
	public static int dpToPx(int dp, Context context) {
		Resources r = context.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	/**
	 * Returns null if scaling throws or runs out of memory. A null base image throws. When
	 * recycleSource is true the source is recycled even if no scaled copy was made, but not when the scaling hands
	 * back the source itself (the same size).
	 */
	public static Bitmap scaleBitmap(Bitmap baseImage, int width, int height,
			Bitmap.Config config, boolean recycleSource) {
		if (baseImage == null)
			throw new RuntimeException("baseImage is null");

		Bitmap bitmap = null;

		// Finalization and collection are requested before the large allocation so that
		// unreachable objects may be reclaimed first. Any failure here is ignored.
		try {
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
			} catch (Exception e) {

		}

		try {
			// Passing false selects nearest-neighbour sampling. On an exception or
			// OutOfMemoryError, bitmap stays null.
			bitmap = Bitmap.createScaledBitmap(baseImage, width, height, false);

		} catch (Exception e) {
 
		} catch (OutOfMemoryError ex) {

		}

		if (recycleSource && bitmap != baseImage) {
			baseImage.recycle();
		}

		return bitmap;
	}

	public static Bitmap renderText(String text, int color, Typeface font) {

		TextPaint textPaint = new StyledTextPaint(color, font);

		StaticLayout staticLayout = new StaticLayout(text, textPaint,
				layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

		// The bitmap is as wide as the widest laid-out line, not the full wrap width. Text whose
		// lines all measure zero wide asks createBitmap for zero width, which it rejects.
		int maxTextWidth = -1;
		for (int i = 0; i < staticLayout.getLineCount(); i++) {
			if (maxTextWidth < staticLayout.getLineWidth(i)) {
				maxTextWidth = (int) staticLayout.getLineWidth(i);
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(maxTextWidth,
				staticLayout.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		staticLayout.draw(canvas);

		return bitmap;
	}

	static class StyledTextPaint extends TextPaint {
		StyledTextPaint(int color, Typeface font) {

			super();

			this.setColor(color);
			this.setTextAlign(Paint.Align.LEFT);
			// The size is 100 pixels, independent of screen density.
			this.setTextSize(100);
			this.setTypeface(font);
			this.setAntiAlias(true);
		}
	}

	public static void removeViewsByTag(RelativeLayout containerView, String tag) {
		View child;
		for (int i = 0; i < containerView.getChildCount(); i++) {
			try {
				child = containerView.getChildAt(i);
				// For an untagged child, getTag() returns null; the resulting exception is caught
				// and the child is kept.
				if (child.getTag().equals(tag)) {
					containerView.removeViewAt(i);
					// the next child moved into this index
					i--;
				}
			} catch (Exception ex) {

			}
		}
	}
	 
	public static void runWithProgress(MonitoredActivity activity,
			final String title, final String message, final Runnable job,
			final Handler handler) {

		ProgressDialog dialog = ProgressDialog.show(activity, title, message,
				true, false);

		final ProgressTask progressTask = new ProgressTask(activity, job,
				dialog, handler);

		new Thread(progressTask).start();
	}

	static class ProgressTask extends MonitoredActivity.LifecycleAdapter
			implements Runnable {

		private final MonitoredActivity activity;
		private final ProgressDialog progressDialog;
		private final Runnable task;
		private final Handler handler;

		public ProgressTask(final MonitoredActivity activity, Runnable task,
				ProgressDialog progressDialog, Handler handler) {
			this.activity = activity;
			this.progressDialog = progressDialog;
			this.task = task;
			this.activity.addLifeCycleListener(this);
			this.handler = handler;
		}

		public void run() {
			try {
				task.run();

			} finally {
				// Posted in finally so the dialog is dismissed even when the job throws. The
				// handler must run on the UI thread, since dismissal touches the dialog.
				handler.post(dismissRunnable);

			}
		}

		private final Runnable dismissRunnable = new Runnable() {
			public void run() {
				activity.removeLifeCycleListener(ProgressTask.this);
				// A dialog that is already gone has no window, so dismissal is skipped; the
				// listener is removed first either way.
				if (progressDialog.getWindow() != null) {
					progressDialog.dismiss();
				}

			}
		};

		@Override
		public void onDestroyed(MonitoredActivity activity) {

			// Dismisses at once on destruction and drops any pending post so the dismissal does
			// not run again later.
			dismissRunnable.run();

			handler.removeCallbacks(dismissRunnable);
		}

		@Override
		public void onStarted(MonitoredActivity activity) {
			progressDialog.show();
		}

		@Override
		public void onStopped(MonitoredActivity activity) {
			progressDialog.hide();
		}
	}
}
