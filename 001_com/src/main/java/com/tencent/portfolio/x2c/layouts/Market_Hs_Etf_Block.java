/*
 * Builds a grid item view in code. The root is a RelativeLayout holding a centered, vertically
 * stacked LinearLayout. That column holds three single-line, horizontally centered
 * DesignSpecificationAutoFitTextView rows and then an empty horizontal container. Each createView
 * call builds a new tree from the Context's resources, and callers find its parts by the ids
 * txt_1, txt_2, txt_3 and txt_3_label_container. When the Context implements IDynamicNewView, it
 * is also handed the root background and the text colors of the first and third rows, each with
 * its color resource.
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

public class Market_Hs_Etf_Block implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        Resources resources = ctx.getResources();
        RelativeLayout rootView = new RelativeLayout(ctx);
        // The root gets no LayoutParams here, so its intended size is recorded as tags instead.
        // The values -1 and -2 equal MATCH_PARENT and WRAP_CONTENT: full width and content height.
        rootView.setTag(R.id.x2c_rootview_width, -1);
        rootView.setTag(R.id.x2c_rootview_height, -2);
        rootView.setId(R.id.gridview_item_layout);
        rootView.setBackgroundColor(resources.getColor(R.color.tp_color_content_layer));
        // Only a Context implementing IDynamicNewView receives the view, attribute name and color
        // resource. Any other Context keeps just the color set on the line above.
        if (ctx instanceof IDynamicNewView) {
            IDynamicNewView dynamic_listview_bg = (IDynamicNewView) ctx;
            dynamic_listview_bg.dynamicAddView(rootView, "background", R.color.tp_color_content_layer);
        }

        LinearLayout linear_etf_block = new LinearLayout(ctx);
        RelativeLayout.LayoutParams layoutParams_linear_market_index_block = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_linear_market_index_block.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // applyDimension turns dp into pixels and the int cast truncates. At density 2.0, 8 dp is
        // 16 px; at 1.5 it is 12 px.
        layoutParams_linear_market_index_block.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());
        layoutParams_linear_market_index_block.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());

        linear_etf_block.setOrientation(LinearLayout.VERTICAL);
        // The params are set before addView so that the RelativeLayout keeps them, with the
        // centering rule and margins, instead of generating default ones.
        linear_etf_block.setLayoutParams(layoutParams_linear_market_index_block);
        rootView.addView(linear_etf_block);
        // The 2 dp padding applies to the left and right only. At density 0.75 it gives 1.5, which
        // truncates to 1 px.
        linear_etf_block.setPadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()), 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()), 0);
        DesignSpecificationAutoFitTextView txt_1 = new DesignSpecificationAutoFitTextView(ctx);
        LinearLayout.LayoutParams layoutParams_txt_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_1.setId(R.id.txt_1);
        layoutParams_txt_1.gravity = Gravity.CENTER;

        // The row spans the full column width, so this text gravity is what centers the text
        // horizontally.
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

        // Children stack top to bottom in the order they are added, so txt_1 becomes the top row.
        linear_etf_block.addView(txt_1);

        DesignSpecificationAutoFitTextView txt_2 = new DesignSpecificationAutoFitTextView(ctx);
        LinearLayout.LayoutParams layoutParams_txt_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_2.setId(R.id.txt_2);
        layoutParams_txt_2.gravity = Gravity.CENTER;

        txt_2.setGravity(Gravity.CENTER_HORIZONTAL);
        txt_2.setMaxLines(1);
        txt_2.setText("0.00%");
        // This row's color is a fixed opaque white. Unlike the other two rows, it is not passed to
        // IDynamicNewView.
        txt_2.setTextColor(Color.parseColor("#FFFFFFFF"));
        txt_2.setTextSizeAndHeightX2C(17);
        txt_2.a(3);
        txt_2.setLayoutParams(layoutParams_txt_2);

        linear_etf_block.addView(txt_2);

        DesignSpecificationAutoFitTextView txt_3 = new DesignSpecificationAutoFitTextView(ctx);
        LinearLayout.LayoutParams layoutParams_txt_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_3.setId(R.id.txt_3);
        layoutParams_txt_3.gravity = Gravity.CENTER;

        // Only one line is allowed, so text too long for the width is cut off and ends in an
        // ellipsis.
        txt_3.setEllipsize(TextUtils.TruncateAt.END);
        txt_3.setGravity(Gravity.CENTER_HORIZONTAL);
        txt_3.setMaxLines(1);
        txt_3.setText("规模");
        txt_3.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
        txt_3.setTextSizeAndHeightX2C(11);
        txt_3.a(3);
        if (ctx instanceof IDynamicNewView) {
            IDynamicNewView dynamic_textcolor_3 = (IDynamicNewView) ctx;
            dynamic_textcolor_3.dynamicAddView(txt_3, "textColor", R.color.tp_color_light_gray2);
        }
        txt_3.setLayoutParams(layoutParams_txt_3);

        linear_etf_block.addView(txt_3);

        // Created with no children. With WRAP_CONTENT height and no padding, it takes no vertical
        // space until views are added to it under its id.
        LinearLayout txt_3_label_container = new LinearLayout(ctx);
        LinearLayout.LayoutParams layoutParams_txt_3_label_container = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        txt_3_label_container.setId(R.id.txt_3_label_container);
        txt_3_label_container.setOrientation(LinearLayout.HORIZONTAL);
        txt_3_label_container.setGravity(Gravity.CENTER_HORIZONTAL);
        txt_3_label_container.setLayoutParams(layoutParams_txt_3_label_container);

        linear_etf_block.addView(txt_3_label_container);
        // The outer RelativeLayout is returned, and nested views are reached through the ids set
        // above.
        return rootView;
    }
}
