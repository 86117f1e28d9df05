/*
 * Builds a vertical view tree in code and returns its root. From top to bottom it holds a
 * horizontal row with a direction view and a level switch, a frame with two overlaid entry views,
 * a header produced by another creator, and a list and detail module view that share the free
 * height. Below those come a hidden empty view, a fixed 24dp text link, and a toolbar container
 * holding two status buttons. Many children start GONE, so the initial layout is smaller than the
 * full tree. Children are set up before addView, and nested children are added to their own
 * container before that container joins the root.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.pankou.HandicapDirectionView;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.graphics.pankou.Lv2OpenedAllHqEntryView;
import com.tencent.portfolio.graphics.pankou.Lv2UnOpenedAllHqEntryView;
import com.tencent.portfolio.graphics.pankou.PankouMingxiModuleView;
import com.tencent.portfolio.graphics.pankou.widget.HandicapHqLevelSwitchView;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Graph_Handicap_Hs_Detail_View_Horizontal implements IViewCreator {

	@Override
	public View createView(Context context) {
		// res.getDimension returns a float in pixels, and each use below casts it to int, dropping
		// any fraction.
		Resources res = context.getResources();
		View child0 = null;
		// LinearLayout
		LinearLayout root0 = new LinearLayout(context);
		{ // root0
			// These tags are the only size information the root receives here; it has no
			// LayoutParams of its own.
			root0.setTag(R.id.x2c_rootview_width, -1); //WRAP_CONTENT=-2,MATCH_PARENT=-1,FILL_PARENT=-1
			root0.setTag(R.id.x2c_rootview_height, -1); //WRAP_CONTENT=-2,MATCH_PARENT=-1,FILL_PARENT=-1
			root0.setOrientation(LinearLayout.VERTICAL);
		}
		// LinearLayout
		child0 = new LinearLayout(context);
		{
			// This row is horizontal, so its two children share the width, and its height comes
			// from a dimension resource rather than from its content.
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)  res.getDimension(R.dimen.stockdetails_pankou_lv2_level_switch_view_height));
			child0.setId(R.id.hs_handicap_direction_view_layout);
			((ViewGroup.MarginLayoutParams) p).bottomMargin = (int) res.getDimension(R.dimen.stockdetails_handicap_direction_view_layout_margin_bottom);
			((LinearLayout) child0).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) child0).setGravity(Gravity.CENTER_VERTICAL);
			child0.setLayoutParams(p);
		}
		// HandicapDirectionView
		View child1 = new HandicapDirectionView(context);
		{
			// A width of 0dp with weight 1 makes the direction view take all the width left after
			// the wrap-content switch view is measured. For example, with a 1080px row and a 200px
			// switch, the direction view gets 1080 minus 200 minus its 6dp left margin.
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
			child1.setId(R.id.hs_handicap_direction_view);
			((LinearLayout.LayoutParams) p).weight = (float)1.0;
			if (p instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) p).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics());
			}
			child1.setLayoutParams(p);
		}

		((ViewGroup) child0).addView(child1);
		// HandicapHqLevelSwitchView
		child1 = new HandicapHqLevelSwitchView(context);
		{
			// The switch is sized to its content, so its width includes the 6dp left and right
			// padding set after it is added.
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
			child1.setId(R.id.hs_handicap_hq_level_switch_view);
			child1.setLayoutParams(p);
		}
		((ViewGroup) child0).addView(child1);
		((HandicapHqLevelSwitchView) child1).setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics()),0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics()),0);
		root0.addView(child0);
		// FrameLayout
		child0 = new FrameLayout(context);
		{
			// The FrameLayout wraps its content. Since both entry views start GONE, it contributes
			// no visible height until one of them is shown.
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			child0.setId(R.id.hs_handicap_lv2_opened_all_hq_entry_root);
			child0.setLayoutParams(p);
		}
		// Lv2OpenedAllHqEntryView
		child1 = new Lv2OpenedAllHqEntryView(context);
		{
			// Both entry views sit in the same FrameLayout cell and overlap when both are shown.
			// Their right margin reuses the left-margin dimension, so the two side insets are
			// equal.
			ViewGroup.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int)  res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_height));
			child1.setId(R.id.hs_handicap_lv2_opened_all_hq_entry_view);
			((ViewGroup.MarginLayoutParams) p).topMargin = (int) res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_top_margin);
			((ViewGroup.MarginLayoutParams) p).bottomMargin = (int) res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_bottom_margin);
			((ViewGroup.MarginLayoutParams) p).leftMargin = (int) res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_left_margin);
			((ViewGroup.MarginLayoutParams) p).rightMargin = (int) res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_left_margin);
			child1.setVisibility(View.GONE);
			child1.setLayoutParams(p);
		}
		((ViewGroup) child0).addView(child1);
		// Lv2UnOpenedAllHqEntryView
		child1 = new Lv2UnOpenedAllHqEntryView(context);
		{
			// This view reuses the other entry view's margin dimensions, so the two share the same
			// insets and differ only in height.
			ViewGroup.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int)  res.getDimension(R.dimen.stockdetails_pankou_lv2_unopend_all_hq_entry_height));
			child1.setId(R.id.hs_handicap_lv2_unopened_all_hq_entry_view);
			((ViewGroup.MarginLayoutParams) p).topMargin = (int) res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_top_margin);
			((ViewGroup.MarginLayoutParams) p).bottomMargin = (int) res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_bottom_margin);
			((ViewGroup.MarginLayoutParams) p).leftMargin = (int) res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_left_margin);
			((ViewGroup.MarginLayoutParams) p).rightMargin = (int) res.getDimension(R.dimen.stockdetails_pankou_lv2_opend_all_hq_entry_left_margin);
			child1.setVisibility(View.GONE);
			child1.setLayoutParams(p);
		}
		((ViewGroup) child0).addView(child1);
		root0.addView(child0);
		// Hs_Stockdetail_Pankou_Fenjia_List_Header
		child0 = new Hs_Stockdetail_Pankou_Fenjia_List_Header().createView(context);
		{
			// The header built by the other creator has its id, visibility and LayoutParams
			// replaced here. It starts GONE, so it takes no height at first.
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			child0.setId(R.id.fenjia_list_header);
			child0.setVisibility(View.GONE);
			child0.setLayoutParams(p);
		}
		root0.addView(child0);

        // The list has 0dp height and weight 1, so its height comes only from what the fixed and
        // wrap-content siblings leave free.
        NestedRefreshListView list = new NestedRefreshListView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));
        list.setId(R.id.hs_handicap_pinned_list_view);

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
			// The list, this view and the empty view all have weight 1, and GONE children are left
			// out of the split. For example, with 800px free and the empty view hidden, the list
			// and this view get 400px each.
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
			// The empty view stays out of the weight split while it is GONE.
			child0.setVisibility(View.GONE);
			child0.setLayoutParams(p);
		}
		root0.addView(child0);
		// TextView
		child0 = new TextView(context);
		{
			// The width wraps the text, and layout gravity centers the view horizontally in the
			// root, while the TextView's own gravity centers the text inside its fixed 24dp
			// height.
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, res.getDisplayMetrics()));
			child0.setId(R.id.deal_detail_tv);
            ((LinearLayout.LayoutParams)p).gravity = Gravity.CENTER_HORIZONTAL;
			((TextView) child0).setGravity(Gravity.CENTER);
			((TextView) child0).setText("查看分价成交");
			((TextView) child0).setTextColor(Color.parseColor("#FF3077EC"));
			((TextView) child0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			child0.setVisibility(View.VISIBLE);
			child0.setLayoutParams(p);
		}
		root0.addView(child0);
		// LinearLayout
		child0 = new LinearLayout(context);
		{
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			child0.setId(R.id.tools_bar_container);
			// The background is first set to the resource color, which stays in effect when the
			// context does not implement IDynamicNewView.
			child0.setBackgroundColor(res.getColor(R.color.stock_detail_main_toolbar_bg_color));
			((LinearLayout) child0).setOrientation(LinearLayout.VERTICAL);
			// The view, the "background" attribute name and the color resource are registered only
			// when the context implements this interface.
			if (context instanceof IDynamicNewView) {
				((IDynamicNewView)context).dynamicAddView(child0, "background", R.color.stock_detail_main_toolbar_bg_color);
			}
			child0.setLayoutParams(p);
		}
		// HandicapStatusButton
		child1 = new HandicapStatusButton(context);
		{
			// The height comes from a dimension resource, with 4dp side insets. Both buttons start
			// GONE, so the wrap-content container has no height at first.
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)  res.getDimension(R.dimen.common_vertical_36px));
			child1.setId(R.id.hs_handicap_tools_bar_level2);
			((ViewGroup.MarginLayoutParams) p).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
			((ViewGroup.MarginLayoutParams) p).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
			// The content string is semicolon-separated, giving two labels here. The text size is
			// passed as pixels converted from 10sp with the display metrics.
			child1.setVisibility(View.GONE);
			((HandicapStatusButton) child1).setContent("十档;大单");
			((HandicapStatusButton) child1).setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, res.getDisplayMetrics()));
			((HandicapStatusButton) child1).setIndex((int) 0);
			child1.setLayoutParams(p);
		}
		((ViewGroup) child0).addView(child1);
		// HandicapStatusButton
		child1 = new HandicapStatusButton(context);
		{
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)  res.getDimension(R.dimen.common_vertical_36px));
			child1.setId(R.id.hs_handicap_tools_bar_level1);
			((ViewGroup.MarginLayoutParams) p).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
			((ViewGroup.MarginLayoutParams) p).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
			// The second button uses the same size, insets and index 0 as the first, but its
			// content holds three semicolon-separated labels.
			child1.setVisibility(View.GONE);
            ((HandicapStatusButton) child1).setContent("五档;大单;分价");
			((HandicapStatusButton) child1).setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, res.getDisplayMetrics()));
			((HandicapStatusButton) child1).setIndex((int) 0);
			child1.setLayoutParams(p);
		}
		((ViewGroup) child0).addView(child1);
		// The toolbar is added last, so it sits below the weighted list and detail view and the
		// 24dp text link.
		root0.addView(child0);
		return root0;
	}
}
