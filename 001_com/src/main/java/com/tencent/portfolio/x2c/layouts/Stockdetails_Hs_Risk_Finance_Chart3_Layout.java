/*
 * Builds in code a vertical card with the same header row as
 * Stockdetails_Hs_Risk_Finance_Chart2_Layout: a title, a risk-level image, a fold text and an
 * arrow glyph in a RelativeLayout. Below the header is a content block holding a single chart item
 * (a title, a comment, an empty label row and a 160dp RiskFinanceChartView), followed by a
 * one-pixel divider on the root. createView makes a new tree on each call from the context's
 * display metrics and returns only the root; other code reaches the inner views through the ids
 * set on them. Colours and images that have a resource behind them are also handed to the context
 * when it implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Implements IViewCreator and keeps no fields, so every createView call is independent of the ones
 * before it.
 */
public class Stockdetails_Hs_Risk_Finance_Chart3_Layout implements IViewCreator {
    /**
     * Sizes are converted with this context's display metrics at call time, so the returned tree
     * matches that context's density only.
     */
    @Override public View createView(Context context) {
        android.content.res.Resources res = context.getResources();
        android.widget.LinearLayout linearLayout0 = new android.widget.LinearLayout(context);
        // The root has no parent and so no LayoutParams; these tags record its intended width (-1,
        // MATCH_PARENT) and height (-2, WRAP_CONTENT).
        linearLayout0.setTag(R.id.x2c_rootview_width, -1);
        linearLayout0.setTag(R.id.x2c_rootview_height, -2);
        linearLayout0.setOrientation(android.widget.LinearLayout.VERTICAL);
        // Adds 15dp of padding on each side. At density 1.5 that is 22.5px, which the int cast
        // truncates to 22px.
        linearLayout0.setPadding((int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 15f, res.getDisplayMetrics()), 0, (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 15f, res.getDisplayMetrics()), 0);
        // The header row uses a RelativeLayout so its four children can be positioned relative to
        // one another by id.
        android.widget.RelativeLayout relativeLayout1 = new android.widget.RelativeLayout(context);
        android.widget.LinearLayout.LayoutParams linearLayout1LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout1.setId(R.id.hs_risk_finance_chartitem_toggle_layout);
        relativeLayout1.setGravity(android.view.Gravity.CENTER_VERTICAL);
        relativeLayout1.setLayoutParams(linearLayout1LayoutParams);
        linearLayout0.addView(relativeLayout1);
        com.tencent.portfolio.widget.LightBoldTextView lightBoldTextView2 = new com.tencent.portfolio.widget.LightBoldTextView(context);
        android.widget.RelativeLayout.LayoutParams lightBoldTextView2LayoutParams = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lightBoldTextView2.setId(R.id.hs_risk_finance_chartitem_toggle_title);
        // Here -1 is RelativeLayout.TRUE, which enables a rule that needs no anchor view.
        lightBoldTextView2LayoutParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL, -1);
        lightBoldTextView2.setMaxLines(1);
        // Unlike the two-item layout, the header title here is a literal string rather than a
        // string resource.
        lightBoldTextView2.setText("资金流出");
        lightBoldTextView2.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // The size is in DIP rather than SP, so the title does not scale with the system font
        // setting.
        lightBoldTextView2.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 15f);
        // The colour is applied directly first; a context that implements IDynamicNewView
        // additionally receives the view, "textColor" and the colour resource.
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(lightBoldTextView2, "textColor", R.color.tp_color_heavy_gray);
        }
        lightBoldTextView2.setLayoutParams(lightBoldTextView2LayoutParams);
        relativeLayout1.addView(lightBoldTextView2);
        android.widget.ImageView imageView3 = new android.widget.ImageView(context);
        android.widget.RelativeLayout.LayoutParams imageView3LayoutParams = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView3.setId(R.id.hs_risk_finance_chartitem_toggle_level);
        imageView3LayoutParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL, -1);
        imageView3LayoutParams.leftMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics());
        // The badge is placed after the title through its id, with a 6dp gap: 18px at density 3.
        imageView3LayoutParams.addRule(android.widget.RelativeLayout.END_OF, R.id.hs_risk_finance_chartitem_toggle_title);
        imageView3.setImageResource(R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(imageView3, "src", R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        }
        imageView3.setLayoutParams(imageView3LayoutParams);
        relativeLayout1.addView(imageView3);
        com.tencent.basedesignspecification.DesignSpecificationTextView designSpecificationTextView4 = new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.RelativeLayout.LayoutParams designSpecificationTextView4LayoutParams = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView4.setId(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        designSpecificationTextView4LayoutParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL, -1);
        // The fold text is anchored to the arrow's id before the arrow exists. This works because
        // RelativeLayout resolves rules at measure time, by which point both views share the
        // parent.
        designSpecificationTextView4LayoutParams.addRule(android.widget.RelativeLayout.START_OF, R.id.hs_risk_finance_chartitem_toggle_arrow);
        designSpecificationTextView4.setTextColor(res.getColor(R.color.tp_color_light_gray));
        designSpecificationTextView4.setSingleLine(true);
        // The custom setters receive 1 and 14 as they stand; no text is set, so the fold text
        // starts empty.
        designSpecificationTextView4.setTextWeightX2C(1);
        designSpecificationTextView4.setTextSizeAndHeightX2C(14);
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(designSpecificationTextView4, "textColor", R.color.tp_color_light_gray);
        }
        designSpecificationTextView4.setLayoutParams(designSpecificationTextView4LayoutParams);
        relativeLayout1.addView(designSpecificationTextView4);
        com.tencent.portfolio.widget.IconfontTextView iconfontTextView5 = new com.tencent.portfolio.widget.IconfontTextView(context);
        android.widget.RelativeLayout.LayoutParams iconfontTextView5LayoutParams = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        iconfontTextView5.setId(R.id.hs_risk_finance_chartitem_toggle_arrow);
        // Pinning the arrow to the end edge fixes the point that the fold text is laid out
        // against.
        iconfontTextView5LayoutParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_END, -1);
        iconfontTextView5LayoutParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL, -1);
        iconfontTextView5LayoutParams.leftMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 4f, res.getDisplayMetrics());
        // getDimension gives pixels that are already density-scaled, so only a cast is needed
        // here.
        iconfontTextView5LayoutParams.topMargin = (int)res.getDimension(R.dimen.hs_risk_module_arrow_padding);
        iconfontTextView5.setText(R.string.shrink);
        iconfontTextView5.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // The unit is PX because the dimension is already in pixels; DIP would apply the density
        // twice.
        iconfontTextView5.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float)res.getDimension(R.dimen.hs_risk_module_arrow_size));
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(iconfontTextView5, "textColor", R.color.tp_color_light_gray);
        }
        iconfontTextView5.setLayoutParams(iconfontTextView5LayoutParams);
        relativeLayout1.addView(iconfontTextView5);
        // The content block holds the chart item. It gets LinearLayout params from the root and a
        // vertical orientation, and the views below are added to it.
        com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout riskContentLayout6 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout(context);
        android.widget.LinearLayout.LayoutParams riskContentLayout6LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        riskContentLayout6.setId(R.id.hs_risk_finance_chartitem_details_layout);
        riskContentLayout6.setOrientation(android.widget.LinearLayout.VERTICAL);
        riskContentLayout6.setLayoutParams(riskContentLayout6LayoutParams);
        linearLayout0.addView(riskContentLayout6);
        com.tencent.basedesignspecification.DesignSpecificationTextView designSpecificationTextView7 = new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.LinearLayout.LayoutParams designSpecificationTextView7LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // The single item reuses the chartitem1 ids, so code that looks up the first item's views
        // by id can work with this layout too.
        designSpecificationTextView7.setId(R.id.hs_risk_finance_chartitem1_title);
        designSpecificationTextView7LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 8f, res.getDisplayMetrics());
        designSpecificationTextView7.setText("主力资金");
        designSpecificationTextView7.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        designSpecificationTextView7.setTextWeightX2C(2);
        designSpecificationTextView7.setTextSizeAndHeightX2C(14);
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(designSpecificationTextView7, "textColor", R.color.tp_color_heavy_gray);
        }
        designSpecificationTextView7.setLayoutParams(designSpecificationTextView7LayoutParams);
        riskContentLayout6.addView(designSpecificationTextView7);
        com.tencent.basedesignspecification.DesignSpecificationTextView designSpecificationTextView8 = new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.LinearLayout.LayoutParams designSpecificationTextView8LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView8.setId(R.id.hs_risk_finance_chartitem1_comment);
        designSpecificationTextView8LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 8f, res.getDisplayMetrics());
        // The comment text is set as a literal string in code, not from a string resource.
        designSpecificationTextView8.setText("近5日主力资金净流出14.46亿元，每日净流出额占流通市值比例累计为4.35%。");
        designSpecificationTextView8.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        designSpecificationTextView8.setTextWeightX2C(1);
        designSpecificationTextView8.setTextSizeAndHeightX2C(14);
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(designSpecificationTextView8, "textColor", R.color.tp_color_heavy_gray);
        }
        designSpecificationTextView8.setLayoutParams(designSpecificationTextView8LayoutParams);
        riskContentLayout6.addView(designSpecificationTextView8);
        android.widget.LinearLayout linearLayout9 = new android.widget.LinearLayout(context);
        android.widget.LinearLayout.LayoutParams linearLayout9LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label row starts with no children; whatever it shows must be added later through
        // this id.
        linearLayout9.setId(R.id.hs_risk_finance_chartitem1_details_label);
        linearLayout9LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 16f, res.getDisplayMetrics());
        // A weight of 1 lets the row take a share of spare height in the vertical content block,
        // on top of its wrapped height.
        linearLayout9LayoutParams.weight = 1.000f;
        linearLayout9.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        linearLayout9.setLayoutParams(linearLayout9LayoutParams);
        riskContentLayout6.addView(linearLayout9);
        com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceChartView riskFinanceChartView10 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceChartView(context);
        // The chart is a fixed 160dp tall (420px at density 2.625) and fills the block's width.
        android.widget.LinearLayout.LayoutParams riskFinanceChartView10LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 160f, res.getDisplayMetrics()));
        riskFinanceChartView10.setId(R.id.hs_risk_finance_chartitem1_details_chartview);
        // This chart has no bottom margin; the divider's 12dp top margin alone separates it from
        // the line below.
        riskFinanceChartView10LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        riskFinanceChartView10.setLayoutParams(riskFinanceChartView10LayoutParams);
        riskContentLayout6.addView(riskFinanceChartView10);
        // The divider goes on the root rather than inside the content block, so it sits after the
        // block as a sibling.
        android.view.View view11 = new android.view.View(context);
        // With COMPLEX_UNIT_PX, 1f comes back as 1, so the line is one pixel tall at any density.
        android.widget.LinearLayout.LayoutParams view11LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_PX, 1f, res.getDisplayMetrics()));
        view11LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        view11.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        // The background colour is registered under "background" to match the setBackgroundColor
        // call above.
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(view11, "background", R.color.tp_color_light_divider);
        }
        view11.setLayoutParams(view11LayoutParams);
        linearLayout0.addView(view11);
        // Only the root is returned; the inner views are reached through their ids.
        return linearLayout0;
    }
}
