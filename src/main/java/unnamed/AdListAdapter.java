/*
 * Adapts a list of AdItem entries to rows that show each entry's title and an icon Glide loads
 * from its image address. The list view drives it through getCount and getView. Rows are reused
 * through a holder kept in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import vbl.fontstudio.R;

public class AdListAdapter extends BaseAdapter {
    ArrayList<AdItem> items;
    LayoutInflater inflater; // This is what we use to inflate our XML layout
    Context context;
    public AdListAdapter(Context context,
                         ArrayList<AdItem> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public int getCount() {
        return items.size() ;
    }

    /**
     * Returns the position itself rather than the AdItem, so callers that need the entry must
     * index the list.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View view, ViewGroup viewgroup) {

        AdViewHolder adViewHolder;
        if (view == null) {
            adViewHolder = new AdViewHolder();
            view = inflater.inflate(R.layout.splash_adview_listitem,
                    null);

            view.setTag(adViewHolder);
        } else {
            adViewHolder = (AdViewHolder) view.getTag();
        }
        // These lookups run on every call, recycled rows included, so the holder saves only the
        // tag cast rather than findViewById.
        adViewHolder.icon = ((ImageView) view.findViewById(R.id.appicon));
        adViewHolder.name = ((TextView) view.findViewById(R.id.appname));
        adViewHolder.name.setText(items.get(position).getTitle());
        // Glide ties the request to the icon view, so a recycled row's new load replaces its
        // earlier one.
        Glide.with(context).load(items.get(position).getImageUrl())
                .into(adViewHolder.icon);

        return view;
    }

    class AdViewHolder {
        TextView name;
        ImageView icon;

        private AdViewHolder() {}
    }

}
