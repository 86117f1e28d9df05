/*
 * Builds in code a vertical header whose only child is a full-width 6dp divider painted with the
 * background colour, and returns its root.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Blank implements IViewCreator {

    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();
        LinearLayout rootView = new LinearLayout(context);
        // Tags record root size, -1 and -2 matching MATCH_PARENT and WRAP_CONTENT, as the root has
        // no layout params yet.
        rootView.setTag(R.id.x2c_rootview_width, -1);
        rootView.setTag(R.id.x2c_rootview_height, -2);
        rootView.setOrientation(LinearLayout.VERTICAL);


        View dividerView = new View(context);
        // 6dp becomes pixels by screen density: at density 2.0 it is 12px, and the int cast drops
        // any fraction.
        LinearLayout.LayoutParams LayoutParams_divider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f,resources.getDisplayMetrics()));
        dividerView.setBackgroundColor(resources.getColor(R.color.tp_color_background));

        // Only IDynamicNewView contexts get the divider registered with its background attribute
        // and colour.
        boolean isDynamicNewView = context instanceof IDynamicNewView;
        if (isDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(dividerView, "background", R.color.tp_color_background);
        }

        dividerView.setLayoutParams(LayoutParams_divider);
        rootView.addView(dividerView);



        return rootView;
    }
}
