/*
 * A ListView that splits a release-notes string into one row per line and sets its own height from
 * the first row. It shares its item list with its CUpdateInfoListAdapter, so setDescription
 * refills that list in place and then re-measures.
 */
package com.tencent.portfolio.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.foundation.JarEnv;

import java.util.ArrayList;
import java.util.Arrays;

public class CUpdateInfoListView extends ListView {

	private Context context;
	private CUpdateInfoListAdapter adapter;
	/**
	 * The same instance the adapter holds; it is cleared and refilled rather than replaced.
	 */
	private ArrayList<String> items = new ArrayList<>();

	public CUpdateInfoListView(Context context) {
		super(context);
		init(context);
	}

	public CUpdateInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CUpdateInfoListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setDescription(String description) {
		// A null description leaves the current rows and height unchanged.
		if(description != null){
			// split drops trailing empty strings: "a\nb\n" gives two rows, while "a\n\nb" gives
			// three with an empty middle row.
			String[] tmpStrList = description.split("\n");
			items.clear();
			items.addAll(Arrays.asList(tmpStrList));
			adapter.setItems(items);
			updateLayoutParams();
		}
	}

	public void setTextColors(String indicatorColor, String textColor){
		if (adapter != null) {
			adapter.setTextColors(indicatorColor, textColor);
		}
	}

	private void init(Context context) {
		this.context = context;
		adapter = new CUpdateInfoListAdapter(this.context, items);
		setAdapter(adapter);
		// The list is still empty here, so the height starts at 0 until setDescription runs.
		updateLayoutParams();
	}

	// Height of 4.7 rows, measured from the first item
	private int calculateItemHeight(){
		int itemHeight = 0;
		if(adapter != null && adapter.getCount() != 0){
			View measuredItem = adapter.getView(0, null, this);
			// measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height; a 40
			// px row gives 4*40 + 0.7*40 = 188 px.
			measuredItem.measure(0,0);
			itemHeight = measuredItem.getMeasuredHeight();
			itemHeight = (int) (0 + 4 * itemHeight + 0.7f * itemHeight);
		}
		return itemHeight;
	}

	private void updateLayoutParams() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				calculateItemHeight());
		// Margins of 18 dp on the left and 25 dp on the right, converted to pixels.
		layoutParams.setMargins(JarEnv.dip2pix(18), 0, JarEnv.dip2pix(25), 0);
		setLayoutParams(layoutParams);
	}

}
