/*
 * Builds a full-width vertical LinearLayout whose only child is a QQHeaderView with id
 * market_qq_header, sized to span the width and wrap its height, and returns that LinearLayout;
 * nothing is cached between calls.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.QQHeaderView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Qq_Listview_Header implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Context c = ctx;
        c.getResources();
        LinearLayout qq_listview_header = new LinearLayout(c);
        // The root's size lives only in tags: -1 is MATCH_PARENT's value for width, -2 is
        // WRAP_CONTENT's for height.
        qq_listview_header.setTag(R.id.x2c_rootview_width, -1);
        qq_listview_header.setTag(R.id.x2c_rootview_height, -2);
        qq_listview_header.setOrientation(LinearLayout.VERTICAL);

        QQHeaderView qq_listview_header_qqheaderview = new QQHeaderView(c);
        LinearLayout.LayoutParams llp_qq_listview_header_qqheaderview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        qq_listview_header_qqheaderview.setId(R.id.market_qq_header);
        qq_listview_header_qqheaderview.setLayoutParams(llp_qq_listview_header_qqheaderview);
        qq_listview_header.addView(qq_listview_header_qqheaderview);
        return qq_listview_header;
    }
}
