package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the touched view with one finger and scales it with two. Holding one finger still for
 * the long-press time asks the delete callback, when there is one, to delete the view.
 */
public class ItemTouchListener implements View.OnTouchListener {

	/** Told the id of a view the user long-pressed. */
	public interface Callback {
		void onDelete(int viewId);
	}

	private Callback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View touchedView;
	private float downRawX, downRawY, startTransX, startTransY;
	private float startSpacing, startScale;
	private boolean scaling, reanchor;

	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			if (callback != null && touchedView != null) {
				callback.onDelete(touchedView.getId());
			}
		}
	};

	public ItemTouchListener() {
	}

	public ItemTouchListener(Callback callback) {
		this.callback = callback;
	}

	public void setDeleteCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchedView = view;
			anchor(view, event);
			scaling = false;
			handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			handler.removeCallbacks(longPress);
			// Pointer spacing is in the view's own (scaled) coordinates; times the scale it is
			// the spacing on screen.
			startSpacing = spacing(event) * view.getScaleX();
			startScale = view.getScaleX();
			scaling = startSpacing > 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (scaling && event.getPointerCount() >= 2) {
				float scale = startScale * spacing(event) * view.getScaleX() / startSpacing;
				view.setScaleX(scale);
				view.setScaleY(scale);
			} else if (!scaling) {
				if (reanchor) {
					anchor(view, event);
				}
				float dx = event.getRawX() - downRawX;
				float dy = event.getRawY() - downRawY;
				if (Math.hypot(dx, dy) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
					handler.removeCallbacks(longPress);
				}
				view.setTranslationX(startTransX + dx);
				view.setTranslationY(startTransY + dy);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the view drags on from where it is, without a jump.
			scaling = false;
			reanchor = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(longPress);
			scaling = false;
			break;
		}
		return true;
	}

	private void anchor(View view, MotionEvent event) {
		downRawX = event.getRawX();
		downRawY = event.getRawY();
		startTransX = view.getTranslationX();
		startTransY = view.getTranslationY();
		reanchor = false;
	}

	private static float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
