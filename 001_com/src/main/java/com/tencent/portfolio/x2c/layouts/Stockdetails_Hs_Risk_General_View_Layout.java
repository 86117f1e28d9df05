/*
 * Builds a risk-summary view tree in plain Java code and inflates no XML. The tree is a vertical
 * root holding a 108dp frame, in which a total-count block sits over a half-circle panel. Below
 * the frame is a centered row of three count columns, split by two thin spacer views. createView
 * creates each view, gives it layout params, adds it to its parent and returns the root. Some
 * views get ids so findViewById can reach them later. Text colors come from resources and are also
 * registered with the Context when it implements IDynamicNewView. Each call builds a new tree and
 * keeps nothing afterward.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.x2c.IViewCreator;

public class Stockdetails_Hs_Risk_General_View_Layout implements IViewCreator {
    /**
     * Views are built top-down: a parent is created and attached before its children are made.
     * Each child gets LayoutParams of its parent's class, such as LinearLayout.LayoutParams under
     * a LinearLayout or FrameLayout.LayoutParams under the FrameLayout. This matters because each
     * parent reads its own params type during layout.
     */
    public View createView(Context context) {
        // res serves every dp conversion through getDisplayMetrics and every color lookup, so all
        // sizes follow the density of the given Context.
        Resources res = context.getResources();
        // root
        android.widget.LinearLayout p_0 = 
        new android.widget.LinearLayout(context);
            // The root gets no LayoutParams here because it has no parent yet. Its intended size
            // is recorded only as tags under x2c_rootview_width and x2c_rootview_height. The
            // values -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the root is
            // meant to be full width and as tall as its content.
            p_0.setTag(R.id.x2c_rootview_width, -1);
            p_0.setTag(R.id.x2c_rootview_height, -2);
    
        // Vertical orientation stacks the root's two children in the order they are added: the
        // frame first, then the tag row.
        p_0.setOrientation(android.widget.LinearLayout.VERTICAL);
    
    
        // framelayout
        android.widget.FrameLayout p_1 = 
        new android.widget.FrameLayout(context);
        // The frame spans the width and is exactly 108dp tall, the same height as the half-circle
        // panel inside it. The int cast truncates the pixel value. For example, at density 2.75
        // the height is 108 × 2.75 = 297px, and at density 1.5 it is 162px.
        android.widget.LinearLayout.LayoutParams lp_p_1 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)108.0, res.getDisplayMetrics()));
        // In a vertical LinearLayout, the child's own gravity sets horizontal placement. With
        // MATCH_PARENT width the frame already fills the row, so centering changes nothing here.
        lp_p_1.gravity=android.view.Gravity.CENTER_HORIZONTAL;
        p_1.setLayoutParams(lp_p_1);
    
    
        // The frame is added first, so it sits at the top of the root, above the tag row added
        // later.
        p_0.addView(p_1);
        // hs_risk_general_overview_circle_panel
        com.tencent.portfolio.stockdetails.hs.risk.view.RiskOverviewInfoViewHalfCircle p_2 = 
        new com.tencent.portfolio.stockdetails.hs.risk.view.RiskOverviewInfoViewHalfCircle(context);
        // The panel is 216dp × 108dp, twice as wide as it is tall. At density 3.0 that is 648 ×
        // 324px. Its height equals the frame's 108dp, so it fills the frame vertically.
        android.widget.FrameLayout.LayoutParams lp_p_2 = 
        new android.widget.FrameLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)216.0, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)108.0, res.getDisplayMetrics()));
        // The fully qualified R here and the imported R name the same class, so ids from either
        // resolve identically.
        p_2.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_general_overview_circle_panel);
        lp_p_2.gravity=android.view.Gravity.CENTER_HORIZONTAL;
        p_2.setLayoutParams(lp_p_2);
    
        // FrameLayout draws children in the order they are added. Adding the panel before the
        // total-count block keeps the panel underneath and the count drawn over it.
        p_1.addView(p_2);
        // hs_risk_general_totalnum_pannel
        android.widget.LinearLayout p_3 = 
        new android.widget.LinearLayout(context);
        android.widget.FrameLayout.LayoutParams lp_p_3 = 
        new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        p_3.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_general_totalnum_pannel);
// Both gravity flags are OR-ed together, so the block sits at the bottom center of the 108dp
// frame. The 8dp bottom margin lifts it off the frame's lower edge, placing the count inside the
// half circle rather than at the very bottom.
lp_p_3.gravity=android.view.Gravity.BOTTOM|android.view.Gravity.CENTER_HORIZONTAL;lp_p_3.bottomMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)8.0, res.getDisplayMetrics());
        // setGravity centers the block's own children. This keeps the number row and the label row
        // centered against each other even when they differ in width.
        p_3.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        p_3.setOrientation(android.widget.LinearLayout.VERTICAL);
        p_3.setLayoutParams(lp_p_3);
    
        p_1.addView(p_3);
        // linearlayout
        android.widget.LinearLayout p_4 = 
        new android.widget.LinearLayout(context);
        android.widget.LinearLayout.LayoutParams lp_p_4 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // BOTTOM gravity aligns the big number and the arrow image along their bottom edges. The
        // arrow's own bottom margin then raises it from there.
        p_4.setGravity(android.view.Gravity.BOTTOM);
p_4.setOrientation(android.widget.LinearLayout.HORIZONTAL);
p_4.setLayoutParams(lp_p_4);
    
        // This number-and-arrow row is added first and the label row second, so the count appears
        // above its caption.
        p_3.addView(p_4);
        // hs_risk_general_totalnum_tv
        com.tencent.portfolio.widget.LightBoldTextView p_5 = 
        new com.tencent.portfolio.widget.LightBoldTextView(context);
        android.widget.LinearLayout.LayoutParams lp_p_5 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_5.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_general_totalnum_tv);
        p_5.setMaxLines(1);
// The text "8" is fixed at build time. The view has an id, so other code can find it and replace
// the text.
p_5.setText("8");
p_5.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray));
// The count uses 36sp, three times the 12sp caption below it. SP units follow the user's font
// scale as well as density.
p_5.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, (float)36.0);
// The instanceof check limits registration to contexts that implement IDynamicNewView. A plain
// Context skips it rather than failing the cast. The same color resource used for setTextColor is
// passed along with the attribute name "textColor".
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_5,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray);}
        p_5.setLayoutParams(lp_p_5);
    
        p_4.addView(p_5);
        // hs_risk_general_totalnum_rise
        android.widget.ImageView p_6 = 
        new android.widget.ImageView(context);
        android.widget.LinearLayout.LayoutParams lp_p_6 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_6.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_general_totalnum_rise);
// The 2dp left margin spaces the arrow from the number. Inside a bottom-aligned row, the 10dp
// bottom margin lifts the arrow 10dp above the number's bottom edge.
lp_p_6.leftMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)2.0, res.getDisplayMetrics());lp_p_6.bottomMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)10.0, res.getDisplayMetrics());
        // The arrow image is set here once. Its id lets other code reach the view after creation.
        p_6.setImageResource(com.tencent.portfolio.biz_stockdetails.R.drawable.hs_diagnosis_up_arrow_image);
        p_6.setLayoutParams(lp_p_6);
    
        p_4.addView(p_6);
        // linearlayout
        android.widget.LinearLayout p_7 = 
        new android.widget.LinearLayout(context);
        android.widget.LinearLayout.LayoutParams lp_p_7 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_VERTICAL lines up the caption text with the icon next to it, whatever their
        // heights.
        p_7.setGravity(android.view.Gravity.CENTER_VERTICAL);
p_7.setOrientation(android.widget.LinearLayout.HORIZONTAL);
p_7.setLayoutParams(lp_p_7);
    
        p_3.addView(p_7);
        // textview
        android.widget.TextView p_8 = 
        new android.widget.TextView(context);
        android.widget.LinearLayout.LayoutParams lp_p_8 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_8.setMaxLines(1);
// The caption is a literal string meaning "total risk items". The three level captions further
// down come from string resources instead.
p_8.setText("总风险项");
p_8.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.hs_diagnosis_title_text_color));
p_8.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, (float)12.0);
// DEFAULT_BOLD is set separately from the 12sp size. The three level captions use the same
// pairing.
p_8.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_8,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.hs_diagnosis_title_text_color);}
        p_8.setLayoutParams(lp_p_8);
    
        p_7.addView(p_8);
        // hs_risk_general_totalnum_tips
        android.widget.ImageView p_9 = 
        new android.widget.ImageView(context);
        android.widget.LinearLayout.LayoutParams lp_p_9 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_9.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_general_totalnum_tips);
// A 4dp left margin separates the icon from the caption. The icon has an id, so other code can
// find it.
lp_p_9.leftMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)4.0, res.getDisplayMetrics());
        p_9.setImageResource(com.tencent.portfolio.biz_stockdetails.R.drawable.hs_diagnosis_tech_icon_image);
        p_9.setLayoutParams(lp_p_9);
    
        p_7.addView(p_9);
        // hs_risk_general_overview_risk_tag
        android.widget.LinearLayout p_10 = 
        new android.widget.LinearLayout(context);
        android.widget.LinearLayout.LayoutParams lp_p_10 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_10.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_general_overview_risk_tag);
// The tag row is centered under the frame with a 10dp gap above it. Its width is fixed by its
// children: three 58dp columns plus two 38dp spacers give 58×3 + 38×2 = 250dp. That is 750px at
// density 3.0.
lp_p_10.gravity=android.view.Gravity.CENTER_HORIZONTAL;lp_p_10.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)10.0, res.getDisplayMetrics());
        // Horizontal orientation lays out low, spacer, middle, spacer, high from left to right, in
        // the order of the addView calls below.
        p_10.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        p_10.setLayoutParams(lp_p_10);
    
        p_0.addView(p_10);
        // hs_risk_low_ly
        android.widget.LinearLayout p_11 = 
        new android.widget.LinearLayout(context);
        // A fixed 58dp width gives all three columns equal size whatever their numbers contain.
        // Narrower content is centered by the column's gravity.
        android.widget.LinearLayout.LayoutParams lp_p_11 = 
        new android.widget.LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)58.0, res.getDisplayMetrics()), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_11.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_low_ly);
        p_11.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
p_11.setOrientation(android.widget.LinearLayout.VERTICAL);
p_11.setLayoutParams(lp_p_11);
    
        // Column order in the row follows addView order. This column is added first, so it sits
        // leftmost.
        p_10.addView(p_11);
        // The 10dp bottom padding is set after the column is attached, but padding does not depend
        // on attach order. It adds 10dp of empty space under the column's bottom icon. The other
        // two columns repeat it.
        p_11.setPadding(0,
0,
0,
(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)10.0, res.getDisplayMetrics()));
        // hs_risk_general_lownum_tv
        com.tencent.basedesignspecification.DesignSpecificationTextView p_12 = 
        new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.LinearLayout.LayoutParams lp_p_12 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_12.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_general_lownum_tv);
        p_12.setMaxLines(1);
p_12.setText("8");
p_12.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray));
p_12.setSingleLine(true);
// This widget sets its size and weight through its own setters rather than setTextSize. The values
// passed are weight 2 and size 18, the same for all three counts.
p_12.setTextWeightX2C(2);
p_12.setTextSizeAndHeightX2C(18);
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_12,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray);}
        p_12.setLayoutParams(lp_p_12);
    
        p_11.addView(p_12);
        // textview
        android.widget.TextView p_13 = 
        new android.widget.TextView(context);
        android.widget.LinearLayout.LayoutParams lp_p_13 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_p_13.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)2.0, res.getDisplayMetrics());
        p_13.setMaxLines(1);
// The caption comes from a string resource, and its color is a level-specific resource that is
// also registered below. This lets the low, middle and high captions each carry their own color.
p_13.setText(com.tencent.portfolio.biz_stockdetails.R.string.hs_risk_level_low_title);
p_13.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.hs_risk_num_low_color));
p_13.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, (float)12.0);
p_13.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_13,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.hs_risk_num_low_color);}
        p_13.setLayoutParams(lp_p_13);
    
        p_11.addView(p_13);
        // imageview
        android.widget.ImageView p_14 = 
        new android.widget.ImageView(context);
        android.widget.LinearLayout.LayoutParams lp_p_14 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 2dp top margin spaces the icon from the caption above it, matching the margin
        // between the count and the caption.
        lp_p_14.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)2.0, res.getDisplayMetrics());
        p_14.setImageResource(com.tencent.portfolio.biz_stockdetails.R.drawable.hs_risk_level_low_icon_bg);
        p_14.setLayoutParams(lp_p_14);
    
        p_11.addView(p_14);
        // line
        android.view.View p_15 = 
        new android.view.View(context);
        // The spacer is 38dp × 1dp and has no background set here. It takes up horizontal space
        // between two columns without drawing anything.
        android.widget.LinearLayout.LayoutParams lp_p_15 = 
        new android.widget.LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)38.0, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)1.0, res.getDisplayMetrics()));
        
        p_15.setLayoutParams(lp_p_15);
    
        // The spacer is added between the low and middle columns.
        p_10.addView(p_15);
        // hs_risk_middle_ly
        android.widget.LinearLayout p_16 = 
        new android.widget.LinearLayout(context);
        // The middle column repeats the low column's structure: 58dp width, centered content, 10dp
        // bottom padding, a count, a caption and an icon. Only the ids and the level resources
        // differ.
        android.widget.LinearLayout.LayoutParams lp_p_16 = 
        new android.widget.LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)58.0, res.getDisplayMetrics()), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_16.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_middle_ly);
        p_16.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
p_16.setOrientation(android.widget.LinearLayout.VERTICAL);
p_16.setLayoutParams(lp_p_16);
    
        p_10.addView(p_16);
        p_16.setPadding(0,
0,
0,
(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)10.0, res.getDisplayMetrics()));
        // hs_risk_general_middlenum_tv
        com.tencent.basedesignspecification.DesignSpecificationTextView p_17 = 
        new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.LinearLayout.LayoutParams lp_p_17 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_17.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_general_middlenum_tv);
        p_17.setMaxLines(1);
p_17.setText("8");
p_17.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray));
p_17.setSingleLine(true);
p_17.setTextWeightX2C(2);
p_17.setTextSizeAndHeightX2C(18);
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_17,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray);}
        p_17.setLayoutParams(lp_p_17);
    
        p_16.addView(p_17);
        // textview
        android.widget.TextView p_18 = 
        new android.widget.TextView(context);
        android.widget.LinearLayout.LayoutParams lp_p_18 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_p_18.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)2.0, res.getDisplayMetrics());
        p_18.setMaxLines(1);
p_18.setText(com.tencent.portfolio.biz_stockdetails.R.string.hs_risk_level_medium_title);
p_18.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.hs_risk_num_medium_color));
p_18.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, (float)12.0);
p_18.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_18,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.hs_risk_num_medium_color);}
        p_18.setLayoutParams(lp_p_18);
    
        p_16.addView(p_18);
        // imageview
        android.widget.ImageView p_19 = 
        new android.widget.ImageView(context);
        android.widget.LinearLayout.LayoutParams lp_p_19 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_p_19.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)2.0, res.getDisplayMetrics());
        p_19.setImageResource(com.tencent.portfolio.biz_stockdetails.R.drawable.hs_risk_level_medium_icon_bg);
        p_19.setLayoutParams(lp_p_19);
    
        p_16.addView(p_19);
        // line
        android.view.View p_20 = 
        new android.view.View(context);
        android.widget.LinearLayout.LayoutParams lp_p_20 = 
        new android.widget.LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)38.0, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)1.0, res.getDisplayMetrics()));
        
        p_20.setLayoutParams(lp_p_20);
    
        // The second spacer is added between the middle and high columns, completing the symmetric
        // 250dp row.
        p_10.addView(p_20);
        // hs_risk_high_ly
        android.widget.LinearLayout p_21 = 
        new android.widget.LinearLayout(context);
        // The high column is the last child of the tag row, so it sits at the right end.
        android.widget.LinearLayout.LayoutParams lp_p_21 = 
        new android.widget.LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)58.0, res.getDisplayMetrics()), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_21.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_high_ly);
        p_21.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
p_21.setOrientation(android.widget.LinearLayout.VERTICAL);
p_21.setLayoutParams(lp_p_21);
    
        p_10.addView(p_21);
        p_21.setPadding(0,
0,
0,
(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)10.0, res.getDisplayMetrics()));
        // hs_risk_general_highnum_tv
        com.tencent.basedesignspecification.DesignSpecificationTextView p_22 = 
        new com.tencent.basedesignspecification.DesignSpecificationTextView(context);
        android.widget.LinearLayout.LayoutParams lp_p_22 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        p_22.setId(com.tencent.portfolio.biz_stockdetails.R.id.hs_risk_general_highnum_tv);
        p_22.setMaxLines(1);
p_22.setText("8");
p_22.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray));
p_22.setSingleLine(true);
p_22.setTextWeightX2C(2);
p_22.setTextSizeAndHeightX2C(18);
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_22,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.tp_color_heavy_gray);}
        p_22.setLayoutParams(lp_p_22);
    
        p_21.addView(p_22);
        // textview
        android.widget.TextView p_23 = 
        new android.widget.TextView(context);
        android.widget.LinearLayout.LayoutParams lp_p_23 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_p_23.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)2.0, res.getDisplayMetrics());
        p_23.setMaxLines(1);
p_23.setText(com.tencent.portfolio.biz_stockdetails.R.string.hs_risk_level_high_title);
p_23.setTextColor(res.getColor(com.tencent.portfolio.biz_stockdetails.R.color.hs_risk_num_high_color));
p_23.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, (float)12.0);
p_23.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
if(context instanceof com.tencent.portfolio.skin.IDynamicNewView){((com.tencent.portfolio.skin.IDynamicNewView)context).dynamicAddView(p_23,"textColor",com.tencent.portfolio.biz_stockdetails.R.color.hs_risk_num_high_color);}
        p_23.setLayoutParams(lp_p_23);
    
        p_21.addView(p_23);
        // imageview
        android.widget.ImageView p_24 = 
        new android.widget.ImageView(context);
        android.widget.LinearLayout.LayoutParams lp_p_24 = 
        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_p_24.topMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)2.0, res.getDisplayMetrics());
        p_24.setImageResource(com.tencent.portfolio.biz_stockdetails.R.drawable.hs_risk_level_high_icon_bg);
        p_24.setLayoutParams(lp_p_24);
    
        p_21.addView(p_24);
    
        // Only the root is returned. Its size lives in the two tags set at the start, since no
        // LayoutParams were given to it.
        return p_0;
    }
}
