/*
 * Lists font files from the app's assets, each row previewing the word "Text" in that font. Rows
 * are recycled through a holder kept in the view tag, which caches the preview TextView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import vbl.fontstudio.R;
import vbl.fontstudio.fontsmod.TextFontActivity;

public class FontListAdapter extends BaseAdapter {
	/**
	 * Each entry is an asset path passed to Typeface.createFromAsset.
	 */
	String[] fontNames;
	LayoutInflater inflater; // This is what we use to inflate our XML layout
	Activity activity;
	public FontListAdapter(TextFontActivity fontListActivity,
			String[] fontsName) {
		this.fontNames = fontsName;
		activity = fontListActivity;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return fontNames.length ;
	}

	/**
	 * Returns the position, not the font name.
	 */
	public Object getItem(int i) {
		return i;  
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View view, ViewGroup viewgroup) {

		FontViewHolder fontViewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.text_raw_item,
					null);

			fontViewHolder = new FontViewHolder();

			fontViewHolder.preview = (TextView) view
					.findViewById(R.id.txtFont);

			view.setTag(fontViewHolder);
		} else {
			fontViewHolder = (FontViewHolder) view.getTag();
		}
  		// A new Typeface is loaded from assets on every bind, recycled rows included. A path
  		// missing from assets makes createFromAsset throw.
  		Typeface tempFont = Typeface.createFromAsset(activity.getAssets(),
				fontNames[position]);

		fontViewHolder.preview.setTypeface(tempFont);
		fontViewHolder.preview.setText("Text");

		return view;
	}

	public static class FontViewHolder {

		public TextView preview;

 	}

}
