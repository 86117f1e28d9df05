/*
 * Builds a market-list header as a view tree in code, stacked top to bottom: a title bar holding a
 * text label and a tips icon, a one-pixel divider, an HsListTitleLayout, and the view made by
 * Market_Hs_List_View_Firstl_Item. createView keeps no state between calls, so every call returns
 * a new, parentless tree. When the context implements IDynamicNewView, each view given a colour or
 * drawable here is also passed to dynamicAddView with the attribute name and resource id it used.
 * Otherwise the views simply keep the values set here.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Cyb_Fund implements IViewCreator {

    /**
     * Each call builds a fresh tree but reuses the same view ids, so two trees built from one
     * context carry duplicate ids; look views up from the returned root, not globally.
     */
    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();

        LinearLayout rootView = new LinearLayout(context);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT. The root is given no
        // LayoutParams here, so its intended full-width, content-height size is carried only in
        // these two tags.
        rootView.setTag(R.id.x2c_rootview_width, -1);
        rootView.setTag(R.id.x2c_rootview_height, -2);
        rootView.setBackgroundColor(resources.getColor(R.color.tp_color_content_layer));
        rootView.setOrientation(LinearLayout.VERTICAL);

        // Worked out once and reused, so later views skip the instanceof check. Every later
        // dynamicAddView call is gated on this flag, so it must be set before the first child that
        // registers.
        boolean shouldDynamic = false;
        if (context instanceof IDynamicNewView) {
            shouldDynamic = true;
            ((IDynamicNewView)context).dynamicAddView(rootView, "background", R.color.tp_color_content_layer);
        }

        RelativeLayout hs_fragment_table_title_header_more_fund = new RelativeLayout(context);
        // The bar height comes from a dimension resource, so it matches the other market function
        // bars; the MATCH_PARENT width fills the root.
        LinearLayout.LayoutParams layoutParams_hs_fragment_table_title_header_more_fund = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.markets_functionbar_height));
        hs_fragment_table_title_header_more_fund.setId(R.id.hs_fragment_table_title_header_more_fund);
        hs_fragment_table_title_header_more_fund.setLayoutParams(layoutParams_hs_fragment_table_title_header_more_fund);
        rootView.addView(hs_fragment_table_title_header_more_fund);

        DesignSpecificationTextView txt_hs_listitem1 = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams layoutParams_txt_hs_listitem1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        txt_hs_listitem1.setId(R.id.txt_hs_listitem1);
        // -1 is RelativeLayout.TRUE, the value these subject-less rules expect; the label sits at
        // the bar's left edge, centred vertically.
        layoutParams_txt_hs_listitem1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        layoutParams_txt_hs_listitem1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // 10 dp becomes pixels for the current density and the int cast truncates it; for example,
        // 10 dp at density 2.75 gives 27.5 px, stored as 27.
        layoutParams_txt_hs_listitem1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        txt_hs_listitem1.setText("创业板基金");
        txt_hs_listitem1.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        txt_hs_listitem1.setTextWeightX2C(2);
        txt_hs_listitem1.setTextSizeAndHeightX2C(15);
        // Registered with the same colour resource just applied, so the registered value matches
        // what is already on screen.
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(txt_hs_listitem1, "textColor", R.color.tp_color_heavy_gray);
        }
        txt_hs_listitem1.setLayoutParams(layoutParams_txt_hs_listitem1);
        hs_fragment_table_title_header_more_fund.addView(txt_hs_listitem1);

        ImageView fragment_tips_image = new ImageView(context);
        // The width is fixed at 45 dp and the height wraps. With FIT_START set next, the drawable
        // is scaled to fit inside that box and pinned to its top-left instead of being centred.
        RelativeLayout.LayoutParams layoutParams_fragment_tips_image = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, resources.getDisplayMetrics()), RelativeLayout.LayoutParams.WRAP_CONTENT);
        fragment_tips_image.setId(R.id.fragment_tips_image);
        fragment_tips_image.setScaleType(ImageView.ScaleType.FIT_START);
        layoutParams_fragment_tips_image.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        layoutParams_fragment_tips_image.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
        // RIGHT_OF resolves against the id set on the label. The label must therefore keep
        // R.id.txt_hs_listitem1 and stay in this same RelativeLayout. The 10 dp left margin is
        // measured from the label's right edge.
        layoutParams_fragment_tips_image.addRule(RelativeLayout.RIGHT_OF, R.id.txt_hs_listitem1);
        fragment_tips_image.setImageResource(R.drawable.stock_detail_hk_fund_flow_tips_icon);
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(fragment_tips_image, "src", R.drawable.stock_detail_hk_fund_flow_tips_icon);
        }
        fragment_tips_image.setLayoutParams(layoutParams_fragment_tips_image);
        hs_fragment_table_title_header_more_fund.addView(fragment_tips_image);

        ImageView hs_fragment_table_title_header_split = new ImageView(context);
        // COMPLEX_UNIT_PX returns the value unchanged, so the divider is exactly 1 pixel tall at
        // every density, unlike the dp-based sizes around it.
        LinearLayout.LayoutParams layoutParams_hs_fragment_table_title_header_split = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, resources.getDisplayMetrics()));
        hs_fragment_table_title_header_split.setBackgroundColor(resources.getColor(R.color.common_divider_line_color));
        if (shouldDynamic) {
            ((IDynamicNewView)context).dynamicAddView(hs_fragment_table_title_header_split, "background", R.color.common_divider_line_color);
        }
        hs_fragment_table_title_header_split.setLayoutParams(layoutParams_hs_fragment_table_title_header_split);
        // Added to the root, not to the bar, so it sits between the title bar and the list title
        // row.
        rootView.addView(hs_fragment_table_title_header_split);

        HsListTitleLayout title_horizontal_fund_titlelayout = new HsListTitleLayout(context);
        LinearLayout.LayoutParams layoutParams_title_horizontal_fund_titlelayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title_horizontal_fund_titlelayout.setId(R.id.title_horizontal_fund_titlelayout);
        title_horizontal_fund_titlelayout.setLayoutParams(layoutParams_title_horizontal_fund_titlelayout);
        rootView.addView(title_horizontal_fund_titlelayout);

        // The included layout is built by its own creator with the same context. Its root's
        // LayoutParams are then replaced outright, so it spans the full width and wraps its height
        // whatever it set for itself.
        Market_Hs_List_View_Firstl_Item X2C_View_for_Market_Hs_List_View_FirstlItem_Include = new Market_Hs_List_View_Firstl_Item();
        View X2C_View_for_Market_Hs_List_View_FirstlItem_IncludeView = X2C_View_for_Market_Hs_List_View_FirstlItem_Include.createView(context);
        LinearLayout.LayoutParams layoutParams_market_hs_list_view_firstlitem_include = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        X2C_View_for_Market_Hs_List_View_FirstlItem_IncludeView.setLayoutParams(layoutParams_market_hs_list_view_firstlitem_include);
        rootView.addView(X2C_View_for_Market_Hs_List_View_FirstlItem_IncludeView);

        // The root is returned without a parent; attaching it and filling in data is left to the
        // caller.
        return rootView;
    }

}
