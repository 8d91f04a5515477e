package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose children come from an Adapter and that reports taps on them to an
 * OnItemClickListener. Subclasses decide how the children are laid out.
 */
public abstract class GridAdapterView<T extends Adapter> extends ViewGroup {

	/**
	 * Called when an item of the view has been tapped.
	 */
	public interface OnItemClickListener {
		/**
		 * @param parent the view the item belongs to
		 * @param view the item's view
		 * @param position the item's position in the adapter
		 * @param id the item's row id from the adapter
		 */
		void onItemClick(GridAdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener onItemClickListener;

	public GridAdapterView(Context context) {
		super(context);
	}

	public GridAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @return the adapter that supplies the items, or null
	 */
	public abstract T getAdapter();

	/**
	 * Shows the items of the adapter; null shows none.
	 */
	public abstract void setAdapter(T adapter);

	/**
	 * Sets the listener told about taps on items; null removes it.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * Reports a tap on the item at position to the listener, with the click sound.
	 *
	 * @return true if a listener was called
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener == null)
			return false;
		playSoundEffect(SoundEffectConstants.CLICK);
		onItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}
