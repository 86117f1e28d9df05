/*
 * Builds the header of a market block list as a vertical LinearLayout that stacks a fund view, a
 * change-info view and three expandable block views, with 6 dp dividers between the sections. Each
 * call returns a fresh tree. The visibility set here is only the starting state: the change-info
 * view and the divider above it are shown, and every other section and divider is gone. Each
 * divider's background colour is registered with an IDynamicNewView Context so a skin change can
 * repaint it.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.BlockFundMainView;
import com.tencent.portfolio.market.CBlockChangeInfoView;
import com.tencent.portfolio.market.MarketBlocksMainView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Block implements IViewCreator {
    @Override
    public View createView(Context root) {
        Resources mRes = root.getResources();
        View view = null;
        {
            view = new LinearLayout(root);
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values. The root is meant to fill
            // the width and take the height of whichever sections are visible.
            view.setTag(R.id.x2c_rootview_width, -1);
            view.setTag(R.id.x2c_rootview_height, -2);
            ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
            {
                // Children are appended in order, so the order of these blocks is the on-screen
                // order from top to bottom.
                BlockFundMainView childs_1 = new BlockFundMainView(root);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                childs_1.setId(R.id.hs_block_fund_main_view);
                // GONE takes no space. The fund view and its divider both start
                // hidden, and only the change-info section starts shown.
                childs_1.setVisibility(View.GONE);
                childs_1.setLayoutParams(linearLayoutParams);
                ((LinearLayout) view).addView(childs_1);
            }
            {
                View childs_2 = new View(root);
                // Unit 1 is dp, so each divider is 6 dp tall and spans the full width. At density
                // 2.0, for example, that is 12 px.
                LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 6.0f, mRes.getDisplayMetrics()));
                childs_2.setId(R.id.hs_block_change_info_divider_view);
                childs_2.setBackgroundColor(mRes.getColor(R.color.tp_color_background));
                // This divider starts shown, unlike the other dividers,
                // which start gone.
                childs_2.setVisibility(View.VISIBLE);
                boolean isDynamicNew = root instanceof IDynamicNewView;
                if (isDynamicNew) {
                    ((IDynamicNewView) root).dynamicAddView(childs_2, "background", R.color.tp_color_background);
                }
                childs_2.setLayoutParams(linearLayoutParams2);
                ((LinearLayout) view).addView(childs_2);
            }
            {
                // The change-info view keeps the default VISIBLE and sets nothing but its id and
                // layout params.
                CBlockChangeInfoView childs_3 = new CBlockChangeInfoView(root);
                LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                childs_3.setId(R.id.hs_block_change_info_view);
                childs_3.setLayoutParams(linearLayoutParams3);
                ((LinearLayout) view).addView(childs_3);
            }
            {
                // This divider sits between the change-info view and the first block view, and it
                // starts gone.
                View childs_4 = new View(root);
                LinearLayout.LayoutParams linearLayoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 6.0f, mRes.getDisplayMetrics()));
                childs_4.setId(R.id.hs_block_fund_main_divider_view);
                childs_4.setBackgroundColor(mRes.getColor(R.color.tp_color_background));
                childs_4.setVisibility(View.GONE);
                // Each block declares its own isDynamicNew, so the instanceof check runs once for
                // each divider.
                boolean isDynamicNew = root instanceof IDynamicNewView;
                if (isDynamicNew) {
                    ((IDynamicNewView) root).dynamicAddView(childs_4, "background", R.color.tp_color_background);
                }
                childs_4.setLayoutParams(linearLayoutParams4);
                ((LinearLayout) view).addView(childs_4);
            }
            {
                MarketBlocksMainView childs_5 = new MarketBlocksMainView(root);
                LinearLayout.LayoutParams linearLayoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                childs_5.setId(R.id.hs_block_industry_block_view);
                childs_5.setVisibility(View.GONE);
                // All three block views share the same content and header layouts, a duration of
                // 300 and the expand-first setting. They differ only in their ids and the values
                // passed to setFromWhere: 52, 53 and 54.
                childs_5.setContentLayout(R.layout.market_expand_layout_hot_block_content_layout);
                childs_5.setDuration(300);
                childs_5.setExpandFirst(true);
                childs_5.setFromWhere(52);
                childs_5.setHeaderLayout(R.layout.market_expand_layout_header);
                childs_5.setLayoutParams(linearLayoutParams5);
                ((LinearLayout) view).addView(childs_5);
            }
            {
                // This divider follows the industry view, and the area divider below comes before
                // the area view. That leaves exactly one divider between each pair of block views,
                // and each starts gone.
                View childs_6 = new View(root);
                LinearLayout.LayoutParams linearLayoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 6.0f, mRes.getDisplayMetrics()));
                childs_6.setId(R.id.hs_block_industry_block_divider_view);
                childs_6.setBackgroundColor(mRes.getColor(R.color.tp_color_background));
                childs_6.setVisibility(View.GONE);
                boolean isDynamicNew = root instanceof IDynamicNewView;
                if (isDynamicNew) {
                    ((IDynamicNewView) root).dynamicAddView(childs_6, "background", R.color.tp_color_background);
                }
                childs_6.setLayoutParams(linearLayoutParams6);
                ((LinearLayout) view).addView(childs_6);
            }
            {
                MarketBlocksMainView childs_7 = new MarketBlocksMainView(root);
                LinearLayout.LayoutParams linearLayoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                childs_7.setId(R.id.hs_block_concept_block_view);
                childs_7.setVisibility(View.GONE);
                childs_7.setContentLayout(R.layout.market_expand_layout_hot_block_content_layout);
                childs_7.setDuration(300);
                childs_7.setExpandFirst(true);
                childs_7.setFromWhere(53);
                childs_7.setHeaderLayout(R.layout.market_expand_layout_header);
                childs_7.setLayoutParams(linearLayoutParams7);
                ((LinearLayout) view).addView(childs_7);
            }
            {
                View childs_8 = new View(root);
                LinearLayout.LayoutParams linearLayoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 6.0f, mRes.getDisplayMetrics()));
                childs_8.setId(R.id.hs_block_area_block_divider_view);
                childs_8.setBackgroundColor(mRes.getColor(R.color.tp_color_background));
                childs_8.setVisibility(View.GONE);
                boolean isDynamicNew = root instanceof IDynamicNewView;
                if (isDynamicNew) {
                    ((IDynamicNewView) root).dynamicAddView(childs_8, "background", R.color.tp_color_background);
                }
                childs_8.setLayoutParams(linearLayoutParams8);
                ((LinearLayout) view).addView(childs_8);
            }
            {
                // This is the last child, so no divider follows it at the bottom of the header.
                MarketBlocksMainView areaBlockView = new MarketBlocksMainView(root);
                LinearLayout.LayoutParams linearLayoutParams9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                areaBlockView.setId(R.id.hs_block_area_block_view);
                areaBlockView.setVisibility(View.GONE);
                areaBlockView.setContentLayout(R.layout.market_expand_layout_hot_block_content_layout);
                areaBlockView.setDuration(300);
                areaBlockView.setExpandFirst(true);
                areaBlockView.setFromWhere(54);
                areaBlockView.setHeaderLayout(R.layout.market_expand_layout_header);
                areaBlockView.setLayoutParams(linearLayoutParams9);
                ((LinearLayout) view).addView(areaBlockView);
            }
        }
        return view;
    }
}
