/*
 * Builds a 36 dp tall list-header cell in a RelativeLayout, holding a centered title, a small
 * underline image at the bottom center and a hidden red dot near the title's top end. The
 * underline and the dot are placed only by rules relative to the parent or to the title's id, so
 * the title must keep that id. The root's size goes into tags instead of layout params.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Hs_Market_List_Title_Item implements IViewCreator {
    @Override
    public View createView(Context context) {
        final Resources resources = context.getResources();

        RelativeLayout view0 = new RelativeLayout(context);
        view0.setTag(R.id.x2c_rootview_width, -2);
        // The height tag holds pixels already converted from 36 dp, for example 108 at density
        // 3.0. The width tag holds -2, the WRAP_CONTENT value.
        view0.setTag(R.id.x2c_rootview_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 36, resources.getDisplayMetrics()));

        {
            DesignSpecificationTextView view1 = new DesignSpecificationTextView(context);
            RelativeLayout.LayoutParams view1LayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            view1.setId(R.id.hs_list_header_title_text);
            // -1 is RelativeLayout.TRUE, which switches this rule on. The boolean rules below use
            // the same value.
            view1LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

            view1.setGravity(Gravity.CENTER);

            view1.setTextColor(resources.getColor(R.color.tp_color_mid_gray));
            view1.setTextSizeAndHeightX2C(15);
            view1.enableTextViewFontGearX2C(3);
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view1, "textColor", R.color.tp_color_mid_gray);
            }

            view1.setLayoutParams(view1LayoutParams);

            view0.addView(view1);
        }

        {
            ImageView view1 = new ImageView(context);
            RelativeLayout.LayoutParams view1LayoutParams = new RelativeLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 12, resources.getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 3, resources.getDisplayMetrics()));
            view1.setId(R.id.hs_list_header_title_underline);
            // The 12 dp by 3 dp underline sits on the parent's bottom edge, is lifted 2 dp by its
            // bottom margin and is centered horizontally. No drawable or background is set on it
            // here.
            view1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            view1LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            view1LayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 2, resources.getDisplayMetrics());

            view1.setLayoutParams(view1LayoutParams);

            view0.addView(view1);
        }

        {
            ImageView view1 = new ImageView(context);
            RelativeLayout.LayoutParams view1LayoutParams = new RelativeLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6, resources.getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6, resources.getDisplayMetrics()));
            view1.setId(R.id.hs_list_header_title_red_dot);
            // ABOVE the title with a bottom margin of -3 dp (-9 px at density 3.0) pulls the dot
            // down so it overlaps the title's top by 3 dp. END_OF with the 6 dp left margin places
            // it just past the title in left-to-right layouts. Both rules depend on the title id
            // set earlier.
            view1LayoutParams.addRule(RelativeLayout.ABOVE, R.id.hs_list_header_title_text);
            view1LayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6, resources.getDisplayMetrics());
            view1LayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) -3, resources.getDisplayMetrics());
            view1LayoutParams.addRule(RelativeLayout.END_OF, R.id.hs_list_header_title_text);

            view1.setImageResource(R.drawable.common_red_dot);

            // Starting GONE, the dot takes no space and draws nothing until it is made visible.
            view1.setVisibility(View.GONE);
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView)context).dynamicAddView(view1, "src", R.drawable.common_red_dot);
            }

            view1.setLayoutParams(view1LayoutParams);

            view0.addView(view1);
        }

        return view0;
    }
}
