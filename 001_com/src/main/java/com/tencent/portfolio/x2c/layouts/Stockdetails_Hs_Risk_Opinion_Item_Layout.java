/*
 * Builds the view tree for an analyst-rating risk card in code, without XML inflation, and returns
 * its root. The root is a vertical LinearLayout. At the top it holds a RelativeLayout header row:
 * a title, a level image, a single-line fold text and an arrow icon pinned to the end. Below the
 * header sits a RiskContentLayout details block with a comment line, an empty horizontal list, and
 * a rating row. The rating row pairs a fixed-width label column with a weighted column holding a
 * bar chart and an indicator. Each view given an id here can be found by that id once the tree is
 * returned. Each colored view is also registered with the context when the context implements
 * IDynamicNewView.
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
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisBarChartView;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisRatingAgenciesIndicatorView;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

import me.grantland.widget.AutofitTextView;

public class Stockdetails_Hs_Risk_Opinion_Item_Layout implements IViewCreator {
    /**
     * The context's resources must define every id, color, dimen, string and drawable used below,
     * because Resources.getColor and getDimension throw Resources.NotFoundException for a missing
     * one. Each call builds a new, unattached tree.
     */
    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout hs_risk_opinion = new LinearLayout(context);
        // The root never gets LayoutParams here. Its size is kept only as tags under the
        // x2c_rootview ids: -1 equals MATCH_PARENT for the width and -2 equals WRAP_CONTENT for
        // the height.
        hs_risk_opinion.setTag(R.id.x2c_rootview_width, -1);
        hs_risk_opinion.setTag(R.id.x2c_rootview_height, -2);
        // The header row stacks above the details block.
        hs_risk_opinion.setOrientation(LinearLayout.VERTICAL);
        // Unit 1 in applyDimension is COMPLEX_UNIT_DIP, so 15 dp is scaled by the display density
        // and the int cast truncates it. At density 2.75 that is 41.25, so 41 px on the left and
        // right and nothing above or below.
        hs_risk_opinion.setPadding((int) TypedValue.applyDimension(1, 15.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 15.0f, res.getDisplayMetrics()), 0);
        RelativeLayout hs_risk_finance_chartitem_toggle_layout = new RelativeLayout(context);
        LinearLayout.LayoutParams hs_risk_finance_chartitem_toggle_layout_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The header children need ids because the RelativeLayout rules below locate their anchors
        // by id.
        hs_risk_finance_chartitem_toggle_layout.setId(R.id.hs_risk_finance_chartitem_toggle_layout);
        // Children without their own vertical rule are centred in the
        // header row.
        hs_risk_finance_chartitem_toggle_layout.setGravity(Gravity.CENTER_VERTICAL);
        hs_risk_finance_chartitem_toggle_layout.setLayoutParams(hs_risk_finance_chartitem_toggle_layout_layoutparam);
        hs_risk_opinion.addView(hs_risk_finance_chartitem_toggle_layout);
        LightBoldTextView hs_risk_finance_chartitem_toggle_title = new LightBoldTextView(context);
        RelativeLayout.LayoutParams hs_risk_finance_chartitem_toggle_title_layoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hs_risk_finance_chartitem_toggle_title.setId(R.id.hs_risk_finance_chartitem_toggle_title);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL and -1 is RelativeLayout.TRUE. With no
        // horizontal rule, the title stays at the row's start edge.
        hs_risk_finance_chartitem_toggle_title_layoutparam.addRule(15, -1);
        hs_risk_finance_chartitem_toggle_title.setMaxLines(1);
        hs_risk_finance_chartitem_toggle_title.setText("分析师评级");
        hs_risk_finance_chartitem_toggle_title.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        hs_risk_finance_chartitem_toggle_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        // The view, the attribute name and the color resource are handed to the context only when
        // it implements IDynamicNewView. Any other context leaves the view with just the color set
        // above.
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
        // Rule 17 is END_OF, so the level image starts after the title, with the 6 dp leftMargin
        // as the gap. The rule resolves through the title's id, which is set above.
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
        // Rule 16 is START_OF, so the fold text ends where the arrow begins. The arrow is added
        // later. That works because RelativeLayout resolves anchor ids among its children when it
        // measures, not when addView runs.
        hs_risk_finance_chartitem_toggle_title_fold_layoutparam.addRule(16, R.id.hs_risk_finance_chartitem_toggle_arrow);
        hs_risk_finance_chartitem_toggle_title_fold.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // A single line keeps the fold text from making the header row taller.
        hs_risk_finance_chartitem_toggle_title_fold.setSingleLine(true);
        // This design-spec view is styled through its own setters instead of setTextSize. Every
        // DesignSpecificationTextView in this tree gets the same pair of values, 1 and 14.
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
        // Rule 21 is ALIGN_PARENT_END and pins the arrow to the row's end edge. The arrow's 4 dp
        // leftMargin also counts when START_OF places the fold text, so a 4 dp gap stays between
        // them.
        hs_risk_finance_chartitem_toggle_arrow_layoutparam.addRule(21, -1);
        hs_risk_finance_chartitem_toggle_arrow_layoutparam.leftMargin = (int) TypedValue.applyDimension(1, 4.0f, res.getDisplayMetrics());
        hs_risk_finance_chartitem_toggle_arrow.setText(R.string.shrink);
        hs_risk_finance_chartitem_toggle_arrow.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // Raw pixels, because getDimension already returns px.
        hs_risk_finance_chartitem_toggle_arrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.hs_risk_module_arrow_size));
        hs_risk_finance_chartitem_toggle_arrow_layoutparam.addRule(15, -1);
        // getDimension returns a float pixel value, and the int cast truncates it.
        hs_risk_finance_chartitem_toggle_arrow_layoutparam.topMargin = (int) res.getDimension(R.dimen.hs_risk_module_arrow_padding);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(hs_risk_finance_chartitem_toggle_arrow, "textColor", R.color.tp_color_light_gray);
        }
        hs_risk_finance_chartitem_toggle_arrow.setLayoutParams(hs_risk_finance_chartitem_toggle_arrow_layoutparam);
        hs_risk_finance_chartitem_toggle_layout.addView(hs_risk_finance_chartitem_toggle_arrow);
        // The block is set VERTICAL and its children get LinearLayout.LayoutParams, so the
        // comment, the list and the rating row stack in the order they are added.
        RiskContentLayout hs_risk_finance_chartitem_details_layout = new RiskContentLayout(context);
        // The block's height is MATCH_PARENT inside the root, whereas the header only wraps its
        // content.
        LinearLayout.LayoutParams hs_risk_finance_chartitem_details_layout_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        hs_risk_finance_chartitem_details_layout.setId(R.id.hs_risk_finance_chartitem_details_layout);
        hs_risk_finance_chartitem_details_layout.setOrientation(LinearLayout.VERTICAL);
        hs_risk_finance_chartitem_details_layout.setLayoutParams(hs_risk_finance_chartitem_details_layout_layoutparam);
        hs_risk_opinion.addView(hs_risk_finance_chartitem_details_layout);
        DesignSpecificationTextView hs_risk_finance_chartitem_comment = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hs_risk_finance_chartitem_comment_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hs_risk_finance_chartitem_comment.setId(R.id.hs_risk_finance_chartitem_comment);
        // 8 dp separates the comment from the header row above.
        hs_risk_finance_chartitem_comment_layoutparam.topMargin = (int) TypedValue.applyDimension(1, 8.0f, res.getDisplayMetrics());
        hs_risk_finance_chartitem_comment.setText("分析师平均评级下调，关注基本面风险。");
        hs_risk_finance_chartitem_comment.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        hs_risk_finance_chartitem_comment.setTextWeightX2C(1);
        hs_risk_finance_chartitem_comment.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(hs_risk_finance_chartitem_comment, "textColor", R.color.tp_color_heavy_gray);
        }
        hs_risk_finance_chartitem_comment.setLayoutParams(hs_risk_finance_chartitem_comment_layoutparam);
        hs_risk_finance_chartitem_details_layout.addView(hs_risk_finance_chartitem_comment);
        LinearLayout hs_risk_opinion_item_details_list = new LinearLayout(context);
        LinearLayout.LayoutParams hs_risk_opinion_item_details_list_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hs_risk_opinion_item_details_list.setId(R.id.hs_risk_opinion_item_details_list);
        // The list gets no children here.
        hs_risk_opinion_item_details_list.setOrientation(LinearLayout.HORIZONTAL);
        hs_risk_opinion_item_details_list.setLayoutParams(hs_risk_opinion_item_details_list_layoutparam);
        hs_risk_finance_chartitem_details_layout.addView(hs_risk_opinion_item_details_list);
        // Padding set after addView still takes effect, because setPadding requests a new layout.
        // The list gets 5 dp above and 6 dp below.
        hs_risk_opinion_item_details_list.setPadding(0, (int) TypedValue.applyDimension(1, 5.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 6.0f, res.getDisplayMetrics()));
        LinearLayout institute_rating_layout = new LinearLayout(context);
        LinearLayout.LayoutParams institute_rating_layout_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        institute_rating_layout.setId(R.id.institute_rating_layout);
        // 10 dp separates the rating row from the list above it.
        institute_rating_layout_layoutparam.topMargin = (int) TypedValue.applyDimension(1, 10.0f, res.getDisplayMetrics());
        institute_rating_layout.setOrientation(LinearLayout.HORIZONTAL);
        institute_rating_layout.setLayoutParams(institute_rating_layout_layoutparam);
        hs_risk_finance_chartitem_details_layout.addView(institute_rating_layout);
        LinearLayout rating_agencies_left_layout = new LinearLayout(context);
        // The label column has a fixed width of 72 dp, which is 216 px at density 3.0. The
        // weighted column gets the rest of the row.
        LinearLayout.LayoutParams rating_agencies_left_layout_layoutparam = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 72.0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        rating_agencies_left_layout.setId(R.id.rating_agencies_left_layout);
        // This 20 dp top margin applies to the label column only, so the labels start lower than
        // the chart column next to them.
        rating_agencies_left_layout_layoutparam.topMargin = (int) TypedValue.applyDimension(1, 20.0f, res.getDisplayMetrics());
        rating_agencies_left_layout.setOrientation(LinearLayout.VERTICAL);
        rating_agencies_left_layout.setLayoutParams(rating_agencies_left_layout_layoutparam);
        institute_rating_layout.addView(rating_agencies_left_layout);
        DesignSpecificationTextView hs_diagnosis_summary_part_three_text = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams hs_diagnosis_summary_part_three_text_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LEFT is used both for placement in the column and for the text alignment inside the
        // view.
        hs_diagnosis_summary_part_three_text_layoutparam.gravity = Gravity.LEFT;
        hs_diagnosis_summary_part_three_text.setGravity(Gravity.LEFT);
        hs_diagnosis_summary_part_three_text.setMaxLines(1);
        hs_diagnosis_summary_part_three_text.setText(R.string.hs_diagnosis_summary_part_three_text);
        hs_diagnosis_summary_part_three_text.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        hs_diagnosis_summary_part_three_text.setTextWeightX2C(1);
        hs_diagnosis_summary_part_three_text.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(hs_diagnosis_summary_part_three_text, "textColor", R.color.tp_color_heavy_gray);
        }
        hs_diagnosis_summary_part_three_text.setLayoutParams(hs_diagnosis_summary_part_three_text_layoutparam);
        rating_agencies_left_layout.addView(hs_diagnosis_summary_part_three_text);
        // This row has no id, so it can be reached only through its parent.
        LinearLayout rating_agencies_cycle_layout = new LinearLayout(context);
        LinearLayout.LayoutParams rating_agencies_cycle_layout_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rating_agencies_cycle_layout.setOrientation(LinearLayout.HORIZONTAL);
        rating_agencies_cycle_layout.setLayoutParams(rating_agencies_cycle_layout_layoutparam);
        rating_agencies_left_layout.addView(rating_agencies_cycle_layout);
        AutofitTextView institute_rating_cycle_text = new AutofitTextView(context);
        LinearLayout.LayoutParams institute_rating_cycle_text_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        institute_rating_cycle_text.setId(R.id.institute_rating_cycle_text);
        institute_rating_cycle_text_layoutparam.gravity = Gravity.LEFT;
        institute_rating_cycle_text.setGravity(Gravity.LEFT);
        institute_rating_cycle_text.setMaxLines(1);
        institute_rating_cycle_text.setText(R.string.hs_diagnosis_summary_part_three_sub_text);
        institute_rating_cycle_text.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // The text starts at 12 sp. Unit 2 in setMaxTextSize is COMPLEX_UNIT_SP, so
        // AutofitTextView treats 12 sp as the ceiling and can only shrink the single line to fit
        // the 72 dp column.
        institute_rating_cycle_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        institute_rating_cycle_text.setMaxTextSize(2, 12.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(institute_rating_cycle_text, "textColor", R.color.tp_color_light_gray);
        }
        institute_rating_cycle_text.setLayoutParams(institute_rating_cycle_text_layoutparam);
        rating_agencies_cycle_layout.addView(institute_rating_cycle_text);
        LinearLayout diagnosis_rating_agencies_text_view_wrap = new LinearLayout(context);
        // With a width of 0 and weight 1, this column takes all the width the label column leaves.
        // On a 360 dp wide screen, the root's 15 dp side padding leaves 330 dp, and minus 72 dp
        // that gives 258 dp. Zero dp is 0 px at any density.
        LinearLayout.LayoutParams diagnosis_rating_agencies_text_view_wrap_layoutparam = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        diagnosis_rating_agencies_text_view_wrap_layoutparam.weight = 1.0f;
        diagnosis_rating_agencies_text_view_wrap.setOrientation(LinearLayout.VERTICAL);
        diagnosis_rating_agencies_text_view_wrap.setLayoutParams(diagnosis_rating_agencies_text_view_wrap_layoutparam);
        institute_rating_layout.addView(diagnosis_rating_agencies_text_view_wrap);
        DiagnosisBarChartView institute_rating_bar_chart_view = new DiagnosisBarChartView(context);
        // The chart fills the weighted column's width and wraps its height.
        LinearLayout.LayoutParams institute_rating_bar_chart_view_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        institute_rating_bar_chart_view.setId(R.id.institute_rating_bar_chart_view);
        institute_rating_bar_chart_view.setLayoutParams(institute_rating_bar_chart_view_layoutparam);
        diagnosis_rating_agencies_text_view_wrap.addView(institute_rating_bar_chart_view);
        DiagnosisRatingAgenciesIndicatorView diagnosis_rating_agencies_indicator_view = new DiagnosisRatingAgenciesIndicatorView(context);
        // The indicator wraps both dimensions, so it sits at the start edge below the chart.
        LinearLayout.LayoutParams diagnosis_rating_agencies_indicator_view_layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        diagnosis_rating_agencies_indicator_view.setId(R.id.diagnosis_rating_agencies_indicator_view);
        diagnosis_rating_agencies_indicator_view.setLayoutParams(diagnosis_rating_agencies_indicator_view_layoutparam);
        diagnosis_rating_agencies_text_view_wrap.addView(diagnosis_rating_agencies_indicator_view);
        // The caller receives only the root. Inner views must be looked up by the ids set above.
        return hs_risk_opinion;
    }
}
