/*
 * Builds a view tree in code: six CBoardBlock cells in two rows of three, with a one-pixel divider
 * between the rows, and returns its root. createView stacks the first row, the divider and the
 * second row top to bottom in a vertical LinearLayout, in the order they are added. Each cell gets
 * a fixed id, so code holding the root can reach any cell with findViewById.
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
import com.tencent.portfolio.market.CBoardBlock;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Expand_Layout_Hs_Hot_Block implements IViewCreator {

    @Override
    public View createView(Context context) {
        Context mContext = context;
        Resources resources = context.getResources();
        // 首先，定义跟布局节点
        LinearLayout view0 = new LinearLayout(mContext);
        // The root is never given LayoutParams here. Its MATCH_PARENT width and height are
        // recorded only as tags under these two ids.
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

        CBoardBlock cBoardBlock = new CBoardBlock(mContext);
        // A zero width with weight 1 makes the row split its width evenly. applyDimension of 0 dip
        // is 0 px at any density, so three cells in a 1080 px row each get 1080 / 3 = 360 px.
        // Giving one cell a nonzero width here would add that width to its share.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Ids run in reading order: 0 to 2 in the top row and 3 to 5 in the bottom. So id n sits
        // in row n / 3, column n % 3. Reordering the addView calls would break that mapping.
        cBoardBlock.setId(R.id.header_hot_block_0);
        params2.weight = 1;
        cBoardBlock.setLayoutParams(params2);
        view1.addView(cBoardBlock);

        CBoardBlock cBoardBlock2 = new CBoardBlock(mContext);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        cBoardBlock2.setId(R.id.header_hot_block_1);
        params3.weight = 1;
        cBoardBlock2.setLayoutParams(params3);
        view1.addView(cBoardBlock2);

        CBoardBlock cBoardBlock3 = new CBoardBlock(mContext);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        cBoardBlock3.setId(R.id.header_hot_block_2);
        params4.weight = 1;
        cBoardBlock3.setLayoutParams(params4);
        view1.addView(cBoardBlock3);

        ImageView imageView1 = new ImageView(mContext);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1f, resources.getDisplayMetrics()));
        imageView1.setBackgroundColor(resources.getColor(R.color.common_divider_line_color));
        // When the context implements IDynamicNewView, the divider, the attribute name
        // "background" and the color resource id are handed to it. Otherwise only the color set on
        // the line above applies.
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
        // Added after the divider, so this second row is laid out below it.
        view0.addView(view3);

        CBoardBlock cBoardBlock4 = new CBoardBlock(mContext);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts the second row at index 3, continuing the sequence from the first row.
        cBoardBlock4.setId(R.id.header_hot_block_3);
        params7.weight = 1;
        cBoardBlock4.setLayoutParams(params7);
        view3.addView(cBoardBlock4);

        CBoardBlock cBoardBlock5 = new CBoardBlock(mContext);
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        cBoardBlock5.setId(R.id.header_hot_block_4);
        params8.weight = 1;
        cBoardBlock5.setLayoutParams(params8);
        view3.addView(cBoardBlock5);

        CBoardBlock cBoardBlock6 = new CBoardBlock(mContext);
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics())
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        cBoardBlock6.setId(R.id.header_hot_block_5);
        params9.weight = 1;
        cBoardBlock6.setLayoutParams(params9);
        view3.addView(cBoardBlock6);

        // The root has three direct children (row, divider, row). Callers reach the six cells
        // through the ids set above.
        return view0;
    }
}
