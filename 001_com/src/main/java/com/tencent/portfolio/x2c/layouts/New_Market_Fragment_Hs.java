/*
 * Builds a full-size RelativeLayout holding a pull-to-refresh list and, over it, a header made by
 * Market_05_Listview_Header_Hs2, which starts GONE. The root gets no id or background here.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Hs implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Resources res = ctx.getResources();
        RelativeLayout relativelayout= new RelativeLayout(ctx);
        // The root has no LayoutParams; -1, the value of MATCH_PARENT, is stored as tags for both
        // sizes instead.
        relativelayout.setTag(R.id.x2c_rootview_width, -1);
        relativelayout.setTag(R.id.x2c_rootview_height, -1);

        PullToRefreshListView pullToRefreshListView = new PullToRefreshListView(ctx);
        RelativeLayout.LayoutParams pullToRefreshListViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pullToRefreshListViewParam.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics());
        pullToRefreshListViewParam.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics());
        pullToRefreshListView.setId(R.id.market_hs_list_view);
        pullToRefreshListView.setLayoutParams(pullToRefreshListViewParam);
        relativelayout.addView(pullToRefreshListView);

        // With no RelativeLayout rules, both children sit at the top-left. The header, added last,
        // is drawn over the top of the list and takes its own wrap-content height.
        View market_05_listview_header_hs = new Market_05_Listview_Header_Hs2().createView(ctx);
        RelativeLayout.LayoutParams market_05_listview_header_hsParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        market_05_listview_header_hs.setId(R.id.market_hs_layout_viscosity_header);
        market_05_listview_header_hs.setVisibility(View.GONE);
        market_05_listview_header_hs.setLayoutParams(market_05_listview_header_hsParam);
        relativelayout.addView(market_05_listview_header_hs);

        return relativelayout;
    }
}
