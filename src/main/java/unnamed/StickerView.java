package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A sticker that draws its own image scaled to its size and follows the finger inside its parent.
 * Its children are only its controls (such as a border), laid over the whole sticker; the image
 * itself is never a child, so removing all children leaves the image in place.
 */
public class StickerView extends ViewGroup {

	private Drawable image;
	private boolean selected = false;
	private final Paint outlinePaint = new Paint();
	private final int touchSlop;
	private float downRawX, downRawY, startTransX, startTransY;
	private boolean dragging;

	public StickerView(Context context) {
		this(context, 0, null);
	}

	/**
	 * A sticker showing the drawable drawableId (0 for none yet).
	 */
	public StickerView(Context context, int drawableId, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3);
		outlinePaint.setColor(Color.WHITE);
		if (drawableId != 0) {
			image = context.getResources().getDrawable(drawableId);
		}
	}

	/**
	 * Replaces the image with the given bitmap; it is drawn scaled to the sticker's size.
	 */
	public void setImage(Bitmap bitmap) {
		image = new BitmapDrawable(getResources(), bitmap);
		requestLayout();
		invalidate();
	}

	/**
	 * Places the sticker's top-left corner at x, y in its parent (through the margins of its
	 * layout params when it has such params, otherwise by translation).
	 */
	public void setBounds(int x, int y) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp instanceof MarginLayoutParams) {
			((MarginLayoutParams) lp).leftMargin = x;
			((MarginLayoutParams) lp).topMargin = y;
			setLayoutParams(lp);
		} else {
			setTranslationX(x);
			setTranslationY(y);
		}
	}

	/**
	 * Takes the selection off: the outline is no longer drawn.
	 */
	public void deselect() {
		selected = false;
		invalidate();
	}

	/**
	 * Without a fixed size the sticker takes its image's intrinsic size, within what the parent
	 * allows.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = image == null ? 0 : Math.max(image.getIntrinsicWidth(), 0);
		int h = image == null ? 0 : Math.max(image.getIntrinsicHeight(), 0);
		w = resolveSize(w, widthMeasureSpec);
		h = resolveSize(h, heightMeasureSpec);
		setMeasuredDimension(w, h);
		int cw = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int ch = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(cw, ch);
		}
	}

	/** The controls cover the whole sticker. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null) {
			image.setBounds(0, 0, getWidth(), getHeight());
			image.draw(canvas);
		}
		if (selected) {
			canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, outlinePaint);
		}
	}

	/**
	 * Drags the sticker by the finger's movement; a touch that does not move past the touch slop
	 * is a click. Either way the sticker ends up selected.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			startTransX = getTranslationX();
			startTransY = getTranslationY();
			dragging = false;
			selected = true;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downRawX;
			float dy = event.getRawY() - downRawY;
			if (!dragging && Math.hypot(dx, dy) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				setTranslationX(startTransX + dx);
				setTranslationY(startTransY + dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				performClick();
			}
			selected = true;
			invalidate();
			break;
		}
		return true;
	}
}
