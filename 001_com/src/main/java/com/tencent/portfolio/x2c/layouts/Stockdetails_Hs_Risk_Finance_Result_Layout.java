/*
 * Builds one item view in code: a vertical LinearLayout root holding a RelativeLayout header row
 * (title, level icon, fold title and arrow), then a vertical details block of text rows, then a
 * thin divider. The single method createView reads colors and sizes from the context's resources
 * and converts dp values to pixels against the current display metrics. It gives each child an id
 * so callers can find views with findViewById. When the context implements IDynamicNewView, each
 * themed view is also passed to it with the attribute name and resource used. Nothing is kept
 * between calls.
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

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceItemResultDescTextView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * The class has no fields, so each createView call builds a new, independent tree and two calls
 * never share views.
 */
public class Stockdetails_Hs_Risk_Finance_Result_Layout implements IViewCreator  {
    @Override
    public View createView(Context context) {
        // Resources is fetched once and reused for every color, dimension and display-metrics
        // lookup below.
        Resources resources = context.getResources();
        LinearLayout rootLayout = new LinearLayout(context);
        // The root gets no LayoutParams of its own here. Its intended size is stored as tags for
        // the caller to read: -1 matches LayoutParams.MATCH_PARENT for width and -2 matches
        // WRAP_CONTENT for height.
        rootLayout.setTag(R.id.x2c_rootview_width, Integer.valueOf(-1));
        rootLayout.setTag(R.id.x2c_rootview_height, Integer.valueOf(-2));
        rootLayout.setId(R.id.hs_risk_finance_result_item_layout);
        // The toggle row, details
        // block and divider stack top to bottom.
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Unit 1 in applyDimension is COMPLEX_UNIT_DIP, so the 15 dp side padding scales with
        // density. The int cast truncates: at density 2.0 it gives 30 px, and at density 1.5 it
        // gives 22.5, stored as 22.
        rootLayout.setPadding((int) TypedValue.applyDimension(1, 15F, resources.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 15F, resources.getDisplayMetrics()), 0);

        RelativeLayout toggleLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        toggleLayout.setId(R.id.hs_risk_finance_result_toggle_layout);
        toggleLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Params are attached before addView, so the parent keeps these MATCH_PARENT and
        // WRAP_CONTENT values instead of generating defaults. Every child below follows the same
        // order.
        toggleLayout.setLayoutParams(toggleParams);
        rootLayout.addView(toggleLayout);

        LightBoldTextView titleView = new LightBoldTextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setId(R.id.hs_risk_finance_result_item_title);
        titleView.setMaxLines(1);
        titleView.setText("\u4e1a\u7ee9");
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, and -1 is RelativeLayout.TRUE, so the title
        // is centered vertically in the header row.
        titleParams.addRule(15, -1);
        titleView.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        // The color is set directly first, so the view is styled even when the context is not an
        // IDynamicNewView. Registration only passes the view, the attribute name and the same
        // color resource to the context.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(titleView, "textColor", R.color.tp_color_heavy_gray);
        }
        titleView.setLayoutParams(titleParams);
        toggleLayout.addView(titleView);

        ImageView levelIcon = new ImageView(context);
        RelativeLayout.LayoutParams levelIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        levelIcon.setId(R.id.hs_risk_finance_result_item_level_icon);
        levelIconParams.addRule(15, -1);
        // The 6 dp left margin keeps a gap between the title and the icon. Rule 17 (END_OF) places
        // the icon right after the title, so the icon moves as the title text grows.
        levelIconParams.leftMargin = (int) TypedValue.applyDimension(1, 6F, resources.getDisplayMetrics());
        levelIconParams.addRule(17, R.id.hs_risk_finance_result_item_title);
        // The drawable set here is the initial image. The same resource is registered under the
        // "src" attribute below.
        levelIcon.setImageResource(R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(levelIcon, "src", R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        }
        levelIcon.setLayoutParams(levelIconParams);
        toggleLayout.addView(levelIcon);

        DesignSpecificationTextView foldTitleView = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams foldTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        foldTitleView.setId(R.id.hs_risk_finance_result_item_fold_title);
        // Rule 16 is START_OF. The arrow it refers to is added later, but RelativeLayout resolves
        // sibling ids when it lays out, so the order of addView calls does not break this rule.
        foldTitleParams.addRule(16, R.id.hs_risk_finance_result_item_arrow_icon);
        foldTitleView.setMaxLines(1);
        foldTitleParams.addRule(15, -1);
        foldTitleView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        // Single-line mode and one max line keep the fold title to one row, so the header row's
        // height is set by its tallest child rather than by wrapped text.
        foldTitleView.setSingleLine(true);
        foldTitleView.setTextWeightX2C(1);
        foldTitleView.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(foldTitleView, "textColor", R.color.tp_color_light_gray);
        }
        foldTitleView.setLayoutParams(foldTitleParams);
        toggleLayout.addView(foldTitleView);

        IconfontTextView arrowIcon = new IconfontTextView(context);
        RelativeLayout.LayoutParams arrowIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowIcon.setId(R.id.hs_risk_finance_result_item_arrow_icon);
        // Rule 21 is ALIGN_PARENT_END, so the arrow sits at the end edge of the header row and the
        // fold title ends where the arrow starts.
        arrowIconParams.addRule(21, -1);
        arrowIconParams.addRule(15, -1);
        // getDimension already returns pixels scaled for density, so applying dp
        // scaling again would enlarge the arrow twice.
        arrowIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hs_risk_module_arrow_size));
        // Because the fold title is anchored to the arrow's start edge, this 4 dp margin on the
        // arrow becomes the gap between the two.
        arrowIconParams.leftMargin = (int) TypedValue.applyDimension(1, 4F, resources.getDisplayMetrics());
        arrowIcon.setText(R.string.shrink);
        arrowIcon.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(arrowIcon, "textColor", R.color.tp_color_light_gray);
        }
        arrowIcon.setLayoutParams(arrowIconParams);
        toggleLayout.addView(arrowIcon);
        // The top padding comes from a dimension resource already in pixels. The int cast drops
        // any fraction, and padding set after addView still applies at the next layout.
        arrowIcon.setPadding(0, (int) resources.getDimension(R.dimen.hs_risk_module_arrow_padding), 0, 0);

        // The details block is a sibling of the header row in the vertical root, so it sits below
        // the header. All rows added to it stack in the order of their addView calls.
        RiskContentLayout detailsLayout = new RiskContentLayout(context);
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        detailsLayout.setId(R.id.hs_risk_finance_result_item_details_layout);
        detailsLayout.setOrientation(LinearLayout.VERTICAL);
        detailsLayout.setLayoutParams(detailsParams);
        rootLayout.addView(detailsLayout);

        DesignSpecificationTextView detailsTitleView = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams detailsTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailsTitleView.setId(R.id.hs_risk_finance_result_item_details_title);
        // An 8 dp top margin separates the details title from the header row. Description rows
        // below use 12 dp, and each date uses 4 dp, which keeps a date close to the description
        // above it.
        detailsTitleParams.topMargin = (int) TypedValue.applyDimension(1, 8F, resources.getDisplayMetrics());
        detailsTitleView.setText("\u6700\u65b0\u62a5\u544a\u671f\u4e3a2019\u5e74\u62a5\uff0c\u7ed3\u5408\u4e24\u671f\u6570\u636e\u626b\u63cf\u98ce\u9669");
        detailsTitleView.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        detailsTitleView.setTextWeightX2C(1);
        detailsTitleView.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(detailsTitleView, "textColor", R.color.tp_color_heavy_gray);
        }
        detailsTitleView.setLayoutParams(detailsTitleParams);
        detailsLayout.addView(detailsTitleView);

        // Unlike the date views, the description views get no text and no color here, and they are
        // not registered with IDynamicNewView.
        RiskFinanceItemResultDescTextView pilouView = new RiskFinanceItemResultDescTextView(context);
        LinearLayout.LayoutParams pilouParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pilouView.setId(R.id.hs_risk_finance_result_item_details_pilou);
        pilouParams.topMargin = (int) TypedValue.applyDimension(1, 12F, resources.getDisplayMetrics());
        pilouView.setTextWeightX2C(1);
        pilouView.setTextSizeAndHeightX2C(14);
        pilouView.setLayoutParams(pilouParams);
        detailsLayout.addView(pilouView);

        DesignSpecificationTextView pilouDateView = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams pilouDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pilouDateView.setId(R.id.hs_risk_finance_result_item_details_pilou_date);
        pilouDateParams.topMargin = (int) TypedValue.applyDimension(1, 4F, resources.getDisplayMetrics());
        pilouDateView.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        pilouDateView.setText("2020-02-13");
        pilouDateView.setSingleLine(true);
        pilouDateView.setTextWeightX2C(1);
        // Date rows pass 12 to setTextSizeAndHeightX2C, while titles and descriptions pass 14.
        pilouDateView.setTextSizeAndHeightX2C(12);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(pilouDateView, "textColor", R.color.tp_color_light_gray2);
        }
        pilouDateView.setLayoutParams(pilouDateParams);
        detailsLayout.addView(pilouDateView);

        RiskFinanceItemResultDescTextView pilou2View = new RiskFinanceItemResultDescTextView(context);
        LinearLayout.LayoutParams pilou2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pilou2View.setId(R.id.hs_risk_finance_result_item_details_pilou_2);
        pilou2Params.topMargin = (int) TypedValue.applyDimension(1, 12F, resources.getDisplayMetrics());
        // This second description and its date below start hidden and take no
        // space until shown.
        pilou2View.setVisibility(View.GONE);
        pilou2View.setTextWeightX2C(1);
        pilou2View.setTextSizeAndHeightX2C(14);
        pilou2View.setLayoutParams(pilou2Params);
        detailsLayout.addView(pilou2View);

        DesignSpecificationTextView pilouDate2View = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams pilouDate2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pilouDate2View.setId(R.id.hs_risk_finance_result_item_details_pilou_date_2);
        pilouDate2Params.topMargin = (int) TypedValue.applyDimension(1, 4F, resources.getDisplayMetrics());
        pilouDate2View.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        pilouDate2View.setText("2020-02-13");
        pilouDate2View.setVisibility(View.GONE);
        pilouDate2View.setSingleLine(true);
        pilouDate2View.setTextWeightX2C(1);
        pilouDate2View.setTextSizeAndHeightX2C(12);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(pilouDate2View, "textColor", R.color.tp_color_light_gray2);
        }
        pilouDate2View.setLayoutParams(pilouDate2Params);
        detailsLayout.addView(pilouDate2View);

        // This description and its date stay visible by default, unlike the second pair above, so
        // callers that have no data for them must hide them.
        RiskFinanceItemResultDescTextView yugaoView = new RiskFinanceItemResultDescTextView(context);
        LinearLayout.LayoutParams yugaoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        yugaoView.setId(R.id.hs_risk_finance_result_item_details_yugao);
        yugaoParams.topMargin = (int) TypedValue.applyDimension(1, 12F, resources.getDisplayMetrics());
        yugaoView.setTextWeightX2C(1);
        yugaoView.setTextSizeAndHeightX2C(14);
        yugaoView.setLayoutParams(yugaoParams);
        detailsLayout.addView(yugaoView);

        DesignSpecificationTextView yugaoDateView = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams yugaoDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        yugaoDateView.setId(R.id.hs_risk_finance_result_item_details_yugao_date);
        yugaoDateParams.topMargin = (int) TypedValue.applyDimension(1, 4F, resources.getDisplayMetrics());
        yugaoDateView.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        yugaoDateView.setText("2020-02-13");
        yugaoDateView.setSingleLine(true);
        yugaoDateView.setTextWeightX2C(1);
        yugaoDateView.setTextSizeAndHeightX2C(12);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(yugaoDateView, "textColor", R.color.tp_color_light_gray2);
        }
        yugaoDateView.setLayoutParams(yugaoDateParams);
        detailsLayout.addView(yugaoDateView);

        // The reason row is the last child of the details block and has no date row of its own.
        RiskFinanceItemResultDescTextView reasonView = new RiskFinanceItemResultDescTextView(context);
        LinearLayout.LayoutParams reasonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        reasonView.setId(R.id.hs_risk_finance_result_item_details_reason);
        reasonParams.topMargin = (int) TypedValue.applyDimension(1, 12F, resources.getDisplayMetrics());
        reasonView.setTextWeightX2C(1);
        reasonView.setTextSizeAndHeightX2C(14);
        reasonView.setLayoutParams(reasonParams);
        detailsLayout.addView(reasonView);

        // 1px divider at the bottom of the item
        View divider = new View(context);
        // Unit 0 is COMPLEX_UNIT_PX, so the divider height does not scale with density. On a
        // 3.0-density screen its 12 dp top margin becomes 36 px while its height stays 1 px.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(0, 1.0F, resources.getDisplayMetrics()));
        dividerParams.topMargin = (int) TypedValue.applyDimension(1, 12F, resources.getDisplayMetrics());
        // The divider's color is applied as a background, so it is registered under "background"
        // rather than "textColor".
        divider.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(divider, "background", R.color.tp_color_light_divider);
        }
        divider.setLayoutParams(dividerParams);
        rootLayout.addView(divider);
        // The returned root has no parent. Its children are found by their ids, and its own size
        // comes from the tags set above.
        return rootLayout;
    }
}
