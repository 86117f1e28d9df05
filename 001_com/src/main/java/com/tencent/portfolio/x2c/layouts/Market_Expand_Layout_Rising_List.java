/*
 * Builds a two-row grid of six CBoardBlock views in code and returns its root, a vertical
 * LinearLayout. The first row holds three blocks, a one-pixel divider follows, and the second row
 * holds three more. createView is the only method. It creates each view, gives it layout params
 * and an id, and then adds it to its parent, so the order of the addView calls is the on-screen
 * order. No state is kept between calls, so every call builds a fresh tree tied to the given
 * context.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CBoardBlock;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Expand_Layout_Rising_List implements IViewCreator {

	@Override
	public View createView(Context context) {
		// Fetched once and reused for every display-metrics conversion and for the divider color.
		Resources resources = context.getResources();

		LinearLayout linearLayout1 = new LinearLayout(context);
		// Both tags hold -1, the same value as LayoutParams.MATCH_PARENT. The root is given no
		// LayoutParams of its own here, so these tags are the only size information it carries.
		linearLayout1.setTag(R.id.x2c_rootview_width, -1);
		linearLayout1.setTag(R.id.x2c_rootview_height, -1);
		linearLayout1.setOrientation(LinearLayout.VERTICAL);

		// The first row spans the full width, and its height wraps to its tallest block.
		LinearLayout linearLayout2 = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setLayoutParams(linearLayoutParams2);
		linearLayout1.addView(linearLayout2);

		CBoardBlock boardBlock3 = new CBoardBlock(context);
		// Converting 0 dip gives 0 px at any density, so weight 1 alone decides the width. With
		// three equal weights, each block gets a third of the row, for example 360 px each in a
		// 1080 px row.
		LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		// The ids run header_hot_block_0 to _5 from left to right, top row first. Any code that
		// finds a block by id depends on this numbering.
		boardBlock3.setId(R.id.header_hot_block_0);
		linearLayoutParams3.weight = (float) 1;
		boardBlock3.setLayoutParams(linearLayoutParams3);
		linearLayout2.addView(boardBlock3);

		CBoardBlock boardBlock4 = new CBoardBlock(context);
		LinearLayout.LayoutParams linearLayoutParams4 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock4.setId(R.id.header_hot_block_1);
		linearLayoutParams4.weight = (float) 1;
		boardBlock4.setLayoutParams(linearLayoutParams4);
		linearLayout2.addView(boardBlock4);

		CBoardBlock boardBlock5 = new CBoardBlock(context);
		LinearLayout.LayoutParams linearLayoutParams5 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock5.setId(R.id.header_hot_block_2);
		linearLayoutParams5.weight = (float) 1;
		boardBlock5.setLayoutParams(linearLayoutParams5);
		linearLayout2.addView(boardBlock5);

		ImageView imageView6 = new ImageView(context);
		// COMPLEX_UNIT_PX returns its input unchanged, so the divider is exactly one physical
		// pixel high at every density, unlike the dip sizes above.
		LinearLayout.LayoutParams linearLayoutParams6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
						(float) 1, resources.getDisplayMetrics()));
		// The color is applied directly first, so the divider is colored even when the context
		// does not implement IDynamicNewView.
		imageView6.setBackgroundColor(resources
				.getColor(R.color.tp_color_light_divider));
		// The registration passes the attribute name "background" and the same color resource as
		// the direct call. If the color changes, both ids must change together.
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) (context)).dynamicAddView(imageView6,
					"background", R.color.tp_color_light_divider);
		}
		imageView6.setLayoutParams(linearLayoutParams6);
		// Added between the two rows, so the divider is drawn between them.
		linearLayout1.addView(imageView6);

		// The second row repeats the first row's setup for blocks 3 to 5.
		LinearLayout linearLayout7 = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams7 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout7.setLayoutParams(linearLayoutParams7);
		linearLayout1.addView(linearLayout7);

		CBoardBlock boardBlock8 = new CBoardBlock(context);
		LinearLayout.LayoutParams linearLayoutParams8 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock8.setId(R.id.header_hot_block_3);
		linearLayoutParams8.weight = (float) 1;
		boardBlock8.setLayoutParams(linearLayoutParams8);
		linearLayout7.addView(boardBlock8);

		CBoardBlock boardBlock9 = new CBoardBlock(context);
		LinearLayout.LayoutParams linearLayoutParams9 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock9.setId(R.id.header_hot_block_4);
		linearLayoutParams9.weight = (float) 1;
		boardBlock9.setLayoutParams(linearLayoutParams9);
		linearLayout7.addView(boardBlock9);

		CBoardBlock boardBlock10 = new CBoardBlock(context);
		LinearLayout.LayoutParams linearLayoutParams10 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock10.setId(R.id.header_hot_block_5);
		linearLayoutParams10.weight = (float) 1;
		boardBlock10.setLayoutParams(linearLayoutParams10);
		linearLayout7.addView(boardBlock10);

		// The returned root has no parent yet, and it is up to the caller to attach it.
		return linearLayout1;
	}
}
