/*
 * Builds a hot-list header as a view tree in code, stacked top to bottom: a title bar with a bold
 * text label on the left and an arrow icon on the right, a one-pixel divider, a
 * LinkageHorizontalScrollView centred horizontally, and the view made by
 * Market_Hs_List_View_Firstl_Item. createView is the only method and holds no state, so each call
 * returns a new, parentless tree. If the context implements IDynamicNewView, the root background,
 * the label colour, the arrow drawable and the divider colour are each passed to dynamicAddView
 * with the attribute name and resource id used here.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.LinkageHorizontalScrollView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Cyb_Hotbang implements IViewCreator {

    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();

        LinearLayout rootView = new LinearLayout(context);
        // -1 is the value of MATCH_PARENT and -2 of WRAP_CONTENT. With no LayoutParams set on the
        // root, these tags are the only record of its intended full-width, content-height size.
        rootView.setTag(R.id.x2c_rootview_width, -1);
        rootView.setTag(R.id.x2c_rootview_height, -2);
        rootView.setBackgroundColor(resources.getColor(R.color.tp_color_content_layer));
        rootView.setOrientation(LinearLayout.VERTICAL);

        // Set once before any child is built, so every later dynamicAddView call can test the flag
        // instead of repeating the instanceof check.
        boolean shouldDynamic = false;
        if (context instanceof IDynamicNewView) {
            shouldDynamic = true;
            ((IDynamicNewView)context).dynamicAddView(rootView, "background", R.color.tp_color_content_layer);
        }

        RelativeLayout hs_fragment_table_title_header_more_hotbang = new RelativeLayout(context);
        // The bar height is read from a dimension resource in pixels; the root's children are
        // stacked vertically under it.
        LinearLayout.LayoutParams layoutParams_hs_fragment_table_title_header_more_hotbang = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.markets_functionbar_height));
        hs_fragment_table_title_header_more_hotbang.setId(R.id.hs_fragment_table_title_header_more_hotbang);
        hs_fragment_table_title_header_more_hotbang.setLayoutParams(layoutParams_hs_fragment_table_title_header_more_hotbang);
        rootView.addView(hs_fragment_table_title_header_more_hotbang);

        LightBoldTextView txt_hs_listitem1 = new LightBoldTextView(context);
        RelativeLayout.LayoutParams layoutParams_txt_hs_listitem1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        txt_hs_listitem1.setId(R.id.txt_hs_listitem1);
        layoutParams_txt_hs_listitem1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        layoutParams_txt_hs_listitem1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // 12 dp matches the 12 dp right padding given to the arrow below, so the label and the
        // arrow icon sit the same distance from the two edges of the bar.
        layoutParams_txt_hs_listitem1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        txt_hs_listitem1.setText("热门榜单");
        txt_hs_listitem1.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        // getDimension already returns pixels scaled for the density, so the unit must be PX;
        // passing SP or DIP here would scale the size a second time.
        txt_hs_listitem1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.market_section_title_textsize));
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(txt_hs_listitem1, "textColor", R.color.tp_color_heavy_gray);
        }
        txt_hs_listitem1.setLayoutParams(layoutParams_txt_hs_listitem1);
        hs_fragment_table_title_header_more_hotbang.addView(txt_hs_listitem1);

        ImageView hs_fragment_table_title_header_more = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams_hs_fragment_table_title_header_more = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hs_fragment_table_title_header_more.setId(R.id.hs_fragment_table_title_header_more);
        // -1 is RelativeLayout.TRUE: the arrow is pinned to the bar's right edge and centred
        // vertically, independent of the label's width.
        layoutParams_hs_fragment_table_title_header_more.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layoutParams_hs_fragment_table_title_header_more.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        hs_fragment_table_title_header_more.setImageResource(R.drawable.common_right_arrow);
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(hs_fragment_table_title_header_more, "src", R.drawable.common_right_arrow);
        }
        hs_fragment_table_title_header_more.setLayoutParams(layoutParams_hs_fragment_table_title_header_more);
        hs_fragment_table_title_header_more_hotbang.addView(hs_fragment_table_title_header_more);
        // Padding is applied after addView and widens the wrap-content arrow view: 10 dp before
        // the icon and 12 dp after it. Because the view is right-aligned, the icon itself ends up
        // 12 dp from the bar's right edge, and the view's bounds are larger than the icon.
        hs_fragment_table_title_header_more.setPadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics()), 0
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics()), 0);

        ImageView hs_fragment_table_title_header_split = new ImageView(context);
        // COMPLEX_UNIT_PX leaves 1 unchanged, so the divider stays one physical pixel tall at any
        // density.
        LinearLayout.LayoutParams layoutParams_hs_fragment_table_title_header_split = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, resources.getDisplayMetrics()));
        hs_fragment_table_title_header_split.setBackgroundColor(resources.getColor(R.color.common_divider_line_color));
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(hs_fragment_table_title_header_split, "background", R.color.common_divider_line_color);
        }
        hs_fragment_table_title_header_split.setLayoutParams(layoutParams_hs_fragment_table_title_header_split);
        rootView.addView(hs_fragment_table_title_header_split);

        LinkageHorizontalScrollView title_horizontal_scroll_view = new LinkageHorizontalScrollView(context);
        // The scroll view wraps its content, and CENTER_HORIZONTAL layout gravity centres it in
        // the vertical root when that content is narrower than the root. Once the content is
        // wider, the root's full width caps its measured width.
        LinearLayout.LayoutParams layoutParams_title_horizontal_scroll_view = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title_horizontal_scroll_view.setId(R.id.title_horizontal_scroll_view);
        layoutParams_title_horizontal_scroll_view.gravity = Gravity.CENTER_HORIZONTAL;
        title_horizontal_scroll_view.setLayoutParams(layoutParams_title_horizontal_scroll_view);
        rootView.addView(title_horizontal_scroll_view);

        // The included item is built by its own creator with the same context. Its LayoutParams
        // are then replaced so it fills the width and wraps its height, whatever it had set for
        // itself.
        Market_Hs_List_View_Firstl_Item X2C_View_for_Market_Hs_List_View_FirstlItem_Include = new Market_Hs_List_View_Firstl_Item();
        View X2C_View_for_Market_Hs_List_View_FirstlItem_IncludeView = X2C_View_for_Market_Hs_List_View_FirstlItem_Include.createView(context);
        LinearLayout.LayoutParams layoutParams_market_hs_list_view_firstlitem_include = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        X2C_View_for_Market_Hs_List_View_FirstlItem_IncludeView.setLayoutParams(layoutParams_market_hs_list_view_firstlitem_include);
        rootView.addView(X2C_View_for_Market_Hs_List_View_FirstlItem_IncludeView);

        // The tree is returned unattached; nothing here fills it with data.
        return rootView;
    }

}
