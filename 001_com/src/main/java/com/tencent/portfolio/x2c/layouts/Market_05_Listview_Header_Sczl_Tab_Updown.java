/*
 * Builds a vertical tab cell of two equal-weight rows: a gray title that sits at the bottom of its
 * row, and an auto-fit value text in red below it. The root's height comes from a dimension
 * resource and is stored as a tag with a -1 width. One instanceof check decides registration for
 * both themed texts.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.HsDaPanAnalysisTabView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * x2c 涨跌家数
 */
public class Market_05_Listview_Header_Sczl_Tab_Updown implements IViewCreator {
    @Override
    public View createView(Context context) {
        final Resources res = context.getResources();
        //com.tencent.portfolio.market.ui.HsDaPanAnalysisTabView dapan_analysis_zdp_layout
        HsDaPanAnalysisTabView ll0 = new HsDaPanAnalysisTabView(context);
        ll0.setTag(R.id.x2c_rootview_width, -1);
        // The height is read from a dimension resource here rather than a fixed 54dp, and the cast
        // truncates any fractional pixel.
        ll0.setTag(R.id.x2c_rootview_height, (int)res.getDimension(R.dimen.dapan_analysis_tab_height));
        ll0.setId(R.id.dapan_analysis_zdp_layout);
        ll0.setOrientation(LinearLayout.VERTICAL);
        // 12dp of padding on each side narrows both rows. The auto-fit text below gets that
        // narrower width.
        ll0.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12, res.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12, res.getDisplayMetrics()), 0);

        DesignSpecificationTextView ll1 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams ll1_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0, res.getDisplayMetrics()));
        ll1_layoutParams.weight = 1;
        ll1.setGravity(Gravity.BOTTOM);
        ll1.setMaxLines(1);
        ll1.setText("涨跌家数");
        ll1.setTextColor(res.getColor(R.color.tp_color_light_gray));
        ll1.setTextSizeAndHeightX2C(12);
        ll1.enableTextViewFontGearX2C(3);
        // The result of the check is kept in a variable and reused for both registrations, so the
        // context is tested once.
        boolean view_dynamic_def = context instanceof IDynamicNewView;
        if (view_dynamic_def){
            ((IDynamicNewView) context).dynamicAddView(ll1, "textColor", R.color.tp_color_light_gray);
        }
        ll1.setLayoutParams(ll1_layoutParams);
        ll0.addView(ll1);

        //com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView dapan_analysis_text
        DesignSpecificationAutoFitTextView ll2 = new DesignSpecificationAutoFitTextView(context);
        LinearLayout.LayoutParams ll2_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0, res.getDisplayMetrics()));
        ll2.setId(R.id.dapan_analysis_text);
        ll2_layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3, res.getDisplayMetrics());
        ll2_layoutParams.weight = 1;
        ll2.setMaxLines(1);
        // The initial text is a fixed three-part, colon-separated string.
        ll2.setText("3291:1985:6623");
        ll2.setTextColor(res.getColor(R.color.tp_color_red));
        ll2.setTextSizeAndHeightX2C(14);
        ll2.enableTextViewFontGearX2C(3);
        // The red color is registered under "textColor" with the same resource used by the static
        // call above.
        if (view_dynamic_def){
            ((IDynamicNewView) context).dynamicAddView(ll2, "textColor", R.color.tp_color_red);
        }
        ll2.setLayoutParams(ll2_layoutParams);
        ll0.addView(ll2);

        return ll0;
    }
}
