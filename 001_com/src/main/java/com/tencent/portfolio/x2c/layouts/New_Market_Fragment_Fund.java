/*
 * Builds a full-screen relative layout root in code, holding an id-less frame layout. The frame in
 * turn holds a pull-to-refresh list view that fills it, with a one-pixel margin left and right.
 * Only the root and the list carry ids, so the frame is reached through its parent or child. The
 * root is returned unattached.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Fund implements IViewCreator
{
  @Override public View createView(Context ctx)
  {
    Resources res = ctx.getResources();
    RelativeLayout relativeLayout = new RelativeLayout(ctx);

    relativeLayout.setTag(R.id.x2c_rootview_width, RelativeLayout.LayoutParams.MATCH_PARENT);
    relativeLayout.setTag(R.id.x2c_rootview_height, RelativeLayout.LayoutParams.MATCH_PARENT);
    // The market list layout sets the same root id, so a lookup by this id finds whichever of the
    // two trees it searches.
    relativeLayout.setId(R.id.relative_layout_market);

    FrameLayout frameLayout2 = new FrameLayout(ctx);

    RelativeLayout.LayoutParams _frameLayout_2_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    frameLayout2.setLayoutParams(_frameLayout_2_LayoutParams);

    relativeLayout.addView(frameLayout2);

    com.handmark.pulltorefresh.library.PullToRefreshListView pullToRefreshListView3 = new com.handmark.pulltorefresh.library.PullToRefreshListView(ctx);

    FrameLayout.LayoutParams _pullToRefreshListView_3_LayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    pullToRefreshListView3.setId(R.id.market_fund_list_view); 
    // COMPLEX_UNIT_PX returns the value unchanged at any density, so each side margin is exactly 1
    // px; e.g. a 1080 px wide frame leaves a 1078 px wide list.
    _pullToRefreshListView_3_LayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics());
    _pullToRefreshListView_3_LayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics());
    pullToRefreshListView3.setLayoutParams(_pullToRefreshListView_3_LayoutParams);

    frameLayout2.addView(pullToRefreshListView3);

    return relativeLayout;
  }
}
