/*
 * Builds a section view in code and returns it unattached. Its root is a CYBFundListView set to
 * vertical, holding one full-width ExpandListView that wraps its height. The shape matches the
 * other section layout; only the classes and the inner id differ.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.cyb.CYBFundListView;
import com.tencent.portfolio.widget.ExpandListView;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Cyb_Section_2 implements IViewCreator
{
  @Override public View createView(Context ctx)
  {
    ctx.getResources();
    com.tencent.portfolio.market.cyb.CYBFundListView fundListView = new com.tencent.portfolio.market.cyb.CYBFundListView(ctx);

    // The tags record match-parent width and wrap-content height for the root, since it has no
    // layout params of its own.
    fundListView.setTag(R.id.x2c_rootview_width, RelativeLayout.LayoutParams.MATCH_PARENT);
    fundListView.setTag(R.id.x2c_rootview_height, RelativeLayout.LayoutParams.WRAP_CONTENT);
    fundListView.setOrientation(LinearLayout.VERTICAL);

    ExpandListView fundListContainer = new ExpandListView(ctx);

    LinearLayout.LayoutParams _fundListContainer_LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    fundListContainer.setId(R.id.cyb_fund_list); 
    fundListContainer.setOrientation(LinearLayout.VERTICAL);
    fundListContainer.setLayoutParams(_fundListContainer_LayoutParams);

    fundListView.addView(fundListContainer);

    return fundListView;
  }
}
