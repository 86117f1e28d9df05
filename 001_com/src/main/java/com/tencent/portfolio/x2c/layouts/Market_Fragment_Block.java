/*
 * Builds a RelativeLayout root in which a pull-to-refresh expandable list fills the whole area. A
 * vertical container, added after the list, sits over the list's top edge. The container holds
 * three MarketBlocksMainViewHeader views that all start hidden. createView gives each header the
 * same header and content layouts, a duration of 300 and setExpandFirst(true), and the headers
 * differ only in their id and the value passed to setFromWhere. Nothing is stored between calls,
 * so each call returns a new tree.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.MarketBlocksMainViewHeader;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Fragment_Block implements IViewCreator {
	@Override
	public View createView(Context context) {
		Resources resources = context.getResources();

		RelativeLayout linearLayout1 = new RelativeLayout(context);
		// Like the row layouts, the root is tagged with -1, the MATCH_PARENT value, for both
		// dimensions, but unlike them it also gets an id.
		linearLayout1.setTag(R.id.x2c_rootview_width, -1);
		linearLayout1.setTag(R.id.x2c_rootview_height, -1);
		linearLayout1.setId(R.id.relative_layout_market);

		PullToRefreshAnimatedExpandableListView listView2 = new PullToRefreshAnimatedExpandableListView(
				context);
		// MATCH_PARENT in both directions makes the list cover the whole root.
		RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		listView2.setId(R.id.market_list_view);

		listView2.setLayoutParams(relativeLayoutParams2);
		linearLayout1.addView(listView2);

		LinearLayout linearLayout3 = new LinearLayout(context);
		// The container has no RelativeLayout rules, so it is placed at the root's top-left.
		// Because it is added after the list, RelativeLayout draws it above the list.
		RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearLayout3.setOrientation(LinearLayout.VERTICAL);
		// The container gets its own background color over the list. That color is set directly
		// and is registered only when the context is an IDynamicNewView.
		linearLayout3.setBackgroundColor(resources
				.getColor(R.color.tp_color_content_layer));
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) (context)).dynamicAddView(linearLayout3,
					"background", R.color.tp_color_content_layer);
		}
		linearLayout3.setLayoutParams(relativeLayoutParams3);
		linearLayout1.addView(linearLayout3);

		MarketBlocksMainViewHeader hSIndustryBlockHeader4 = new MarketBlocksMainViewHeader(
				context);
		LinearLayout.LayoutParams linearLayoutParams4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hSIndustryBlockHeader4
				.setId(R.id.hs_block_industry_block_view_sticky_header);
		// All three headers start GONE, and GONE children take no space in a LinearLayout. The
		// wrap-content container therefore has zero height until a header is made visible.
		hSIndustryBlockHeader4.setVisibility(View.GONE);
		// The three headers share the same header and content layout resources, so changing one of
		// these ids here affects only this header.
		hSIndustryBlockHeader4.setHeaderLayout(R.layout.market_expand_layout_header);
		hSIndustryBlockHeader4.setContentLayout(R.layout.market_block_industry_title_subtitle_layout);
		hSIndustryBlockHeader4.setDuration(300);
        hSIndustryBlockHeader4.setExpandFirst(true);
        // The values 52, 53 and 54 passed to setFromWhere are, along with the ids, the only
        // settings that differ among the three headers.
        hSIndustryBlockHeader4.setFromWhere(52);
		hSIndustryBlockHeader4.setLayoutParams(linearLayoutParams4);
		linearLayout3.addView(hSIndustryBlockHeader4);

		MarketBlocksMainViewHeader hSCONCEPTBlockHeader5 = new MarketBlocksMainViewHeader(
				context);
		LinearLayout.LayoutParams linearLayoutParams5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hSCONCEPTBlockHeader5
				.setId(R.id.hs_block_concept_block_view_sticky_header);
		hSCONCEPTBlockHeader5.setVisibility(View.GONE);
		hSCONCEPTBlockHeader5.setHeaderLayout(R.layout.market_expand_layout_header);
		hSCONCEPTBlockHeader5.setContentLayout(R.layout.market_block_industry_title_subtitle_layout);
		hSCONCEPTBlockHeader5.setDuration(300);
        hSCONCEPTBlockHeader5.setExpandFirst(true);
        hSCONCEPTBlockHeader5.setFromWhere(53);
		hSCONCEPTBlockHeader5.setLayoutParams(linearLayoutParams5);
		linearLayout3.addView(hSCONCEPTBlockHeader5);

		MarketBlocksMainViewHeader hSAreaBlockHeader6 = new MarketBlocksMainViewHeader(
				context);
		LinearLayout.LayoutParams linearLayoutParams6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hSAreaBlockHeader6.setId(R.id.hs_block_area_block_view_sticky_header);
		hSAreaBlockHeader6.setVisibility(View.GONE);
		hSAreaBlockHeader6.setHeaderLayout(R.layout.market_expand_layout_header);
		hSAreaBlockHeader6.setContentLayout(R.layout.market_block_industry_title_subtitle_layout);
		hSAreaBlockHeader6.setDuration(300);
        hSAreaBlockHeader6.setExpandFirst(true);
        hSAreaBlockHeader6.setFromWhere(54);
		hSAreaBlockHeader6.setLayoutParams(linearLayoutParams6);
		linearLayout3.addView(hSAreaBlockHeader6);

		// The variable named linearLayout1 holds the RelativeLayout root, which is returned
		// unattached.
		return linearLayout1;
	}
}
