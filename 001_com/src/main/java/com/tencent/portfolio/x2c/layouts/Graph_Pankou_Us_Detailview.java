/*
 * Builds a vertical LinearLayout in code that holds a list view above an empty-state text view.
 * Both children get ids so other code can look them up and switch between them. The root gets no
 * layout params of its own. Its wanted size is stored as tags, where -1 is the MATCH_PARENT value.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Graph_Pankou_Us_Detailview implements IViewCreator {
    @Override
    public View createView(Context context) {
        final Resources resources = context.getResources();

        LinearLayout view0 = new LinearLayout(context);
        view0.setTag(R.id.x2c_rootview_width, -1);
        view0.setTag(R.id.x2c_rootview_height, -1);

        view0.setOrientation(LinearLayout.VERTICAL);

        {
            NestedRefreshListView view1 = new NestedRefreshListView(context);
            // A height of 0 dp with weight 1 makes the LinearLayout size the list from the
            // leftover vertical space rather than from its content. 0 dp is 0 px at any density.
            LinearLayout.LayoutParams view1LayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 0, resources.getDisplayMetrics()));
            view1.setId(R.id.pandkou_us_pinned_listview);
            view1LayoutParams.weight = 1.0f;
            // At a density of 3.0 these 6 dp side margins become 18 px each, and the int cast
            // drops any fraction.
            view1LayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6, resources.getDisplayMetrics());
            view1LayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6, resources.getDisplayMetrics());

            view1.setVerticalScrollBarEnabled(false);

            view1.setHorizontalScrollBarEnabled(false);

            view1.setLayoutParams(view1LayoutParams);

            view0.addView(view1);
        }

        {
            TextView view1 = new TextView(context);
            LinearLayout.LayoutParams view1LayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 0, resources.getDisplayMetrics()));
            view1.setId(R.id.pankou_empty_view);
            view1LayoutParams.weight = 1.0f;

            // While GONE, this view is skipped in measuring, so the list alone takes the weighted
            // space. Once it is made visible, the two weight-1 children split the height equally.
            view1.setVisibility(View.GONE);
            view1.setLayoutParams(view1LayoutParams);

            view0.addView(view1);
        }

        return view0;
    }
}
