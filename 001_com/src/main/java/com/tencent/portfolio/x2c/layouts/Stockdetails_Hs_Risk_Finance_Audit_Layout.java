/*
 * Builds a card section with the same header structure and view ids as
 * Stockdetails_Hs_Risk_Deal_Layout: a bold title, a level image, a one-line summary text and an
 * end-aligned arrow. Below the header comes a RiskContentLayoutForAudit container with a single
 * comment line, then a 1 px divider. Dp sizes are converted with the context's display metrics.
 * Each colored or drawable-backed view is also passed to the context with the same resource id
 * when the context implements IDynamicNewView. The root is returned unattached, with its intended
 * size stored only in tags.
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
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayoutForAudit;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields, so each createView call builds a new tree.
 */
public class Stockdetails_Hs_Risk_Finance_Audit_Layout implements IViewCreator {

    @Override
    public View createView(Context ctx) {
        Resources res = ctx.getResources();
        LinearLayout linearLayout0 = new LinearLayout(ctx);
        linearLayout0.setTag(R.id.x2c_rootview_width, -1);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the root is meant to be
        // full width and content height.
        linearLayout0.setTag(R.id.x2c_rootview_height, -2);
        linearLayout0.setOrientation( LinearLayout.VERTICAL);
        // Padding is only on the left and right: 15 dp at density 2.75 is 41.25 px, which the cast
        // truncates to 41.
        linearLayout0.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics()), 
                0, 
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics()), 
                0);

        RelativeLayout relativeLayout1 = new RelativeLayout(ctx);
        LinearLayout.LayoutParams relativeLayout1_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout1.setId(R.id.hs_risk_finance_chartitem_toggle_layout );
        relativeLayout1.setGravity( Gravity.CENTER_VERTICAL);
        relativeLayout1.setLayoutParams( relativeLayout1_lp);
        linearLayout0.addView( relativeLayout1);

        LightBoldTextView tPTextView2 = new LightBoldTextView(ctx);
        RelativeLayout.LayoutParams tPTextView2_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tPTextView2.setId(R.id.hs_risk_finance_chartitem_toggle_title );
        tPTextView2_lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        tPTextView2.setMaxLines( 1);
        tPTextView2.setText( "审计意见");
        tPTextView2.setTextColor( res.getColor( R.color.tp_color_heavy_gray));
        // A DIP size scales with screen density but not with the user's font-size setting, unlike
        // SP.
        tPTextView2.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 15);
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
        // END_OF places the level image just after the title, 6 dp away; it depends on the title
        // keeping its id.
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
        // START_OF names the arrow, which is added later; RelativeLayout resolves rules by id when
        // it measures, so the add order is irrelevant.
        designSpecificationTextView4_lp.addRule(RelativeLayout.START_OF, R.id.hs_risk_finance_chartitem_toggle_arrow);
        // Both setMaxLines(1) and setSingleLine(true) hold this text to one line.
        designSpecificationTextView4.setMaxLines( 1);
        designSpecificationTextView4.setTextColor( res.getColor( R.color.tp_color_light_gray));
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
        // The rules and margins on this LayoutParams are spread over several statements, but none
        // takes effect until setLayoutParams, so their order within this block does not matter.
        iconfontTextView5_lp.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        iconfontTextView5_lp.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics()); 
        iconfontTextView5.setText( R.string.shrink);
        iconfontTextView5.setTextColor( res.getColor( R.color.tp_color_light_gray));
        // getDimension has already scaled the value, so it is passed as PX to avoid a second
        // density scaling.
        iconfontTextView5.setTextSize( TypedValue.COMPLEX_UNIT_PX, res.getDimension( R.dimen.hs_risk_module_arrow_size));
        iconfontTextView5_lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // The cast drops the fractional pixel that getDimension may return.
        iconfontTextView5_lp.topMargin = (int)res.getDimension(R.dimen.hs_risk_module_arrow_padding); 
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(iconfontTextView5, "textColor", R.color.tp_color_light_gray);
        }
        iconfontTextView5.setLayoutParams( iconfontTextView5_lp);
        relativeLayout1.addView( iconfontTextView5);

        RiskContentLayoutForAudit triRecomLinearLayout6 = new RiskContentLayoutForAudit(ctx);
        // WRAP_CONTENT height, so the container is only as tall as its comment line plus that
        // line's 8 dp top margin.
        LinearLayout.LayoutParams triRecomLinearLayout6_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        triRecomLinearLayout6.setId(R.id.hs_risk_finance_chartitem_details_layout );
        triRecomLinearLayout6.setOrientation( LinearLayout.VERTICAL);
        triRecomLinearLayout6.setLayoutParams( triRecomLinearLayout6_lp);
        linearLayout0.addView( triRecomLinearLayout6);

        DesignSpecificationTextView designSpecificationTextView7 = new DesignSpecificationTextView(ctx);
        LinearLayout.LayoutParams designSpecificationTextView7_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This file's single comment uses the id hs_risk_finance_chartitem_comment, so it is
        // looked up under that id rather than the paired title and comment ids.
        designSpecificationTextView7.setId(R.id.hs_risk_finance_chartitem_comment );
        designSpecificationTextView7_lp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics()); 
        designSpecificationTextView7.setText( "2020年中报：无法表示意见");
        designSpecificationTextView7.setTextColor( res.getColor( R.color.tp_color_heavy_gray));
        designSpecificationTextView7.setTextWeightX2C( 1);
        designSpecificationTextView7.setTextSizeAndHeightX2C( 14);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(designSpecificationTextView7, "textColor", R.color.tp_color_heavy_gray);
        }
        designSpecificationTextView7.setLayoutParams( designSpecificationTextView7_lp);
        triRecomLinearLayout6.addView( designSpecificationTextView7);

        // The divider has no id, so it cannot be found by id. It is added to the root after the
        // container.
        View view8 = new View(ctx);
        // COMPLEX_UNIT_PX leaves 1 unchanged, so the divider is exactly one physical pixel tall,
        // 12 dp below the container.
        LinearLayout.LayoutParams view8_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
        view8_lp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics()); 
        view8.setBackgroundColor( res.getColor( R.color.tp_color_light_divider));
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(view8, "background", R.color.tp_color_light_divider);
        }
        view8.setLayoutParams( view8_lp);
        linearLayout0.addView( view8);
        return linearLayout0;
    }
}
