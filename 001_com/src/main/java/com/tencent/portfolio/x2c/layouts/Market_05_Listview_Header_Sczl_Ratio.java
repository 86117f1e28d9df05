/*
 * Builds a fixed chart header as a RelativeLayout tree in code: a ratio grid across the top, three
 * time labels under it, a chart stretched over both, and a centered legend row at the bottom. The
 * root gets no LayoutParams here; its intended size is stored only as view tags. Siblings find
 * each other by the ids set on the grid and on the left time label, so those ids must be set
 * before the rules that name them are laid out. Each color comes from a resource, and when the
 * context implements IDynamicNewView each themed view is also registered with the attribute and
 * color it uses.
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
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.HsDaPanAnalysisChart;
import com.tencent.portfolio.market.ui.HsDaPanAnalysisRatioGridView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * x2c 大盘分析涨跌比
 */
public class Market_05_Listview_Header_Sczl_Ratio implements IViewCreator {
    @Override
    public View createView(Context context) {
        // Fetched once and reused for every dimension, color and DisplayMetrics lookup below.
        final Resources res = context.getResources();
        RelativeLayout rl0 = new RelativeLayout(context);
        // The root has no parent yet, so its size goes into tags rather than LayoutParams. -1 is
        // the value of LayoutParams.MATCH_PARENT; the height is the resource dimension cast to
        // int, so a fractional pixel value is truncated.
        rl0.setTag(R.id.x2c_rootview_width, -1);
        rl0.setTag(R.id.x2c_rootview_height, (int)res.getDimension(R.dimen.dapan_analysis_item_height));

        //com.tencent.portfolio.market.ui.HsDaPanAnalysisRatioGridView dapan_analysis_ratio_grid
        HsDaPanAnalysisRatioGridView rl1 = new HsDaPanAnalysisRatioGridView(context);
        RelativeLayout.LayoutParams rl1_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)res.getDimension(R.dimen.dapan_analysis_grid_height));
        rl1.setId(R.id.dapan_analysis_ratio_grid);
        // Equal left and right offsets keep the grid centered: its width is the parent width minus
        // both margins.
        rl1_layoutParams.leftMargin = (int)res.getDimension(R.dimen.dapan_analysis_chart_offset);
        rl1_layoutParams.topMargin = (int)res.getDimension(R.dimen.dapan_analysis_chart_padding_top);
        rl1_layoutParams.rightMargin = (int)res.getDimension(R.dimen.dapan_analysis_chart_offset);
        rl1.setLayoutParams(rl1_layoutParams);
        rl0.addView(rl1);

        //TextView dapan_analysis_chart_label
        TextView rl2 = new TextView(context);
        RelativeLayout.LayoutParams rl2_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)res.getDimension(R.dimen.dapan_analysis_chart_legend_height));
        // The later time labels, the chart and the legend row all anchor to this id.
        // RelativeLayout ignores a rule whose anchor id is not among its children, so if this id
        // were removed or changed those views would lose their placement.
        rl2.setId(R.id.dapan_analysis_chart_label);
        rl2_layoutParams.addRule(RelativeLayout.BELOW, R.id.dapan_analysis_ratio_grid);
        // applyDimension multiplies the dp value by the screen density and the cast truncates. For
        // example, 15dp is 30px at density 2.0, and 15dp at density 1.5 gives 22.5, which becomes
        // 22px.
        rl2_layoutParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15, res.getDisplayMetrics());
        rl2_layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4, res.getDisplayMetrics());
        rl2.setMaxLines(1);
        rl2.setText("09:30");
        rl2.setTextColor(res.getColor(R.color.tp_color_light_gray2));
        rl2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // The static color set above is always applied. Registration only adds the view, the
        // "textColor" attribute and the same color resource to the context when it implements
        // IDynamicNewView.
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(rl2, "textColor", R.color.tp_color_light_gray2);
        }
        rl2.setLayoutParams(rl2_layoutParams);
        rl0.addView(rl2);

        TextView rl3 = new TextView(context);
        RelativeLayout.LayoutParams rl3_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)res.getDimension(R.dimen.dapan_analysis_chart_legend_height));
        rl3_layoutParams.addRule(RelativeLayout.BELOW, R.id.dapan_analysis_ratio_grid);
        // RelativeLayout applies ALIGN_TOP after BELOW, so ALIGN_TOP wins and this label's top
        // matches the left label's top, including that label's 4dp top margin. With only BELOW,
        // this text would sit 4dp higher, directly under the grid.
        rl3_layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.dapan_analysis_chart_label);
        // For rules that take no anchor, -1 is RelativeLayout.TRUE, which switches the rule on.
        rl3_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        rl3.setMaxLines(1);
        rl3.setText("11:30/13:00");
        rl3.setTextColor(res.getColor(R.color.tp_color_light_gray2));
        rl3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(rl3, "textColor", R.color.tp_color_light_gray2);
        }
        rl3.setLayoutParams(rl3_layoutParams);
        rl0.addView(rl3);

        TextView rl4 = new TextView(context);
        RelativeLayout.LayoutParams rl4_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)res.getDimension(R.dimen.dapan_analysis_chart_legend_height));
        rl4_layoutParams.addRule(RelativeLayout.BELOW, R.id.dapan_analysis_ratio_grid);
        rl4_layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.dapan_analysis_chart_label);
        // The 15dp margin on the end side mirrors the left label's 15dp start margin, so the first
        // and last times are inset equally.
        rl4_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        rl4_layoutParams.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15, res.getDisplayMetrics());
        rl4.setMaxLines(1);
        rl4.setText("15:00");
        rl4.setTextColor(res.getColor(R.color.tp_color_light_gray2));
        rl4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(rl4, "textColor", R.color.tp_color_light_gray2);
        }
        rl4.setLayoutParams(rl4_layoutParams);
        rl0.addView(rl4);

        //com.tencent.portfolio.market.ui.HsDaPanAnalysisChart finance_item_chart
        HsDaPanAnalysisChart rl5 = new HsDaPanAnalysisChart(context);
        // The WRAP_CONTENT height is overridden by the two alignment rules, which fix both edges.
        RelativeLayout.LayoutParams rl5_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl5.setId(R.id.finance_item_chart);
        // The top is pinned to the parent and the bottom to the left time label. The chart
        // therefore covers the grid and the time-label row together.
        rl5_layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.dapan_analysis_chart_label);
        rl5_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        rl5.setLayoutParams(rl5_layoutParams);
        // Children draw in the order they are added. Adding the chart after the grid and labels
        // places it above them where they overlap.
        rl0.addView(rl5);

        //legend row
        LinearLayout rl6 = new LinearLayout(context);
        RelativeLayout.LayoutParams rl6_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The legend row is placed under the time labels and centered. Its width wraps the two
        // bar-and-text pairs it holds.
        rl6_layoutParams.addRule(RelativeLayout.BELOW, R.id.dapan_analysis_chart_label);
        rl6_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        rl6_layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5, res.getDisplayMetrics());
        // Vertical centering lines up each 2dp bar with the middle of the text next to it.
        rl6.setGravity(Gravity.CENTER_VERTICAL);
        rl6.setOrientation(LinearLayout.HORIZONTAL);
        rl6.setLayoutParams(rl6_layoutParams);
        rl0.addView(rl6);

        ImageView ll0 = new ImageView(context);
        // A 10dp by 2dp color swatch that marks the first series in the legend.
        LinearLayout.LayoutParams ll0_layoutParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2, res.getDisplayMetrics()));
        ll0.setBackgroundColor(res.getColor(R.color.tp_color_primary));
        // Registered under "background", not "textColor", because the swatch's color is its
        // background.
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(ll0 , "background", R.color.tp_color_primary);
        }
        ll0.setLayoutParams(ll0_layoutParams);
        rl6.addView(ll0);

        DesignSpecificationTextView ll1 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams ll1_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll1_layoutParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4, res.getDisplayMetrics());
        ll1.setText("市场情绪 (上涨家数/全市场家数)");
        ll1.setTextColor(res.getColor(R.color.tp_color_light_gray));
        ll1.setSingleLine(true);
        ll1.setTextWeightX2C(1);
        ll1.setTextSizeAndHeightX2C(10);
        ll1.enableTextViewFontGearX2C(3);
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(ll1, "textColor", R.color.tp_color_light_gray);
        }
        ll1.setLayoutParams(ll1_layoutParams);
        rl6.addView(ll1);

        //spacer between the legend entries
        View ll2 = new View(context);
        // An empty 40dp by 1dp view. It only adds horizontal space between the two legend entries.
        LinearLayout.LayoutParams ll2_layoutParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, res.getDisplayMetrics()));
        ll2.setLayoutParams(ll2_layoutParams);
        rl6.addView(ll2);

        ImageView ll3 = new ImageView(context);
        LinearLayout.LayoutParams ll3_layoutParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2, res.getDisplayMetrics()));
        // The second swatch uses its own line-color resource and is registered under "background"
        // in the same way as the first.
        ll3.setBackgroundColor(res.getColor(R.color.dapan_analysis_north_flow_index_line_color));
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(ll3 , "background", R.color.dapan_analysis_north_flow_index_line_color);
        }
        ll3.setLayoutParams(ll3_layoutParams);
        rl6.addView(ll3);

        DesignSpecificationTextView ll4 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams ll4_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll4_layoutParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4, res.getDisplayMetrics());
        ll4.setText("上证指数");
        ll4.setTextColor(res.getColor(R.color.tp_color_light_gray));
        ll4.setSingleLine(true);
        ll4.setTextWeightX2C(1);
        ll4.setTextSizeAndHeightX2C(10);
        ll4.enableTextViewFontGearX2C(3);
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(ll4, "textColor", R.color.tp_color_light_gray);
        }
        ll4.setLayoutParams(ll4_layoutParams);
        rl6.addView(ll4);

        // The root is returned unattached. Its size is available only from the two tags set at the
        // top.
        return rl0;
    }
}
