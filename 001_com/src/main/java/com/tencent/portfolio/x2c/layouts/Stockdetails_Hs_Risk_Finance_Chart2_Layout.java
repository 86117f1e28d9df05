/*
 * Builds in Java code, without inflating XML, a vertical card for a stock's financial risk
 * section. It has a header row (a title, a risk-level image, a fold text and an arrow glyph), then
 * a content block holding two titled chart items, then a one-pixel divider. Each chart item has a
 * comment text, an empty label row and a fixed-height RiskFinanceChartView. createView is the only
 * entry point: it builds a fresh tree on every call, sets ids that other code can look up, and
 * returns only the root. Every colour, image or background that has a resource behind it is also
 * handed to the context when that context implements IDynamicNewView. The header pieces sit in a
 * RelativeLayout whose rules refer to sibling ids, so those ids and rules must stay in step.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Implements IViewCreator so a caller can get this view tree through createView instead of
 * inflating a layout resource; the class holds no fields, so nothing carries over between calls.
 */
public class Stockdetails_Hs_Risk_Finance_Chart2_Layout implements IViewCreator {
    /**
     * Each call creates new view objects, so two returned trees never share children. All pixel
     * sizes are worked out from this context's display metrics at call time, and a tree built
     * under one density is not rescaled afterwards.
     */
    @Override public View createView(Context context) {
        // Resources is fetched once and reused for every display metric, dimension and colour
        // lookup below.
        android.content.res.Resources res = context.getResources();
        android.widget.LinearLayout linearLayout0 = new android.widget.LinearLayout(context);
        // The root is created with no parent, so it carries no LayoutParams of its own. Its
        // intended size is kept in these two tags instead: -1 is MATCH_PARENT (fill the width) and
        // -2 is WRAP_CONTENT (height follows the children).
        linearLayout0.setTag(R.id.x2c_rootview_width, -1);
        linearLayout0.setTag(R.id.x2c_rootview_height, -2);
        linearLayout0.setOrientation(android.widget.LinearLayout.VERTICAL);
        // Adds 15dp of padding on the left and right and none on top or bottom. applyDimension
        // scales by density and the int cast truncates, so at density 2.75 the 41.25px result
        // becomes 41px.
        linearLayout0.setPadding((int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 15f, res.getDisplayMetrics()), 0, (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 15f, res.getDisplayMetrics()), 0);
        // The header row is a RelativeLayout so the title, level badge, fold text and arrow can be
        // placed against each other by id rather than in a strict sequence.
        android.widget.RelativeLayout relativeLayout1 = new android.widget.RelativeLayout(context);
        android.widget.LinearLayout.LayoutParams linearLayout1LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout1.setId(R.id.hs_risk_finance_chartitem_toggle_layout);
        // Gravity CENTER_VERTICAL centres the children as a group; each child below also adds its
        // own CENTER_VERTICAL rule.
        relativeLayout1.setGravity(android.view.Gravity.CENTER_VERTICAL);
        relativeLayout1.setLayoutParams(linearLayout1LayoutParams);
        // The header is added to the root before the content block, so it is drawn above it in the
        // vertical stack.
        linearLayout0.addView(relativeLayout1);
        com.tencent.portfolio.widget.LightBoldTextView lightBoldTextView2 = new com.tencent.portfolio.widget.LightBoldTextView(context);
        android.widget.RelativeLayout.LayoutParams lightBoldTextView2LayoutParams = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lightBoldTextView2.setId(R.id.hs_risk_finance_chartitem_toggle_title);
        // Here -1 is RelativeLayout.TRUE, the value that turns on a rule that takes no anchor id.
        lightBoldTextView2LayoutParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL, -1);
        // Allowing one line at most keeps a long title from growing the header's height.
        lightBoldTextView2.setMaxLines(1);
        lightBoldTextView2.setText(R.string.hs_risk_operation_change_title);
        lightBoldTextView2.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // The size is given in DIP rather than SP, so these 15 units do not follow the user's
        // system font scale.
        lightBoldTextView2.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 15f);
        // The colour is set directly first, so it is correct even when the context does not
        // implement IDynamicNewView. When the context does, the view, the attribute name
        // "textColor" and the colour resource are also passed to it.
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
        // END_OF places the badge right after the title in the layout direction, so it depends on
        // the title id set above. With the 6dp leftMargin, the gap is 12px at density 2.
        imageView3LayoutParams.addRule(android.widget.RelativeLayout.END_OF, R.id.hs_risk_finance_chartitem_toggle_title);
        imageView3.setImageResource(R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        // The image is handed on under the attribute name "src", matching the setImageResource
        // call just above.
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(imageView3, "src", R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        }
        imageView3.setLayoutParams(imageView3LayoutParams);
        relativeLayout1.addView(imageView3);
        com.tencent.basedesignspecification.DesignSpecificationTextView designSpecificationTextView4 = new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.RelativeLayout.LayoutParams designSpecificationTextView4LayoutParams = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView4.setId(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        designSpecificationTextView4LayoutParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL, -1);
        // START_OF points at the arrow's id, which is only assigned further down. RelativeLayout
        // resolves these rules by id when it measures, so the forward reference works as long as
        // the arrow is added to the same parent.
        designSpecificationTextView4LayoutParams.addRule(android.widget.RelativeLayout.START_OF, R.id.hs_risk_finance_chartitem_toggle_arrow);
        designSpecificationTextView4.setTextColor(res.getColor(R.color.tp_color_light_gray));
        designSpecificationTextView4.setSingleLine(true);
        // setTextWeightX2C and setTextSizeAndHeightX2C are this widget's own setters, and 1 and 14
        // are passed to them as they stand. No text is set here, so the fold text starts empty.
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
        // Pins the arrow to the end edge of the header; the fold text defined before it is
        // anchored to it.
        iconfontTextView5LayoutParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_END, -1);
        iconfontTextView5LayoutParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL, -1);
        iconfontTextView5LayoutParams.leftMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 4f, res.getDisplayMetrics());
        // getDimension already returns a pixel value scaled for the density, so it is cast
        // straight to int with no applyDimension step.
        iconfontTextView5LayoutParams.topMargin = (int)res.getDimension(R.dimen.hs_risk_module_arrow_padding);
        iconfontTextView5.setText(R.string.shrink);
        iconfontTextView5.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // The unit is PX because the dimension value is already in pixels; passing it as DIP would
        // scale it by the density a second time.
        iconfontTextView5.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float)res.getDimension(R.dimen.hs_risk_module_arrow_size));
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(iconfontTextView5, "textColor", R.color.tp_color_light_gray);
        }
        iconfontTextView5.setLayoutParams(iconfontTextView5LayoutParams);
        relativeLayout1.addView(iconfontTextView5);
        // The content block sits below the header and takes LinearLayout params from the root. It
        // is given a vertical orientation, and every chart item below is added to it rather than
        // to the root.
        com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout riskContentLayout6 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout(context);
        android.widget.LinearLayout.LayoutParams riskContentLayout6LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        riskContentLayout6.setId(R.id.hs_risk_finance_chartitem_details_layout);
        riskContentLayout6.setOrientation(android.widget.LinearLayout.VERTICAL);
        riskContentLayout6.setLayoutParams(riskContentLayout6LayoutParams);
        linearLayout0.addView(riskContentLayout6);
        // The first chart item is built as a title, a comment, a label row and a chart, added in
        // that order so they stack top to bottom inside the content block.
        com.tencent.basedesignspecification.DesignSpecificationTextView designSpecificationTextView7 = new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.LinearLayout.LayoutParams designSpecificationTextView7LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView7.setId(R.id.hs_risk_finance_chartitem1_title);
        designSpecificationTextView7LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 8f, res.getDisplayMetrics());
        // The title and comment texts are set as literal strings in code, not from string
        // resources.
        designSpecificationTextView7.setText("经营现金流");
        designSpecificationTextView7.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // Weight 2 here against weight 1 on the comment view below is the only setting that
        // differs between the title and comment styles; both use size 14.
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
        designSpecificationTextView8.setText("2019年报，经营现金流净额2343.39万元，占流动负债10%，关注资金链风险。");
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
        // This is an empty horizontal row with its own id. No children are added to it here, so
        // anything it is to show has to be added after createView returns, by looking it up
        // through this id.
        linearLayout9.setId(R.id.hs_risk_finance_chartitem1_details_label);
        linearLayout9LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 16f, res.getDisplayMetrics());
        // A weight of 1 lets this row take a share of any spare height in the vertical content
        // block, on top of its wrapped height.
        linearLayout9LayoutParams.weight = 1.000f;
        linearLayout9.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        linearLayout9.setLayoutParams(linearLayout9LayoutParams);
        riskContentLayout6.addView(linearLayout9);
        com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceChartView riskFinanceChartView10 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceChartView(context);
        // The chart height is fixed at 160dp whatever its data: 480px at density 3. Its width
        // fills the content block.
        android.widget.LinearLayout.LayoutParams riskFinanceChartView10LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 160f, res.getDisplayMetrics()));
        riskFinanceChartView10.setId(R.id.hs_risk_finance_chartitem1_details_chartview);
        riskFinanceChartView10LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        // Only the first chart has this 8dp bottom margin. Together with the next title's 12dp top
        // margin, it separates the two items.
        riskFinanceChartView10LayoutParams.bottomMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 8f, res.getDisplayMetrics());
        riskFinanceChartView10.setLayoutParams(riskFinanceChartView10LayoutParams);
        riskContentLayout6.addView(riskFinanceChartView10);
        com.tencent.basedesignspecification.DesignSpecificationTextView designSpecificationTextView11 = new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.LinearLayout.LayoutParams designSpecificationTextView11LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // The second item repeats the first item's structure using the chartitem2 ids, so code
        // that finds views by id can handle both items the same way.
        designSpecificationTextView11.setId(R.id.hs_risk_finance_chartitem2_title);
        designSpecificationTextView11LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        designSpecificationTextView11.setText("销售现金流");
        designSpecificationTextView11.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        designSpecificationTextView11.setTextWeightX2C(2);
        designSpecificationTextView11.setTextSizeAndHeightX2C(14);
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(designSpecificationTextView11, "textColor", R.color.tp_color_heavy_gray);
        }
        designSpecificationTextView11.setLayoutParams(designSpecificationTextView11LayoutParams);
        riskContentLayout6.addView(designSpecificationTextView11);
        com.tencent.basedesignspecification.DesignSpecificationTextView designSpecificationTextView12 = new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.LinearLayout.LayoutParams designSpecificationTextView12LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView12.setId(R.id.hs_risk_finance_chartitem2_comment);
        designSpecificationTextView12LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 8f, res.getDisplayMetrics());
        designSpecificationTextView12.setText("2020年报，销售现金流净额4.67亿元，占营业收入9.34%，关注收入与现金流不匹配风险。");
        designSpecificationTextView12.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        designSpecificationTextView12.setTextWeightX2C(1);
        designSpecificationTextView12.setTextSizeAndHeightX2C(14);
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(designSpecificationTextView12, "textColor", R.color.tp_color_heavy_gray);
        }
        designSpecificationTextView12.setLayoutParams(designSpecificationTextView12LayoutParams);
        riskContentLayout6.addView(designSpecificationTextView12);
        android.widget.LinearLayout linearLayout13 = new android.widget.LinearLayout(context);
        android.widget.LinearLayout.LayoutParams linearLayout13LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout13.setId(R.id.hs_risk_finance_chartitem2_details_label);
        linearLayout13LayoutParams.gravity = android.view.Gravity.CENTER_VERTICAL;
        // The same 16dp gap above the label row as in the first item keeps the two items spaced
        // alike.
        linearLayout13LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 16f, res.getDisplayMetrics());
        linearLayout13LayoutParams.weight = 1.000f;
        linearLayout13.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        linearLayout13.setLayoutParams(linearLayout13LayoutParams);
        riskContentLayout6.addView(linearLayout13);
        com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceChartView riskFinanceChartView14 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceChartView(context);
        android.widget.LinearLayout.LayoutParams riskFinanceChartView14LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 160f, res.getDisplayMetrics()));
        // The second chart has no bottom margin; the space after it comes from the divider's 12dp
        // top margin.
        riskFinanceChartView14.setId(R.id.hs_risk_finance_chartitem2_details_chartview);
        riskFinanceChartView14LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        riskFinanceChartView14.setLayoutParams(riskFinanceChartView14LayoutParams);
        riskContentLayout6.addView(riskFinanceChartView14);
        // The divider is added to the root rather than the content block, so it is a sibling
        // placed after the whole block, not part of it.
        android.view.View view15 = new android.view.View(context);
        // With COMPLEX_UNIT_PX, applyDimension returns 1f unchanged, so the divider is exactly one
        // pixel tall at any density.
        android.widget.LinearLayout.LayoutParams view15LayoutParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_PX, 1f, res.getDisplayMetrics()));
        view15LayoutParams.topMargin = (int)android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        view15.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        // The background is registered under the attribute name "background", matching the
        // setBackgroundColor call above.
        if (context instanceof com.tencent.portfolio.skin.IDynamicNewView) {
            ((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(view15, "background", R.color.tp_color_light_divider);
        }
        view15.setLayoutParams(view15LayoutParams);
        linearLayout0.addView(view15);
        // Only the root is returned; callers reach the inner views through the ids set above.
        return linearLayout0;
    }
}
