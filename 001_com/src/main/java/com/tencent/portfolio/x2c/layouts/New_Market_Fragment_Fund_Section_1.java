/*
 * Builds one fund section as a vertical FundSectionView and returns it. From top to bottom it
 * stacks a 6dp separator band, a 35dp title row, a 1-pixel divider, a 35dp tab strip, a 30dp
 * introduction bar, a column header row and an ExpandListView. Fixed label texts are set here. The
 * title, the tip text, two column headings and the list are left empty, and the info icon is left
 * hidden, each carrying an id. Each call builds a new, independent tree.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.FundSectionView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.ExpandListView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Fund_Section_1 implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Resources res = ctx.getResources();
        FundSectionView fundsectionview_1 = new FundSectionView(ctx);
        // Only the root goes without LayoutParams. Width -1 is the value of MATCH_PARENT and
        // height -2 that of WRAP_CONTENT, so once these tags are applied the section fills the
        // parent's width and is as tall as its children.
        fundsectionview_1.setTag(R.id.x2c_rootview_width, -1);
        fundsectionview_1.setTag(R.id.x2c_rootview_height, -2);
        fundsectionview_1.setId(R.id.root);
        fundsectionview_1.setOrientation(LinearLayout.VERTICAL);

        View view_1 = new View(ctx);
        // The band is 6dp times display density, truncated by the cast: at density 3.0 it is 18
        // pixels tall.
        LinearLayout.LayoutParams view_1Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics()));
        view_1.setBackgroundColor(res.getColor(R.color.tp_color_seprator));
        // The color id goes to an IDynamicNewView Context together with the attribute name; other
        // Contexts keep only the color set just above.
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(view_1, "background", R.color.tp_color_seprator);
        }
        view_1.setLayoutParams(view_1Param);
        fundsectionview_1.addView(view_1);

        LinearLayout title = new LinearLayout(ctx);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, res.getDisplayMetrics()));
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setOrientation(LinearLayout.HORIZONTAL);
        title.setLayoutParams(titleParam);
        fundsectionview_1.addView(title);
        // 15dp of left and right padding insets both the heading and the arrow. Top and bottom
        // padding are 0, so the 35dp row height and CENTER_VERTICAL gravity alone place the
        // children vertically.
        title.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics()), 0);

        TextView title_title = new TextView(ctx);
        LinearLayout.LayoutParams title_titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // No text is set here, so the heading stays empty unless text is later given to the view
        // with this id.
        title_title.setId(R.id.market_section_title);
        title_title.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        title_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(title_title, "textColor", R.color.tp_color_heavy_gray);
        }
        title_title.setLayoutParams(title_titleParam);
        title.addView(title_title);

        IconfontTextView title_tip = new IconfontTextView(ctx);
        LinearLayout.LayoutParams title_tipParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title_tip.setId(R.id.title_tip_icon);
        // The glyph comes from the info string resource. The view starts GONE, so it takes no
        // width in the row until made visible.
        title_tip.setText(R.string.info);
        title_tip.setTextColor(res.getColor(R.color.quote_provider_part_two_key_text_color));
        // getDimension already returns pixels for this dimen, so COMPLEX_UNIT_PX uses the value as
        // is, with no second scaling.
        title_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        title_tip.setVisibility(View.GONE);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(title_tip, "textColor", R.color.quote_provider_part_two_key_text_color);
        }
        title_tip.setLayoutParams(title_tipParam);
        title.addView(title_tip);
        // 8dp of left padding spaces the icon from the heading, and 2dp on the right separates it
        // from the spacer.
        title_tip.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, res.getDisplayMetrics()), 0);

        View view = new View(ctx);
        // Zero width with weight 1 makes this view take all of the row's leftover width, which
        // pushes the arrow image to the right edge; it is the only weighted child in the row.
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        viewParam.weight = 1.0f;
        view.setLayoutParams(viewParam);
        title.addView(view);

        ImageView title_more_image = new ImageView(ctx);
        LinearLayout.LayoutParams title_more_imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title_more_image.setId(R.id.market_section_more_image);
        title_more_image.setImageResource(R.drawable.common_right_arrow);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(title_more_image, "src", R.drawable.common_right_arrow);
        }
        title_more_image.setLayoutParams(title_more_imageParam);
        title.addView(title_more_image);

        View titlediv = new View(ctx);
        // COMPLEX_UNIT_PX leaves 1.0 unchanged, so the divider is one physical pixel thick at any
        // density.
        LinearLayout.LayoutParams titledivParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics()));
        titlediv.setBackgroundColor(res.getColor(R.color.common_divider_line_color));
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(titlediv, "background", R.color.common_divider_line_color);
        }
        titlediv.setLayoutParams(titledivParam);
        fundsectionview_1.addView(titlediv);

        GroupPagerSlidingTabStrip selection_indicator = new GroupPagerSlidingTabStrip(ctx);
        LinearLayout.LayoutParams selection_indicatorParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, res.getDisplayMetrics()));
        selection_indicator.setId(R.id.selection_indicator);
        selection_indicatorParam.gravity = Gravity.CENTER;
        // Indicator height 3dp, indicator padding 4dp and tab padding 13dp are each turned into
        // whole pixels before being passed to the strip; no tabs are added here.
        selection_indicator.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, res.getDisplayMetrics()));
        selection_indicator.setIndicatorPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, res.getDisplayMetrics()));
        selection_indicator.setTabPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f, res.getDisplayMetrics()));
        // The text size is converted from sp using the font scale and then truncated, so the strip
        // receives a pixel count: 15sp at a scaled density of 3.0 gives 45.
        selection_indicator.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15.0f, res.getDisplayMetrics()));
        selection_indicator.setLayoutParams(selection_indicatorParam);
        fundsectionview_1.addView(selection_indicator);

        LinearLayout introduction = new LinearLayout(ctx);
        LinearLayout.LayoutParams introductionParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, res.getDisplayMetrics()));
        introduction.setBackgroundColor(res.getColor(R.color.market_fund_tips_bg_color));
        introduction.setGravity(Gravity.CENTER_VERTICAL);
        introduction.setOrientation(LinearLayout.HORIZONTAL);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(introduction, "background", R.color.market_fund_tips_bg_color);
        }
        introduction.setLayoutParams(introductionParam);
        fundsectionview_1.addView(introduction);
        // The bar has only a 15dp left padding, which matches the title row's left inset; it has
        // no right padding.
        introduction.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics()), 0, 0, 0);

        DesignSpecificationTextView description = new DesignSpecificationTextView(ctx);
        LinearLayout.LayoutParams descriptionParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This is a fixed label. The text that varies belongs in the next view,
        // market_section_tips, which gets no text here.
        description.setText("简介: ");
        description.setTextColor(res.getColor(R.color.tp_color_light_gray));
        description.setTextWeightX2C(2);
        description.setTextSizeAndHeightX2C(12);
        description.setLayoutParams(descriptionParam);
        introduction.addView(description);

        DesignSpecificationTextView market_section_tips = new DesignSpecificationTextView(ctx);
        LinearLayout.LayoutParams market_section_tipsParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        market_section_tips.setId(R.id.market_section_tips);
        market_section_tips.setTextColor(res.getColor(R.color.tp_color_light_gray));
        market_section_tips.setTextSizeAndHeightX2C(12);
        market_section_tips.setLayoutParams(market_section_tipsParam);
        introduction.addView(market_section_tips);

        LinearLayout headerlayout = new LinearLayout(ctx);
        // The row height comes from a dimen resource in pixels, and the cast drops any fraction.
        // The 15dp left margin, rather than padding, insets the row to match the title's inset.
        LinearLayout.LayoutParams headerlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) res.getDimension(R.dimen.markets_functionbar_height));
        headerlayout.setId(R.id.header_title);
        headerlayoutParam.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics());
        headerlayout.setGravity(Gravity.CENTER_VERTICAL);
        headerlayout.setOrientation(LinearLayout.HORIZONTAL);
        headerlayout.setLayoutParams(headerlayoutParam);
        fundsectionview_1.addView(headerlayout);

        TextView tv_title_name = new TextView(ctx);
        LinearLayout.LayoutParams tv_title_nameParam = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        // The three columns share the width by weights 33, 15 and 20 (68 in all), after
        // tv_title_2's 15dp right margin is taken out. With 680 pixels left over, they get 330,
        // 150 and 200 pixels. This heading is left-aligned and limited to one line, while the
        // other two align right.
        tv_title_nameParam.weight = 33.0f;
        tv_title_name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv_title_name.setMaxLines(1);
        tv_title_name.setText("基金名称");
        tv_title_name.setTextColor(res.getColor(R.color.tp_color_light_gray));
        tv_title_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.market_stock_item_name_txtsize));
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(tv_title_name, "textColor", R.color.tp_color_light_gray);
        }
        tv_title_name.setLayoutParams(tv_title_nameParam);
        headerlayout.addView(tv_title_name);

        TextView tv_title_1 = new TextView(ctx);
        LinearLayout.LayoutParams tv_title_1Param = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        // This heading and tv_title_2 get no text here and stay blank unless text is set on these
        // ids.
        tv_title_1.setId(R.id.tv_title_1);
        tv_title_1Param.weight = 15.0f;
        tv_title_1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tv_title_1.setMaxLines(1);
        tv_title_1.setTextColor(res.getColor(R.color.tp_color_light_gray));
        tv_title_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.market_stock_item_name_txtsize));
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(tv_title_1, "textColor", R.color.tp_color_light_gray);
        }
        tv_title_1.setLayoutParams(tv_title_1Param);
        headerlayout.addView(tv_title_1);
        // The 10dp left padding applies inside this column's weighted width, so it narrows the
        // text area rather than the column.
        tv_title_1.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics()), 0, 0, 0);

        TextView tv_title_2 = new TextView(ctx);
        LinearLayout.LayoutParams tv_title_2Param = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        tv_title_2.setId(R.id.tv_title_2);
        // The 15dp right margin is subtracted before the weights are shared out, keeping the last
        // heading 15dp from the row's right edge.
        tv_title_2Param.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics());
        tv_title_2Param.weight = 20.0f;
        tv_title_2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tv_title_2.setMaxLines(1);
        tv_title_2.setTextColor(res.getColor(R.color.tp_color_light_gray));
        tv_title_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.market_stock_item_name_txtsize));
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(tv_title_2, "textColor", R.color.tp_color_light_gray);
        }
        tv_title_2.setLayoutParams(tv_title_2Param);
        headerlayout.addView(tv_title_2);

        ExpandListView listview = new ExpandListView(ctx);
        // The list has full width and wrap-content height inside the vertical root. No rows are
        // added here; the list is left empty with id selection_list.
        LinearLayout.LayoutParams listviewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listview.setId(R.id.selection_list);
        listview.setOrientation(LinearLayout.VERTICAL);
        listview.setLayoutParams(listviewParam);
        fundsectionview_1.addView(listview);

        return fundsectionview_1;
    }
}
