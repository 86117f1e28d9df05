/*
 * Builds a vertical header in code and returns its outer LinearLayout. The header is a
 * fixed-height row holding a title, an icon-font tips glyph, a right-aligned description and an
 * icon-font arrow, with a one-pixel divider beneath it. Each view is created, configured and
 * attached in turn from one Context, whose Resources supply colours and dimensions. When the
 * context implements IDynamicNewView, each coloured view is also registered with the attribute
 * name and colour id it was given. The colour set directly and the one registered must therefore
 * name the same resource.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no fields, so one instance can serve any number of createView calls, each returning a new,
 * unshared view tree.
 */
public class Market_05_Listview_Header_Etftitle implements IViewCreator {
    @Override
    public View createView(Context context){
        Resources resources = context.getResources();

        LinearLayout hs_market_etf_linear = new LinearLayout(context);
        // The root has no parent here, so no LayoutParams can be given to it. Its intended width
        // and height are stored as tags under the x2c_rootview ids so that whatever attaches the
        // tree can read them.
        hs_market_etf_linear.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        hs_market_etf_linear.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        hs_market_etf_linear.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout hs_market_etf_rl = new RelativeLayout(context);
        // Computed once and reused for every coloured view below. When false, the colours set
        // directly are the only ones applied.
        boolean isDynamicView = context instanceof IDynamicNewView ;
        // getDimension returns a float pixel size, and the int cast drops the fraction. For
        // example, 44.8px becomes a 44px row height.
        LinearLayout.LayoutParams hs_market_etf_rlParam = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.markets_functionbar_height));
        hs_market_etf_rl.setId(R.id.hs_market_etf_rl);
        hs_market_etf_rl.setBackgroundColor(resources.getColor(R.color.tp_color_content_layer));
            // The attribute name and colour id match the setBackgroundColor call above. Changing
            // one without the other makes the two colour paths disagree.
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(hs_market_etf_rl,"background",R.color.tp_color_content_layer);
            }
        hs_market_etf_rl.setLayoutParams(hs_market_etf_rlParam);
        hs_market_etf_linear.addView(hs_market_etf_rl);
        // Left padding is 15dp and right padding is 10dp, which at density 2.0 gives 30px and
        // 20px. There is no vertical padding, so the CENTER_VERTICAL rules below centre the
        // children in the full row height.
        hs_market_etf_rl.setPadding( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,resources.getDisplayMetrics()),0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,resources.getDisplayMetrics()),0);

        DesignSpecificationTextView hs_market_etf_title = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams hs_market_etf_titleParam = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hs_market_etf_title.setId(R.id.hs_market_etf_title);
        // No horizontal rule is set, so the title sits at the row's start edge, just inside the
        // 15dp padding.
        hs_market_etf_titleParam.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        hs_market_etf_title.setText("ETF排行榜");
        hs_market_etf_title.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        hs_market_etf_title.setTextWeightX2C(2);
        hs_market_etf_title.setTextSizeAndHeightX2C(15);
        hs_market_etf_title.enableTextViewFontGearX2C(3);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(hs_market_etf_title,"textColor",R.color.tp_color_heavy_gray);
            }
        hs_market_etf_title.setLayoutParams(hs_market_etf_titleParam);
        hs_market_etf_rl.addView(hs_market_etf_title);

        IconfontTextView hs_market_etf_tips_icon = new IconfontTextView(context);
        // The height matches the row, and gravity centres the glyph inside it. The 8dp top and
        // bottom padding set later is taken from that height and does not add to it.
        RelativeLayout.LayoutParams hs_market_etf_tips_iconParam = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hs_market_etf_tips_icon.setId(R.id.hs_market_etf_tips_icon);
        hs_market_etf_tips_icon.setGravity(Gravity.CENTER_VERTICAL);
        // END_OF places the glyph directly after the title's end edge, whatever width the title
        // text takes.
        hs_market_etf_tips_iconParam.addRule(RelativeLayout.END_OF,R.id.hs_market_etf_title);
        hs_market_etf_tips_icon.setText(R.string.draw_info);
        hs_market_etf_tips_icon.setTextColor(resources.getColor(R.color.tp_color_icon2));
        hs_market_etf_tips_icon.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        hs_market_etf_tips_icon.setVisibility(View.VISIBLE);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(hs_market_etf_tips_icon,"textColor",R.color.tp_color_icon2);
            }
        hs_market_etf_tips_icon.setLayoutParams(hs_market_etf_tips_iconParam);
        hs_market_etf_rl.addView(hs_market_etf_tips_icon);
        hs_market_etf_tips_icon.setPadding( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,resources.getDisplayMetrics()));

        DesignSpecificationTextView hs_market_etf_desp_tv = new DesignSpecificationTextView(context);
        // The width is MATCH_PARENT, but the END_OF and START_OF rules pin both edges. The view
        // therefore spans only the gap between the tips glyph and the arrow, and its END gravity
        // pushes the text against the arrow.
        RelativeLayout.LayoutParams hs_market_etf_desp_tvParam = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hs_market_etf_desp_tv.setId(R.id.hs_market_etf_desp_tv);
        hs_market_etf_desp_tvParam.addRule(RelativeLayout.END_OF,R.id.hs_market_etf_tips_icon);
        // This refers to the arrow's id, which is assigned to a view added later. RelativeLayout
        // resolves these ids among its children at layout time, so the arrow must keep this id.
        hs_market_etf_desp_tvParam.addRule(RelativeLayout.START_OF,R.id.hs_market_etf_rightarrow);
        hs_market_etf_desp_tvParam.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        hs_market_etf_desp_tv.setText("ETF无印花税且部分支持T+0");
        hs_market_etf_desp_tv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        hs_market_etf_desp_tv.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        hs_market_etf_desp_tv.setTextSizeAndHeightX2C(14);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(hs_market_etf_desp_tv,"textColor",R.color.tp_color_light_gray);
            }
        hs_market_etf_desp_tv.setLayoutParams(hs_market_etf_desp_tvParam);
        hs_market_etf_rl.addView(hs_market_etf_desp_tv);

        IconfontTextView hs_market_etf_rightarrow = new IconfontTextView(context);
        RelativeLayout.LayoutParams hs_market_etf_rightarrowParam = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hs_market_etf_rightarrow.setId(R.id.hs_market_etf_rightarrow);
        hs_market_etf_rightarrowParam.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);
        hs_market_etf_rightarrowParam.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        // The 4dp start margin keeps the arrow clear of the description's end edge.
        hs_market_etf_rightarrowParam.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,resources.getDisplayMetrics());
        hs_market_etf_rightarrow.setText(R.string.indicator);
        hs_market_etf_rightarrow.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        // getDimension already returns pixels, so COMPLEX_UNIT_PX passes the size through without
        // scaling it a second time.
        hs_market_etf_rightarrow.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.hq_common_indicator_iconfont_textsize));
        hs_market_etf_rightarrow.setVisibility(View.VISIBLE);
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(hs_market_etf_rightarrow,"textColor",R.color.tp_color_light_gray);
            }
        hs_market_etf_rightarrow.setLayoutParams(hs_market_etf_rightarrowParam);
        hs_market_etf_rl.addView(hs_market_etf_rightarrow);

        View hs_market_etf_divider = new View(context);
        // With COMPLEX_UNIT_PX, applyDimension returns 1 unchanged, so the divider is exactly one
        // pixel tall on any screen density.
        LinearLayout.LayoutParams hs_market_etf_dividerParam = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,1,resources.getDisplayMetrics()));
        hs_market_etf_divider.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
            if(isDynamicView){
            ((IDynamicNewView)context).dynamicAddView(hs_market_etf_divider,"background",R.color.tp_color_light_divider);
            }
        hs_market_etf_divider.setLayoutParams(hs_market_etf_dividerParam);
        // The divider is added to the vertical root after the row, so it is drawn directly below
        // it.
        hs_market_etf_linear.addView(hs_market_etf_divider);
        return hs_market_etf_linear;
    }
}
