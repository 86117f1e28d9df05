/*
 * Builds a view tree in code: six CBoardSpeedUpBlock cells in two rows of three, separated by a
 * one-pixel divider. createView adds the first row, the divider and the second row to a vertical
 * LinearLayout in that order, which fixes their top-to-bottom placement. It then fills each row
 * with three equal-width cells. Every cell gets an id from the speed_up_header_hot_block series,
 * which is how code holding the returned root can find a particular cell.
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
import com.tencent.portfolio.market.CBoardSpeedUpBlock;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Expand_Layout_Hsl_List implements IViewCreator {

    @Override
    public View createView(Context context) {
        Context mContext = context;
        Resources resources = context.getResources();
        // 首先，定义跟布局节点
        LinearLayout view0 = new LinearLayout(mContext);
        // No LayoutParams are set on the root. The intended MATCH_PARENT width and height exist
        // only as tags under these two ids.
        view0.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        view0.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.MATCH_PARENT);
        view0.setOrientation(LinearLayout.VERTICAL);
        // 渲染每一个子View
        LinearLayout view1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        view1.setOrientation(LinearLayout.HORIZONTAL);
        view1.setLayoutParams(params1);
        view0.addView(view1);

        CBoardSpeedUpBlock cBoardSpeedUpBlock = new CBoardSpeedUpBlock(mContext);
        // Width 0 with weight 1 lets the horizontal row divide all its width by weight.
        // applyDimension turns 0 dip into 0 px, so in a 720 px row each of the three cells gets
        // 720 / 3 = 240 px. Changing one weight to 2 would give that cell 360 px and the others
        // 180 px.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Ids follow reading order: 0 to 2 in this row and 3 to 5 in the lower one. Index n
        // therefore lands in row n / 3, column n % 3.
        cBoardSpeedUpBlock.setId(R.id.speed_up_header_hot_block_0);
        params2.weight = 1;
        cBoardSpeedUpBlock.setLayoutParams(params2);
        view1.addView(cBoardSpeedUpBlock);

        CBoardSpeedUpBlock cBoardSpeedUpBlock2 = new CBoardSpeedUpBlock(mContext);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        cBoardSpeedUpBlock2.setId(R.id.speed_up_header_hot_block_1);
        params3.weight = 1;
        cBoardSpeedUpBlock2.setLayoutParams(params3);
        view1.addView(cBoardSpeedUpBlock2);

        CBoardSpeedUpBlock cBoardSpeedUpBlock3 = new CBoardSpeedUpBlock(mContext);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        cBoardSpeedUpBlock3.setId(R.id.speed_up_header_hot_block_2);
        params4.weight = 1;
        cBoardSpeedUpBlock3.setLayoutParams(params4);
        view1.addView(cBoardSpeedUpBlock3);

        ImageView imageView1 = new ImageView(mContext);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1f, resources.getDisplayMetrics()));
        imageView1.setBackgroundColor(resources.getColor(R.color.common_divider_line_color));
        // The background color is applied directly first. A context implementing IDynamicNewView
        // additionally receives the divider, the "background" attribute name and the color
        // resource id.
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(imageView1, "background", R.color.common_divider_line_color);
        }
        imageView1.setLayoutParams(params5);
        view0.addView(imageView1);

        LinearLayout view3 = new LinearLayout(mContext);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        view3.setOrientation(LinearLayout.HORIZONTAL);
        view3.setLayoutParams(params6);
        // Because it is added after the divider, this row is placed beneath it in the vertical
        // root.
        view0.addView(view3);

        CBoardSpeedUpBlock cBoardSpeedUpBlock4 = new CBoardSpeedUpBlock(mContext);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts the second row at index 3, continuing the id sequence from the first row.
        cBoardSpeedUpBlock4.setId(R.id.speed_up_header_hot_block_3);
        params7.weight = 1;
        cBoardSpeedUpBlock4.setLayoutParams(params7);
        view3.addView(cBoardSpeedUpBlock4);

        CBoardSpeedUpBlock cBoardSpeedUpBlock5 = new CBoardSpeedUpBlock(mContext);
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        cBoardSpeedUpBlock5.setId(R.id.speed_up_header_hot_block_4);
        params8.weight = 1;
        cBoardSpeedUpBlock5.setLayoutParams(params8);
        view3.addView(cBoardSpeedUpBlock5);

        CBoardSpeedUpBlock cBoardSpeedUpBlock6 = new CBoardSpeedUpBlock(mContext);
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        cBoardSpeedUpBlock6.setId(R.id.speed_up_header_hot_block_5);
        params9.weight = 1;
        cBoardSpeedUpBlock6.setLayoutParams(params9);
        view3.addView(cBoardSpeedUpBlock6);

        // Returns the root with its three direct children (row, divider, row) attached. The six
        // cells are reachable only through the ids assigned above.
        return view0;
    }
}
