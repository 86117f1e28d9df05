/*
 * Builds one grid cell for a board listing in code and returns its RelativeLayout root, tagged as
 * full width and 80dp tall. A vertical LinearLayout centered in the root stacks four TextViews,
 * txt_1 to txt_4, all created without text. The root background and the gray text colors are also
 * handed to IDynamicNewView when the context implements it. The white txt_2 color is not.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Keeps no fields, so every call returns a new cell.
 */
public class Market_04_Boardblock implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        RelativeLayout relativelayout = new RelativeLayout(context);
        relativelayout.setTag(R.id.x2c_rootview_width, -1);
        // 80dp becomes 80 times the density in pixels, for example 240 at density 3.0. The root
        // has no LayoutParams, so this tag carries its height.
        relativelayout.setTag(R.id.x2c_rootview_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, res.getDisplayMetrics()));
        relativelayout.setId(R.id.gridview_item_layout);
        relativelayout.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        if(context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(relativelayout,"background",R.color.tp_color_content_layer);
        }
        // The LinearLayout is created outside its block so that later blocks can add rows to it
        // through this variable. It has no id.
        LinearLayout linearLayout = new LinearLayout(context);
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Full width and wrap height, centered in the root, so the four stacked rows sit in
            // the vertical middle of the 80dp cell.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            //widget common attr
            linearLayout.setLayoutParams(layoutParams);
            relativelayout.addView(linearLayout);
            {
                // The 2dp padding on each side keeps the full-width rows off the cell edges.
                linearLayout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()),
                        0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()),
                        0);
            }
        }

        {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setId(R.id.txt_1);
            layoutParams.gravity = Gravity.CENTER;
            // A MATCH_PARENT row leaves no horizontal room for layout gravity, so setGravity is
            // what centers its text.
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(textView,"textColor",R.color.tp_color_heavy_gray);
            }
            //widget common attr
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
        }

        {
            TextView textView = new TextView(context);
            // This row wraps its width, so the CENTER layout gravity is what centers it
            // horizontally in the vertical LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setId(R.id.txt_2);
            layoutParams.gravity = Gravity.CENTER;
            // The opaque white color is set directly and not handed to IDynamicNewView, so theme
            // changes leave it unchanged.
            textView.setTextColor(Color.parseColor("#FFFFFFFF"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            //widget common attr
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
        }

        {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setId(R.id.txt_3);
            layoutParams.gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            // With one line and an end ellipsis, longer text is cut off and finished with an
            // ellipsis.
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            textView.setTextColor(res.getColor(R.color.tp_color_light_gray2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(textView,"textColor",R.color.tp_color_light_gray2);
            }
            //widget common attr
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
        }

        {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setId(R.id.txt_4);
            // A wrap-width row like txt_2, centered by layout gravity, using the same themed gray
            // as txt_1 at 12sp.
            layoutParams.gravity = Gravity.CENTER;
            textView.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if(context instanceof IDynamicNewView){
                ((IDynamicNewView) context).dynamicAddView(textView,"textColor",R.color.tp_color_heavy_gray);
            }
            //widget common attr
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
        }

        return relativelayout;
    }
}
