/*
 * Builds a vertical LinearLayout root with a full-width MarketBlocksMainView followed by a 6dp
 * background-coloured divider, and returns that root. Both children are created GONE, so nothing
 * takes space until other code makes them visible by id. The block view is set up with a header
 * layout, a content layout, duration 300, expand-first and setFromWhere(52). The divider's colour
 * is also handed to an IDynamicNewView context so it can be applied again later.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.MarketBlocksMainView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Block_Hot_Industry implements IViewCreator {

@Override
public View createView(Context context) {

Resources resources = context.getResources();

LinearLayout linearlayout_1 = new LinearLayout(context);
linearlayout_1.setTag(R.id.x2c_rootview_width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
linearlayout_1.setTag(R.id.x2c_rootview_height, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
linearlayout_1.setOrientation(LinearLayout.VERTICAL);

MarketBlocksMainView markets_expan_layout_hot_block_industry = new MarketBlocksMainView(context);
LinearLayout.LayoutParams param_markets_expan_layout_hot_block_industry = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
markets_expan_layout_hot_block_industry.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_block_industry_block_view);
// Starts hidden; other code finds it through hs_block_industry_block_view to show it.
markets_expan_layout_hot_block_industry.setVisibility(View.GONE);
markets_expan_layout_hot_block_industry.setHeaderLayout(com.tencent.portfolio.func_marketmodule.R.layout.market_expand_layout_header);
markets_expan_layout_hot_block_industry.setContentLayout(com.tencent.portfolio.func_marketmodule.R.layout.market_expand_layout_hot_block_content_layout);
markets_expan_layout_hot_block_industry.setDuration(300);
markets_expan_layout_hot_block_industry.setExpandFirst(true);
// 52 here, against 53 and 54 in the concept and area creators; apart from the ids, this is the
// only difference in the block view's setup.
markets_expan_layout_hot_block_industry.setFromWhere(52);
markets_expan_layout_hot_block_industry.setLayoutParams(param_markets_expan_layout_hot_block_industry);
linearlayout_1.addView(markets_expan_layout_hot_block_industry);

View view_2 = new View(context);
// At density 3.0, the 6dp height converts to 18 px.
LinearLayout.LayoutParams param_view_2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,resources.getDisplayMetrics()) );
view_2.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_block_industry_block_divider_view);
view_2.setBackgroundColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_background));
// Hidden separately from the block view; it is made visible through
// hs_block_industry_block_divider_view, and that id must match whatever code toggles it.
view_2.setVisibility(View.GONE);
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(view_2,"background",com.tencent.portfolio.func_marketmodule.R.color.tp_color_background);
}
view_2.setLayoutParams(param_view_2);
linearlayout_1.addView(view_2);

return linearlayout_1;
}

}
