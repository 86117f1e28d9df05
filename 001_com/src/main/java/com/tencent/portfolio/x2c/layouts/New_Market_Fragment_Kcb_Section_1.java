/*
 * Builds a list section in code: a vertical KCBHotBangListView root holding one ExpandListView
 * with id kcb_hot_bang_list, which fills the width and wraps its height, and returns the root. The
 * root has no parent when it is created, so its intended size (full width, wrapped height) is
 * stored in the two x2c_rootview tags instead of in LayoutParams.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.kcb.KCBHotBangListView;
import com.tencent.portfolio.widget.ExpandListView;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Kcb_Section_1 implements IViewCreator {

	@Override
	public View createView(Context context) {
		context.getResources();
		KCBHotBangListView kcbhotbanlistview1 = new KCBHotBangListView(context);
		kcbhotbanlistview1.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
		kcbhotbanlistview1.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
		kcbhotbanlistview1.setOrientation(LinearLayout.VERTICAL);

		ExpandListView expandListView2 = new ExpandListView(
				context);
		LinearLayout.LayoutParams LinearLayoutLP1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// This id is how code can find the inner list with findViewById on the returned root.
		expandListView2.setId(R.id.kcb_hot_bang_list);
		expandListView2.setOrientation(LinearLayout.VERTICAL);
		expandListView2.setLayoutParams(LinearLayoutLP1);
		kcbhotbanlistview1.addView(expandListView2);

		return kcbhotbanlistview1;
	}

}
