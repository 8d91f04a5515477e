package vbl.fontstudio.blendpromod;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show only where the mask drawable, stretched over the whole view,
 * is opaque. Until a mask is set the children show as usual. The masking happens in dispatchDraw,
 * so it also holds for draw(Canvas) and the drawing cache.
 */
public class MaskableFrameLayout extends FrameLayout {

	private Drawable mask;
	private final Paint maskPaint = new Paint();

	public MaskableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	/**
	 * Uses the drawable drawableId as the mask from now on.
	 */
	public void setMask(int drawableId) {
		mask = getContext().getResources().getDrawable(drawableId);
		invalidate();
	}

	/**
	 * Draws the children into an offscreen layer, then keeps only the part of it under the
	 * mask's opaque pixels (the mask is drawn in a second layer composited with DST_IN).
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (mask == null) {
			super.dispatchDraw(canvas);
			return;
		}
		int w = getWidth();
		int h = getHeight();
		int layer = canvas.saveLayer(0, 0, w, h, null);
		super.dispatchDraw(canvas);
		int maskLayer = canvas.saveLayer(0, 0, w, h, maskPaint);
		mask.setBounds(0, 0, w, h);
		mask.draw(canvas);
		canvas.restoreToCount(maskLayer);
		canvas.restoreToCount(layer);
	}
}
