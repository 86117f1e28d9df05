/*
 * Builds a market page's view tree in code and returns its root. The root is a full-size
 * RelativeLayout holding a FrameLayout. In that FrameLayout a pull-to-refresh list lies under a
 * vertical column of two headers. Both headers come from other IViewCreator classes, get fixed dp
 * heights and start GONE, so the column measures zero height until one of them is made visible.
 * Each createView call builds a fresh tree from the given Context and keeps no state between
 * calls.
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

public class New_Market_Fragment_Cyb implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Resources res = ctx.getResources();
        RelativeLayout relativelayout = new RelativeLayout(ctx);
        // The root gets no LayoutParams here; its size is kept as tags instead, where -1 is the
        // value of MATCH_PARENT for both width and height, so whatever attaches the root has to
        // apply the size from these tags.
        relativelayout.setTag(R.id.x2c_rootview_width, -1);
        relativelayout.setTag(R.id.x2c_rootview_height, -1);
        relativelayout.setId(R.id.relative_layout_market);
        relativelayout.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        // When the Context implements IDynamicNewView, it receives the view, the attribute name
        // and the same color id; any other Context keeps only the color set on the line above.
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(relativelayout, "background", R.color.tp_color_content_layer);
        }

        FrameLayout pullToRefreshListView_wrapper = new FrameLayout(ctx);
        RelativeLayout.LayoutParams pullToRefreshListView_wrapperParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pullToRefreshListView_wrapper.setLayoutParams(pullToRefreshListView_wrapperParam);
        relativelayout.addView(pullToRefreshListView_wrapper);

        PullToRefreshListView pullToRefreshListView = new PullToRefreshListView(ctx);
        FrameLayout.LayoutParams pullToRefreshListViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // COMPLEX_UNIT_PX returns the value unchanged, so each side margin is exactly 1 pixel on
        // every screen density.
        pullToRefreshListViewParam.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics());
        pullToRefreshListViewParam.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics());
        pullToRefreshListView.setId(R.id.market_list_view);
        pullToRefreshListView.setLayoutParams(pullToRefreshListViewParam);
        pullToRefreshListView_wrapper.addView(pullToRefreshListView);

        LinearLayout market_05_listview_header_wrapper = new LinearLayout(ctx);
        FrameLayout.LayoutParams market_05_listview_header_wrapperParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        market_05_listview_header_wrapper.setOrientation(LinearLayout.VERTICAL);
        market_05_listview_header_wrapper.setLayoutParams(market_05_listview_header_wrapperParam);
        // This column is added to the FrameLayout after the list, so it is drawn on top of the
        // list's upper part instead of pushing the list down.
        pullToRefreshListView_wrapper.addView(market_05_listview_header_wrapper);

        View market_05_listview_header_hotbang = new Market_05_Listview_Header_Cyb_Hotbang().createView(ctx);
        // 102dp becomes pixels by display density, and the cast truncates: at density 2.75 that is
        // 280.5, stored as 280.
        LinearLayout.LayoutParams market_05_listview_header_hotbangParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 102.0f, res.getDisplayMetrics()));
        market_05_listview_header_hotbang.setId(R.id.market_hs_layout_viscosity_header_hotbang);
        market_05_listview_header_hotbang.setVisibility(View.GONE);
        market_05_listview_header_hotbang.setLayoutParams(market_05_listview_header_hotbangParam);
        market_05_listview_header_wrapper.addView(market_05_listview_header_hotbang);

        View market_05_listview_header_fund = new Market_05_Listview_Header_Cyb_Fund().createView(ctx);
        // Both headers are GONE, so the wrapping column takes no space; with both shown it is 102
        // + 108 = 210dp tall.
        LinearLayout.LayoutParams market_05_listview_header_fundParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108.0f, res.getDisplayMetrics()));
        market_05_listview_header_fund.setId(R.id.market_hs_layout_viscosity_header_fund);
        market_05_listview_header_fund.setVisibility(View.GONE);
        market_05_listview_header_fund.setLayoutParams(market_05_listview_header_fundParam);
        market_05_listview_header_wrapper.addView(market_05_listview_header_fund);

        return relativelayout;
    }
}
