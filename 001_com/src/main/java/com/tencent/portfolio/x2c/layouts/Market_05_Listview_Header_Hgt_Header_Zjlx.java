/*
 * Builds a vertical header in code and returns its root LinearLayout. The header has two children:
 * a list title row on top, then a three-option status button below it. Both are 260dp wide and
 * centred horizontally.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Hgt_Header_Zjlx implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout Market_05_Listview_Header_Hgt_Header_Zjlx = new LinearLayout(context);
        // The root gets no LayoutParams here, so its intended size is kept as tags: -1 is the
        // value of MATCH_PARENT, used for both width and height.
        Market_05_Listview_Header_Hgt_Header_Zjlx.setTag(R.id.x2c_rootview_width, -1);
        Market_05_Listview_Header_Hgt_Header_Zjlx.setTag(R.id.x2c_rootview_height, -1);
        Market_05_Listview_Header_Hgt_Header_Zjlx.setOrientation(LinearLayout.VERTICAL);
        HsListTitleLayout hgtHeaderZjlxChoose = new HsListTitleLayout(context);
        LinearLayout.LayoutParams hgtHeaderZjlxChoose_params = null;
        hgtHeaderZjlxChoose.setId(R.id.hgt_header_zjlx_choose);
        // applyDimension multiplies dp by the display density; at density 3.0, 260dp gives 780px,
        // and the int cast drops any fraction.
        hgtHeaderZjlxChoose_params = new LinearLayout.LayoutParams(
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260.0F, res.getDisplayMetrics()),
            LinearLayout.LayoutParams.WRAP_CONTENT);
        hgtHeaderZjlxChoose_params.gravity = Gravity.CENTER_HORIZONTAL;
        hgtHeaderZjlxChoose.setLayoutParams(hgtHeaderZjlxChoose_params);
        Market_05_Listview_Header_Hgt_Header_Zjlx.addView(hgtHeaderZjlxChoose);

        HandicapStatusButton hgtHeaderZjlxType = new HandicapStatusButton(context);
        LinearLayout.LayoutParams hgtHeaderZjlxType_params = null;
        hgtHeaderZjlxType.setId(R.id.hgt_header_zjlx_type);
        hgtHeaderZjlxType_params = new LinearLayout.LayoutParams(
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260.0F, res.getDisplayMetrics()),
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, res.getDisplayMetrics()));
        // The 14dp top margin separates the button from the title row above it.
        hgtHeaderZjlxType_params.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, res.getDisplayMetrics());
        hgtHeaderZjlxType_params.gravity = Gravity.CENTER_HORIZONTAL;
        // One string carries all three option labels, separated by semicolons, and setIndex(0) is
        // applied after it.
        hgtHeaderZjlxType.setContent(" 今日 ;历史每日;历史每周");
        hgtHeaderZjlxType.setIndex(0);
        // The size is converted from sp to pixels before being passed, so at a scaled density of
        // 2.0 the button receives 24.
        hgtHeaderZjlxType.setTextSize((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, res.getDisplayMetrics()));
        hgtHeaderZjlxType.setLayoutParams(hgtHeaderZjlxType_params);
        Market_05_Listview_Header_Hgt_Header_Zjlx.addView(hgtHeaderZjlxType);

        return Market_05_Listview_Header_Hgt_Header_Zjlx;
    }
}
