/*
 * Builds a strip of six period tabs entirely in code. A vertical LinearLayout root holds a 36dp
 * HorizontalScrollView, and that holds one horizontal LinearLayout row. createView adds six
 * CommonTabItemView tabs to the row, left to right, with ids ending today, 5day, 20day, 60day,
 * 52week and nczj. The tabs are built the same way except for id, label, left margin and selected
 * flag, and only the first starts selected. Nothing is kept between calls: each call builds a new
 * tree, and callers reach the scroll view and tabs through the R.id values set here.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.CommonTabItemView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * createView returns a freshly built root each time and caches nothing, so two calls give two
 * independent trees.
 */
public class Market_Hs_List_Zdf_Chooseview implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Context c = ctx;
        // res supplies the colour and the display metrics that every dp-to-pixel conversion below
        // relies on.
        Resources res = c.getResources();
        LinearLayout hs_list_zdf_chooseview = new LinearLayout(c);
        // The root gets no LayoutParams of its own; its wanted size is recorded only in these
        // tags, where -1 is the value of MATCH_PARENT (width fills) and -2 the value of
        // WRAP_CONTENT (height wraps).
        hs_list_zdf_chooseview.setTag(R.id.x2c_rootview_width, -1);
        hs_list_zdf_chooseview.setTag(R.id.x2c_rootview_height, -2);
        hs_list_zdf_chooseview.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        hs_list_zdf_chooseview.setOrientation(LinearLayout.VERTICAL);

        // The colour was already applied above; this call also records the same colour id under
        // the attribute name background, but only when the context implements IDynamicNewView, so
        // with a plain context the colour stays as set.
        if (c instanceof IDynamicNewView) {
            ((IDynamicNewView) c).dynamicAddView(hs_list_zdf_chooseview, "background", R.color.tp_color_content_layer);
        }

        HorizontalScrollView hs_list_zdf_chooseview_scrollview = new HorizontalScrollView(c);
        // TypedValue unit 1 is COMPLEX_UNIT_DIP, so 36 is scaled by screen density and truncated
        // by the int cast: at density 2.0 the strip is 72px tall, at 2.75 it is 99px.
        LinearLayout.LayoutParams llp_hs_list_zdf_chooseview_scrollview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 36, res.getDisplayMetrics()));
        hs_list_zdf_chooseview_scrollview.setId(R.id.market_horizontal_scroll_view);
        // Both scroll bars are hidden; the row can still be dragged sideways when the tabs are
        // wider than the screen.
        hs_list_zdf_chooseview_scrollview.setVerticalScrollBarEnabled(false);
        hs_list_zdf_chooseview_scrollview.setHorizontalScrollBarEnabled(false);
        hs_list_zdf_chooseview_scrollview.setLayoutParams(llp_hs_list_zdf_chooseview_scrollview);
        hs_list_zdf_chooseview.addView(hs_list_zdf_chooseview_scrollview);

        LinearLayout hs_list_zdf_chooseview_scrollview_LL = new LinearLayout(c);
        // HorizontalScrollView is a FrameLayout and accepts only one direct child, so the tabs go
        // into this single row, which takes FrameLayout.LayoutParams; MATCH_PARENT height makes
        // the row as tall as the 36dp strip.
        FrameLayout.LayoutParams llp_hs_list_zdf_chooseview_scrollview_LL = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        hs_list_zdf_chooseview_scrollview_LL.setOrientation(LinearLayout.HORIZONTAL);
        hs_list_zdf_chooseview_scrollview_LL.setLayoutParams(llp_hs_list_zdf_chooseview_scrollview_LL);
        hs_list_zdf_chooseview_scrollview.addView(hs_list_zdf_chooseview_scrollview_LL);

        CommonTabItemView hs_list_zdf_chooseview_10Day = new CommonTabItemView(c);
        // Each tab wraps its text in width and is 28dp tall; gravity CENTER in a horizontal row
        // centers it vertically, leaving (36 - 28) / 2 = 4dp above and below.
        LinearLayout.LayoutParams llp_hs_list_zdf_chooseview_10Day = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(1, 28, res.getDisplayMetrics()));
        hs_list_zdf_chooseview_10Day.setId(R.id.market_hstab_hotlist_today);
        llp_hs_list_zdf_chooseview_10Day.gravity = Gravity.CENTER;
        // Only the first tab sits 15dp from the left edge; every later tab uses 8dp, which becomes
        // the gap between neighbouring tabs.
        llp_hs_list_zdf_chooseview_10Day.leftMargin = (int) TypedValue.applyDimension(1, 15, res.getDisplayMetrics());
        hs_list_zdf_chooseview_10Day.setGravity(Gravity.CENTER_VERTICAL);
        // Weight 1, size 12 and font gear 3 are passed unchanged to CommonTabItemView and repeat
        // on all six tabs, so a style change has to be made in each block.
        hs_list_zdf_chooseview_10Day.setTextWeightX2C(1);
        hs_list_zdf_chooseview_10Day.setTextSizeAndHeightX2C(12);
        hs_list_zdf_chooseview_10Day.enableTextViewFontGearX2C(3);
        // This is the only tab created selected; the other five pass false, so the row starts with
        // the today id chosen until the selection is changed elsewhere.
        hs_list_zdf_chooseview_10Day.setSelected(true);
        hs_list_zdf_chooseview_10Day.setTabName("今日");
        hs_list_zdf_chooseview_10Day.setLayoutParams(llp_hs_list_zdf_chooseview_10Day);
        hs_list_zdf_chooseview_scrollview_LL.addView(hs_list_zdf_chooseview_10Day);
        // Padding is applied after the tab joins the row; 10dp on each side makes each tab wider
        // than its label, by 40px in total at density 2.0.
        hs_list_zdf_chooseview_10Day.setPadding((int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0,
                (int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0);

        // The remaining tabs repeat the first block; only the id, the label, the 8dp left margin
        // and the unselected state differ.
        CommonTabItemView hs_list_zdf_chooseview_5Day = new CommonTabItemView(c);
        LinearLayout.LayoutParams llp_hs_list_zdf_chooseview_5Day = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(1, 28, res.getDisplayMetrics()));
        hs_list_zdf_chooseview_5Day.setId(R.id.market_hstab_hotlist_5day);
        llp_hs_list_zdf_chooseview_5Day.gravity = Gravity.CENTER;
        llp_hs_list_zdf_chooseview_5Day.leftMargin = (int) TypedValue.applyDimension(1, 8, res.getDisplayMetrics());
        hs_list_zdf_chooseview_5Day.setGravity(Gravity.CENTER_VERTICAL);
        hs_list_zdf_chooseview_5Day.setTextWeightX2C(1);
        hs_list_zdf_chooseview_5Day.setTextSizeAndHeightX2C(12);
        hs_list_zdf_chooseview_5Day.enableTextViewFontGearX2C(3);
        hs_list_zdf_chooseview_5Day.setSelected(false);
        hs_list_zdf_chooseview_5Day.setTabName("5日");
        hs_list_zdf_chooseview_5Day.setLayoutParams(llp_hs_list_zdf_chooseview_5Day);
        hs_list_zdf_chooseview_scrollview_LL.addView(hs_list_zdf_chooseview_5Day);
        hs_list_zdf_chooseview_5Day.setPadding((int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0,
                (int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0);

        CommonTabItemView hs_list_zdf_chooseview_20Day = new CommonTabItemView(c);
        LinearLayout.LayoutParams llp_hs_list_zdf_chooseview_20Day = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(1, 28, res.getDisplayMetrics()));
        hs_list_zdf_chooseview_20Day.setId(R.id.market_hstab_hotlist_20day);
        llp_hs_list_zdf_chooseview_20Day.gravity = Gravity.CENTER;
        llp_hs_list_zdf_chooseview_20Day.leftMargin = (int) TypedValue.applyDimension(1, 8, res.getDisplayMetrics());
        hs_list_zdf_chooseview_20Day.setGravity(Gravity.CENTER_VERTICAL);
        hs_list_zdf_chooseview_20Day.setTextWeightX2C(1);
        hs_list_zdf_chooseview_20Day.setTextSizeAndHeightX2C(12);
        hs_list_zdf_chooseview_20Day.enableTextViewFontGearX2C(3);
        hs_list_zdf_chooseview_20Day.setSelected(false);
        hs_list_zdf_chooseview_20Day.setTabName("20日");
        hs_list_zdf_chooseview_20Day.setLayoutParams(llp_hs_list_zdf_chooseview_20Day);
        hs_list_zdf_chooseview_scrollview_LL.addView(hs_list_zdf_chooseview_20Day);
        hs_list_zdf_chooseview_20Day.setPadding((int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0,
                (int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0);

        CommonTabItemView hs_list_zdf_chooseview_60Day = new CommonTabItemView(c);
        LinearLayout.LayoutParams llp_hs_list_zdf_chooseview_60Day = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(1, 28, res.getDisplayMetrics()));
        hs_list_zdf_chooseview_60Day.setId(R.id.market_hstab_hotlist_60day);
        llp_hs_list_zdf_chooseview_60Day.gravity = Gravity.CENTER;
        llp_hs_list_zdf_chooseview_60Day.leftMargin = (int) TypedValue.applyDimension(1, 8, res.getDisplayMetrics());
        hs_list_zdf_chooseview_60Day.setGravity(Gravity.CENTER_VERTICAL);
        hs_list_zdf_chooseview_60Day.setTextWeightX2C(1);
        hs_list_zdf_chooseview_60Day.setTextSizeAndHeightX2C(12);
        hs_list_zdf_chooseview_60Day.enableTextViewFontGearX2C(3);
        hs_list_zdf_chooseview_60Day.setSelected(false);
        hs_list_zdf_chooseview_60Day.setTabName("60日");
        hs_list_zdf_chooseview_60Day.setLayoutParams(llp_hs_list_zdf_chooseview_60Day);
        hs_list_zdf_chooseview_scrollview_LL.addView(hs_list_zdf_chooseview_60Day);
        hs_list_zdf_chooseview_60Day.setPadding((int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0,
                (int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0);

        CommonTabItemView hs_list_zdf_chooseview_52week = new CommonTabItemView(c);
        LinearLayout.LayoutParams llp_hs_list_zdf_chooseview_52week = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(1, 28, res.getDisplayMetrics()));
        hs_list_zdf_chooseview_52week.setId(R.id.market_hstab_hotlist_52week);
        llp_hs_list_zdf_chooseview_52week.gravity = Gravity.CENTER;
        llp_hs_list_zdf_chooseview_52week.leftMargin = (int) TypedValue.applyDimension(1, 8, res.getDisplayMetrics());
        hs_list_zdf_chooseview_52week.setGravity(Gravity.CENTER_VERTICAL);
        hs_list_zdf_chooseview_52week.setTextWeightX2C(1);
        hs_list_zdf_chooseview_52week.setTextSizeAndHeightX2C(12);
        hs_list_zdf_chooseview_52week.enableTextViewFontGearX2C(3);
        hs_list_zdf_chooseview_52week.setSelected(false);
        hs_list_zdf_chooseview_52week.setTabName("52周");
        hs_list_zdf_chooseview_52week.setLayoutParams(llp_hs_list_zdf_chooseview_52week);
        hs_list_zdf_chooseview_scrollview_LL.addView(hs_list_zdf_chooseview_52week);
        hs_list_zdf_chooseview_52week.setPadding((int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0,
                (int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0);

        CommonTabItemView hs_list_zdf_chooseview_NCZJ = new CommonTabItemView(c);
        LinearLayout.LayoutParams llp_hs_list_zdf_chooseview_NCZJ = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(1, 28, res.getDisplayMetrics()));
        // With six wrap-content tabs plus margins and padding, the row can grow past the screen
        // width, and the scroll view then lets it slide sideways.
        hs_list_zdf_chooseview_NCZJ.setId(R.id.market_hstab_hotlist_nczj);
        llp_hs_list_zdf_chooseview_NCZJ.gravity = Gravity.CENTER;
        llp_hs_list_zdf_chooseview_NCZJ.leftMargin = (int) TypedValue.applyDimension(1, 8, res.getDisplayMetrics());
        hs_list_zdf_chooseview_NCZJ.setGravity(Gravity.CENTER_VERTICAL);
        hs_list_zdf_chooseview_NCZJ.setTextWeightX2C(1);
        hs_list_zdf_chooseview_NCZJ.setTextSizeAndHeightX2C(12);
        hs_list_zdf_chooseview_NCZJ.enableTextViewFontGearX2C(3);
        hs_list_zdf_chooseview_NCZJ.setSelected(false);
        hs_list_zdf_chooseview_NCZJ.setTabName("年初至今");
        hs_list_zdf_chooseview_NCZJ.setLayoutParams(llp_hs_list_zdf_chooseview_NCZJ);
        hs_list_zdf_chooseview_scrollview_LL.addView(hs_list_zdf_chooseview_NCZJ);
        hs_list_zdf_chooseview_NCZJ.setPadding((int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0,
                (int) TypedValue.applyDimension(1, 10, res.getDisplayMetrics()), 0);
        // The size to attach this root with is recorded only in the two tags set at the top, since
        // no LayoutParams were given to it.
        return hs_list_zdf_chooseview;
    }
}
