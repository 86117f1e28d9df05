/*
 * Builds the same vertical stack as a separate view creator and returns its root: a 15dp direction
 * strip, a list, a detail module view and a hidden TextView. Children are configured fully before
 * each addView, and the ids set here are the handles callers use to find them.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.pankou.HandicapDirectionView;
import com.tencent.portfolio.graphics.pankou.PankouMingxiModuleView;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * 港股详情横屏页面盘口布局
 */
public class Graph_Handicap_Hk_Detailview_Horizontal implements IViewCreator {

	@Override
	public View createView(Context context) {
		// Sizes in dp are converted with these metrics and truncated by the int cast. For example,
		// 15dp at density 3.0 gives 45px for the strip height.
		Resources res = context.getResources();
		View child0 = null;
		// LinearLayout
		LinearLayout root0 = new LinearLayout(context);
		{ // root0
			// No LayoutParams are set on the root in this method, so these tags alone carry its
			// intended size.
			root0.setTag(R.id.x2c_rootview_width, -1); //WRAP_CONTENT=-2,MATCH_PARENT=-1,FILL_PARENT=-1
			root0.setTag(R.id.x2c_rootview_height, -1); //WRAP_CONTENT=-2,MATCH_PARENT=-1,FILL_PARENT=-1
			root0.setOrientation(LinearLayout.VERTICAL);
		}
		// HandicapDirectionView
		child0 = new HandicapDirectionView(context);
		{
			// The instanceof tests on p are always true because LinearLayout.LayoutParams is a
			// MarginLayoutParams, so the strip always gets 6dp insets on both sides.
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics()));
			child0.setId(R.id.hk_handicap_direction_view);
			if (p instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) p).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics());
			}
			if (p instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) p).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics());
			}
			child0.setLayoutParams(p);
		}
		root0.addView(child0);

            // A height of 0dp with weight 1 means the list is sized purely from the height that
            // remains after the strip is measured.
            NestedRefreshListView list = new NestedRefreshListView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));
            list.setId(R.id.hk_handicap_pinned_list_view);

            params.weight = 1.0f;

            ((ViewGroup.MarginLayoutParams) params).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics());
            ((ViewGroup.MarginLayoutParams) params).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics());

            list.setVerticalScrollBarEnabled(false);
            list.setHorizontalScrollBarEnabled(false);
            list.setVisibility(View.VISIBLE);
            list.setLayoutParams(params);
            root0.addView(list);

		// PankouMingxiModuleView
		child0 = new PankouMingxiModuleView(context);
		{
			// The free height is divided by weight among the visible children only. With the
			// TextView below GONE, this view and the list each get half; if the TextView is shown,
			// each of the three gets a third.
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));
			child0.setId(R.id.mingxi_view);
			((LinearLayout.LayoutParams) p).weight = (float)1.0;
			((LinearLayout) child0).setOrientation(LinearLayout.VERTICAL);
			child0.setLayoutParams(p);
		}
		root0.addView(child0);
		// TextView
		child0 = new TextView(context);
		{
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));
			child0.setId(R.id.pankou_empty_view);
			((LinearLayout.LayoutParams) p).weight = (float)1.0;
			// While GONE, this view is skipped in measurement, so it does not shrink the list or
			// the detail view.
			child0.setVisibility(View.GONE);
			child0.setLayoutParams(p);
		}
		root0.addView(child0);
		return root0;
	}
}
