/*
 * Builds a market list header in code as a vertical LinearLayout. It stacks a row of three equal
 * CIndexBlock views with ids header_index_block_0 to header_index_block_2, then a 6dp separator
 * bar, then a MarketBlocksView configured with header and content layout resources. Only the
 * separator is themed, and its colour is also passed to the context when it implements
 * IDynamicNewView. The root's own size is stored as tags rather than LayoutParams, and callers
 * find the children by id in the returned view.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CIndexBlock;
import com.tencent.portfolio.market.MarketBlocksView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Listview_Header_Uk implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        final LinearLayout LinearLayout1 = new LinearLayout(context);
        // MATCH_PARENT width and WRAP_CONTENT height are kept only as tags on the root.
        LinearLayout1.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout1.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout1.setOrientation(LinearLayout.VERTICAL);
        // Horizontal row holding the three index blocks, as wide as the root and as tall as its
        // tallest block.
        final LinearLayout LinearLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams LinearLayout2lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout2.setLayoutParams(LinearLayout2lp);
        LinearLayout1.addView(LinearLayout2);
        final CIndexBlock CIndexBlock1 = new CIndexBlock(context);
        // Each block has zero width and weight 1, so the three split the row into equal thirds,
        // padding included: a 360dp row gives 120dp each.
        LinearLayout.LayoutParams CIndexBlock1lp = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, res.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        CIndexBlock1.setId(R.id.header_index_block_0);
        CIndexBlock1lp.weight = 1;
        CIndexBlock1.setLayoutParams(CIndexBlock1lp);
        LinearLayout2.addView(CIndexBlock1);
        // 5.5dp on each side is converted and truncated separately: at density 1.5 it is 8.25,
        // stored as 8px; at density 2 it is 11px.
        CIndexBlock1.setPadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()));
        final CIndexBlock CIndexBlock2 = new CIndexBlock(context);
        LinearLayout.LayoutParams CIndexBlock2lp = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, res.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        CIndexBlock2.setId(R.id.header_index_block_1);
        CIndexBlock2lp.weight = 1;
        CIndexBlock2.setLayoutParams(CIndexBlock2lp);
        LinearLayout2.addView(CIndexBlock2);
        CIndexBlock2.setPadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()));
        final CIndexBlock CIndexBlock3 = new CIndexBlock(context);
        LinearLayout.LayoutParams CIndexBlock3lp = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, res.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        CIndexBlock3.setId(R.id.header_index_block_2);
        CIndexBlock3lp.weight = 1;
        CIndexBlock3.setLayoutParams(CIndexBlock3lp);
        LinearLayout2.addView(CIndexBlock3);
        CIndexBlock3.setPadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()));
        final View View1 = new View(context);
        // Full-width 6dp bar between the index row and the blocks view.
        LinearLayout.LayoutParams View1lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, res.getDisplayMetrics()));
        View1.setBackgroundColor(res.getColor(R.color.tp_color_seprator));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(View1, "background", R.color.tp_color_seprator);
        }
        View1.setLayoutParams(View1lp);
        LinearLayout1.addView(View1);
        final MarketBlocksView MarketBlocksView1 = new MarketBlocksView(context);
        LinearLayout.LayoutParams MarketBlocksView1lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MarketBlocksView1.setId(R.id.uk_industry_block_view);
        // The blocks view is configured through its setters before it joins the tree: a content
        // layout, a duration of 300, setExpandFirst(true), a from-where value of 55 and a header
        // layout.
        MarketBlocksView1.setContentLayout(R.layout.market_expand_layout_hs_hot_block);
        MarketBlocksView1.setDuration(300);
        MarketBlocksView1.setExpandFirst(true);
        MarketBlocksView1.setFromWhere(55);
        MarketBlocksView1.setHeaderLayout(R.layout.market_expand_layout_header);
        MarketBlocksView1.setLayoutParams(MarketBlocksView1lp);
        LinearLayout1.addView(MarketBlocksView1);
        // The root is returned with no LayoutParams of its own.
        return LinearLayout1;
    }
}
