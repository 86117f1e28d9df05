/*
 * Builds the view tree for a financial-leverage risk card in code and returns its root, which is a
 * vertical LinearLayout. The header row repeats the analyst-rating card's structure and ids: a
 * title, a level image ending after it, fold text ending at the arrow, and an arrow pinned to the
 * end. The details block holds a comment line and a DiagnosisFundamentalValuationPanel of fixed
 * height. Because the ids match, lookups by these ids work the same on either card.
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
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisFundamentalValuationPanel;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Stockdetails_Hs_Risk_Quote_Estimate_Layout implements IViewCreator {
    /**
     * Every resource referenced below must exist in the context's resources, or getColor and
     * getDimension throw Resources.NotFoundException. Each call returns a new, unattached tree.
     */
    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout hs_risk_quote_estimate = new LinearLayout(context);
        // The root's size is kept only as tags under the x2c_rootview ids, where -1 equals
        // MATCH_PARENT and -2 equals WRAP_CONTENT. The root itself gets no LayoutParams.
        hs_risk_quote_estimate.setTag(R.id.x2c_rootview_width, -1);
        hs_risk_quote_estimate.setTag(R.id.x2c_rootview_height, -2);
        hs_risk_quote_estimate.setOrientation(LinearLayout.VERTICAL);
        // 15 dp of padding on the left and right, converted with unit 1, which is
        // COMPLEX_UNIT_DIP. At density 3.0 that is 45 px per side.
        hs_risk_quote_estimate.setPadding((int) TypedValue.applyDimension(1, 15.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 15.0f, res.getDisplayMetrics()), 0);
        RelativeLayout hs_risk_finance_chartitem_toggle_layout = new RelativeLayout(context);
        LinearLayout.LayoutParams hs_risk_finance_chartitem_toggle_layout_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hs_risk_finance_chartitem_toggle_layout.setId(R.id.hs_risk_finance_chartitem_toggle_layout);
        hs_risk_finance_chartitem_toggle_layout.setGravity(Gravity.CENTER_VERTICAL);
        hs_risk_finance_chartitem_toggle_layout.setLayoutParams(hs_risk_finance_chartitem_toggle_layout_layoutparam);
        hs_risk_quote_estimate.addView(hs_risk_finance_chartitem_toggle_layout);
        LightBoldTextView hs_risk_finance_chartitem_toggle_title = new LightBoldTextView(context);
        RelativeLayout.LayoutParams hs_risk_finance_chartitem_toggle_title_layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hs_risk_finance_chartitem_toggle_title.setId(R.id.hs_risk_finance_chartitem_toggle_title);
        // Rule 15 with -1 means CENTER_VERTICAL is true, so the title is centred vertically at the
        // row's start.
        hs_risk_finance_chartitem_toggle_title_layoutparam.addRule(15, -1);
        hs_risk_finance_chartitem_toggle_title.setMaxLines(1);
        hs_risk_finance_chartitem_toggle_title.setText("财务杠杆");
        hs_risk_finance_chartitem_toggle_title.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        hs_risk_finance_chartitem_toggle_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        // The color resource is registered only when the context implements IDynamicNewView.
        // Otherwise the color from the line above is all the view gets.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(hs_risk_finance_chartitem_toggle_title, "textColor", R.color.tp_color_heavy_gray);
        }
        hs_risk_finance_chartitem_toggle_title.setLayoutParams(hs_risk_finance_chartitem_toggle_title_layoutparam);
        hs_risk_finance_chartitem_toggle_layout.addView(hs_risk_finance_chartitem_toggle_title);
        ImageView hs_risk_finance_chartitem_toggle_level = new ImageView(context);
        RelativeLayout.LayoutParams hs_risk_finance_chartitem_toggle_level_layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hs_risk_finance_chartitem_toggle_level.setId(R.id.hs_risk_finance_chartitem_toggle_level);
        hs_risk_finance_chartitem_toggle_level_layoutparam.addRule(15, -1);
        hs_risk_finance_chartitem_toggle_level_layoutparam.leftMargin = (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics());
        // Rule 17 is END_OF, which needs the title's id set above to place the image 6 dp after
        // the title.
        hs_risk_finance_chartitem_toggle_level_layoutparam.addRule(17, R.id.hs_risk_finance_chartitem_toggle_title);
        hs_risk_finance_chartitem_toggle_level.setImageResource(R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(hs_risk_finance_chartitem_toggle_level, "src", R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        }
        hs_risk_finance_chartitem_toggle_level.setLayoutParams(hs_risk_finance_chartitem_toggle_level_layoutparam);
        hs_risk_finance_chartitem_toggle_layout.addView(hs_risk_finance_chartitem_toggle_level);
        DesignSpecificationTextView hs_risk_finance_chartitem_toggle_title_fold = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams hs_risk_finance_chartitem_toggle_title_fold_layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hs_risk_finance_chartitem_toggle_title_fold.setId(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        hs_risk_finance_chartitem_toggle_title_fold_layoutparam.addRule(15, -1);
        // Rule 16 is START_OF, with the arrow as anchor. The arrow is added further down, which is
        // fine because RelativeLayout resolves anchors at measure time.
        hs_risk_finance_chartitem_toggle_title_fold_layoutparam.addRule(16, R.id.hs_risk_finance_chartitem_toggle_arrow);
        hs_risk_finance_chartitem_toggle_title_fold.setTextColor(res.getColor(R.color.tp_color_light_gray));
        hs_risk_finance_chartitem_toggle_title_fold.setSingleLine(true);
        hs_risk_finance_chartitem_toggle_title_fold.setTextWeightX2C(1);
        hs_risk_finance_chartitem_toggle_title_fold.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(hs_risk_finance_chartitem_toggle_title_fold, "textColor", R.color.tp_color_light_gray);
        }
        hs_risk_finance_chartitem_toggle_title_fold.setLayoutParams(hs_risk_finance_chartitem_toggle_title_fold_layoutparam);
        hs_risk_finance_chartitem_toggle_layout.addView(hs_risk_finance_chartitem_toggle_title_fold);
        IconfontTextView hs_risk_finance_chartitem_toggle_arrow = new IconfontTextView(context);
        RelativeLayout.LayoutParams hs_risk_finance_chartitem_toggle_arrow_layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hs_risk_finance_chartitem_toggle_arrow.setId(R.id.hs_risk_finance_chartitem_toggle_arrow);
        // Rule 21 is ALIGN_PARENT_END. The rules and margins here are set in a different order
        // than in the analyst-rating card, but that changes nothing, because they only take effect
        // once the params object is applied below.
        hs_risk_finance_chartitem_toggle_arrow_layoutparam.addRule(21, -1);
        hs_risk_finance_chartitem_toggle_arrow_layoutparam.addRule(15, -1);
        hs_risk_finance_chartitem_toggle_arrow_layoutparam.leftMargin = (int) TypedValue.applyDimension(1, 4.0f, res.getDisplayMetrics());
        // getDimension gives float pixels, and the int cast drops the fraction.
        hs_risk_finance_chartitem_toggle_arrow_layoutparam.topMargin = (int) res.getDimension(R.dimen.hs_risk_module_arrow_padding);
        hs_risk_finance_chartitem_toggle_arrow.setText(R.string.shrink);
        hs_risk_finance_chartitem_toggle_arrow.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // The PX unit matches getDimension's result.
        hs_risk_finance_chartitem_toggle_arrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.hs_risk_module_arrow_size));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(hs_risk_finance_chartitem_toggle_arrow, "textColor", R.color.tp_color_light_gray);
        }
        hs_risk_finance_chartitem_toggle_arrow.setLayoutParams(hs_risk_finance_chartitem_toggle_arrow_layoutparam);
        hs_risk_finance_chartitem_toggle_layout.addView(hs_risk_finance_chartitem_toggle_arrow);
        RiskContentLayout hs_risk_finance_chartitem_details_layout = new RiskContentLayout(context);
        // The details block fills the root's remaining height and stacks its children vertically
        // in the order they are added.
        LinearLayout.LayoutParams hs_risk_finance_chartitem_details_layout_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        hs_risk_finance_chartitem_details_layout.setId(R.id.hs_risk_finance_chartitem_details_layout);
        hs_risk_finance_chartitem_details_layout.setOrientation(LinearLayout.VERTICAL);
        hs_risk_finance_chartitem_details_layout.setLayoutParams(hs_risk_finance_chartitem_details_layout_layoutparam);
        hs_risk_quote_estimate.addView(hs_risk_finance_chartitem_details_layout);
        DesignSpecificationTextView hs_risk_finance_chartitem_comment = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hs_risk_finance_chartitem_comment_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hs_risk_finance_chartitem_comment.setId(R.id.hs_risk_finance_chartitem_comment);
        // 8 dp separates the comment from the header row.
        hs_risk_finance_chartitem_comment_layoutparam.topMargin = (int) TypedValue.applyDimension(1, 8.0f, res.getDisplayMetrics());
        hs_risk_finance_chartitem_comment.setText("2019年报，资产负债率45.98%，关注偿债风险。");
        hs_risk_finance_chartitem_comment.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // The same 1 and 14 values as the fold text above, set through the design-spec setters.
        hs_risk_finance_chartitem_comment.setTextWeightX2C(1);
        hs_risk_finance_chartitem_comment.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(hs_risk_finance_chartitem_comment, "textColor", R.color.tp_color_heavy_gray);
        }
        hs_risk_finance_chartitem_comment.setLayoutParams(hs_risk_finance_chartitem_comment_layoutparam);
        hs_risk_finance_chartitem_details_layout.addView(hs_risk_finance_chartitem_comment);
        DiagnosisFundamentalValuationPanel hs_risk_quote_estimate_chartview = new DiagnosisFundamentalValuationPanel(context);
        // The panel has a fixed height of 195 dp, 585 px at density 3.0, so its height does not
        // depend on what it draws. Its width fills the details block.
        LinearLayout.LayoutParams hs_risk_quote_estimate_chartview_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 195.0f, res.getDisplayMetrics()));
        hs_risk_quote_estimate_chartview.setId(R.id.hs_risk_quote_estimate_chartview);
        hs_risk_quote_estimate_chartview.setLayoutParams(hs_risk_quote_estimate_chartview_layoutparam);
        hs_risk_finance_chartitem_details_layout.addView(hs_risk_quote_estimate_chartview);
        // Only the root is returned. The header and detail views are reached by their ids.
        return hs_risk_quote_estimate;
    }
}
