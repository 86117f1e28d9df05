/*
 * Builds a vertical LinearLayout filled with the content-layer colour, holding a 51 dp ViewPager
 * above a 7 dp page indicator. Each createView call returns a new tree, and the pager and
 * indicator carry ids so they can be found in it.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.pager.indicator.SpecificationLinePageIndicator;
import com.tencent.portfolio.x2c.IViewCreator;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Hs_Market_Option_Container_Layout implements IViewCreator {

    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout v = new LinearLayout(context);

        // The root's size is kept only as tags: -1 for width and 58 dp in pixels for height, which
        // equals the 51 dp pager plus the 7 dp indicator.
        v.setTag(R.id.x2c_rootview_width, -1);
        v.setTag(R.id.x2c_rootview_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, res.getDisplayMetrics()));

        int n = res.getColor(R.color.tp_color_content_layer);
        v.setBackgroundColor(n);
        v.setOrientation(LinearLayout.VERTICAL);
        // Only a context that implements IDynamicNewView gets the root registered with the
        // background attribute and colour id; with any other context the root keeps only the
        // colour set above.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(v, "background", R.color.tp_color_content_layer);
        }

        ViewPager v1 = new ViewPager(context);
        LinearLayout.LayoutParams v1Layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 51, res.getDisplayMetrics()));
        v1.setId(R.id.market_option_container_view_pager);
        v1.setLayoutParams(v1Layout);

        v.addView(v1);

        SpecificationLinePageIndicator v2 = new SpecificationLinePageIndicator(context);
        LinearLayout.LayoutParams v2Layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, res.getDisplayMetrics()));
        v2.setId(R.id.hs_market_pager_indicator);
        v2.setLayoutParams(v2Layout);

        v.addView(v2);

        // The indicator's padding is set after it is added: 15 dp on each side, 1 dp at the top
        // and 3 dp at the bottom, which leaves 3 dp of its 7 dp height for content.
        v2.setPadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, res.getDisplayMetrics())
        );

        return v;
    }
}
