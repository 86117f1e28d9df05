/*
 * Builds a market page's view tree in code: a full-size RelativeLayout with a themed background,
 * holding a FrameLayout. In that FrameLayout a pull-to-refresh list lies under a vertical column
 * of two headers. Both headers come from other IViewCreator classes, get fixed dp heights and
 * start GONE, so the column measures zero height until one of them is shown. Each call returns a
 * new tree and keeps no state.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Kcb implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Resources res = ctx.getResources();
        RelativeLayout relativelayout = new RelativeLayout(ctx);
        // The root carries its size as tags instead of LayoutParams; -1 is the value of
        // MATCH_PARENT, used for both width and height.
        relativelayout.setTag(R.id.x2c_rootview_width, -1);
        relativelayout.setTag(R.id.x2c_rootview_height, -1);
        relativelayout.setId(R.id.relative_layout_market);
        relativelayout.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        // An IDynamicNewView Context receives the root, the attribute name and the same color id;
        // with any other Context the color above is set only once.
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(relativelayout, "background", R.color.tp_color_content_layer);
        }

        FrameLayout pullToRefreshListView_wrapper = new FrameLayout(ctx);
        RelativeLayout.LayoutParams pullToRefreshListView_wrapperParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pullToRefreshListView_wrapper.setLayoutParams(pullToRefreshListView_wrapperParam);
        relativelayout.addView(pullToRefreshListView_wrapper);

        PullToRefreshListView pullToRefreshListView = new PullToRefreshListView(ctx);
        FrameLayout.LayoutParams pullToRefreshListViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The pixel unit means both margins stay exactly 1 pixel at any density.
        pullToRefreshListViewParam.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics());
        pullToRefreshListViewParam.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics());
        pullToRefreshListView.setId(R.id.market_list_view);
        pullToRefreshListView.setLayoutParams(pullToRefreshListViewParam);
        pullToRefreshListView_wrapper.addView(pullToRefreshListView);

        // The column is added to the FrameLayout after the list, so it is drawn over the top of
        // the list instead of pushing the list down.
        LinearLayout market_05_listview_header_wrapper = new LinearLayout(ctx);
        FrameLayout.LayoutParams market_05_listview_header_wrapperParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        market_05_listview_header_wrapper.setOrientation(LinearLayout.VERTICAL);
        market_05_listview_header_wrapper.setLayoutParams(market_05_listview_header_wrapperParam);
        pullToRefreshListView_wrapper.addView(market_05_listview_header_wrapper);

        View market_05_listview_header_hotbang = new Market_05_Listview_Header_Kcb_Hotbang().createView(ctx);
        // 102dp is converted to pixels at the current density and truncated: at density 1.5 that
        // is 102 × 1.5 = 153 pixels.
        LinearLayout.LayoutParams market_05_listview_header_hotbangParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 102.0f, res.getDisplayMetrics()));
        market_05_listview_header_hotbang.setId(R.id.market_hs_layout_viscosity_header_hotbang);
        market_05_listview_header_hotbang.setVisibility(View.GONE);
        market_05_listview_header_hotbang.setLayoutParams(market_05_listview_header_hotbangParam);
        market_05_listview_header_wrapper.addView(market_05_listview_header_hotbang);

        View market_05_listview_header_fund = new Market_05_Listview_Header_Kcb_Fund().createView(ctx);
        // This header is 72dp tall. With both headers visible the column is 102 + 72 = 174dp; with
        // both GONE it is 0.
        LinearLayout.LayoutParams market_05_listview_header_fundParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72.0f, res.getDisplayMetrics()));
        market_05_listview_header_fund.setId(R.id.market_hs_layout_viscosity_header_fund);
        market_05_listview_header_fund.setVisibility(View.GONE);
        market_05_listview_header_fund.setLayoutParams(market_05_listview_header_fundParam);
        market_05_listview_header_wrapper.addView(market_05_listview_header_fund);

        return relativelayout;
    }
}
