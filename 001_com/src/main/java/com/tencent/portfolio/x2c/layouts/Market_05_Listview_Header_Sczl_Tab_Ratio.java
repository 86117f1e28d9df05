/*
 * Builds a vertical tab cell. The upper half holds a title row anchored to its bottom, made of a
 * gray label and a bordered badge that starts as "正常". The lower half holds a mid-gray value text
 * that starts as "--". The badge and the value text have ids so they can be looked up and updated.
 * The root's size is stored only as view tags: a -1 width and 54dp converted to pixels.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.HsDaPanAnalysisTabView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * x2c 市场情绪
 */
public class Market_05_Listview_Header_Sczl_Tab_Ratio implements IViewCreator {
    @Override
    public View createView(Context context) {
        final Resources res = context.getResources();
        //com.tencent.portfolio.market.ui.HsDaPanAnalysisTabView dapan_analysis_ratio_layout
        HsDaPanAnalysisTabView ll0 = new HsDaPanAnalysisTabView(context);
        ll0.setTag(R.id.x2c_rootview_width, -1);
        ll0.setTag(R.id.x2c_rootview_height, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,54, res.getDisplayMetrics()));
        ll0.setId(R.id.dapan_analysis_ratio_layout);
        ll0.setOrientation(LinearLayout.VERTICAL);
        // Only left padding is set (12dp). The right edge has none, unlike the other tab cells in
        // this package.
        ll0.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12, res.getDisplayMetrics()), 0, 0, 0);

        FrameLayout ll1 = new FrameLayout(context);
        // The FrameLayout takes half of the vertical space through weight 1. The value text below
        // takes the other half.
        LinearLayout.LayoutParams ll1_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0, res.getDisplayMetrics()));
        ll1_layoutParams.weight = 1;
        ll1.setLayoutParams(ll1_layoutParams);
        ll0.addView(ll1);

        LinearLayout ll2 = new LinearLayout(context);
        FrameLayout.LayoutParams ll2_layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity inside the FrameLayout pins the title row to the bottom of the upper
        // half, next to the value text. A taller frame adds space above the row, not between the
        // two parts.
        ll2_layoutParams.gravity = Gravity.BOTTOM;
        // Vertical centering keeps the label and the bordered badge on a shared midline when their
        // heights differ.
        ll2.setGravity(Gravity.CENTER_VERTICAL);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setLayoutParams(ll2_layoutParams);
        ll1.addView(ll2);

        DesignSpecificationTextView ll3 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams ll3_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll3.setMaxLines(1);
        ll3.setText("市场情绪");
        ll3.setTextColor(res.getColor(R.color.tp_color_light_gray));
        ll3.setTextSizeAndHeightX2C(12);
        ll3.enableTextViewFontGearX2C(3);
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(ll3, "textColor", R.color.tp_color_light_gray);
        }
        ll3.setLayoutParams(ll3_layoutParams);
        ll2.addView(ll3);

        //DesignSpecificationTextView dapan_analysis_ratio_type
        DesignSpecificationTextView ll4 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams ll4_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll4.setId(R.id.dapan_analysis_ratio_type);
        ll4_layoutParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4, res.getDisplayMetrics());
        // The rounded border drawable becomes the badge background, and the badge text is drawn in
        // the primary color inside it.
        ll4.setBackgroundResource(R.drawable.common_rounded_border_blue);
        ll4.setMaxLines(1);
        ll4.setText("正常");
        ll4.setTextColor(res.getColor(R.color.tp_color_primary));
        // The visibility is set explicitly. Later code can hide the badge by its id without
        // changing the layout of the title label.
        ll4.setVisibility(View.VISIBLE);
        ll4.setTextSizeAndHeightX2C(10);
        ll4.enableTextViewFontGearX2C(3);
        ll4.setLayoutParams(ll4_layoutParams);
        ll2.addView(ll4);
        // Padding is set after setBackgroundResource because a background drawable can replace the
        // view's padding with its own. Set last, the 4dp horizontal and 1dp vertical values take
        // effect.
        ll4.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, res.getDisplayMetrics()));

        //com.tencent.basedesignspecification.DesignSpecificationTextView dapan_analysis_ratio_text
        DesignSpecificationTextView ll5 = new DesignSpecificationTextView(context);
        // A height of 0 with weight 1 gives this row the remaining half of the height, after its
        // 3dp top margin is subtracted.
        LinearLayout.LayoutParams ll5_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0, res.getDisplayMetrics()));
        ll5.setId(R.id.dapan_analysis_ratio_text);
        ll5_layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3, res.getDisplayMetrics());
        ll5_layoutParams.weight = 1;
        ll5.setGravity(Gravity.TOP);
        ll5.setMaxLines(1);
        ll5.setText("--");
        // The mid-gray color is set statically. Unlike the title, it is not registered with
        // IDynamicNewView.
        ll5.setTextColor(res.getColor(R.color.tp_color_mid_gray));
        ll5.setTextSizeAndHeightX2C(12);
        ll5.enableTextViewFontGearX2C(3);
        ll5.setLayoutParams(ll5_layoutParams);
        ll0.addView(ll5);

        return ll0;
    }
}
