/*
 * Builds in code the view tree for one risk card and returns its root: a vertical column padded
 * 15dp on both sides that stacks a header row, a content section and a divider. The header holds a
 * bold title, a level icon placed after it, a single-line grey text and an arrow glyph pinned to
 * the end edge. The content section holds a comment line above a block in which a bubble sits over
 * a 12dp bar, two thin segmented markers span the bar's height and two small value labels sit
 * below it. Views with a colour or image are also passed to dynamicAddView when the context
 * implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisTriangleBubble;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.EquityValuationBarView;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no fields; createView only reads the given context and its resources and builds a new tree
 * on each call, so one instance can serve any number of calls.
 */
public class Stockdetails_Hs_Risk_Finance_Zvalue_Layout implements IViewCreator {
    @Override
    public View createView(final Context context) {
        final Resources resources = context.getResources();
        final LinearLayout linearLayout = new LinearLayout(context);
        // The root is never added to a parent here, so it has no LayoutParams of its own; its
        // width and height are stored as tags instead, -1 and -2 being the values of MATCH_PARENT
        // and WRAP_CONTENT.
        linearLayout.setTag(R.id.x2c_rootview_width, (Object) (-1));
        linearLayout.setTag(R.id.x2c_rootview_height, (Object) (-2));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Unit 1 in applyDimension is COMPLEX_UNIT_DIP, so 15 becomes 15 times the display density
        // in pixels, e.g. 30px at density 2, and the int cast drops any fraction; top and bottom
        // padding stay 0.
        linearLayout.setPadding((int) TypedValue.applyDimension(1, 15.0f, resources.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 15.0f, resources.getDisplayMetrics()), 0);
        final RelativeLayout view;
        // Each child is added together with its LayoutParams before any rule or margin is set; the
        // later getLayoutParams casts return that same object, so rules and margins changed
        // afterwards still take effect at the next layout pass.
        linearLayout.addView((View) (view = new RelativeLayout(context)), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((View) view).setId(R.id.hs_risk_finance_chartitem_toggle_layout);
        // CENTER_VERTICAL applies to every header child.
        view.setGravity(Gravity.CENTER_VERTICAL);
        final LightBoldTextView lightBoldTextView;
        view.addView((View) (lightBoldTextView = new LightBoldTextView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // RelativeLayout rule codes used below, in the platform's constant numbering: 15 is
        // CENTER_VERTICAL with -1 meaning true, 17 is END_OF, 16 is START_OF, 21 is
        // ALIGN_PARENT_END, 3 is BELOW, 6 is ALIGN_TOP and 8 is ALIGN_BOTTOM.
        lightBoldTextView.setId(R.id.hs_risk_finance_chartitem_toggle_title);
        ((RelativeLayout.LayoutParams) lightBoldTextView.getLayoutParams()).addRule(15, -1);
        ((TextView) lightBoldTextView).setMaxLines(1);
        ((TextView) lightBoldTextView).setText((CharSequence) "Z\u503c");
        ((TextView) lightBoldTextView).setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        ((TextView) lightBoldTextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        // Only a context implementing IDynamicNewView gets the view registered with its attribute
        // name and resource id; on any other context the colour set just above is the only one
        // applied.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) lightBoldTextView, "textColor", R.color.tp_color_heavy_gray);
        }
        final ImageView imageView;
        view.addView((View) (imageView = new ImageView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The icon is centred vertically and placed after the title's end edge through END_OF with
        // a 6dp left margin, so its position follows the title's measured width.
        imageView.setId(R.id.hs_risk_finance_chartitem_toggle_level);
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(15, -1);
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(1, 6.0f, resources.getDisplayMetrics());
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(17, R.id.hs_risk_finance_chartitem_toggle_title);
        imageView.setImageResource(R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) imageView, "src", R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        }
        final DesignSpecificationTextView designSpecificationTextView;
        view.addView((View) (designSpecificationTextView = new DesignSpecificationTextView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Anchored with START_OF to the arrow so its end edge meets the arrow's start; the arrow
        // is only added further down, which works because RelativeLayout resolves sibling ids when
        // it measures, not when the rule is added.
        designSpecificationTextView.setId(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        ((RelativeLayout.LayoutParams) designSpecificationTextView.getLayoutParams()).addRule(15, -1);
        ((RelativeLayout.LayoutParams) designSpecificationTextView.getLayoutParams()).addRule(16, R.id.hs_risk_finance_chartitem_toggle_arrow);
        designSpecificationTextView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        ((TextView) designSpecificationTextView).setSingleLine(true);
        designSpecificationTextView.setTextWeightX2C(1);
        designSpecificationTextView.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) designSpecificationTextView, "textColor", R.color.tp_color_light_gray);
        }
        final IconfontTextView iconfontTextView;
        view.addView((View) (iconfontTextView = new IconfontTextView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The arrow is pinned to the parent's end edge and centred vertically; its top margin
        // comes from a dimension resource that getDimension already returns in pixels, so it is
        // not scaled again like the dp values.
        iconfontTextView.setId(R.id.hs_risk_finance_chartitem_toggle_arrow);
        ((RelativeLayout.LayoutParams) iconfontTextView.getLayoutParams()).addRule(21, -1);
        ((RelativeLayout.LayoutParams) iconfontTextView.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics());
        iconfontTextView.setText(R.string.shrink);
        // getDimension returns pixels for the current density, so the size below is passed with
        // COMPLEX_UNIT_PX; passing the same number as dip would scale it a second time.
        iconfontTextView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        ((TextView) iconfontTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hs_risk_module_arrow_size));
        ((RelativeLayout.LayoutParams) iconfontTextView.getLayoutParams()).addRule(15, -1);
        ((RelativeLayout.LayoutParams) iconfontTextView.getLayoutParams()).topMargin = (int) resources.getDimension(R.dimen.hs_risk_module_arrow_padding);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) iconfontTextView, "textColor", R.color.tp_color_light_gray);
        }
        final RiskContentLayout content;
        // Added second, so it stacks under the header; its vertical orientation stacks the comment
        // line above the bar block.
        linearLayout.addView((View) (content = new RiskContentLayout(context)), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        content.setId(R.id.hs_risk_finance_chartitem_details_layout);
        content.setOrientation(LinearLayout.VERTICAL);
        final DesignSpecificationTextView designSpecificationTextView2;
        // The comment line wraps its text, sits 8dp below the header and starts with the fixed
        // literal set here.
        content.addView((View) (designSpecificationTextView2 = new DesignSpecificationTextView(context)), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        designSpecificationTextView2.setId(R.id.hs_risk_finance_chartitem_comment);
        ((LinearLayout.LayoutParams) designSpecificationTextView2.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(1, 8.0f, resources.getDisplayMetrics());
        ((TextView) designSpecificationTextView2).setText((CharSequence) "2019\u5e74\u62a5\uff0cZ\u503c\u4e3a23.45\uff0c\u5173\u6ce8\u8d22\u52a1\u98ce\u9669\u3002");
        designSpecificationTextView2.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        designSpecificationTextView2.setTextWeightX2C(1);
        designSpecificationTextView2.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) designSpecificationTextView2, "textColor", R.color.tp_color_heavy_gray);
        }
        final RelativeLayout view2;
        // A RelativeLayout placed 16dp below the comment line; its children are positioned by
        // BELOW and ALIGN rules on ids, so their add order only decides which one draws on top.
        content.addView((View) (view2 = new RelativeLayout(context)), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view2.setId(R.id.stock_estimate_layout);
        ((LinearLayout.LayoutParams) view2.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(1, 16.0f, resources.getDisplayMetrics());
        final DiagnosisTriangleBubble diagnosisTriangleBubble;
        // The bubble has no rules, so it sits at the block's top-start corner and everything else
        // is placed relative to it or to the bar.
        view2.addView((View) (diagnosisTriangleBubble = new DiagnosisTriangleBubble(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        diagnosisTriangleBubble.setId(R.id.equity_valuation_bubble_text);
        final EquityValuationBarView equityValuationBarView;
        // The bar spans the block's full width at a fixed 12dp height and sits 6dp below the
        // bubble through the BELOW rule on the bubble's id.
        view2.addView((View) (equityValuationBarView = new EquityValuationBarView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics())));
        equityValuationBarView.setId(R.id.equity_valuation_bar_view);
        ((RelativeLayout.LayoutParams) equityValuationBarView.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(1, 6.0f, resources.getDisplayMetrics());
        ((RelativeLayout.LayoutParams) equityValuationBarView.getLayoutParams()).addRule(3, R.id.equity_valuation_bubble_text);
        final LinearLayout linearLayout2;
        // The marker is 1.5dp wide and the int cast truncates it: at density 1.5 it is 2.25 and
        // becomes 2px, at density 3 it is 4.5 and becomes 4px.
        view2.addView((View) (linearLayout2 = new LinearLayout(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(1, 1.5f, resources.getDisplayMetrics()), RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Its height is WRAP_CONTENT, but aligning both its top and bottom to the bar stretches it
        // to the bar's 12dp; no horizontal rule is set, so it sits at the block's start edge.
        linearLayout2.setId(R.id.hs_risk_finance_zvalue_thres_left_indictor);
        ((RelativeLayout.LayoutParams) linearLayout2.getLayoutParams()).addRule(6, R.id.equity_valuation_bar_view);
        ((RelativeLayout.LayoutParams) linearLayout2.getLayoutParams()).addRule(8, R.id.equity_valuation_bar_view);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        final View view3;
        // Each of the five segments has 0 height and weight 1, so the marker's height is split
        // evenly, 12dp over five giving 2.4dp each. Only the first, third and fifth get a
        // background colour, so three coloured pieces alternate with two empty gaps.
        linearLayout2.addView(view3 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view3.getLayoutParams()).weight = 1.0f;
        view3.setBackgroundColor(resources.getColor(R.color.hs_risk_zvalue_dash_color));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view3, "background", R.color.hs_risk_zvalue_dash_color);
        }
        final View view4;
        // With no background this segment draws nothing and only takes its share of the height,
        // forming a gap.
        linearLayout2.addView(view4 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view4.getLayoutParams()).weight = 1.0f;
        final View view5;
        linearLayout2.addView(view5 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view5.getLayoutParams()).weight = 1.0f;
        view5.setBackgroundColor(resources.getColor(R.color.hs_risk_zvalue_dash_color));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view5, "background", R.color.hs_risk_zvalue_dash_color);
        }
        final View view6;
        linearLayout2.addView(view6 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view6.getLayoutParams()).weight = 1.0f;
        final View view7;
        linearLayout2.addView(view7 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view7.getLayoutParams()).weight = 1.0f;
        view7.setBackgroundColor(resources.getColor(R.color.hs_risk_zvalue_dash_color));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view7, "background", R.color.hs_risk_zvalue_dash_color);
        }
        final LinearLayout linearLayout3;
        // The right marker repeats the left marker's build: the same truncated 1.5dp width, the
        // same top and bottom alignment to the bar and no horizontal rule here.
        view2.addView((View) (linearLayout3 = new LinearLayout(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(1, 1.5f, resources.getDisplayMetrics()), RelativeLayout.LayoutParams.WRAP_CONTENT));
        linearLayout3.setId(R.id.hs_risk_finance_zvalue_thres_right_indictor);
        ((RelativeLayout.LayoutParams) linearLayout3.getLayoutParams()).addRule(6, R.id.equity_valuation_bar_view);
        ((RelativeLayout.LayoutParams) linearLayout3.getLayoutParams()).addRule(8, R.id.equity_valuation_bar_view);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        final View view8;
        // Same five-way split as the left marker: segments one, three and five are coloured, two
        // and four stay empty.
        linearLayout3.addView(view8 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view8.getLayoutParams()).weight = 1.0f;
        view8.setBackgroundColor(resources.getColor(R.color.hs_risk_zvalue_dash_color));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view8, "background", R.color.hs_risk_zvalue_dash_color);
        }
        final View view9;
        linearLayout3.addView(view9 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view9.getLayoutParams()).weight = 1.0f;
        final View view10;
        linearLayout3.addView(view10 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view10.getLayoutParams()).weight = 1.0f;
        view10.setBackgroundColor(resources.getColor(R.color.hs_risk_zvalue_dash_color));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view10, "background", R.color.hs_risk_zvalue_dash_color);
        }
        final View view11;
        linearLayout3.addView(view11 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view11.getLayoutParams()).weight = 1.0f;
        final View view12;
        linearLayout3.addView(view12 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view12.getLayoutParams()).weight = 1.0f;
        view12.setBackgroundColor(resources.getColor(R.color.hs_risk_zvalue_dash_color));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view12, "background", R.color.hs_risk_zvalue_dash_color);
        }
        final TextView textView;
        view2.addView((View) (textView = new TextView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Both value labels are placed BELOW the bar with a 4dp top margin and get no horizontal
        // rule here, so each starts at the block's start edge. Size 10 is in sp, so it also
        // follows the user's font scale.
        textView.setId(R.id.hs_risk_finance_zvalue_thres_left_value);
        textView.setMaxLines(1);
        textView.setText((CharSequence) "1.23");
        textView.setTextColor(resources.getColor(R.color.tp_color_mid_gray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) textView, "textColor", R.color.tp_color_mid_gray);
        }
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(3, R.id.equity_valuation_bar_view);
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics());
        final TextView textView2;
        // Same settings as the left label; only the id differs.
        view2.addView((View) (textView2 = new TextView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView2.setId(R.id.hs_risk_finance_zvalue_thres_right_value);
        textView2.setMaxLines(1);
        textView2.setText((CharSequence) "1.23");
        textView2.setTextColor(resources.getColor(R.color.tp_color_mid_gray));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) textView2, "textColor", R.color.tp_color_mid_gray);
        }
        ((RelativeLayout.LayoutParams) textView2.getLayoutParams()).addRule(3, R.id.equity_valuation_bar_view);
        ((RelativeLayout.LayoutParams) textView2.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics());
        final View view13;
        // The divider height uses unit 0, COMPLEX_UNIT_PX, so it is exactly 1px on every screen
        // while its 12dp top margin scales: at density 3 the margin is 36px and the line stays
        // 1px.
        linearLayout.addView(view13 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(0, 1.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view13.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        view13.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view13, "background", R.color.tp_color_light_divider);
        }
        // The returned root is detached and has no LayoutParams; its intended size is only in the
        // two tags set at the start.
        return (View)linearLayout;
    }
}
