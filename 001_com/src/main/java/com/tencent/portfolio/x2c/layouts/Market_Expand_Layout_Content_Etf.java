/*
 * Builds a two-row grid of six CUSBoardBlock views and returns its root, a vertical LinearLayout.
 * Each row is a horizontal LinearLayout whose three blocks share its width equally, with a 1-pixel
 * divider between the rows. The block ids run from header_industry_block_0 to
 * header_industry_block_5 in reading order, left to right, then top to bottom.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CUSBoardBlock;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields, so each createView call is independent of earlier ones.
 */
public class Market_Expand_Layout_Content_Etf implements IViewCreator
{
    /**
     * Each call creates new views. The blocks are built from the context alone and get no data
     * here.
     */
    @Override
    public View createView(Context context)
    {
        Resources resources = context.getResources();

        LinearLayout mr0 = new android.widget.LinearLayout(context);
        // The root gets no LayoutParams, only tags. -1 is MATCH_PARENT for the width and -2 is
        // WRAP_CONTENT for the height.
        mr0.setTag(R.id.x2c_rootview_width, -1);
        mr0.setTag(R.id.x2c_rootview_height, -2);
        mr0.setOrientation(LinearLayout.VERTICAL);

        LinearLayout mr1 = new android.widget.LinearLayout(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mr1.setOrientation(LinearLayout.HORIZONTAL);
        mr1.setLayoutParams(lp1);

        mr0.addView(mr1);


        CUSBoardBlock exc2 = new CUSBoardBlock(context);
        // A width of 0 with weight 1 on all three blocks makes LinearLayout split the row's whole
        // width equally, whatever each block's content measures. A 1080px row gives 360px per
        // block, and converting 0dp always yields 0.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 0), resources.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row holds ids 0, 1 and 2. The second row continues with 3, 4 and 5.
        exc2.setId(R.id.header_industry_block_0);
        lp2.weight = 1.000000f;
        exc2.setLayoutParams(lp2);

        mr1.addView(exc2);


        CUSBoardBlock exc3 = new CUSBoardBlock(context);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 0), resources.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        exc3.setId(R.id.header_industry_block_1);
        lp3.weight = 1.000000f;
        exc3.setLayoutParams(lp3);

        mr1.addView(exc3);


        CUSBoardBlock exc4 = new CUSBoardBlock(context);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 0), resources.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        exc4.setId(R.id.header_industry_block_2);
        lp4.weight = 1.000000f;
        exc4.setLayoutParams(lp4);

        mr1.addView(exc4);


        ImageView mi5 = new ImageView(context);
        // The height is in raw pixels, so the divider stays 1 pixel tall on every density. It is
        // an ImageView with no image, used only for its background colour.
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0
                        + (0 + 1), resources.getDisplayMetrics()));
        mi5.setBackgroundColor(resources.getColor(R.color.common_divider_line_color));if(context instanceof IDynamicNewView){((IDynamicNewView)context).dynamicAddView(mi5, "background", R.color.common_divider_line_color);}mi5.setLayoutParams(lp5);

        mr0.addView(mi5);


        // The second row repeats the first row's equal-weight layout for the remaining three
        // blocks.
        LinearLayout mr6 = new android.widget.LinearLayout(context);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mr6.setOrientation(LinearLayout.HORIZONTAL);
        mr6.setLayoutParams(lp6);

        mr0.addView(mr6);


        CUSBoardBlock exc7 = new CUSBoardBlock(context);
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 0), resources.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        exc7.setId(R.id.header_industry_block_3);
        lp7.weight = 1.000000f;
        exc7.setLayoutParams(lp7);

        mr6.addView(exc7);


        CUSBoardBlock exc8 = new CUSBoardBlock(context);
        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 0), resources.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        exc8.setId(R.id.header_industry_block_4);
        lp8.weight = 1.000000f;
        exc8.setLayoutParams(lp8);

        mr6.addView(exc8);


        CUSBoardBlock exc9 = new CUSBoardBlock(context);
        LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0
                        + (0 + 0), resources.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        exc9.setId(R.id.header_industry_block_5);
        lp9.weight = 1.000000f;
        exc9.setLayoutParams(lp9);

        mr6.addView(exc9);

        // The root is returned without a parent; the grid always holds exactly six blocks.
        return mr0;
    }

}
