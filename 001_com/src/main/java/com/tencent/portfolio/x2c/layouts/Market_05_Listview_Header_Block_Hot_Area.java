/*
 * Builds a vertical LinearLayout root holding one full-width MarketBlocksMainView and returns the
 * root. The block view receives a header layout, a content layout, a duration, an expand-first
 * flag and a setFromWhere value. It starts GONE, so it takes no space until other code finds it by
 * hs_block_area_block_view and shows it.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.MarketBlocksMainView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Block_Hot_Area implements IViewCreator {

@Override
public View createView(Context context) {

context.getResources();

LinearLayout linearlayout_1 = new LinearLayout(context);
linearlayout_1.setTag(R.id.x2c_rootview_width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
linearlayout_1.setTag(R.id.x2c_rootview_height, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
linearlayout_1.setOrientation(LinearLayout.VERTICAL);

MarketBlocksMainView markets_expan_layout_hot_block_area = new MarketBlocksMainView(context);
LinearLayout.LayoutParams param_markets_expan_layout_hot_block_area = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
markets_expan_layout_hot_block_area.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_block_area_block_view);
// GONE, not INVISIBLE: while hidden, the view adds nothing to the root's WRAP_CONTENT height.
markets_expan_layout_hot_block_area.setVisibility(View.GONE);
markets_expan_layout_hot_block_area.setHeaderLayout(com.tencent.portfolio.func_marketmodule.R.layout.market_expand_layout_header);
markets_expan_layout_hot_block_area.setContentLayout(com.tencent.portfolio.func_marketmodule.R.layout.market_expand_layout_hot_block_content_layout);
markets_expan_layout_hot_block_area.setDuration(300);
// The concept and industry creators build the same view and differ only in its id, the
// setFromWhere value and an extra divider; 54 is passed through as is.
markets_expan_layout_hot_block_area.setExpandFirst(true);
markets_expan_layout_hot_block_area.setFromWhere(54);
markets_expan_layout_hot_block_area.setLayoutParams(param_markets_expan_layout_hot_block_area);
linearlayout_1.addView(markets_expan_layout_hot_block_area);

return linearlayout_1;
}

}
