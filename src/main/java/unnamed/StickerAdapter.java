/*
 * Backs a Gallery with an int array of drawable resource ids, kept by reference rather than
 * copied, so the count and images follow later writes to that array.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery items showing the given drawables, one 120x120 ImageView each.
 */
public class StickerAdapter extends BaseAdapter {

	private final Context context;
	private final int[] drawableIds;

	public StickerAdapter(Context context, int[] drawableIds) {
		this.context = context;
		this.drawableIds = drawableIds;
	}

	@Override
	public int getCount() {
		return drawableIds.length;
	}

	/** The drawable id at this position. */
	@Override
	public Object getItem(int position) {
		return drawableIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView; anything else is ignored and a
		// fresh ImageView is built.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(context);
		imageView.setImageResource(drawableIds[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// These sizes are pixels, not dp, so the cells look smaller on denser screens.
		imageView.setLayoutParams(new Gallery.LayoutParams(120, 120));
		return imageView;
	}
}
