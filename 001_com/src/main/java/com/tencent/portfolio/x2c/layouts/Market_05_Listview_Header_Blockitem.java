/*
 * Builds a two-row grid for a list header and returns its vertical LinearLayout root. The first
 * row, reachable as hs_block_container, splits its width equally among three HSBoardBlock views
 * with ids hs_block_1 to hs_block_3, separated by 1-pixel divider views. The second row is one
 * pixel tall and repeats the same three equal weighted slots and two 1-pixel dividers, with
 * nothing drawn in the slots. Because both rows match the root's width and share the same weights
 * and fixed widths, the dividers in the two rows fall at the same x positions. Divider colours are
 * also registered with an IDynamicNewView context.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.HSBoardBlock;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Blockitem implements IViewCreator {

@Override
public View createView(Context context) {

Resources resources = context.getResources();

LinearLayout linearlayout_1 = new LinearLayout(context);
// The root gets no LayoutParams, only these width and height tags for the code that attaches it.
linearlayout_1.setTag(R.id.x2c_rootview_width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
linearlayout_1.setTag(R.id.x2c_rootview_height, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
linearlayout_1.setOrientation(LinearLayout.VERTICAL);

LinearLayout linearlayout_2 = new LinearLayout(context);
LinearLayout.LayoutParams param_linearlayout_2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
// Callers locate the row of blocks by this id; the blocks themselves carry hs_block_1, hs_block_2
// and hs_block_3.
linearlayout_2.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_block_container);
linearlayout_2.setOrientation(LinearLayout.HORIZONTAL);
linearlayout_2.setLayoutParams(param_linearlayout_2);
linearlayout_1.addView(linearlayout_2);

HSBoardBlock hsboardblock_3 = new HSBoardBlock(context);
// Zero width with weight 1 gives each block an equal share of the space left after the fixed-width
// dividers. For a 1080 px row: 1080 − 2 = 1078, so each block gets about 359 px.
LinearLayout.LayoutParams param_hsboardblock_3 = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,resources.getDisplayMetrics()), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
hsboardblock_3.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_block_1);
// Without this weight, the 0 px width would make the block invisible.
param_hsboardblock_3.weight = 1.0f;
hsboardblock_3.setLayoutParams(param_hsboardblock_3);
linearlayout_2.addView(hsboardblock_3);

View view_4 = new View(context);
// COMPLEX_UNIT_PX returns the value unchanged, so the divider is exactly 1 pixel wide at any
// density, unlike the dp sizes elsewhere.
LinearLayout.LayoutParams param_view_4 = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1,resources.getDisplayMetrics()), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
view_4.setBackgroundColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_divider));
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(view_4,"background",com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_divider);
}
view_4.setLayoutParams(param_view_4);
linearlayout_2.addView(view_4);

HSBoardBlock hsboardblock_5 = new HSBoardBlock(context);
LinearLayout.LayoutParams param_hsboardblock_5 = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,resources.getDisplayMetrics()), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
hsboardblock_5.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_block_2);
param_hsboardblock_5.weight = 1.0f;
hsboardblock_5.setLayoutParams(param_hsboardblock_5);
linearlayout_2.addView(hsboardblock_5);

View view_6 = new View(context);
LinearLayout.LayoutParams param_view_6 = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1,resources.getDisplayMetrics()), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
view_6.setBackgroundColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_divider));
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(view_6,"background",com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_divider);
}
view_6.setLayoutParams(param_view_6);
linearlayout_2.addView(view_6);

HSBoardBlock hsboardblock_7 = new HSBoardBlock(context);
LinearLayout.LayoutParams param_hsboardblock_7 = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,resources.getDisplayMetrics()), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
hsboardblock_7.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_block_3);
param_hsboardblock_7.weight = 1.0f;
hsboardblock_7.setLayoutParams(param_hsboardblock_7);
linearlayout_2.addView(hsboardblock_7);

LinearLayout linearlayout_8 = new LinearLayout(context);
// The second row's height is one pixel. With MATCH_PARENT height, its dividers become 1×1-pixel
// marks under the upper dividers.
LinearLayout.LayoutParams param_linearlayout_8 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,1,resources.getDisplayMetrics()) );
linearlayout_8.setOrientation(LinearLayout.HORIZONTAL);
linearlayout_8.setLayoutParams(param_linearlayout_8);
linearlayout_1.addView(linearlayout_8);

View view_9 = new View(context);
// These empty weighted views have no background and only reproduce the upper row's three equal
// slots, so the divider marks line up with the gaps between the blocks.
LinearLayout.LayoutParams param_view_9 = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,resources.getDisplayMetrics()), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
param_view_9.weight = 1.0f;
view_9.setLayoutParams(param_view_9);
linearlayout_8.addView(view_9);

View view_10 = new View(context);
LinearLayout.LayoutParams param_view_10 = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1,resources.getDisplayMetrics()), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
view_10.setBackgroundColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_divider));
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(view_10,"background",com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_divider);
}
view_10.setLayoutParams(param_view_10);
linearlayout_8.addView(view_10);

View view_11 = new View(context);
LinearLayout.LayoutParams param_view_11 = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,resources.getDisplayMetrics()), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
param_view_11.weight = 1.0f;
view_11.setLayoutParams(param_view_11);
linearlayout_8.addView(view_11);

View view_12 = new View(context);
LinearLayout.LayoutParams param_view_12 = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1,resources.getDisplayMetrics()), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
view_12.setBackgroundColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_divider));
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(view_12,"background",com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_divider);
}
view_12.setLayoutParams(param_view_12);
linearlayout_8.addView(view_12);

View view_13 = new View(context);
LinearLayout.LayoutParams param_view_13 = new LinearLayout.LayoutParams( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,resources.getDisplayMetrics()), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
param_view_13.weight = 1.0f;
view_13.setLayoutParams(param_view_13);
linearlayout_8.addView(view_13);

// The blocks are reached through their ids; none is returned directly.
return linearlayout_1;
}

}
