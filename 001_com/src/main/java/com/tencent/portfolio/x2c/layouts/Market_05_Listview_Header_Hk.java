/*
 * Builds the header of a market list in code, without inflating XML, and returns its vertical
 * root. From top to bottom it stacks a row of three equal-width index blocks, a 6dp spacer, a 40dp
 * IPO row with label, summary text and arrow, a one-pixel divider, a 40dp warrants row with label
 * and arrow, another 6dp spacer, and an expandable blocks view. Each colour or image taken from a
 * resource is also registered through dynamicAddView when the context implements IDynamicNewView,
 * with the same resource id as the value set directly. Only some views get ids; the spacers, the
 * divider and the warrants label and arrow get none.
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
import com.tencent.portfolio.market.CIndexBlock;
import com.tencent.portfolio.market.MarketBlocksView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Hk implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout Market_05_Listview_Header_Hk = new LinearLayout(context);
        // The root is returned without LayoutParams, so its intended size travels as tags: width
        // -1 (the value of MATCH_PARENT) and height -2 (the value of WRAP_CONTENT).
        Market_05_Listview_Header_Hk.setTag(R.id.x2c_rootview_width, -1);
        Market_05_Listview_Header_Hk.setTag(R.id.x2c_rootview_height, -2);
        Market_05_Listview_Header_Hk.setOrientation(LinearLayout.VERTICAL);
        // Every colour or image in this method follows this pattern: set it now from the resource,
        // then register the view with an attribute name and the same resource id, but only if the
        // context implements IDynamicNewView. When changing either the name or the id, keep it in
        // step with the direct call.
        Market_05_Listview_Header_Hk.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(Market_05_Listview_Header_Hk, "background", R.color.tp_color_content_layer);
        }
        LinearLayout headerViewIndexContainer = new LinearLayout(context);
        LinearLayout.LayoutParams headerViewIndexContainer_params = null;
        headerViewIndexContainer_params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // Horizontal so that the three index blocks below sit side by side.
        headerViewIndexContainer.setOrientation(LinearLayout.HORIZONTAL);
        headerViewIndexContainer.setLayoutParams(headerViewIndexContainer_params);
        Market_05_Listview_Header_Hk.addView(headerViewIndexContainer);

        // Each index block is built the same way: a CIndexBlock with its own id, zero width and
        // weight 1, added to the horizontal container and then padded.
        CIndexBlock headerIndexBlock_0 = new CIndexBlock(context);
        LinearLayout.LayoutParams headerIndexBlock_0_params = null;
        headerIndexBlock_0.setId(R.id.header_index_block_0);
        // Width 0 with weight 1 on each of the three blocks splits the row's width equally among
        // them; in a 1080px wide row each block gets 360px. 0dp converts to 0px at any density.
        headerIndexBlock_0_params = new LinearLayout.LayoutParams(
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, res.getDisplayMetrics()),
            LinearLayout.LayoutParams.WRAP_CONTENT);
        headerIndexBlock_0_params.weight = 1f;
        headerIndexBlock_0.setLayoutParams(headerIndexBlock_0_params);
        headerViewIndexContainer.addView(headerIndexBlock_0);
        // Padding is set after the block is added to its parent; 5.5dp becomes 11px at density
        // 2.0, and at density 1.5 the 8.25px result is truncated to 8 by the int cast.
        headerIndexBlock_0.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()));
        CIndexBlock headerIndexBlock_1 = new CIndexBlock(context);
        LinearLayout.LayoutParams headerIndexBlock_1_params = null;
        headerIndexBlock_1.setId(R.id.header_index_block_1);
        headerIndexBlock_1_params = new LinearLayout.LayoutParams(
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, res.getDisplayMetrics()),
            LinearLayout.LayoutParams.WRAP_CONTENT);
        headerIndexBlock_1_params.weight = 1f;
        headerIndexBlock_1.setLayoutParams(headerIndexBlock_1_params);
        headerViewIndexContainer.addView(headerIndexBlock_1);
        // Added second, so it sits in the middle of the row.
        headerIndexBlock_1.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()));
        CIndexBlock headerIndexBlock_2 = new CIndexBlock(context);
        LinearLayout.LayoutParams headerIndexBlock_2_params = null;
        headerIndexBlock_2.setId(R.id.header_index_block_2);
        headerIndexBlock_2_params = new LinearLayout.LayoutParams(
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, res.getDisplayMetrics()),
            LinearLayout.LayoutParams.WRAP_CONTENT);
        headerIndexBlock_2_params.weight = 1f;
        headerIndexBlock_2.setLayoutParams(headerIndexBlock_2_params);
        headerViewIndexContainer.addView(headerIndexBlock_2);
        // Added third, so it is the rightmost block.
        headerIndexBlock_2.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, res.getDisplayMetrics()));
        View indexSpacer = new View(context);
        LinearLayout.LayoutParams indexSpacer_params = null;
        // A 6dp strip in the background colour separates the index row from the IPO row.
        indexSpacer_params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, res.getDisplayMetrics()));
        indexSpacer.setBackgroundColor(res.getColor(R.color.tp_color_background));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(indexSpacer, "background", R.color.tp_color_background);
        }
        indexSpacer.setLayoutParams(indexSpacer_params);
        Market_05_Listview_Header_Hk.addView(indexSpacer);

        RelativeLayout headerIpoContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams headerIpoContainer_params = null;
        headerIpoContainer.setId(R.id.header_ipo_container);
        // Fixed 40dp height; the three children are placed with RelativeLayout rules and centred
        // vertically within it.
        headerIpoContainer_params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, res.getDisplayMetrics()));
        headerIpoContainer.setLayoutParams(headerIpoContainer_params);
        Market_05_Listview_Header_Hk.addView(headerIpoContainer);

        // DesignSpecificationTextView takes its weight and size through its own X2C setters below
        // instead of setTextSize.
        DesignSpecificationTextView headerIpoTxt = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams headerIpoTxt_params = null;
        headerIpoTxt.setId(R.id.header_ipo_txt);
        headerIpoTxt_params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the parent's left edge with a 10dp margin; the title view positions itself to
        // the right of this view's id.
        headerIpoTxt_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        headerIpoTxt_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        headerIpoTxt_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, res.getDisplayMetrics());
        headerIpoTxt.setMaxLines(1);
        // The label text is fixed in code, not read from a string resource.
        headerIpoTxt.setText("新股日历");
        headerIpoTxt.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        headerIpoTxt.setTextWeightX2C(2);
        headerIpoTxt.setTextSizeAndHeightX2C(15);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(headerIpoTxt, "textColor", R.color.tp_color_heavy_gray);
        }
        headerIpoTxt.setLayoutParams(headerIpoTxt_params);
        headerIpoContainer.addView(headerIpoTxt);

        ImageView headerIpoMore = new ImageView(context);
        RelativeLayout.LayoutParams headerIpoMore_params = null;
        headerIpoMore.setId(R.id.header_ipo_more);
        headerIpoMore_params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the right edge; the title refers to this view's id with LEFT_OF, so the id set
        // above must stay.
        headerIpoMore_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        headerIpoMore_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        headerIpoMore_params.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, res.getDisplayMetrics());
        // FIT_END scales the arrow image to fit while keeping its aspect ratio and aligns it to
        // the end of the view's bounds.
        headerIpoMore.setScaleType(ImageView.ScaleType.FIT_END);
        headerIpoMore.setImageResource(R.drawable.common_right_arrow);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(headerIpoMore, "src", R.drawable.common_right_arrow);
        }
        headerIpoMore.setLayoutParams(headerIpoMore_params);
        headerIpoContainer.addView(headerIpoMore);

        // A plain TextView, unlike the label; its id header_ipo_title lets findViewById on the
        // returned root reach it.
        TextView headerIpoTitle = new TextView(context);
        RelativeLayout.LayoutParams headerIpoTitle_params = null;
        headerIpoTitle.setId(R.id.header_ipo_title);
        headerIpoTitle_params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerIpoTitle_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // getDimension returns pixels as a float, truncated here; the same dimen is used for both
        // the left and the right margin.
        headerIpoTitle_params.leftMargin = (int)res.getDimension(R.dimen.markets_functionbar_marginLeft);
        headerIpoTitle_params.rightMargin = (int)res.getDimension(R.dimen.markets_functionbar_marginLeft);
        // With RIGHT_OF the label and LEFT_OF the arrow, the title sits in the space between them;
        // setGravity(RIGHT) below pushes its text toward the arrow, and maxLines 1 keeps a long
        // text on a single line.
        headerIpoTitle_params.addRule(RelativeLayout.LEFT_OF, R.id.header_ipo_more);
        headerIpoTitle_params.addRule(RelativeLayout.RIGHT_OF, R.id.header_ipo_txt);
        headerIpoTitle.setGravity(Gravity.RIGHT);
        headerIpoTitle.setMaxLines(1);
        headerIpoTitle.setText("12月2日: 4只申购f12月2日: 4只申购f12月2日: 4只申购f");
        // Unlike the two labels, this size is given directly in sp through the platform TextView
        // call.
        headerIpoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        headerIpoTitle.setTextColor(res.getColor(R.color.tp_color_light_gray));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(headerIpoTitle, "textColor", R.color.tp_color_light_gray);
        }
        headerIpoTitle.setLayoutParams(headerIpoTitle_params);
        headerIpoContainer.addView(headerIpoTitle);

        View headerDivLine = new View(context);
        LinearLayout.LayoutParams headerDivLine_params = null;
        // COMPLEX_UNIT_PX is not scaled by density, so the divider is 1px thick on every screen,
        // unlike the dp-based sizes elsewhere.
        headerDivLine_params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0F, res.getDisplayMetrics()));
        headerDivLine.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(headerDivLine, "background", R.color.tp_color_light_divider);
        }
        headerDivLine.setLayoutParams(headerDivLine_params);
        Market_05_Listview_Header_Hk.addView(headerDivLine);

        // Built like the IPO row but with only a label and an arrow, and neither child gets an id.
        RelativeLayout headerWarrantsContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams headerWarrantsContainer_params = null;
        headerWarrantsContainer.setId(R.id.header_warrants_container);
        headerWarrantsContainer_params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, res.getDisplayMetrics()));
        headerWarrantsContainer.setLayoutParams(headerWarrantsContainer_params);
        Market_05_Listview_Header_Hk.addView(headerWarrantsContainer);

        DesignSpecificationTextView headerWarrantsTxt = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams headerWarrantsTxt_params = null;
        headerWarrantsTxt_params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerWarrantsTxt_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        headerWarrantsTxt_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        headerWarrantsTxt_params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, res.getDisplayMetrics());
        headerWarrantsTxt.setMaxLines(1);
        // Same label styling as the IPO label: one line, heavy gray colour, weight 2 and size 15
        // through the X2C setters.
        headerWarrantsTxt.setText("窝轮牛熊");
        headerWarrantsTxt.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        headerWarrantsTxt.setTextWeightX2C(2);
        headerWarrantsTxt.setTextSizeAndHeightX2C(15);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(headerWarrantsTxt, "textColor", R.color.tp_color_heavy_gray);
        }
        headerWarrantsTxt.setLayoutParams(headerWarrantsTxt_params);
        headerWarrantsContainer.addView(headerWarrantsTxt);

        ImageView headerWarrantsMore = new ImageView(context);
        RelativeLayout.LayoutParams headerWarrantsMore_params = null;
        headerWarrantsMore_params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerWarrantsMore_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        headerWarrantsMore_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Same right edge, 10dp margin and FIT_END arrow as the IPO row, registered for the "src"
        // attribute.
        headerWarrantsMore_params.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, res.getDisplayMetrics());
        headerWarrantsMore.setScaleType(ImageView.ScaleType.FIT_END);
        headerWarrantsMore.setImageResource(R.drawable.common_right_arrow);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(headerWarrantsMore, "src", R.drawable.common_right_arrow);
        }
        headerWarrantsMore.setLayoutParams(headerWarrantsMore_params);
        headerWarrantsContainer.addView(headerWarrantsMore);

        View warrantsSpacer = new View(context);
        LinearLayout.LayoutParams warrantsSpacer_params = null;
        // A second 6dp spacer separates the warrants row from the blocks view below.
        warrantsSpacer_params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, res.getDisplayMetrics()));
        warrantsSpacer.setBackgroundColor(res.getColor(R.color.tp_color_background));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(warrantsSpacer, "background", R.color.tp_color_background);
        }
        warrantsSpacer.setLayoutParams(warrantsSpacer_params);
        Market_05_Listview_Header_Hk.addView(warrantsSpacer);

        // WRAP_CONTENT height lets this view's height follow its content, and the root is tagged
        // WRAP_CONTENT in height as well.
        MarketBlocksView market_expand_layout_hk_industry = new MarketBlocksView(context);
        LinearLayout.LayoutParams market_expand_layout_hk_industry_params = null;
        market_expand_layout_hk_industry.setId(R.id.market_expand_layout_hk_industry);
        market_expand_layout_hk_industry_params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // The view receives its content and header as layout resource ids rather than as views;
        // all its settings, including a duration of 300 and a from-where value of 20, are applied
        // before it is added to the root.
        market_expand_layout_hk_industry.setContentLayout(R.layout.market_expand_layout_hs_hot_block);
        market_expand_layout_hk_industry.setDuration(300);
        market_expand_layout_hk_industry.setExpandFirst(true);
        market_expand_layout_hk_industry.setFromWhere(20);
        market_expand_layout_hk_industry.setHeaderLayout(R.layout.market_expand_layout_header);
        market_expand_layout_hk_industry.setLayoutParams(market_expand_layout_hk_industry_params);
        Market_05_Listview_Header_Hk.addView(market_expand_layout_hk_industry);

        // The returned root holds seven direct children, in the order they were added above.
        return Market_05_Listview_Header_Hk;
    }
}
