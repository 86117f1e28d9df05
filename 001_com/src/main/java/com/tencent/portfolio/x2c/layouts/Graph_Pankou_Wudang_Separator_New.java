/*
 * Creates a thin horizontal divider: a LinearLayout root holding one ImageView whose only visible
 * content is its background color. The root's width and height are kept as tags rather than layout
 * params: -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Its height therefore comes from the child
 * plus its margins.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Graph_Pankou_Wudang_Separator_New implements IViewCreator {
    @Override
    public View createView(Context context) {
        final Resources resources = context.getResources();

        LinearLayout view0 = new LinearLayout(context);
        view0.setTag(R.id.x2c_rootview_width, -1);
        view0.setTag(R.id.x2c_rootview_height, -2);

        {
            ImageView view1 = new ImageView(context);
            // COMPLEX_UNIT_PX passes the value through unchanged, so the line stays 1 physical
            // pixel tall on every screen. The 2 dp top and bottom margins do scale with density,
            // becoming 4 px each at density 2.0.
            LinearLayout.LayoutParams view1LayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, (float) 1, resources.getDisplayMetrics()));
            view1LayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 2, resources.getDisplayMetrics());
            view1LayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6, resources.getDisplayMetrics());
            view1LayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6, resources.getDisplayMetrics());
            view1LayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 2, resources.getDisplayMetrics());

            view1.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));

            // The color is already applied above. Only contexts that implement IDynamicNewView
            // also get the view registered with the attribute name and color resource; any other
            // context keeps the fixed color.
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view1, "background", R.color.tp_color_light_divider);
            }

            view1.setLayoutParams(view1LayoutParams);

            view0.addView(view1);
        }

        return view0;
    }
}
