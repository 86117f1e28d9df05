/*
 * Builds, in code, the view tree of one market function entry: a RelativeLayout root holding a
 * FrameLayout with a 28 dp icon and two badge images, and a one-line title placed under that
 * frame. Each createView call makes and returns a new tree, and nothing is shared between calls.
 * Every child gets an id so it can be looked up in the returned tree. Both badges start GONE, so
 * they take no space until made visible.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Hs_Market_Function_Item_Layout implements IViewCreator {

    public View createView(Context context) {
        Resources res = context.getResources();
        RelativeLayout v = new RelativeLayout(context);

        // The root gets no LayoutParams here; its width (0 dp, which converts to 0 px) and its
        // height are kept only as tags under these two ids.
        v.setTag(R.id.x2c_rootview_width, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));
        v.setTag(R.id.x2c_rootview_height, -1);

        v.setId(R.id.hs_header_function_container);

        FrameLayout v1 = new FrameLayout(context);
        RelativeLayout.LayoutParams v1Layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        v1.setId(R.id.hs_header_function_image_ll);
        // -1 is RelativeLayout.TRUE, which switches the rule on; the title's centring rule below
        // uses it the same way.
        v1Layout.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        v1.setLayoutParams(v1Layout);

        v.addView(v1);

        ImageView v2 = new ImageView(context);
        // dp values are converted to pixels by screen density and truncated by the cast: 28 dp
        // gives 56 px at density 2.0 and 42 px at density 1.5.
        FrameLayout.LayoutParams v2Layout = new FrameLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, res.getDisplayMetrics()));
        v2.setId(R.id.hs_header_function_image);
        v2Layout.gravity = Gravity.CENTER_HORIZONTAL;
        // At density 1.5 each 15 dp margin becomes 22 px, because 22.5 is truncated.
        v2Layout.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics());
        v2Layout.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics());
        v2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        v2.setLayoutParams(v2Layout);

        v1.addView(v2);

        ImageView v3 = new ImageView(context);
        FrameLayout.LayoutParams v3Layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        v3.setId(R.id.hs_header_function_new_image);
        // The new-tip badge and the red dot use the same gravity value, so both anchor to the same
        // spot in the icon frame; only the dot is shifted by margins.
        v3Layout.gravity = 0x35;
        v3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The badges are added after the icon, so the FrameLayout draws them on top of it; GONE
        // keeps them out of layout until they are shown.
        v3.setVisibility(View.GONE);
        v3.setImageResource(R.drawable.new_tips_icon);
        v3.setLayoutParams(v3Layout);

        v1.addView(v3);

        ImageView v4 = new ImageView(context);
        FrameLayout.LayoutParams v4Layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        v4.setId(R.id.hs_header_function_reddot);
        v4Layout.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, res.getDisplayMetrics());
        v4Layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
        v4Layout.gravity = 0x35;
        v4.setScaleType(ImageView.ScaleType.FIT_CENTER);
        v4.setVisibility(View.GONE);
        v4.setImageResource(R.drawable.common_red_dot);
        v4.setLayoutParams(v4Layout);

        v1.addView(v4);

        TextView v5 = new TextView(context);
        RelativeLayout.LayoutParams v5Layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        v5.setId(R.id.hs_header_function_title);
        // BELOW points at the icon frame's id, so the frame must keep that id for the title to sit
        // under it.
        v5Layout.addRule(RelativeLayout.BELOW, R.id.hs_header_function_image_ll);
        v5Layout.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        v5Layout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics());
        v5.setGravity(Gravity.CENTER_HORIZONTAL);
        v5.setMaxLines(1);

        int n5 = res.getColor(R.color.tp_color_tab);
        v5.setTextColor(n5);

        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        float n5ts = res.getDimension(R.dimen.market_hs_function_item_name_textsize);
        v5.setTextSize(TypedValue.COMPLEX_UNIT_PX, n5ts);
        // Only a context that implements IDynamicNewView gets the title registered with the
        // textColor attribute and colour id; with any other context the title keeps only the
        // colour set above.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(v5, "textColor", R.color.tp_color_tab);
        }

        v5.setLayoutParams(v5Layout);

        v.addView(v5);

        return v;
    }

    
}
