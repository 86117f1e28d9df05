/*
 * Builds a negative-event section as a vertical view tree in plain Java code. It starts with a
 * header row placed by RelativeLayout rules: a title, a level image beside it, a right-aligned
 * arrow glyph, and a text placed just before that glyph. Below the header are a RiskContentLayout
 * holding a comment line and an empty vertical list container, and then a one-pixel divider.
 * createView gives each child layout params, attaches it to its parent and returns the root
 * without keeping state. Colors and the level image are also registered with the Context when it
 * implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.x2c.IViewCreator;

public class Stockdetails_Hs_Risk_Negative_Event_Layout implements IViewCreator {
    public View createView(Context context) {
        // res is used for the dp and px conversions, the dimen lookups and the colors, so every
        // size follows this Context's display metrics.
        Resources res = context.getResources();
        // root
        android.widget.LinearLayout p_0 = 
        new android.widget.LinearLayout(context);
            // The root has no parent yet, so its size is stored as tags instead of LayoutParams.
            // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
            p_0.setTag(R.id.x2c_rootview_width, -1);
            p_0.setTag(R.id.x2c_rootview_height, -2);
    
        p_0.setOrientation(android.widget.LinearLayout.VERTICAL);
// 15dp of left and right padding insets every child, including the divider. At density 3.0 that is
// 45px on each side.
p_0.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)15.0, res.getDisplayMetrics()),
0,
(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)15.0, res.getDisplayMetrics()),
0);
    
        // hs_risk_finance_chartitem_toggle_layout
        android.widget.RelativeLayout p_1 = 
        new android.widget.RelativeLayout(context);
        android.widget.LinearLayout.LayoutParams lp_p_1 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_1.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_finance_chartitem_toggle_layout);
        // CENTER_VERTICAL on the RelativeLayout is backed up by explicit CENTER_VERTICAL rules on
        // each child. This way each child is centered in the header's height.
        p_1.setGravity(android.view.Gravity.CENTER_VERTICAL);
p_1.setLayoutParams(lp_p_1);
    
        p_0.addView(p_1);
        // hs_risk_finance_chartitem_toggle_title
        com.tencent.portfolio.widget.LightBoldTextView p_2 = 
        new com.tencent.portfolio.widget.LightBoldTextView(context);
        android.widget.RelativeLayout.LayoutParams lp_p_2 = 
        new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        p_2.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_finance_chartitem_toggle_title);
        // In addRule, -1 is the value of RelativeLayout.TRUE for verb-only rules such as
        // CENTER_VERTICAL and ALIGN_PARENT_END.
        lp_p_2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
p_2.setMaxLines(1);
p_2.setText("负面事件");
p_2.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray));
// This title uses DIP, not SP, for its 15 size. DIP scales with density but not with the user's
// font-scale setting.
p_2.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, (float)15.0);
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_2,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray);}
        p_2.setLayoutParams(lp_p_2);
    
        p_1.addView(p_2);
        // hs_risk_finance_chartitem_toggle_level
        android.widget.ImageView p_3 = 
        new android.widget.ImageView(context);
        android.widget.RelativeLayout.LayoutParams lp_p_3 = 
        new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        p_3.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_finance_chartitem_toggle_level);
// END_OF places the image right after the title, with a 6dp gap. It refers to the title's id, so
// that id must stay set on the title view.
lp_p_3.addRule(RelativeLayout.CENTER_VERTICAL, -1);lp_p_3.leftMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)6.0, res.getDisplayMetrics());lp_p_3.addRule(RelativeLayout.END_OF, com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_finance_chartitem_toggle_title);
        p_3.setImageResource(com.tencent.portfolio.biz_stockdetails.R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
// Unlike the text views, this image registers its "src" attribute, using the same drawable that
// setImageResource applied.
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_3,"src",com.tencent.portfolio.biz_stockdetails.R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);}
        p_3.setLayoutParams(lp_p_3);
    
        p_1.addView(p_3);
        // hs_risk_finance_chartitem_toggle_title_fold
        com.tencent.basedesignspecification.DesignSpecificationTextView p_4 = 
        new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.RelativeLayout.LayoutParams lp_p_4 = 
        new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        p_4.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_finance_chartitem_toggle_title_fold);
        lp_p_4.addRule(RelativeLayout.CENTER_VERTICAL, -1);
// START_OF refers to the arrow's id before the arrow is added. RelativeLayout resolves sibling
// rules by id at layout time, so the order of addView calls does not matter. The text has no
// content set here.
lp_p_4.addRule(RelativeLayout.START_OF, com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_finance_chartitem_toggle_arrow);
p_4.setMaxLines(1);
p_4.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.tp_color_light_gray));
p_4.setSingleLine(true);
p_4.setTextWeightX2C(1);
p_4.setTextSizeAndHeightX2C(14);
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_4,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.tp_color_light_gray);}
        p_4.setLayoutParams(lp_p_4);
    
        p_1.addView(p_4);
        // hs_risk_finance_chartitem_toggle_arrow
        com.tencent.portfolio.widget.IconfontTextView p_5 = 
        new com.tencent.portfolio.widget.IconfontTextView(context);
        android.widget.RelativeLayout.LayoutParams lp_p_5 = 
        new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        p_5.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_finance_chartitem_toggle_arrow);
// ALIGN_PARENT_END pins the arrow to the header's end. The 4dp left margin spaces it from the fold
// text placed just before it. The top margin comes from a dimen resource, converted to pixels and
// truncated by the int cast.
lp_p_5.addRule(RelativeLayout.ALIGN_PARENT_END, -1);lp_p_5.addRule(RelativeLayout.CENTER_VERTICAL, -1);lp_p_5.leftMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)4.0, res.getDisplayMetrics());lp_p_5.topMargin=(int) res.getDimension(com.tencent.portfolio.biz_stockdetails.R.dimen.hs_risk_module_arrow_padding);
// The arrow's text comes from the string resource R.string.shrink and is drawn by an
// IconfontTextView.
p_5.setText(com.tencent.portfolio.biz_stockdetails.R.string.shrink);
p_5.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.tp_color_light_gray));
// getDimension already returns pixels, so the size is passed with COMPLEX_UNIT_PX to avoid scaling
// it a second time.
p_5.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float)res.getDimension(com.tencent.portfolio.biz_stockdetails.R.dimen.hs_risk_module_arrow_size));
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_5,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.tp_color_light_gray);}
        p_5.setLayoutParams(lp_p_5);
    
        p_1.addView(p_5);
        // hs_risk_finance_chartitem_details_layout
        com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout p_6 = 
        new com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout(context);
        android.widget.LinearLayout.LayoutParams lp_p_6 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // The content container is a RiskContentLayout set to vertical orientation. It stacks the
        // comment above the event list.
        p_6.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_finance_chartitem_details_layout);
        p_6.setOrientation(android.widget.LinearLayout.VERTICAL);
p_6.setLayoutParams(lp_p_6);
    
        p_0.addView(p_6);
        // hs_risk_finance_chartitem_comment
        com.tencent.basedesignspecification.DesignSpecificationTextView p_7 = 
        new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.LinearLayout.LayoutParams lp_p_7 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_7.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_finance_chartitem_comment);
        lp_p_7.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)8.0, res.getDisplayMetrics());
        // The comment starts with a fixed literal, meaning "in the past week, the company had 2
        // related lawsuits". Its id lets other code find and replace the text.
        p_7.setText("近1周，公司相关诉讼案件共计2起");
p_7.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray));
p_7.setTextWeightX2C(1);
p_7.setTextSizeAndHeightX2C(14);
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_7,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray);}
        p_7.setLayoutParams(lp_p_7);
    
        p_6.addView(p_7);
        // hs_risk_negative_event_list
        android.widget.LinearLayout p_8 = 
        new android.widget.LinearLayout(context);
        android.widget.LinearLayout.LayoutParams lp_p_8 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // The list container is added empty. It is vertical and full width, with an 8dp gap below
        // the comment, so any rows added later stack top to bottom.
        p_8.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_negative_event_list);
        lp_p_8.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)8.0, res.getDisplayMetrics());
        p_8.setOrientation(android.widget.LinearLayout.VERTICAL);
p_8.setLayoutParams(lp_p_8);
    
        p_6.addView(p_8);
        // view
        android.view.View p_9 = 
        new android.view.View(context);
        android.widget.LinearLayout.LayoutParams lp_p_9 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, (float)1, res.getDisplayMetrics()));
        lp_p_9.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)12.0, res.getDisplayMetrics());
        p_9.setBackgroundColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.tp_color_light_divider));
// The divider registers its "background" attribute with the same color resource that
// setBackgroundColor used.
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_9,"background",com.tencent.portfolio.biz_stockdetails.R.color.tp_color_light_divider);}
p_9.setLayoutParams(lp_p_9);
    
        // The divider is a direct child of the root, outside the content layout, with a 12dp gap
        // above it.
        p_0.addView(p_9);
    
        return p_0;
    }
}
