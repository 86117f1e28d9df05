/*
 * Builds the fund list header as a vertical LinearLayout: a function-bar-high RelativeLayout
 * holding a left title and a right arrow, followed by a first list row from
 * Market_Hs_List_View_Firstl_Item. Vertical position comes only from the order of addView calls,
 * while placement inside the bar comes from RelativeLayout rules. Colors and the arrow drawable
 * are resolved once and also registered with the context when it implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * 科创板基金列表头
 */
public class Market_05_Listview_Header_Kcb_Fund implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout root = new LinearLayout(context);
        // The root has no LayoutParams of its own; -1 and -2 are the MATCH_PARENT and WRAP_CONTENT
        // values, stored as tags for full width and content height.
        root.setTag(R.id.x2c_rootview_width, -1);
        root.setTag(R.id.x2c_rootview_height, -2);
        root.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));

        // Vertical orientation stacks the bar above the first row in the order they are added.
        root.setOrientation(LinearLayout.VERTICAL);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(root, "background", R.color.tp_color_content_layer);
        }

        {
            RelativeLayout view = new RelativeLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) res.getDimension(R.dimen.markets_functionbar_height));
            // The bar has its own id, distinct from the arrow's
            // hs_fragment_table_title_header_more, so the whole bar and the arrow can each be
            // looked up separately.
            view.setId(R.id.hs_fragment_table_title_header_more_fund);
            view.setLayoutParams(params);
            root.addView(view);
            {
                DesignSpecificationTextView view1 = new DesignSpecificationTextView(context);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                view1.setId(R.id.txt_hs_listitem1);
                // Left-aligned and vertically centered, the wrap-content title sits inside the bar
                // height with a 10 dp left margin (30 px at density 3.0); a margin rather than
                // padding keeps the text box tight to its text.
                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());
                view1.setText("科创板基金");
                view1.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                view1.setTextWeightX2C(2);
                view1.setTextSizeAndHeightX2C(15);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView)context).dynamicAddView(view1, "textColor", R.color.tp_color_heavy_gray);
                }
                view1.setLayoutParams(params1);
                view.addView(view1);
            }
            {
                ImageView view1 = new ImageView(context);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                view1.setId(R.id.hs_fragment_table_title_header_more);
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // The one-argument addRule sets the verb to TRUE, the same effect as the
                // two-argument form used on the title.
                params1.addRule(RelativeLayout.CENTER_VERTICAL);
                view1.setImageResource(R.drawable.common_right_arrow);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView)context).dynamicAddView(view1, "src", R.drawable.common_right_arrow);
                }
                view1.setLayoutParams(params1);
                view.addView(view1);
                // 10 dp of padding on each side of the arrow; at density 2.0 that is 20 px per
                // side, so the drawable ends 20 px from the bar's right edge.
                view1.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()),
                        0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()),
                        0);
            }
        }
        {
             // The first row matches the root width but wraps its own height, so its height comes
             // from the view that Market_Hs_List_View_Firstl_Item builds rather than a fixed size.
             View view = new Market_Hs_List_View_Firstl_Item().createView(context);
             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                     RelativeLayout.LayoutParams.MATCH_PARENT,
                     RelativeLayout.LayoutParams.WRAP_CONTENT);
             view.setLayoutParams(params);
             root.addView(view);
        }
        return root;
    }
}
