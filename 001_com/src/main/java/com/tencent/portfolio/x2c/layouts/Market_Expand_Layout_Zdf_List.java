/*
 * Constructs, without XML, a vertical LinearLayout holding two horizontal rows, each with three
 * equally wide CBoardZFBlock views. A one-pixel divider sits between the rows. createView builds
 * each child, gives it params and an id, and appends it to its parent, and that append order fixes
 * the visual order. There are no fields, so repeated calls return independent trees. The divider
 * color goes through both a direct set and an optional IDynamicNewView registration.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CBoardZFBlock;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Expand_Layout_Zdf_List implements IViewCreator {
	@Override
	public View createView(Context context) {
		// Resources is read once for the display metrics used in every size conversion and for the
		// divider color.
		Resources resources = context.getResources();

		LinearLayout linearLayout1 = new LinearLayout(context);
		// Both dimensions are tagged with -1, the value of LayoutParams.MATCH_PARENT. The root has
		// no LayoutParams set here, so these tags are its only size hint.
		linearLayout1.setTag(R.id.x2c_rootview_width, -1);
		linearLayout1.setTag(R.id.x2c_rootview_height, -1);
		linearLayout1.setOrientation(LinearLayout.VERTICAL);

		// The top row fills the root's width, and its height follows its tallest block.
		LinearLayout linearLayout2 = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setLayoutParams(linearLayoutParams2);
		linearLayout1.addView(linearLayout2);

		CBoardZFBlock boardBlock3 = new CBoardZFBlock(context);
		// A zero base width, since 0 dip converts to 0 px, plus equal weights gives each of the
		// three blocks one third of the row, for example 400 px each in a 1200 px row.
		LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		// The ids zdf_block_0 to _5 number the blocks across the top row and then the bottom row.
		// Code finding a block by id depends on that numbering.
		boardBlock3.setId(R.id.zdf_block_0);
		linearLayoutParams3.weight = (float) 1;
		boardBlock3.setLayoutParams(linearLayoutParams3);
		linearLayout2.addView(boardBlock3);

		CBoardZFBlock boardBlock4 = new CBoardZFBlock(context);
		LinearLayout.LayoutParams linearLayoutParams4 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock4.setId(R.id.zdf_block_1);
		linearLayoutParams4.weight = (float) 1;
		boardBlock4.setLayoutParams(linearLayoutParams4);
		linearLayout2.addView(boardBlock4);

		CBoardZFBlock boardBlock5 = new CBoardZFBlock(context);
		LinearLayout.LayoutParams linearLayoutParams5 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock5.setId(R.id.zdf_block_2);
		linearLayoutParams5.weight = (float) 1;
		boardBlock5.setLayoutParams(linearLayoutParams5);
		linearLayout2.addView(boardBlock5);

		ImageView imageView6 = new ImageView(context);
		// One pixel in COMPLEX_UNIT_PX is not scaled by density, so this divider stays exactly one
		// pixel high on every screen.
		LinearLayout.LayoutParams linearLayoutParams6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
						(float) 1, resources.getDisplayMetrics()));
		// The color is set directly so the divider is filled even for a context that is not an
		// IDynamicNewView.
		imageView6.setBackgroundColor(resources
				.getColor(R.color.common_divider_line_color));
		// When the context implements IDynamicNewView, the divider is registered with the
		// attribute "background" and the same color resource used just above. Both ids must change
		// together.
		if (context instanceof IDynamicNewView) {
			((IDynamicNewView) (context)).dynamicAddView(imageView6,
					"background", R.color.common_divider_line_color);
		}
		imageView6.setLayoutParams(linearLayoutParams6);
		// Appending the divider here, between the two row additions, puts it visually between the
		// rows.
		linearLayout1.addView(imageView6);

		// Bottom row, set up like the top row, for blocks 3 to 5.
		LinearLayout linearLayout7 = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams7 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout7.setLayoutParams(linearLayoutParams7);
		linearLayout1.addView(linearLayout7);

		CBoardZFBlock boardBlock8 = new CBoardZFBlock(context);
		LinearLayout.LayoutParams linearLayoutParams8 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock8.setId(R.id.zdf_block_3);
		linearLayoutParams8.weight = (float) 1;
		boardBlock8.setLayoutParams(linearLayoutParams8);
		linearLayout7.addView(boardBlock8);

		CBoardZFBlock boardBlock9 = new CBoardZFBlock(context);
		LinearLayout.LayoutParams linearLayoutParams9 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock9.setId(R.id.zdf_block_4);
		linearLayoutParams9.weight = (float) 1;
		boardBlock9.setLayoutParams(linearLayoutParams9);
		linearLayout7.addView(boardBlock9);

		CBoardZFBlock boardBlock10 = new CBoardZFBlock(context);
		LinearLayout.LayoutParams linearLayoutParams10 = new LinearLayout.LayoutParams(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						(float) 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
		boardBlock10.setId(R.id.zdf_block_5);
		linearLayoutParams10.weight = (float) 1;
		boardBlock10.setLayoutParams(linearLayoutParams10);
		linearLayout7.addView(boardBlock10);

		// The root is returned without a parent.
		return linearLayout1;
	}
}
