/*
 * A sticker view that can be dragged, resized and rotated inside a parent RelativeLayout. It
 * inflates a clipart layout holding the image plus delete, edit, resize and rotate handles, and
 * starts at a staggered margin. It then changes its own layout params and rotation from touch
 * events: dragging the body moves it, the resize handle grows it evenly along its rotated axes,
 * and the rotate handle turns it about its centre. The three gestures share the touch fields, and
 * each resets them on its own ACTION_DOWN. setFreeze stops moving, resizing, rotating and removal,
 * and the edit handle reports the name and color through ClipArtListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;


import vbl.fontstudio.R;

public class ClipArtView extends RelativeLayout {

	Context context;
	private int screenWidth;
	private int screenHeight;
	ImageView selectionBox;
	ImageView deleteButton;
	ImageView editButton;
	ImageView resizeButton;
	ImageView rotateButton;
	RelativeLayout container;
	ImageView clipArtImage;
	int clipArtColor;
	String clipArtName;
	ClipArtListener listener;
	RelativeLayout parentLayout;
	public LayoutInflater inflater;
    RelativeLayout.LayoutParams layoutParams;
	int startWidth;
	int startHeight;
	int startLeftMargin;
	int startTopMargin;
	int centerX;
	/**
	 * touchStartX/Y mean something different per gesture: the finger's offset from the margins
	 * while dragging, the raw press point while resizing, and the press vector from the centre
	 * while rotating.
	 */
	int touchStartX;
	/**
	 * When true, touches are still consumed and the controls still shown, but no move, resize,
	 * rotate or removal happens.
	 */
	boolean frozen = false;
	float scale = 1;
	int centerY;
	int touchStartY;
	float startRotation;
	/**
	 * Static, so the staggered placement continues across every ClipArtView created in the
	 * process.
	 */
	public static int marginStepX = 0;
	public static int marginStepY = 200;

	@SuppressWarnings("deprecation")
	public ClipArtView(Context context, String clipArtName,
			int color, int clipArtImageID, Drawable drawableItem,
			ClipArtListener clipListener) {
		super(context);
		centerY = 0;
		centerX = 0;
		touchStartY = 0;
		touchStartX = 0;
		container = this;
		this.context = context;
		this.listener = clipListener;
		this.clipArtName = clipArtName;
		this.clipArtColor = color;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.clipart,
				this, true);

		deleteButton = (ImageView) findViewById(R.id.del);
		rotateButton = (ImageView) findViewById(R.id.rotate);
		resizeButton = (ImageView) findViewById(R.id.sacle);
		selectionBox = (ImageView) findViewById(com.facebook.R.id.image);
		editButton = (ImageView) findViewById(R.id.imgEdit);

		readScreenSize();

		// Starts at 200 by 200 pixels, with margins taken from the stagger sequence.
		layoutParams = new RelativeLayout.LayoutParams(200, 200);
		layoutParams.setMargins(nextLeftMargin(), nextTopMargin(), 0, 0);


		container.setLayoutParams(layoutParams);

		clipArtImage = (ImageView) findViewById(R.id.clipart);
		if (drawableItem == null) {
			
			clipArtImage.setImageResource(clipArtImageID);
		} else {
			
			clipArtImage.setImageDrawable(drawableItem);
		}
		// The tag holds the current tint color, 0 until setColor stores one.
		clipArtImage.setTag(0);

		container.setOnTouchListener(new View.OnTouchListener() {

			final GestureDetector gestureDetector = new GestureDetector(
					context, new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onDoubleTap(MotionEvent e) {
							return false;
						}
					});

			public boolean onTouch(View v, MotionEvent event) {
				int x, y;

				// Controls are shown again on every touch, before the freeze check.
				ClipArtView.this.showControls();
				if (frozen)
					return true;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					container.invalidate();
					gestureDetector.onTouchEvent(event);
					container.bringToFront();
					container.performClick();

					// Stores the finger's offset from the top-left margin so that a move keeps
					// that point under the finger.
					touchStartX = (int) (event.getRawX() - layoutParams.leftMargin);
					touchStartY = (int) (event.getRawY() - layoutParams.topMargin);
					break;
				case MotionEvent.ACTION_UP:

					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					x = (int) event.getRawX();
					y = (int) event.getRawY();
					parentLayout = (RelativeLayout) getParent();

					// A margin is applied only while at least a third of the view stays inside the
					// parent. With width 300 in a 1080 parent, leftMargin must lie strictly
					// between -200 and 980.
					if (x - touchStartX > -(container.getWidth() * 2 / 3)
							&& x - touchStartX < parentLayout.getWidth()
									- container.getWidth() / 3)
						layoutParams.leftMargin = x - touchStartX;

					if (y - touchStartY > -(container.getHeight() * 2 / 3)
							&& y - touchStartY < parentLayout.getHeight()
									- container.getHeight() / 3)
						layoutParams.topMargin = y - touchStartY;

					// Large negative right and bottom margins keep those edges from limiting the
					// view's size as it nears the parent's far side.
					layoutParams.rightMargin = -9999999;
					layoutParams.bottomMargin = -9999999;

					container.setLayoutParams(layoutParams);
					break;
				case MotionEvent.ACTION_HOVER_MOVE:
					break;
				}

				return true;
			}
		});
		resizeButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (frozen)
					return frozen;

				float dragAngle = 0;
				int minimumSize = 150;

				int pointerX = (int) event.getRawX();
				int pointerY = (int) event.getRawY();

				layoutParams = (RelativeLayout.LayoutParams) container
						.getLayoutParams();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					container.invalidate();

					touchStartX = pointerX;
					touchStartY = pointerY;
			  		startWidth = container.getWidth();
					startHeight = container.getHeight();

					int location[] = new int[2];
					container.getLocationOnScreen(location);

					startLeftMargin = layoutParams.leftMargin;
					startTopMargin = layoutParams.topMargin;

					break;

				case MotionEvent.ACTION_UP:


					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;

				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:

					// The drag vector's angle, shifted into 0..360, minus the view's rotation
					// gives the drag direction in the view's own axes.
					dragAngle = (float) Math.toDegrees(Math.atan2(pointerY
							- touchStartY, pointerX - touchStartX));
					if (dragAngle < 0)
						dragAngle = 360 + dragAngle;

					int addX = pointerX - touchStartX;
					int addY = pointerY - touchStartY;
					// plusX and plusY are the drag's components along the unrotated width and
					// height, truncated to int. At rotation 90, a straight-down drag of 40 gives
					// plusX 40 and plusY 0, which widens the view.
					int plusX = (int) (Math.sqrt(addX * addX + addY * addY) * Math
							.cos(Math.toRadians(dragAngle
									- container.getRotation())));
					int plusY = (int) (Math.sqrt(addX * addX + addY * addY) * Math
							.sin(Math.toRadians(dragAngle
									- container.getRotation())));
					
					// Size grows by twice the component while the margin moves back by one, so the
					// view grows evenly around its centre: a drag of 30 adds 60 to the width and
					// moves leftMargin 30 to the left.
					int newWidth = startWidth + plusX * 2;
					int newHeight = startHeight + plusY * 2;

					// Each axis is checked against 150 pixels on its own, so one axis can stop
					// shrinking while the other keeps changing.
					if (newWidth > minimumSize) {
						layoutParams.width = newWidth;
						layoutParams.leftMargin = startLeftMargin - plusX;
					}

					if (newHeight > minimumSize) {
						layoutParams.height = newHeight;
						layoutParams.topMargin = startTopMargin - plusY;
					}

					container.setLayoutParams(layoutParams);
					container.performLongClick();
					break;
				}

				return true;
			}
		});

		rotateButton.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (frozen)
					return frozen;
				int pointerX, pointerY;
 
				layoutParams = (RelativeLayout.LayoutParams) container
						.getLayoutParams();
				parentLayout = (RelativeLayout) getParent();
				int location[] = new int[2];
				parentLayout.getLocationOnScreen(location);

				// The pointer is taken relative to the parent so it shares coordinates with the
				// margins.
				pointerX = (int) event.getRawX() - location[0];
				pointerY = (int) event.getRawY() - location[1];

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					container.invalidate();

					startRotation = container.getRotation();
					// The centre comes from the margins plus half the current size. The stored
					// vector flips y so that up is positive.
					centerX = layoutParams.leftMargin + getWidth() / 2;
					centerY = layoutParams.topMargin + getHeight() / 2;
					touchStartX = pointerX - centerX;
					touchStartY = centerY - pointerY;

					break;
				case MotionEvent.ACTION_UP:

					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;

				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:

					// Start angle minus current angle, with y pointing up, gives a clockwise turn
					// in degrees to match setRotation. Pressing right of the centre (0) and moving
					// below it (-90) gives 90.
					int rotatedAngle = (int) (Math.toDegrees(Math.atan2( touchStartY, touchStartX))
							- Math.toDegrees(Math.atan2(centerY - pointerY,
															pointerX - centerX)));
					if (rotatedAngle < 0)
						rotatedAngle = 360 + rotatedAngle;
					// Adds the turn to the rotation at press time and wraps the result into
					// 0..360.
					container.setRotation((rotatedAngle + startRotation) % 360.0F);

					break;
				}

				return true;
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!frozen) {
	   				parentLayout = (RelativeLayout) getParent();
					parentLayout.performClick();
					parentLayout.removeView(container);
				}
			}
		});

		editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!frozen) {
	  				parentLayout = (RelativeLayout) getParent();
					parentLayout.performClick();
					parentLayout.removeView(container);
				}
				// Called even when frozen, and with the constructor's color, since setColor
				// changes only the tag and not clipArtColor.
				listener.onClipArtSelected(clipArtName, clipArtColor);
			}
		});

	}

	private int nextLeftMargin() {

		// Cycles through 70, 140, 210, 0 and repeats.
		marginStepX = marginStepX + 70;
		if (marginStepX > 210)
			marginStepX = 0;
		return marginStepX;
	}

	private int nextTopMargin() {

		// From its initial 200 this yields 300, 100, 200, 300 and repeats.
		marginStepY = marginStepY + 100;
		if (marginStepY > 300)
			marginStepY = 100;

		return marginStepY;

	}

	public void hideControls() {
		deleteButton.setVisibility(INVISIBLE);
		rotateButton.setVisibility(INVISIBLE);
		resizeButton.setVisibility(INVISIBLE);
		selectionBox.setVisibility(INVISIBLE);
		editButton.setVisibility(INVISIBLE);
	}

	public void showControls() {
		deleteButton.setVisibility(VISIBLE);
		rotateButton.setVisibility(VISIBLE);
		resizeButton.setVisibility(VISIBLE);
		selectionBox.setVisibility(VISIBLE);
		editButton.setVisibility(VISIBLE);

	}

	/** update width and height variables to device resolution **/
	public void readScreenSize() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		this.screenWidth = displaymetrics.widthPixels;
		this.screenHeight = displaymetrics.heightPixels;
	}

	/** notified when the edit button is tapped **/
	public interface ClipArtListener {
		public void onClipArtSelected(String clipName, int color);
	}

	public ImageView getImageView() {
		return clipArtImage;
	}

	public float getOpacity() {
		return clipArtImage.getAlpha();
	}

	/** set image color to given color **/
	public void setColor(int newColor) {
		clipArtImage.getDrawable().setColorFilter(null);
		// Each RGB output is 0.33 times the pixel's R+G+B plus the new color's channel, and alpha
		// is unchanged. Black becomes exactly newColor, while white (about 252 plus the channel)
		// clamps to white.
		clipArtImage.getDrawable().setColorFilter(
				new ColorMatrixColorFilter(new float[] { 0.33f, 0.33f, 0.33f,
						0, Color.red(newColor), 0.33f, 0.33f, 0.33f, 0,
						Color.green(newColor), 0.33f, 0.33f, 0.33f, 0,
						Color.blue(newColor), 0, 0, 0, 1, 0 }));
		clipArtImage.setTag(newColor);
		container.performLongClick();
	}

	/** freeze/activate the view **/
	public void setFreeze(boolean freeze) {
		this.frozen = freeze;
	}
}
