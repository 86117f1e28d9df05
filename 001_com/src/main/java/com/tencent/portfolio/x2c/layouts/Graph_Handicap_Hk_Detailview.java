/*
 * Builds a view tree in code and returns its root, which is a vertical LinearLayout. The children
 * are stacked in this order: a direction view, a list, a detail module view and an empty-state
 * TextView. Each child gets its id, LayoutParams and visibility before it is added, so callers can
 * look the children up by those ids on the returned root.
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
 * 港股盘口详情布局
 */
public class Graph_Handicap_Hk_Detailview implements IViewCreator {

	@Override
	public View createView(Context context) {
		// Every dp size below is multiplied by these display metrics, and the int cast truncates
		// the result. For example, 6dp at density 2.75 gives 16.5, which becomes 16px.
		Resources res = context.getResources();
		View child0 = null;
		// LinearLayout
		LinearLayout root0 = new LinearLayout(context);
		{ // root0
			// The root is given no LayoutParams here, so its intended size exists only in these
			// two tags.
			root0.setTag(R.id.x2c_rootview_width, -1); //WRAP_CONTENT=-2,MATCH_PARENT=-1,FILL_PARENT=-1
			root0.setTag(R.id.x2c_rootview_height, -1); //WRAP_CONTENT=-2,MATCH_PARENT=-1,FILL_PARENT=-1
			root0.setOrientation(LinearLayout.VERTICAL);
		}
		// HandicapDirectionView
		child0 = new HandicapDirectionView(context);
		{
			// LinearLayout.LayoutParams extends MarginLayoutParams, so both instanceof checks
			// below pass and the 6dp side margins are always set.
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

            // The list starts at 0dp height with weight 1, so all of its height comes from the
            // space left over after the fixed 15dp strip.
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
			// All three children below the strip have weight 1, but a GONE child takes no share.
			// While the empty view stays GONE, the list and this view split the free height
			// evenly, for example 900px gives 450px each.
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
			// The view starts GONE, so it takes no part in the weight split until its visibility
			// is changed.
			child0.setVisibility(View.GONE);
			child0.setLayoutParams(p);
		}
		root0.addView(child0);
		return root0;
	}
}
