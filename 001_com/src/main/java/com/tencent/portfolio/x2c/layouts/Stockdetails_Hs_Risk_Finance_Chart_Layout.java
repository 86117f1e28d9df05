/*
 * Builds, in code, a risk item as a tree of views: a vertical root holding a header row, a content
 * block and a 1-pixel divider. The header is a RelativeLayout that places a bold title, a level
 * image after the title, a single-line gray text and, pinned to the right edge, an arrow icon. The
 * content block stacks a comment line, an empty horizontal row and a RiskFinanceChartView that is
 * 160dp tall. Each view that takes a color or drawable from a resource is also handed to the
 * context's dynamicAddView when the context implements IDynamicNewView.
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
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceChartView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no fields, so each createView call builds a new, independent tree and one instance can
 * serve any number of calls.
 */
public class Stockdetails_Hs_Risk_Finance_Chart_Layout implements IViewCreator {
    @Override
    public View createView(Context context) {
        // Fetched once; its display metrics drive every dp-to-pixel conversion below.
        Resources resources = context.getResources();
        LinearLayout frameLayout = new LinearLayout(context);
        // The root never gets LayoutParams of its own, so its intended size is kept in these two
        // tags instead: -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        frameLayout.setTag(R.id.x2c_rootview_width, -1);
        frameLayout.setTag(R.id.x2c_rootview_height, -2);
        frameLayout.setOrientation(LinearLayout.VERTICAL);
        // Unit 1 is COMPLEX_UNIT_DIP. At density 2.0, 15dp becomes 30 pixels; at density 1.5 it
        // becomes 22.5, which the int cast truncates to 22. Only the left and right edges are
        // padded.
        frameLayout.setPadding((int) TypedValue.applyDimension(1, 15.0f, resources.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 15.0f, resources.getDisplayMetrics()), 0);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setId(R.id.hs_risk_finance_chartitem_toggle_layout);
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout.setLayoutParams(layoutParams1);
        frameLayout.addView(relativeLayout);
        LightBoldTextView lightBoldTextView = new LightBoldTextView(context);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lightBoldTextView.setId(R.id.hs_risk_finance_chartitem_toggle_title);
        // Rule 15 is CENTER_VERTICAL, and -1 is RelativeLayout.TRUE, the value used for rules that
        // take no anchor view.
        param2.addRule(15, -1);
        lightBoldTextView.setMaxLines(1);
        lightBoldTextView.setText(R.string.hs_risk_operation_change_title);
        lightBoldTextView.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        lightBoldTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        // Besides the color set directly above, the view, the attribute name and the resource id
        // are registered with the context. A context that doesn't implement IDynamicNewView keeps
        // only the static color.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(lightBoldTextView, "textColor", R.color.tp_color_heavy_gray);
        }
        lightBoldTextView.setLayoutParams(param2);
        relativeLayout.addView(lightBoldTextView);
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageView.setId(R.id.hs_risk_finance_chartitem_toggle_level);
        layoutParams2.addRule(15, -1);
        layoutParams2.leftMargin = (int) TypedValue.applyDimension(1, 6.0f, resources.getDisplayMetrics());
        // Rule 17 is END_OF. It places the image after the title, and the 6dp left margin adds the
        // gap between them.
        layoutParams2.addRule(17, R.id.hs_risk_finance_chartitem_toggle_title);
        imageView.setImageResource(R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(imageView, "src", R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        }
        imageView.setLayoutParams(layoutParams2);
        relativeLayout.addView(imageView);
        DesignSpecificationTextView designSpecificationTextView = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView.setId(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        layoutParams3.addRule(15, -1);
        // Rule 16 is START_OF the arrow. The arrow is added later, which is fine because
        // RelativeLayout resolves anchors by id when it measures, not at addView. No text is set
        // here, so this view measures empty until text is assigned.
        layoutParams3.addRule(16, R.id.hs_risk_finance_chartitem_toggle_arrow);
        designSpecificationTextView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        designSpecificationTextView.setSingleLine(true);
        designSpecificationTextView.setTextWeightX2C(1);
        designSpecificationTextView.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(designSpecificationTextView, "textColor", R.color.tp_color_light_gray);
        }
        designSpecificationTextView.setLayoutParams(layoutParams3);
        relativeLayout.addView(designSpecificationTextView);
        IconfontTextView iconfontTextView = new IconfontTextView(context);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconfontTextView.setId(R.id.hs_risk_finance_chartitem_toggle_arrow);
        // Rule 21 is ALIGN_PARENT_END, which pins the arrow to the end edge of the header row.
        layoutParams4.addRule(21, -1);
        layoutParams4.leftMargin = (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics());
        // getDimension already returns pixels, so no second scaling is
        // applied.
        iconfontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hs_risk_module_arrow_size));
        layoutParams4.addRule(15, -1);
        // getDimension returns pixels as a float; the cast drops the fraction, so a value of 7.5
        // becomes a 7-pixel top margin.
        layoutParams4.topMargin = (int) resources.getDimension(R.dimen.hs_risk_module_arrow_padding);
        iconfontTextView.setText(R.string.shrink);
        iconfontTextView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(iconfontTextView, "textColor", R.color.tp_color_light_gray);
        }
        iconfontTextView.setLayoutParams(layoutParams4);
        relativeLayout.addView(iconfontTextView);
        RiskContentLayout riskContentLayout = new RiskContentLayout(context);
        // It asks for MATCH_PARENT height inside a root whose own height is recorded as
        // WRAP_CONTENT, so its final height depends on how the root ends up measured.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        riskContentLayout.setId(R.id.hs_risk_finance_chartitem_details_layout);
        riskContentLayout.setOrientation(LinearLayout.VERTICAL);
        riskContentLayout.setLayoutParams(layoutParams5);
        frameLayout.addView(riskContentLayout);
        DesignSpecificationTextView designSpecificationTextView1 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView1.setId(R.id.hs_risk_finance_chartitem_comment);
        layoutParams6.topMargin = (int) TypedValue.applyDimension(1, 8.0f, resources.getDisplayMetrics());
        // A literal string rather than a string resource, so it doesn't change with locale.
        designSpecificationTextView1.setText("近3个月，高管变动23次，关注公司治理风险。");
        designSpecificationTextView1.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        designSpecificationTextView1.setTextWeightX2C(1);
        designSpecificationTextView1.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(designSpecificationTextView1, "textColor", R.color.tp_color_heavy_gray);
        }
        designSpecificationTextView1.setLayoutParams(layoutParams6);
        riskContentLayout.addView(designSpecificationTextView1);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setId(R.id.hs_risk_finance_chartitem_details_label);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.topMargin = (int) TypedValue.applyDimension(1, 16.0f, resources.getDisplayMetrics());
        // The weight affects height only when the parent uses LinearLayout weight measuring in its
        // vertical direction.
        layoutParams.weight = 1.0f;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        riskContentLayout.addView(linearLayout);
        RiskFinanceChartView chartView = new RiskFinanceChartView(context);
        // The chart's height is fixed at 160dp, which is 480 pixels at density 3.0. Its width
        // fills the content block.
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 160.0f, resources.getDisplayMetrics()));
        chartView.setId(R.id.hs_risk_finance_chartitem_details_chartview);
        layoutParams7.topMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        chartView.setLayoutParams(layoutParams7);
        riskContentLayout.addView(chartView);
        View child = new View(context);
        // Unit 0 is COMPLEX_UNIT_PX, so the divider stays exactly 1 pixel thick at any density,
        // unlike the dp values above.
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(0, 1.0f, resources.getDisplayMetrics()));
        layoutParams8.topMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        child.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(child, "background", R.color.tp_color_light_divider);
        }
        child.setLayoutParams(layoutParams8);
        // The divider is added to the root, not to the content block, so it sits below the whole
        // content block.
        frameLayout.addView(child);
        // The root is returned with no parent; its size is recorded only in the two tags set at
        // the start.
        return frameLayout;
    }
}
