/*
 * Lays out six CBoardSpeedUpBlock views as two rows of three inside a vertical LinearLayout, with
 * a one-pixel divider between the rows, and returns that root. Everything happens in createView,
 * which builds each child, sets its params and id, and adds it to its parent in the order it
 * should appear. Each call builds a new tree and keeps no fields. The rows split their width
 * evenly by weight, so block widths follow the row width rather than any fixed size.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CBoardSpeedUpBlock;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Expand_Layout_Speed_Up_List implements IViewCreator {

	@Override
	public View createView(Context context) {
		// A single Resources instance serves all dimension conversions and the divider color
		// lookup.
		Resources resources = context.getResources();

		LinearLayout linearLayout1 = new LinearLayout(context);
		// Width and height are tagged with -1, which equals LayoutParams.MATCH_PARENT. These tags
		// are set instead of LayoutParams, which the root never receives here.
		linearLayout1.setTag(R.id.x2c_rootview_width, -1);
		linearLayout1.setTag(R.id.x2c_rootview_height, -1);
		linearLayout1.setOrientation(LinearLayout.VERTICAL);

		// A full-width horizontal row whose height is set by its tallest child.
		LinearLayout linearLayout2 = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setLayoutParams(linearLayoutParams2);
		linearLayout1.addView(linearLayout2);

		CBoardSpeedUpBlock boardBlock3 = new CBoardSpeedUpBlock(context);
		// The width is 0 px, since 0 dip converts to 0 at any density. With weight 1 on all three
		// blocks, the row is split equally, for example a 900 px row gives 300 px per block.
		LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		// The ids are speed_up_header_hot_block_0 to _5, numbered left to right across the top row
		// and then the bottom row. Lookups by id rely on this order.
		boardBlock3.setId(R.id.speed_up_header_hot_block_0);
		linearLayoutParams3.weight = (float) 1;
		boardBlock3.setLayoutParams(linearLayoutParams3);
		linearLayout2.addView(boardBlock3);

		CBoardSpeedUpBlock boardBlock4 = new CBoardSpeedUpBlock(context);
		LinearLayout.LayoutParams linearLayoutParams4 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock4.setId(R.id.speed_up_header_hot_block_1);
		linearLayoutParams4.weight = (float) 1;
		boardBlock4.setLayoutParams(linearLayoutParams4);
		linearLayout2.addView(boardBlock4);

		CBoardSpeedUpBlock boardBlock5 = new CBoardSpeedUpBlock(context);
		LinearLayout.LayoutParams linearLayoutParams5 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock5.setId(R.id.speed_up_header_hot_block_2);
		linearLayoutParams5.weight = (float) 1;
		boardBlock5.setLayoutParams(linearLayoutParams5);
		linearLayout2.addView(boardBlock5);

		ImageView imageView6 = new ImageView(context);
		// Height 1 in COMPLEX_UNIT_PX stays 1 after conversion, so the divider is one physical
		// pixel tall regardless of screen density.
		LinearLayout.LayoutParams linearLayoutParams6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
						(float) 1, resources.getDisplayMetrics()));
		// The background is set before any registration so the divider has its color when the
		// context is not an IDynamicNewView.
		imageView6.setBackgroundColor(resources
				.getColor(R.color.common_divider_line_color));
		// Only contexts implementing IDynamicNewView get the divider registered under "background"
		// with the same color resource. Keep that resource id identical in both calls.
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) (context)).dynamicAddView(imageView6,
					"background", R.color.common_divider_line_color);
		}
		imageView6.setLayoutParams(linearLayoutParams6);
		// Adding the divider after the first row and before the second is what places it between
		// them.
		linearLayout1.addView(imageView6);

		// A second row with the same params as the first, holding blocks 3 to 5.
		LinearLayout linearLayout7 = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams7 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout7.setLayoutParams(linearLayoutParams7);
		linearLayout1.addView(linearLayout7);

		CBoardSpeedUpBlock boardBlock8 = new CBoardSpeedUpBlock(context);
		LinearLayout.LayoutParams linearLayoutParams8 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock8.setId(R.id.speed_up_header_hot_block_3);
		linearLayoutParams8.weight = (float) 1;
		boardBlock8.setLayoutParams(linearLayoutParams8);
		linearLayout7.addView(boardBlock8);

		CBoardSpeedUpBlock boardBlock9 = new CBoardSpeedUpBlock(context);
		LinearLayout.LayoutParams linearLayoutParams9 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock9.setId(R.id.speed_up_header_hot_block_4);
		linearLayoutParams9.weight = (float) 1;
		boardBlock9.setLayoutParams(linearLayoutParams9);
		linearLayout7.addView(boardBlock9);

		CBoardSpeedUpBlock boardBlock10 = new CBoardSpeedUpBlock(context);
		LinearLayout.LayoutParams linearLayoutParams10 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock10.setId(R.id.speed_up_header_hot_block_5);
		linearLayoutParams10.weight = (float) 1;
		boardBlock10.setLayoutParams(linearLayoutParams10);
		linearLayout7.addView(boardBlock10);

		// Returned unattached, so the caller decides where it goes.
		return linearLayout1;
	}
}
