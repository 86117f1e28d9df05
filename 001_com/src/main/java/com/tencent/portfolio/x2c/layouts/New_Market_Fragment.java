/*
 * Builds a full-screen view tree in code and returns it to the caller without attaching it: a
 * relative layout root holding a single pull-to-refresh animated expandable list view that fills
 * the whole root.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment implements IViewCreator
{
  @Override public View createView(Context ctx)
  {
    ctx.getResources();
    RelativeLayout relativeLayout = new RelativeLayout(ctx);

    // The returned root has no layout params of its own, so its intended size (match-parent both
    // ways here) is carried as tags under these two ids.
    relativeLayout.setTag(R.id.x2c_rootview_width, RelativeLayout.LayoutParams.MATCH_PARENT);
    relativeLayout.setTag(R.id.x2c_rootview_height, RelativeLayout.LayoutParams.MATCH_PARENT);
    relativeLayout.setId(R.id.relative_layout_market);

    com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView pullToRefreshAnimatedExpandableListView2 = new com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView(ctx);

    RelativeLayout.LayoutParams _pullToRefreshAnimatedExpandableListView_2_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    // Once the root is returned, this id is the only handle to the list from outside.
    pullToRefreshAnimatedExpandableListView2.setId(R.id.market_list_view); 
    pullToRefreshAnimatedExpandableListView2.setLayoutParams(_pullToRefreshAnimatedExpandableListView_2_LayoutParams);

    relativeLayout.addView(pullToRefreshAnimatedExpandableListView2);

    return relativeLayout;
  }
}
