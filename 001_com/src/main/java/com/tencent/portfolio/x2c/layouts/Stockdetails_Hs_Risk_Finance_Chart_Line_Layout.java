/*
 * Builds, in code, a financial risk item: a vertical root holding a header row and a content
 * block. The header places a bold title with a literal text, a level image after it, a single-line
 * gray text and an arrow pinned to the right edge. The content block stacks a comment line, an
 * empty horizontal row and a RelativeLayout wrapper. That wrapper holds a RiskFinanceChartView
 * 140dp tall and, centered over it, a text that starts GONE. Each view colored from a resource is
 * also passed to dynamicAddView when the context implements IDynamicNewView. No divider is added
 * after the content.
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
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceChartView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Stateless: it has no fields, and every createView call builds a new tree from the given context.
 */
public class Stockdetails_Hs_Risk_Finance_Chart_Line_Layout implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();
        LinearLayout frameLayout = new LinearLayout(context);
        // The root's LayoutParams are never set, so its requested size is stored in these tags: -1
        // (MATCH_PARENT) for the width and -2 (WRAP_CONTENT) for the height.
        frameLayout.setTag(R.id.x2c_rootview_width, -1);
        frameLayout.setTag(R.id.x2c_rootview_height, -2);
        frameLayout.setOrientation(LinearLayout.VERTICAL);
        // Applies 15dp of horizontal padding, using unit 1 (COMPLEX_UNIT_DIP). At density 3.0 that
        // is 45 pixels per side; fractional results are truncated by the int cast.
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
        // Rule 15 (CENTER_VERTICAL) with RelativeLayout.TRUE (-1) centers the title in the
        // header's height.
        param2.addRule(15, -1);
        lightBoldTextView.setMaxLines(1);
        // The title is a literal string, not a resource, so it stays the same in every locale.
        lightBoldTextView.setText("财务杠杆");
        lightBoldTextView.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        lightBoldTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        // Registers the title with the context, together with the attribute name and the color id,
        // when the context implements IDynamicNewView; other contexts keep only the color set
        // above.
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
        // Rule 17 (END_OF the title) plus a 6dp left margin places the level image just after the
        // title text.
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
        // Rule 16 is START_OF the arrow, which keeps this text to the arrow's left. The arrow is
        // added further down; RelativeLayout resolves the id when it measures, so that order
        // works.
        layoutParams3.addRule(16, R.id.hs_risk_finance_chartitem_toggle_arrow);
        // setSingleLine(true) below also limits the text to one line, so removing only one of the
        // two calls keeps the limit.
        designSpecificationTextView.setMaxLines(1);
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
        // Rule 21 (ALIGN_PARENT_END) puts the arrow at the end edge of the header, which anchors
        // the START_OF rule above.
        layoutParams4.addRule(21, -1);
        layoutParams4.leftMargin = (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics());
        iconfontTextView.setText(R.string.shrink);
        iconfontTextView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        // The unit is pixels, because getDimension has already converted to pixels.
        iconfontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hs_risk_module_arrow_size));
        layoutParams4.addRule(15, -1);
        // getDimension gives pixels as a float, and the cast truncates it. For example, 4.8 pixels
        // becomes a top margin of 4.
        layoutParams4.topMargin = (int) resources.getDimension(R.dimen.hs_risk_module_arrow_padding);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(iconfontTextView, "textColor", R.color.tp_color_light_gray);
        }
        iconfontTextView.setLayoutParams(layoutParams4);
        relativeLayout.addView(iconfontTextView);
        RiskContentLayout riskContentLayout = new RiskContentLayout(context);
        // The block requests MATCH_PARENT height, while the root's own height tag records
        // WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        riskContentLayout.setId(R.id.hs_risk_finance_chartitem_details_layout);
        riskContentLayout.setOrientation(LinearLayout.VERTICAL);
        riskContentLayout.setLayoutParams(layoutParams5);
        frameLayout.addView(riskContentLayout);
        DesignSpecificationTextView designSpecificationTextView1 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView1.setId(R.id.hs_risk_finance_chartitem_comment);
        layoutParams6.topMargin = (int) TypedValue.applyDimension(1, 8.0f, resources.getDisplayMetrics());
        // A literal sentence is set directly, so it doesn't come from string resources.
        designSpecificationTextView1.setText("2019年报，资产负债率45.98%，关注偿债风险。");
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
        // The weight of 1 has an effect only if the parent applies LinearLayout weights along its
        // vertical axis.
        layoutParams.weight = 1.0f;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        riskContentLayout.addView(linearLayout);
        // This wrapper lets the chart and the no-data text share one area 12dp below the row above
        // it. Without the wrapper, the two views would stack instead of overlapping.
        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams7.topMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        relativeLayout2.setLayoutParams(layoutParams7);
        riskContentLayout.addView(relativeLayout2);
        RiskFinanceChartView chartView = new RiskFinanceChartView(context);
        // The chart is a fixed 140dp tall, which is 280 pixels at density 2.0, and its width fills
        // the wrapper.
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 140.0f, resources.getDisplayMetrics()));
        chartView.setId(R.id.hs_risk_finance_chartitem_details_chartview);
        chartView.setLayoutParams(layoutParams8);
        relativeLayout2.addView(chartView);
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setId(R.id.hs_risk_finance_chartitem_details_chartview_nodata);
        // Rule 13 is CENTER_IN_PARENT, so the text sits at the center of the wrapper, over the
        // chart.
        layoutParams9.addRule(13, -1);
        textView.setText("暂无图表数据");
        textView.setTextColor(resources.getColor(R.color.stockdetail_stocknews_srcColor));
        // The text starts as GONE, so it takes no space and is not drawn until its visibility is
        // changed.
        textView.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(textView, "textColor", R.color.stockdetail_stocknews_srcColor);
        }
        textView.setLayoutParams(layoutParams9);
        relativeLayout2.addView(textView);
        // Unlike the chart layout in this package, this tree ends after the content block, with no
        // 1-pixel divider.
        return frameLayout;
    }
}
