/*
 * Builds a vertical block: a small grey text line, then a card with a top row that pairs a label
 * with an arrow glyph, and under it a description cut to four lines. The card background and the
 * text colors are read from resources. When the context implements IDynamicNewView, each of these
 * views is also passed to it with the attribute name and the same color id. Sizes are converted
 * from dp with the display metrics, and the root is returned unattached.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields, so every createView call returns a new, independent tree.
 */
public class Stockdetails_Hs_Risk_Finance_Audit_Detail_Layout implements IViewCreator {

    @Override
    public View createView(Context ctx) {
        Resources res = ctx.getResources();
        LinearLayout linearLayout0 = new LinearLayout(ctx);
        // The root's intended size is recorded only as tags: -1 is the value of MATCH_PARENT (full
        // width) and -2 of WRAP_CONTENT (content height).
        linearLayout0.setTag(R.id.x2c_rootview_width, -1);
        linearLayout0.setTag(R.id.x2c_rootview_height, -2);
        linearLayout0.setOrientation( LinearLayout.VERTICAL);

        DesignSpecificationTextView designSpecificationTextView1 = new DesignSpecificationTextView(ctx);
        LinearLayout.LayoutParams designSpecificationTextView1_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView1.setId(R.id.hs_risk_finance_audit_date );
        designSpecificationTextView1.setText( "2020-02-13");
        // This line uses tp_color_light_gray2, unlike the card texts below, which use
        // tp_color_light_gray; the same id is repeated in the dynamicAddView call.
        designSpecificationTextView1.setTextColor( res.getColor( R.color.tp_color_light_gray2));
        designSpecificationTextView1.setTextWeightX2C( 1);
        designSpecificationTextView1.setTextSizeAndHeightX2C( 12);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(designSpecificationTextView1, "textColor", R.color.tp_color_light_gray2);
        }
        designSpecificationTextView1.setLayoutParams( designSpecificationTextView1_lp);
        linearLayout0.addView( designSpecificationTextView1);

        // The card is a RelativeLayout so that the description can be placed below the top row by
        // id.
        RelativeLayout relativeLayout2 = new RelativeLayout(ctx);
        LinearLayout.LayoutParams relativeLayout2_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout2.setId(R.id.hs_risk_finance_audit_description_layout );
        relativeLayout2.setBackgroundColor( res.getColor( R.color.tp_color_card));
        // Leaves 8 dp between the first text line and the card.
        relativeLayout2_lp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics()); 
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(relativeLayout2, "background", R.color.tp_color_card);
        }
        relativeLayout2.setLayoutParams( relativeLayout2_lp);
        linearLayout0.addView( relativeLayout2);

        // The padding is set after the card is added to the root, which is harmless because it
        // only affects the card's inner inset at layout time. With 12 dp left, right and bottom
        // and 10 dp top, density 2.0 gives 24, 20, 24 and 24 px.
        relativeLayout2.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics()), 
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()), 
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics()), 
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics()));

        // A LinearLayout's default orientation is horizontal, so the label and the arrow sit side
        // by side. This row's id is the anchor of the BELOW rule further down.
        LinearLayout linearLayout4 = new LinearLayout(ctx);
        RelativeLayout.LayoutParams linearLayout4_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout4.setId(R.id.hs_risk_finance_audit_description_top_layout );
        linearLayout4.setLayoutParams( linearLayout4_lp);
        relativeLayout2.addView( linearLayout4);

        DesignSpecificationTextView designSpecificationTextView5 = new DesignSpecificationTextView(ctx);
        LinearLayout.LayoutParams designSpecificationTextView5_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView5.setId(R.id.hs_risk_finance_audit_title_tv );
        designSpecificationTextView5.setText( "内部审计意见说明");
        designSpecificationTextView5.setTextColor( res.getColor( R.color.tp_color_light_gray));
        designSpecificationTextView5.setTextWeightX2C( 1);
        designSpecificationTextView5.setTextSizeAndHeightX2C( 12);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(designSpecificationTextView5, "textColor", R.color.tp_color_light_gray);
        }
        designSpecificationTextView5.setLayoutParams( designSpecificationTextView5_lp);
        linearLayout4.addView( designSpecificationTextView5);

        IconfontTextView iconfontTextView6 = new IconfontTextView(ctx);
        LinearLayout.LayoutParams iconfontTextView6_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconfontTextView6.setId(R.id.hs_risk_finance_audit_description_toggle_arrow );
        iconfontTextView6_lp.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics()); 
        iconfontTextView6.setText( R.string.expand);
        iconfontTextView6.setTextColor( res.getColor( R.color.tp_color_light_gray));
        // The size is passed as PX because getDimension has already converted the dimen to pixels.
        iconfontTextView6.setTextSize( TypedValue.COMPLEX_UNIT_PX, res.getDimension( R.dimen.hs_risk_module_little_arrow_size));
        // Gravity on the LayoutParams centres the arrow vertically inside the row, against the
        // label's height.
        iconfontTextView6_lp.gravity = Gravity.CENTER_VERTICAL;
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(iconfontTextView6, "textColor", R.color.tp_color_light_gray);
        }
        iconfontTextView6.setLayoutParams( iconfontTextView6_lp);
        linearLayout4.addView( iconfontTextView6);

        DesignSpecificationTextView designSpecificationTextView7 = new DesignSpecificationTextView(ctx);
        RelativeLayout.LayoutParams designSpecificationTextView7_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        designSpecificationTextView7.setId(R.id.hs_risk_finance_audit_description_detail_tv );
        designSpecificationTextView7_lp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics()); 
        // Puts the description under the top row with 4 dp between them; without this rule both
        // children would start at the card's top-left.
        designSpecificationTextView7_lp.addRule(RelativeLayout.BELOW, R.id.hs_risk_finance_audit_description_top_layout);
        designSpecificationTextView7.setText( "净利润连续亏损、持续经营能力不确定、财报多年被出具“无法表达意见”……*ST凯迪的资本市场之路终于走到了尽头。10月28日晚，深交所发布公告称，*ST凯迪被终止上市。该公司股票将自2020年11月5日起进入退市整理期，退市整理退市整理退市整理退市整理退市整理退市整理退市整理退市整理");
        // Shows at most four lines; longer text is cut at the end of the fourth line and ends with
        // an ellipsis.
        designSpecificationTextView7.setMaxLines( 4);
        designSpecificationTextView7.setEllipsize( TextUtils.TruncateAt.END);
        designSpecificationTextView7.setTextColor( res.getColor( R.color.tp_color_light_gray));
        designSpecificationTextView7.setTextWeightX2C( 1);
        designSpecificationTextView7.setTextSizeAndHeightX2C( 12);
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView)ctx).dynamicAddView(designSpecificationTextView7, "textColor", R.color.tp_color_light_gray);
        }
        designSpecificationTextView7.setLayoutParams( designSpecificationTextView7_lp);
        relativeLayout2.addView( designSpecificationTextView7);
        return linearLayout0;
    }
}
