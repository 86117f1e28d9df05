/*
 * Builds a vertical card section entirely in code. It has a header row with a bold title, a level
 * image, a one-line summary text and an arrow glyph, then a content container with two
 * heading-and-comment text pairs, then a divider. Sizes given in dp are turned into pixels with
 * the context's display metrics, and colors and drawables are read from resources. When the
 * context implements IDynamicNewView, each view that gets a color or drawable is also handed to it
 * with the attribute name and the same resource id. The root is returned without being attached to
 * any parent.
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
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields, so each createView call builds a fresh tree that shares nothing with earlier
 * calls.
 */
public class Stockdetails_Hs_Risk_Deal_Layout implements IViewCreator {

    /**
     * Builds the tree top-down, and a parent always exists before its children are added. For each
     * child, its LayoutParams are filled in first, then applied with setLayoutParams, and only
     * then is the child added. The Resources fetched once below serve every color and dimension
     * lookup.
     */
    @Override
    public View createView(Context ctx) {
        Resources res = ctx.getResources();
        LinearLayout linearLayout0 = new LinearLayout(ctx);
        // The root gets no LayoutParams here; its intended size is kept only as tags. The values
        // -1 and -2 are those of MATCH_PARENT and WRAP_CONTENT, meaning full width and content
        // height.
        linearLayout0.setTag(R.id.x2c_rootview_width, -1);
        linearLayout0.setTag(R.id.x2c_rootview_height, -2);
        linearLayout0.setOrientation( LinearLayout.VERTICAL);
        // Horizontal padding only. 15 dp becomes 15 × density pixels, truncated by the int cast,
        // for example 45 px at density 3.0 and 22 px at density 1.5 (22.5 truncated).
        linearLayout0.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics()), 
                0, 
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics()), 
                0);

        // In the header row, the CENTER_VERTICAL gravity and the per-child CENTER_VERTICAL rules
        // keep the title, image, summary and arrow on one centre line.
        RelativeLayout relativeLayout1 = new RelativeLayout(ctx);
        LinearLayout.LayoutParams relativeLayout1_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout1.setId(R.id.hs_risk_finance_chartitem_toggle_layout );
        relativeLayout1.setGravity( Gravity.CENTER_VERTICAL);
        relativeLayout1.setLayoutParams( relativeLayout1_lp);
        linearLayout0.addView( relativeLayout1);

        LightBoldTextView tPTextView2 = new LightBoldTextView(ctx);
        RelativeLayout.LayoutParams tPTextView2_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tPTextView2.setId(R.id.hs_risk_finance_chartitem_toggle_title );
        // In addRule, -1 is the value of RelativeLayout.TRUE, which turns on a rule that has no
        // anchor view.
        tPTextView2_lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        tPTextView2.setMaxLines( 1);
        tPTextView2.setText( "成交情况");
        tPTextView2.setTextColor( res.getColor( R.color.tp_color_heavy_gray));
        tPTextView2.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 15);
        // This passes the same color id as the setTextColor call above, so a color change has to
        // be made in both places to keep the initial and the themed color equal.
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(tPTextView2, "textColor", R.color.tp_color_heavy_gray);
        }
        tPTextView2.setLayoutParams( tPTextView2_lp);
        relativeLayout1.addView( tPTextView2);

        ImageView imageView3 = new ImageView(ctx);
        RelativeLayout.LayoutParams imageView3_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageView3.setId(R.id.hs_risk_finance_chartitem_toggle_level );
        imageView3_lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        imageView3_lp.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics()); 
        // END_OF places the image right after the title, 6 dp away through leftMargin. The title
        // must keep this id for the rule to resolve.
        imageView3_lp.addRule(RelativeLayout.END_OF, R.id.hs_risk_finance_chartitem_toggle_title);
        imageView3.setImageResource( R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(imageView3, "src", R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        }
        imageView3.setLayoutParams( imageView3_lp);
        relativeLayout1.addView( imageView3);

        DesignSpecificationTextView designSpecificationTextView4 = new DesignSpecificationTextView(ctx);
        RelativeLayout.LayoutParams designSpecificationTextView4_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView4.setId(R.id.hs_risk_finance_chartitem_toggle_title_fold );
        designSpecificationTextView4_lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // START_OF refers to the arrow, which is only added further down. RelativeLayout resolves
        // rules by id when it measures, so the add order does not matter, but the arrow id must be
        // unique within this row.
        designSpecificationTextView4_lp.addRule(RelativeLayout.START_OF, R.id.hs_risk_finance_chartitem_toggle_arrow);
        designSpecificationTextView4.setTextColor( res.getColor( R.color.tp_color_light_gray));
        // No text is set here; any text written later is kept to one line.
        designSpecificationTextView4.setSingleLine( true);
        designSpecificationTextView4.setTextWeightX2C( 1);
        designSpecificationTextView4.setTextSizeAndHeightX2C( 14);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(designSpecificationTextView4, "textColor", R.color.tp_color_light_gray);
        }
        designSpecificationTextView4.setLayoutParams( designSpecificationTextView4_lp);
        relativeLayout1.addView( designSpecificationTextView4);

        IconfontTextView iconfontTextView5 = new IconfontTextView(ctx);
        RelativeLayout.LayoutParams iconfontTextView5_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconfontTextView5.setId(R.id.hs_risk_finance_chartitem_toggle_arrow );
        // Pins the arrow to the end edge of the row. Its topMargin, taken from a dimen resource,
        // shifts it down within the vertical centring.
        iconfontTextView5_lp.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        iconfontTextView5_lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        iconfontTextView5_lp.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics()); 
        // getDimension already returns pixels for the current density, so the cast only drops the
        // fraction.
        iconfontTextView5_lp.topMargin = (int)res.getDimension(R.dimen.hs_risk_module_arrow_padding); 
        iconfontTextView5.setText( R.string.shrink);
        iconfontTextView5.setTextColor( res.getColor( R.color.tp_color_light_gray));
        // The size is passed as PX because getDimension has already scaled it; passing the same
        // number as DIP would scale it a second time.
        iconfontTextView5.setTextSize( TypedValue.COMPLEX_UNIT_PX, res.getDimension( R.dimen.hs_risk_module_arrow_size));
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(iconfontTextView5, "textColor", R.color.tp_color_light_gray);
        }
        iconfontTextView5.setLayoutParams( iconfontTextView5_lp);
        relativeLayout1.addView( iconfontTextView5);

        // The content container sits under the header, takes the root's full width with
        // MATCH_PARENT height, and stacks its four texts vertically.
        RiskContentLayout triRecomLinearLayout6 = new RiskContentLayout(ctx);
        LinearLayout.LayoutParams triRecomLinearLayout6_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        triRecomLinearLayout6.setId(R.id.hs_risk_finance_chartitem_details_layout );
        triRecomLinearLayout6.setOrientation( LinearLayout.VERTICAL);
        triRecomLinearLayout6.setLayoutParams( triRecomLinearLayout6_lp);
        linearLayout0.addView( triRecomLinearLayout6);

        DesignSpecificationTextView designSpecificationTextView7 = new DesignSpecificationTextView(ctx);
        LinearLayout.LayoutParams designSpecificationTextView7_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView7.setId(R.id.hs_risk_finance_title1 );
        // The texts in the container are spaced 8 dp apart. The only exception is the second
        // heading, which uses 20 dp (60 px at density 3.0) to set off the second pair.
        designSpecificationTextView7_lp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics()); 
        designSpecificationTextView7.setText( "20日日均成交");
        designSpecificationTextView7.setTextColor( res.getColor( R.color.tp_color_heavy_gray));
        // Headings pass 2 here and comments pass 1; apart from margins, this is the only setting
        // that differs between a heading line and a comment line.
        designSpecificationTextView7.setTextWeightX2C( 2);
        designSpecificationTextView7.setTextSizeAndHeightX2C( 14);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(designSpecificationTextView7, "textColor", R.color.tp_color_heavy_gray);
        }
        designSpecificationTextView7.setLayoutParams( designSpecificationTextView7_lp);
        triRecomLinearLayout6.addView( designSpecificationTextView7);

        DesignSpecificationTextView designSpecificationTextView8 = new DesignSpecificationTextView(ctx);
        LinearLayout.LayoutParams designSpecificationTextView8_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView8.setId(R.id.hs_risk_finance_comment1 );
        designSpecificationTextView8_lp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics()); 
        designSpecificationTextView8.setText( "2019年报，资产负债率45.98%，关注偿债风险。");
        designSpecificationTextView8.setTextColor( res.getColor( R.color.tp_color_heavy_gray));
        designSpecificationTextView8.setTextWeightX2C( 1);
        designSpecificationTextView8.setTextSizeAndHeightX2C( 14);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(designSpecificationTextView8, "textColor", R.color.tp_color_heavy_gray);
        }
        designSpecificationTextView8.setLayoutParams( designSpecificationTextView8_lp);
        triRecomLinearLayout6.addView( designSpecificationTextView8);

        DesignSpecificationTextView designSpecificationTextView9 = new DesignSpecificationTextView(ctx);
        LinearLayout.LayoutParams designSpecificationTextView9_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView9.setId(R.id.hs_risk_finance_title2 );
        designSpecificationTextView9_lp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics()); 
        designSpecificationTextView9.setText( "换手率变化");
        designSpecificationTextView9.setTextColor( res.getColor( R.color.tp_color_heavy_gray));
        designSpecificationTextView9.setTextWeightX2C( 2);
        designSpecificationTextView9.setTextSizeAndHeightX2C( 14);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(designSpecificationTextView9, "textColor", R.color.tp_color_heavy_gray);
        }
        designSpecificationTextView9.setLayoutParams( designSpecificationTextView9_lp);
        triRecomLinearLayout6.addView( designSpecificationTextView9);

        DesignSpecificationTextView designSpecificationTextView10 = new DesignSpecificationTextView(ctx);
        LinearLayout.LayoutParams designSpecificationTextView10_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView10.setId(R.id.hs_risk_finance_comment2 );
        designSpecificationTextView10_lp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics()); 
        // Only the last comment has a bottom margin. With the divider's own 12 dp top margin, the
        // gap between them is 8 + 12 = 20 dp, since LinearLayout margins add up.
        designSpecificationTextView10_lp.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics()); 
        designSpecificationTextView10.setText( "2019年报，资产负债率45.98%，关注偿债风险。");
        designSpecificationTextView10.setTextColor( res.getColor( R.color.tp_color_heavy_gray));
        designSpecificationTextView10.setTextWeightX2C( 1);
        designSpecificationTextView10.setTextSizeAndHeightX2C( 14);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(designSpecificationTextView10, "textColor", R.color.tp_color_heavy_gray);
        }
        designSpecificationTextView10.setLayoutParams( designSpecificationTextView10_lp);
        triRecomLinearLayout6.addView( designSpecificationTextView10);

        View view11 = new View(ctx);
        // COMPLEX_UNIT_PX returns the value unchanged, so the divider is exactly 1 physical pixel
        // tall at every density.
        LinearLayout.LayoutParams view11_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
        view11.setId(R.id.divider );
        view11_lp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics()); 
        view11.setBackgroundColor( res.getColor( R.color.tp_color_light_divider));
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(view11, "background", R.color.tp_color_light_divider);
        }
        view11.setLayoutParams( view11_lp);
        // The divider is added to the root, not to the content container, so it follows the
        // container as a sibling.
        linearLayout0.addView( view11);
        return linearLayout0;
    }
}
