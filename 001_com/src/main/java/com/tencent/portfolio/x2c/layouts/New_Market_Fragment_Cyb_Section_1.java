/*
 * Builds a section view in code and returns it unattached. Its root is a CYBHotBangListView set to
 * vertical orientation, holding one ExpandListView that spans the full width and wraps its height.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.cyb.CYBHotBangListView;
import com.tencent.portfolio.widget.ExpandListView;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Cyb_Section_1 implements IViewCreator
{
  @Override public View createView(Context ctx)
  {
    ctx.getResources();
    com.tencent.portfolio.market.cyb.CYBHotBangListView relativeLayoutCyblayout = new com.tencent.portfolio.market.cyb.CYBHotBangListView(ctx);

    // Width match-parent and height wrap-content are stored as tags because the returned root has
    // no layout params; the wrap height lets the section grow with its list.
    relativeLayoutCyblayout.setTag(R.id.x2c_rootview_width, RelativeLayout.LayoutParams.MATCH_PARENT);
    relativeLayoutCyblayout.setTag(R.id.x2c_rootview_height, RelativeLayout.LayoutParams.WRAP_CONTENT);
    relativeLayoutCyblayout.setOrientation(LinearLayout.VERTICAL);

    ExpandListView hotBangListView = new ExpandListView(ctx);

    LinearLayout.LayoutParams _hotBangListView_LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    // This id is how the inner list is reached once the tree is returned.
    hotBangListView.setId(R.id.cyb_hot_bang_list); 
    hotBangListView.setOrientation(LinearLayout.VERTICAL);
    hotBangListView.setLayoutParams(_hotBangListView_LayoutParams);

    relativeLayoutCyblayout.addView(hotBangListView);

    return relativeLayoutCyblayout;
  }
}
