/*
 * Builds a vertical LinearLayout with two rows. The first holds three HSETFBlock views of equal
 * width, separated by two vertical lines. The second is one pixel high and draws two marks at the
 * same horizontal positions as those lines. Both rows follow one pattern of three zero-width,
 * weight-1 children with 1px views between them, and that shared pattern keeps the lower marks
 * aligned with the dividers above. Each line's background colour is also passed to dynamicAddView
 * when the context implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.HSETFBlock;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Keeps no fields, so each createView call returns a new tree.
 */
public class Market_05_Listview_Header_Etfitem implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();
        LinearLayout.LayoutParams linearParams;
        LinearLayout rootView = new LinearLayout(context);
        // The root's size is only recorded as tags, -1 for MATCH_PARENT and -2 for WRAP_CONTENT,
        // and it gets no LayoutParams here.
        rootView.setTag(R.id.x2c_rootview_width, Integer.valueOf(-1));
        rootView.setTag(R.id.x2c_rootview_height, Integer.valueOf(-2));
        rootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout mHSNewHeader_etf_frame = new LinearLayout(context);
        // Full width, with a height that wraps to the tallest block. The dividers' MATCH_PARENT
        // height then matches that height.
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHSNewHeader_etf_frame.setId(R.id.hs_etf_container);
        mHSNewHeader_etf_frame.setOrientation(LinearLayout.HORIZONTAL);
        mHSNewHeader_etf_frame.setLayoutParams(linearParams);
        rootView.addView(mHSNewHeader_etf_frame);
        HSETFBlock mHSNewHeader_etf = new HSETFBlock(context);
        // Zero width and weight 1 on each of the three blocks split the row's width, minus the two
        // 1px dividers, equally. A 1080px row leaves 1078px, about 359px per block.
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_etf.setId(R.id.hs_etf_1);
        linearParams.weight = 1.0f;
        mHSNewHeader_etf.setLayoutParams(linearParams);
        mHSNewHeader_etf_frame.addView(mHSNewHeader_etf);
        View mHSNewHeader_etf_division1 = new View(context);
        // Unit 0 is px, unlike the dp used for the weighted widths, so this divider is exactly one
        // pixel wide at every density. Converting 1.0 and casting to int keeps 1.
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(0, 1.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_etf_division1.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        // Tested once here and reused for all four coloured line views below.
        boolean isDynamicAttrView = context instanceof IDynamicNewView;
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_etf_division1, "background", R.color.tp_color_light_divider);
        }
        mHSNewHeader_etf_division1.setLayoutParams(linearParams);
        mHSNewHeader_etf_frame.addView(mHSNewHeader_etf_division1);
        HSETFBlock mHSNewHeader_etf2 = new HSETFBlock(context);
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_etf2.setId(R.id.hs_etf_2);
        linearParams.weight = 1.0f;
        mHSNewHeader_etf2.setLayoutParams(linearParams);
        mHSNewHeader_etf_frame.addView(mHSNewHeader_etf2);
        View mHSNewHeader_etf_division2 = new View(context);
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(0, 1.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_etf_division2.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_etf_division2, "background", R.color.tp_color_light_divider);
        }
        mHSNewHeader_etf_division2.setLayoutParams(linearParams);
        mHSNewHeader_etf_frame.addView(mHSNewHeader_etf_division2);
        HSETFBlock mHSNewHeader_etf3 = new HSETFBlock(context);
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_etf3.setId(R.id.hs_etf_3);
        linearParams.weight = 1.0f;
        mHSNewHeader_etf3.setLayoutParams(linearParams);
        mHSNewHeader_etf_frame.addView(mHSNewHeader_etf3);
        LinearLayout mHSNewHeader_Division_frame = new LinearLayout(context);
        // The whole lower row is 1px high, so each coloured view in it draws a single 1 by 1px
        // mark.
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(0, 1.0f, resources.getDisplayMetrics()));
        mHSNewHeader_Division_frame.setOrientation(LinearLayout.HORIZONTAL);
        mHSNewHeader_Division_frame.setLayoutParams(linearParams);
        rootView.addView(mHSNewHeader_Division_frame);
        View mHSNewHeader_division_left = new View(context);
        // A spacer with no background. Its zero width and weight 1 match the first block, so the
        // next mark falls at the same x as the first divider.
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.weight = 1.0f;
        mHSNewHeader_division_left.setLayoutParams(linearParams);
        mHSNewHeader_Division_frame.addView(mHSNewHeader_division_left);
        // Same 1px width and colour as the first divider, and at the same x because the spacer
        // before it matches the first block.
        View mHSNewTitle_division_left = new View(context);
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(0, 1.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewTitle_division_left.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewTitle_division_left, "background", R.color.tp_color_light_divider);
        }
        mHSNewTitle_division_left.setLayoutParams(linearParams);
        mHSNewHeader_Division_frame.addView(mHSNewTitle_division_left);
        // Matches the second block's width, which places the next mark under the second divider.
        View mHSNewHeader_division_middle = new View(context);
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.weight = 1.0f;
        mHSNewHeader_division_middle.setLayoutParams(linearParams);
        mHSNewHeader_Division_frame.addView(mHSNewHeader_division_middle);
        View mHSNewTitle_division_right = new View(context);
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(0, 1.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewTitle_division_right.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewTitle_division_right, "background", R.color.tp_color_light_divider);
        }
        mHSNewTitle_division_right.setLayoutParams(linearParams);
        mHSNewHeader_Division_frame.addView(mHSNewTitle_division_right);
        // The last spacer matches the third block and takes the row's remaining width.
        View mHSNewHeader_division_right = new View(context);
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.weight = 1.0f;
        mHSNewHeader_division_right.setLayoutParams(linearParams);
        mHSNewHeader_Division_frame.addView(mHSNewHeader_division_right);
        return rootView;
    }
}
