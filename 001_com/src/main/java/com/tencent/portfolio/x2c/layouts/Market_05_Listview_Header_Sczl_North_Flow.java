/*
 * Builds a fixed-height panel for a north-bound capital flow chart in code and returns its
 * FrameLayout root. A RelativeLayout inside stacks four things: a custom grid view, a row of three
 * time labels under it, a custom chart view stretched from the top down to that label row, and a
 * horizontal legend row below. A one-line notice that trading is suspended today is a second child
 * of the root. It starts GONE and is centred, so it can later be shown over the chart. Views that
 * other code must find carry ids, and colours registered with IDynamicNewView reuse the colour ids
 * they were first given.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.HsDaPanAnalysisChart;
import com.tencent.portfolio.market.ui.HsDaPanAnalysisCheckButton;
import com.tencent.portfolio.market.ui.HsDaPanAnalysisNorthFlowGridView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Keeps no fields. Each createView call builds and returns a new, independent tree.
 */
public class Market_05_Listview_Header_Sczl_North_Flow implements IViewCreator {
    @Override
    public View createView(Context context){
        Resources resources = context.getResources();

        FrameLayout north_flow_container = new FrameLayout(context);
        north_flow_container.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        // The root has no parent yet, so its size is recorded as tags instead of LayoutParams. The
        // height is the dapan_analysis_item_height dimension, truncated to whole pixels.
        north_flow_container.setTag(R.id.x2c_rootview_height, (int) resources.getDimension(R.dimen.dapan_analysis_item_height));

        // The chart layout fills the root and is its first child. The notice added last to the
        // FrameLayout is therefore drawn over it.
        RelativeLayout dapan_analysis_chart_layout = new RelativeLayout(context);
        FrameLayout.LayoutParams dapan_analysis_chart_layoutParam = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dapan_analysis_chart_layout.setId(R.id.dapan_analysis_chart_layout);
        dapan_analysis_chart_layout.setLayoutParams(dapan_analysis_chart_layoutParam);
        north_flow_container.addView(dapan_analysis_chart_layout);

        HsDaPanAnalysisNorthFlowGridView dapan_analysis_north_flow_grid = new HsDaPanAnalysisNorthFlowGridView(context);
        // The grid's height is fixed by dapan_analysis_grid_height. Both side margins use the same
        // chart_offset dimension, so the grid is inset equally on the left and right.
        RelativeLayout.LayoutParams dapan_analysis_north_flow_gridParam = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dapan_analysis_grid_height));
        dapan_analysis_north_flow_grid.setId(R.id.dapan_analysis_north_flow_grid);
        dapan_analysis_north_flow_gridParam.leftMargin = (int) resources.getDimension(R.dimen.dapan_analysis_chart_offset);
        dapan_analysis_north_flow_gridParam.topMargin = (int) resources.getDimension(R.dimen.dapan_analysis_chart_padding_top);
        dapan_analysis_north_flow_gridParam.rightMargin = (int) resources.getDimension(R.dimen.dapan_analysis_chart_offset);
        dapan_analysis_north_flow_grid.setLayoutParams(dapan_analysis_north_flow_gridParam);
        dapan_analysis_chart_layout.addView(dapan_analysis_north_flow_grid);

        TextView dapan_analysis_chart_label = new TextView(context);
        RelativeLayout.LayoutParams dapan_analysis_chart_label1Param = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, (int) resources.getDimension(R.dimen.dapan_analysis_chart_legend_height));
        dapan_analysis_chart_label.setId(R.id.dapan_analysis_chart_label);
        // This label's id is the anchor for the other two labels, the chart's bottom edge and the
        // legend row. Removing or renaming it breaks all four rules.
        dapan_analysis_chart_label1Param.addRule(RelativeLayout.BELOW,R.id.dapan_analysis_north_flow_grid);
        dapan_analysis_chart_label1Param.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,resources.getDisplayMetrics());
        dapan_analysis_chart_label1Param.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,resources.getDisplayMetrics());
        dapan_analysis_chart_label.setMaxLines(1);
        dapan_analysis_chart_label.setText("09:30");
        dapan_analysis_chart_label.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        dapan_analysis_chart_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        // Declared here at its first use, then reused by every later registration in the method.
        boolean isDynamicView = context instanceof IDynamicNewView ;
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(dapan_analysis_chart_label,"textColor",R.color.tp_color_light_gray2);
            }
        dapan_analysis_chart_label.setLayoutParams(dapan_analysis_chart_label1Param);
        dapan_analysis_chart_layout.addView(dapan_analysis_chart_label);

        TextView dapan_analysis_chart_label2 = new TextView(context);
        RelativeLayout.LayoutParams dapan_analysis_chart_label2Param = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, (int) resources.getDimension(R.dimen.dapan_analysis_chart_legend_height));
        dapan_analysis_chart_label2Param.addRule(RelativeLayout.BELOW,R.id.dapan_analysis_north_flow_grid);
        // Both rules give this label the same top as the first label. CENTER_HORIZONTAL then
        // places it mid-width, and together the three labels form one row.
        dapan_analysis_chart_label2Param.addRule(RelativeLayout.ALIGN_TOP,R.id.dapan_analysis_chart_label);
        // Neither the middle nor the end label gets an id, because no rule or lookup refers to
        // them.
        dapan_analysis_chart_label2Param.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        dapan_analysis_chart_label2.setMaxLines(1);
        dapan_analysis_chart_label2.setText("11:30/13:00");
        dapan_analysis_chart_label2.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        dapan_analysis_chart_label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(dapan_analysis_chart_label2,"textColor",R.color.tp_color_light_gray2);
            }
        dapan_analysis_chart_label2.setLayoutParams(dapan_analysis_chart_label2Param);
        dapan_analysis_chart_layout.addView(dapan_analysis_chart_label2);

        TextView dapan_analysis_chart_label3 = new TextView(context);
        RelativeLayout.LayoutParams dapan_analysis_chart_label3Param = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, (int) resources.getDimension(R.dimen.dapan_analysis_chart_legend_height));
        dapan_analysis_chart_label3Param.addRule(RelativeLayout.BELOW,R.id.dapan_analysis_north_flow_grid);
        dapan_analysis_chart_label3Param.addRule(RelativeLayout.ALIGN_TOP,R.id.dapan_analysis_chart_label);
        dapan_analysis_chart_label3Param.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);
        // The 15dp end margin mirrors the first label's 15dp start margin, so the end times sit
        // symmetrically.
        dapan_analysis_chart_label3Param.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,resources.getDisplayMetrics());
        dapan_analysis_chart_label3.setMaxLines(1);
        dapan_analysis_chart_label3.setText("15:00");
        dapan_analysis_chart_label3.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        dapan_analysis_chart_label3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(dapan_analysis_chart_label3,"textColor",R.color.tp_color_light_gray2);
            }
        dapan_analysis_chart_label3.setLayoutParams(dapan_analysis_chart_label3Param);
        dapan_analysis_chart_layout.addView(dapan_analysis_chart_label3);

        HsDaPanAnalysisChart finance_item_chart = new HsDaPanAnalysisChart(context);
        RelativeLayout.LayoutParams finance_item_chartParam = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        finance_item_chart.setId(R.id.finance_item_chart);
        // The two alignment rules override WRAP_CONTENT. The chart spans from the layout's top
        // down to the label row's bottom, covering the grid and labels. Because it is added after
        // them, it is drawn on top.
        finance_item_chartParam.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.dapan_analysis_chart_label);
        finance_item_chartParam.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        finance_item_chart.setLayoutParams(finance_item_chartParam);
        dapan_analysis_chart_layout.addView(finance_item_chart);

        LinearLayout board_type_container = new LinearLayout(context);
        RelativeLayout.LayoutParams board_type_containerParam = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The legend row sits below the label row, inset 15dp on each side to line up with the
        // outer labels.
        board_type_containerParam.addRule(RelativeLayout.BELOW,R.id.dapan_analysis_chart_label);
        board_type_containerParam.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,resources.getDisplayMetrics());
        board_type_containerParam.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,resources.getDisplayMetrics());
        board_type_container.setGravity(Gravity.CENTER_VERTICAL);
        board_type_container.setOrientation(LinearLayout.HORIZONTAL);
        board_type_container.setLayoutParams(board_type_containerParam);
        dapan_analysis_chart_layout.addView(board_type_container);

        // Each legend item is a FrameLayout with 5dp top padding that overlays a marker and its
        // text. The text's start margin shifts it past the marker.
        FrameLayout total_buy_container = new FrameLayout(context);
        LinearLayout.LayoutParams total_buy_containerParam = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        total_buy_containerParam.gravity = Gravity.CENTER_VERTICAL;
        total_buy_container.setLayoutParams(total_buy_containerParam);
        board_type_container.addView(total_buy_container);
        total_buy_container.setPadding(0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,resources.getDisplayMetrics()),0,0);

        ImageView total_buy_indicator = new ImageView(context);
        // The indicator is a solid bar, 10dp wide and 2dp tall, whose colour comes from its
        // background.
        FrameLayout.LayoutParams total_buy_indicatorParam = new FrameLayout.LayoutParams( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,resources.getDisplayMetrics()));
        total_buy_indicatorParam.gravity = Gravity.CENTER_VERTICAL;
        total_buy_indicator.setBackgroundColor(resources.getColor(R.color.tp_color_orange));
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(total_buy_indicator,"background",R.color.tp_color_orange);
            }
        total_buy_indicator.setLayoutParams(total_buy_indicatorParam);
        total_buy_container.addView(total_buy_indicator);

        DesignSpecificationTextView total_buy_tv = new DesignSpecificationTextView(context);
        FrameLayout.LayoutParams total_buy_tvParam = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        total_buy_tvParam.gravity = Gravity.CENTER_VERTICAL;
        // A 14dp start margin equals the 10dp bar plus a 4dp gap, so the text begins just after
        // the indicator.
        total_buy_tvParam.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14,resources.getDisplayMetrics());
        total_buy_tv.setText("总净买入");
        total_buy_tv.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        total_buy_tv.setSingleLine(true);
        total_buy_tv.setTextWeightX2C(1);
        total_buy_tv.setTextSizeAndHeightX2C(10);
        total_buy_tv.enableTextViewFontGearX2C(3);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(total_buy_tv,"textColor",R.color.tp_color_light_gray);
            }
        total_buy_tv.setLayoutParams(total_buy_tvParam);
        total_buy_container.addView(total_buy_tv);

        View line_view1 = new View(context);
        // The width is 0, because applyDimension of 0 is 0 at any density, so the width comes
        // entirely from the weight. The three weight-1 spacers split the leftover width equally.
        // For example, in a 320px row whose four items take 260px, each spacer gets 20px.
        LinearLayout.LayoutParams line_view1Param = new LinearLayout.LayoutParams( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,resources.getDisplayMetrics()));
        line_view1Param.weight = 1.0f;
        line_view1.setLayoutParams(line_view1Param);
        board_type_container.addView(line_view1);

        FrameLayout market_pair_container = new FrameLayout(context);
        LinearLayout.LayoutParams market_pair_containerParam = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        market_pair_containerParam.gravity = Gravity.CENTER_VERTICAL;
        market_pair_container.setLayoutParams(market_pair_containerParam);
        board_type_container.addView(market_pair_container);
        market_pair_container.setPadding(0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,resources.getDisplayMetrics()),0,0);

        ImageView market_pair_indicator = new ImageView(context);
        FrameLayout.LayoutParams market_pair_indicatorParam = new FrameLayout.LayoutParams( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,resources.getDisplayMetrics()));
        market_pair_indicatorParam.gravity = Gravity.CENTER_VERTICAL;
        // This indicator uses its own colour resource, which is registered below under the same
        // id.
        market_pair_indicator.setBackgroundColor(resources.getColor(R.color.dapan_analysis_north_flow_index_line_color));
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(market_pair_indicator,"background",R.color.dapan_analysis_north_flow_index_line_color);
            }
        market_pair_indicator.setLayoutParams(market_pair_indicatorParam);
        market_pair_container.addView(market_pair_indicator);

        DesignSpecificationTextView market_pair_tv = new DesignSpecificationTextView(context);
        FrameLayout.LayoutParams market_pair_tvParam = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        market_pair_tvParam.gravity = Gravity.CENTER_VERTICAL;
        market_pair_tvParam.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14,resources.getDisplayMetrics());
        market_pair_tv.setText("上证指数");
        market_pair_tv.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        market_pair_tv.setSingleLine(true);
        market_pair_tv.setTextWeightX2C(1);
        market_pair_tv.setTextSizeAndHeightX2C(10);
        market_pair_tv.enableTextViewFontGearX2C(3);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(market_pair_tv,"textColor",R.color.tp_color_light_gray);
            }
        market_pair_tv.setLayoutParams(market_pair_tvParam);
        market_pair_container.addView(market_pair_tv);

        View line_view2 = new View(context);
        LinearLayout.LayoutParams line_view2Param = new LinearLayout.LayoutParams( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,resources.getDisplayMetrics()));
        line_view2Param.weight = 1.0f;
        line_view2.setLayoutParams(line_view2Param);
        board_type_container.addView(line_view2);

        FrameLayout sh_container = new FrameLayout(context);
        LinearLayout.LayoutParams sh_containerParam = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sh_containerParam.gravity = Gravity.CENTER_VERTICAL;
        // This id lets code outside find the whole Shanghai item. The check button inside has a
        // separate id of its own.
        sh_container.setId(R.id.dapan_analysis_north_flow_hgt);
        sh_container.setLayoutParams(sh_containerParam);
        board_type_container.addView(sh_container);
        sh_container.setPadding(0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,resources.getDisplayMetrics()),0,0);

        HsDaPanAnalysisCheckButton sh_marker = new HsDaPanAnalysisCheckButton(context);
        FrameLayout.LayoutParams sh_markerParam = new FrameLayout.LayoutParams( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,resources.getDisplayMetrics()));
        sh_marker.setId(R.id.dapan_analysis_north_flow_hgt_check);
        // The Shanghai check button is centered vertically, as is the Shenzhen one below.
        sh_markerParam.gravity = Gravity.CENTER_VERTICAL;
        sh_marker.setLayoutParams(sh_markerParam);
        sh_container.addView(sh_marker);

        DesignSpecificationTextView sh_tv = new DesignSpecificationTextView(context);
        FrameLayout.LayoutParams sh_tvParam = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 16dp start margin equals the 12dp check button plus a 4dp gap. No gravity is set on
        // this text, unlike the two legend texts before it, so it sits at the frame's top-start
        // below the 5dp padding.
        sh_tvParam.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,resources.getDisplayMetrics());
        sh_tv.setText("沪股通资金买入");
        sh_tv.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        sh_tv.setSingleLine(true);
        sh_tv.setTextWeightX2C(1);
        sh_tv.setTextSizeAndHeightX2C(10);
        sh_tv.enableTextViewFontGearX2C(3);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(sh_tv,"textColor",R.color.tp_color_light_gray);
            }
        sh_tv.setLayoutParams(sh_tvParam);
        sh_container.addView(sh_tv);

        View line_view3 = new View(context);
        LinearLayout.LayoutParams line_view3Param = new LinearLayout.LayoutParams( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,resources.getDisplayMetrics()));
        line_view3Param.weight = 1.0f;
        line_view3.setLayoutParams(line_view3Param);
        board_type_container.addView(line_view3);

        FrameLayout sz_container = new FrameLayout(context);
        LinearLayout.LayoutParams sz_containerParam = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sz_containerParam.gravity = Gravity.CENTER_VERTICAL;
        // Given an id for the same reason as the Shanghai item, with its check button again
        // separately identified.
        sz_container.setId(R.id.dapan_analysis_north_flow_sgt);
        sz_container.setLayoutParams(sz_containerParam);
        board_type_container.addView(sz_container);
        sz_container.setPadding(0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,resources.getDisplayMetrics()),0,0);

        HsDaPanAnalysisCheckButton sz_marker = new HsDaPanAnalysisCheckButton(context);
        FrameLayout.LayoutParams sz_markerParam = new FrameLayout.LayoutParams( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,resources.getDisplayMetrics()));
        sz_marker.setId(R.id.dapan_analysis_north_flow_sgt_check);
        sz_markerParam.gravity = Gravity.CENTER_VERTICAL;
        sz_marker.setLayoutParams(sz_markerParam);
        sz_container.addView(sz_marker);

        DesignSpecificationTextView sz_tv = new DesignSpecificationTextView(context);
        FrameLayout.LayoutParams sz_tvParam = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the same 16dp offset past the 12dp check button as the Shanghai text.
        sz_tvParam.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,resources.getDisplayMetrics());
        sz_tv.setText("深股通资金买入");
        sz_tv.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        sz_tv.setSingleLine(true);
        sz_tv.setTextWeightX2C(1);
        sz_tv.setTextSizeAndHeightX2C(10);
        sz_tv.enableTextViewFontGearX2C(3);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(sz_tv,"textColor",R.color.tp_color_light_gray);
            }
        sz_tv.setLayoutParams(sz_tvParam);
        sz_container.addView(sz_tv);

        DesignSpecificationTextView dapan_analysis_close_tips = new DesignSpecificationTextView(context);
        FrameLayout.LayoutParams dapan_analysis_close_tipsParam = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dapan_analysis_close_tips.setId(R.id.dapan_analysis_close_tips);
        // The notice is added to the root FrameLayout, so Gravity.CENTER centres it over the whole
        // panel rather than within the chart layout.
        dapan_analysis_close_tipsParam.gravity = Gravity.CENTER;
        dapan_analysis_close_tips.setMaxLines(1);
        dapan_analysis_close_tips.setText("北向沪股通、深股通今日暂停交易");
        dapan_analysis_close_tips.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        // While GONE, the notice takes no space and draws nothing. The chart stays fully visible
        // until other code makes the notice visible by its id.
        dapan_analysis_close_tips.setVisibility(View.GONE);
        dapan_analysis_close_tips.setTextSizeAndHeightX2C(12);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(dapan_analysis_close_tips,"textColor",R.color.tp_color_light_gray2);
            }
        dapan_analysis_close_tips.setLayoutParams(dapan_analysis_close_tipsParam);
        north_flow_container.addView(dapan_analysis_close_tips);
        return north_flow_container;
    }
}
