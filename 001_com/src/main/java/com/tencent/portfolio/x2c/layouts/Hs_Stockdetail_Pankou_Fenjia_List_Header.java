/*
 * Builds the header row of a three-column list: a horizontal LinearLayout of three small gray
 * labels whose widths come from weights rather than from their text. Each label is configured,
 * given its layout params and then added, so the columns appear left to right in the order
 * created. Only the middle label gets an id. The root keeps its size as tags (-1 is MATCH_PARENT,
 * -2 is WRAP_CONTENT), and an 8 dp bottom padding spaces the row from what follows.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Hs_Stockdetail_Pankou_Fenjia_List_Header implements IViewCreator {
    @Override
    public View createView(Context context) {
        final Resources resources = context.getResources();

        LinearLayout view0 = new LinearLayout(context);
        view0.setTag(R.id.x2c_rootview_width, -1);
        view0.setTag(R.id.x2c_rootview_height, -2);

        view0.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);

        view0.setOrientation(LinearLayout.HORIZONTAL);

        view0.setPadding(
                0,
                0,
                0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 8, resources.getDisplayMetrics()));

        {
            TextView view1 = new TextView(context);
            // With a width of 0, no space is taken for content first, so weights 39, 51 and 35
            // (sum 125) split the row exactly. On a 250 px row the columns get 78, 102 and 70 px.
            LinearLayout.LayoutParams view1LayoutParams = new LinearLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 0, resources.getDisplayMetrics()),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view1LayoutParams.weight = 39.0f;

            view1.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);

            view1.setText("\u6210\u4ea4\u4ef7");

            view1.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
            // The size is in sp, so it follows the user's font scale as well as density, unlike
            // the dp padding.
            view1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view1, "textColor", R.color.tp_color_light_gray2);
            }

            view1.setLayoutParams(view1LayoutParams);

            // The 1 dp left inset here pairs with the 1 dp right inset on the last label, keeping
            // text just off both row edges.
            view1.setPadding(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 1, resources.getDisplayMetrics()),
                    0,
                    0,
                    0);

            view0.addView(view1);
        }

        {
            TextView view1 = new TextView(context);
            LinearLayout.LayoutParams view1LayoutParams = new LinearLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 0, resources.getDisplayMetrics()),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view1.setId(R.id.cjl_header_tv);
            view1LayoutParams.weight = 51.0f;

            // The middle label is centered in its slot, while the first aligns to the start and
            // the last to the end, so each label lines up with its column.
            view1.setGravity(Gravity.CENTER);

            view1.setText("\u6210\u4ea4\u91cf(\u624b)");

            view1.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
            view1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view1, "textColor", R.color.tp_color_light_gray2);
            }

            view1.setLayoutParams(view1LayoutParams);

            view0.addView(view1);
        }

        {
            TextView view1 = new TextView(context);
            LinearLayout.LayoutParams view1LayoutParams = new LinearLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 0, resources.getDisplayMetrics()),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view1LayoutParams.weight = 35.0f;

            view1.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);

            view1.setText("\u5360\u6bd4");

            view1.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
            view1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view1, "textColor", R.color.tp_color_light_gray2);
            }

            view1.setLayoutParams(view1LayoutParams);

            view1.setPadding(
                    0,
                    0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 1, resources.getDisplayMetrics()),
                    0);

            view0.addView(view1);
        }

        return view0;
    }
}
