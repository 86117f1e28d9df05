/*
 * Builds one index tile in code and returns its RelativeLayout root. The root has the index_bg
 * drawable as background and takes its height tag from a dimension. A wrap-size RelativeLayout
 * centered in the root holds a name line, a price line with an arrow image to its left, and a
 * changes line below them. A thin UpDownFlatView sits hidden along the root's bottom edge. Only
 * the name's text color is handed to IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.UpDownFlatView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Keeps no fields, so every createView call builds a separate tile.
 */
public class Market_04_Indexblock implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        RelativeLayout relativelayout = new RelativeLayout(context);
        // The width tag of -1 is LayoutParams.MATCH_PARENT, and the height tag is in pixels from a
        // dimension. Tags are used because the root itself is given no LayoutParams.
        relativelayout.setTag(R.id.x2c_rootview_width, -1);
        relativelayout.setTag(R.id.x2c_rootview_height, (int) res.getDimension(R.dimen.market_fragment_index_height));
        relativelayout.setId(R.id.block_root);
        relativelayout.setBackgroundResource(R.drawable.index_bg);
        // An inner container with no id, filled through this variable. Its wrap size and
        // CENTER_IN_PARENT rule center the three lines as one group in the tile.
        RelativeLayout indexBlockNameIndex = new RelativeLayout(context);
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            //widget common attr
            indexBlockNameIndex.setLayoutParams(layoutParams);
            relativelayout.addView(indexBlockNameIndex);
        }

        {
            TextView textView = new TextView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textView.setId(R.id.index_block_index_name);
            textView.setGravity(Gravity.CENTER);
            // The name starts as a fixed literal text and uses CENTER gravity within its row.
            textView.setText("腾讯控股");textView.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(textView,"textColor",R.color.tp_color_heavy_gray);
            }
            //widget common attr
            textView.setLayoutParams(layoutParams);
            indexBlockNameIndex.addView(textView);
        }

        {
            TextView textView = new TextView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textView.setId(R.id.index_block_index_price);
            // The price sits below the name, centered horizontally, and starts with empty text.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.index_block_index_name);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            textView.setGravity(Gravity.CENTER);
            textView.setText("");
            textView.setTextColor(Color.parseColor("#FFFFFFFF"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            //widget common attr
            textView.setLayoutParams(layoutParams);
            indexBlockNameIndex.addView(textView);
            {
                // The 5dp left padding leaves a gap between the digits and the arrow that sits to
                // their left.
                textView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()),
                        0,
                        0, 0);
            }
        }

        {
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageView.setId(R.id.index_block_arena_arrow);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.index_block_index_name);
            // ALIGN_TOP and ALIGN_BOTTOM on the price stretch the arrow's box to the price's
            // height. In a left-to-right layout, both START_OF and LEFT_OF put the arrow left of
            // the price.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.index_block_index_price);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.index_block_index_price);
            layoutParams.addRule(RelativeLayout.START_OF, R.id.index_block_index_price);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.index_block_index_price);
            //widget common attr
            imageView.setLayoutParams(layoutParams);
            indexBlockNameIndex.addView(imageView);
        }

        {
            TextView textView = new TextView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textView.setId(R.id.index_block_index_changes);
            // This line is placed below the arrow, whose top and bottom match the price, so it
            // lands under the price row.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.index_block_arena_arrow);
            textView.setGravity(Gravity.CENTER);
            textView.setText("");
            // The color comes from a resource but is not handed to IDynamicNewView.
            textView.setTextColor(res.getColor(R.color.common_stockName_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            //widget common attr
            textView.setLayoutParams(layoutParams);
            indexBlockNameIndex.addView(textView);
        }

        {
            UpDownFlatView upDownFlatView = new UpDownFlatView(context);
            // A 2dp full-width strip pinned to the root's bottom by ALIGN_PARENT_BOTTOM, outside
            // the centered group. It starts GONE.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()));
            upDownFlatView.setId(R.id.index_block_zdp_view);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            upDownFlatView.setVisibility(UpDownFlatView.GONE);
            //widget common attr
            upDownFlatView.setLayoutParams(layoutParams);
            relativelayout.addView(upDownFlatView);
        }

        return relativelayout;
    }
}
