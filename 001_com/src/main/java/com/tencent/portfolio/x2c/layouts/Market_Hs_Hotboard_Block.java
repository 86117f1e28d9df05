/*
 * Builds a grid item view in code. The root is a RelativeLayout holding a vertically centered
 * LinearLayout column of three single-line, horizontally centered
 * DesignSpecificationAutoFitTextView rows. Each createView call builds a new tree, and callers
 * find the rows by the ids txt_1, txt_2 and txt_3. If the Context implements IDynamicNewView, it
 * receives the root background and the first and third rows' text colors with their color
 * resources. The middle row's white stays fixed.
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

import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * The UI layout implemented by x2c.
 */

public class Market_Hs_Hotboard_Block implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Resources resources = ctx.getResources();
        RelativeLayout rootView = new RelativeLayout(ctx);
        // Nothing here sets LayoutParams on the root, so its size is kept as tags. The values -1
        // and -2 equal MATCH_PARENT and WRAP_CONTENT.
        rootView.setTag(R.id.x2c_rootview_width, -1);
        rootView.setTag(R.id.x2c_rootview_height, -2);
        rootView.setId(R.id.gridview_item_layout);
        rootView.setBackgroundColor(resources.getColor(R.color.tp_color_content_layer));
        // The view, attribute name and color resource are passed on only when the Context
        // implements IDynamicNewView. Otherwise only the color set just above applies.
        if (ctx instanceof IDynamicNewView) {
            IDynamicNewView dynamic_listview_bg = (IDynamicNewView) ctx;
            dynamic_listview_bg.dynamicAddView(rootView, "background", R.color.tp_color_content_layer);
        }

        LinearLayout linear_market_index_block = new LinearLayout(ctx);
        RelativeLayout.LayoutParams layoutParams_linear_market_index_block = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT together with the 8 dp top and bottom margins centers the column
        // vertically in the root. At density 3.0 each margin is 24 px.
        layoutParams_linear_market_index_block.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams_linear_market_index_block.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());
        layoutParams_linear_market_index_block.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());

        linear_market_index_block.setOrientation(LinearLayout.VERTICAL);
        // The params must be set before addView, or the RelativeLayout would generate default
        // params without the centering rule and margins.
        linear_market_index_block.setLayoutParams(layoutParams_linear_market_index_block);
        rootView.addView(linear_market_index_block);
        // Horizontal padding only. At density 2.0, 2 dp gives 4 px on each side; the cast
        // truncates any fraction.
        linear_market_index_block.setPadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()), 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()), 0);
        DesignSpecificationAutoFitTextView txt_1 = new DesignSpecificationAutoFitTextView(ctx);
        LinearLayout.LayoutParams layoutParams_txt_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_1.setId(R.id.txt_1);
        layoutParams_txt_1.gravity = Gravity.CENTER;

        // Each row is MATCH_PARENT wide, so this text gravity, not the layout gravity, centers the
        // text horizontally.
        txt_1.setGravity(Gravity.CENTER_HORIZONTAL);
        txt_1.setMaxLines(1);
        txt_1.setText("名称");
        txt_1.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        txt_1.setTextSizeAndHeightX2C(14);
        txt_1.a(3);
        if (ctx instanceof IDynamicNewView) {
            IDynamicNewView dynamic_textcolor_1 = (IDynamicNewView) ctx;
            dynamic_textcolor_1.dynamicAddView(txt_1, "textColor", R.color.tp_color_heavy_gray);
        }
        txt_1.setLayoutParams(layoutParams_txt_1);

        // Rows appear top to bottom in addView order.
        linear_market_index_block.addView(txt_1);

        DesignSpecificationAutoFitTextView txt_2 = new DesignSpecificationAutoFitTextView(ctx);
        LinearLayout.LayoutParams layoutParams_txt_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_2.setId(R.id.txt_2);
        layoutParams_txt_2.gravity = Gravity.CENTER;

        txt_2.setGravity(Gravity.CENTER_HORIZONTAL);
        txt_2.setMaxLines(1);
        txt_2.setText("0.00%");
        // Parsed once as opaque white. This row is not registered with IDynamicNewView, so its
        // color does not follow the color resources.
        txt_2.setTextColor(Color.parseColor("#FFFFFFFF"));
        txt_2.setTextSizeAndHeightX2C(17);
        txt_2.a(3);
        txt_2.setLayoutParams(layoutParams_txt_2);

        linear_market_index_block.addView(txt_2);

        DesignSpecificationAutoFitTextView txt_3 = new DesignSpecificationAutoFitTextView(ctx);
        LinearLayout.LayoutParams layoutParams_txt_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_3.setId(R.id.txt_3);
        layoutParams_txt_3.gravity = Gravity.CENTER;

        // With one line allowed, text wider than the row is cut off and ends in an ellipsis.
        txt_3.setEllipsize(TextUtils.TruncateAt.END);
        txt_3.setGravity(Gravity.CENTER_HORIZONTAL);
        txt_3.setMaxLines(1);
        txt_3.setText("描述");
        txt_3.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        txt_3.setTextSizeAndHeightX2C(11);
        txt_3.a(3);
        if (ctx instanceof IDynamicNewView) {
            IDynamicNewView dynamic_textcolor_3 = (IDynamicNewView) ctx;
            dynamic_textcolor_3.dynamicAddView(txt_3, "textColor", R.color.tp_color_light_gray2);
        }
        txt_3.setLayoutParams(layoutParams_txt_3);

        linear_market_index_block.addView(txt_3);
        // The root RelativeLayout is returned; the three rows are reached through their ids.
        return rootView;
    }
}
