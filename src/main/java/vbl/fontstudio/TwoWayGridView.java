package vbl.fontstudio;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import unnamed.GridAdapterView;

/**
 * A grid showing every item of a ListAdapter in rows of equal-width columns (android:numColumns,
 * three by default). The items are bound again whenever the adapter's data changes, and a tap on
 * an item is reported to the OnItemClickListener with its position.
 */
public class TwoWayGridView extends GridAdapterView<ListAdapter> {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final int DEFAULT_COLUMNS = 3;

	private ListAdapter adapter;
	private int numColumns = DEFAULT_COLUMNS;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindItems();
		}

		@Override
		public void onInvalidated() {
			bindItems();
		}
	};

	/**
	 * A tap on a child reports that child's position.
	 */
	private final OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int position = indexOfChild(view);
			if (position >= 0 && adapter != null && adapter.isEnabled(position))
				performItemClick(view, position, adapter.getItemId(position));
		}
	};

	public TwoWayGridView(Context context) {
		super(context);
	}

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			int columns = attrs.getAttributeIntValue(ANDROID_NS, "numColumns", DEFAULT_COLUMNS);
			// auto_fit (-1) and other non-positive values keep the default.
			if (columns > 0)
				numColumns = columns;
		}
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(dataObserver);
		adapter = newAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
		// Views of the old adapter are not handed to the new one.
		removeAllViewsInLayout();
		bindItems();
	}

	/**
	 * Makes one child per adapter item, handing the current child at the same position back to
	 * the adapter for reuse.
	 */
	private void bindItems() {
		View[] oldChildren = new View[getChildCount()];
		for (int i = 0; i < oldChildren.length; i++)
			oldChildren[i] = getChildAt(i);
		removeAllViewsInLayout();

		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View convertView = i < oldChildren.length ? oldChildren[i] : null;
			View child = adapter.getView(i, convertView, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null)
				params = generateDefaultLayoutParams();
			child.setOnClickListener(itemClickListener);
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private int childHeightSpec(View child) {
		LayoutParams params = child.getLayoutParams();
		if (params != null && params.height >= 0)
			return MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int count = getChildCount();

		int columnWidth;
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// No width given: the widest item sets the column width.
			columnWidth = 0;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						childHeightSpec(child));
				columnWidth = Math.max(columnWidth, child.getMeasuredWidth());
			}
		} else {
			columnWidth = Math.max(0,
					(MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding) / numColumns);
		}

		int contentHeight = 0;
		for (int rowStart = 0; rowStart < count; rowStart += numColumns) {
			int rowHeight = 0;
			for (int i = rowStart; i < Math.min(rowStart + numColumns, count); i++) {
				View child = getChildAt(i);
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						childHeightSpec(child));
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			}
			contentHeight += rowHeight;
		}

		int width = resolveSize(columnWidth * numColumns + horizontalPadding, widthMeasureSpec);
		int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int columnWidth = Math.max(0,
				(r - l - getPaddingLeft() - getPaddingRight()) / numColumns);
		int top = getPaddingTop();
		for (int rowStart = 0; rowStart < count; rowStart += numColumns) {
			int rowHeight = 0;
			for (int i = rowStart; i < Math.min(rowStart + numColumns, count); i++) {
				View child = getChildAt(i);
				int left = getPaddingLeft() + (i - rowStart) * columnWidth;
				child.layout(left, top, left + child.getMeasuredWidth(),
						top + child.getMeasuredHeight());
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			}
			top += rowHeight;
		}
	}
}
