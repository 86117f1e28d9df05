/*
 * Builds a vertical tab cell of two equal-height rows: a gray title that sits at the bottom of the
 * upper half and a value text, shown as "--" at first, that sits at the top of the lower half. The
 * root's size is recorded only as view tags, and the value text has an id so it can be looked up.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.HsDaPanAnalysisTabView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * x2c 北向资金
 */
public class Market_05_Listview_Header_Sczl_Tab_Northflow implements IViewCreator {
    @Override
    public View createView(Context context) {
        final Resources res = context.getResources();
        //com.tencent.portfolio.market.ui.HsDaPanAnalysisTabView dapan_analysis_northflow_layout
        HsDaPanAnalysisTabView ll0 = new HsDaPanAnalysisTabView(context);
        ll0.setTag(R.id.x2c_rootview_width, -1);
        // The height is 54dp converted to pixels and truncated. For example, it is 162px at
        // density 3.0. -1 is the MATCH_PARENT value used for the width.
        ll0.setTag(R.id.x2c_rootview_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, res.getDisplayMetrics()));
        ll0.setId(R.id.dapan_analysis_northflow_layout);
        ll0.setOrientation(LinearLayout.VERTICAL);
        // The 12dp padding is applied on the left and right only; top and bottom padding are zero.
        ll0.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics()), 0);

        DesignSpecificationTextView ll1 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams ll1_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));
        // A height of 0 with weight 1 on both rows splits the remaining height evenly. At 54dp
        // with the second row's 3dp margin, each row gets about 25.5dp.
        ll1_layoutParams.weight = 1;
        // Bottom gravity here and top gravity on the value row pull both texts toward the middle
        // of the cell.
        ll1.setGravity(Gravity.BOTTOM);
        ll1.setMaxLines(1);
        ll1.setText("北向资金");
        ll1.setTextColor(res.getColor(R.color.tp_color_light_gray));
        ll1.setTextSizeAndHeightX2C(12);
        ll1.enableTextViewFontGearX2C(3);
        if (context instanceof IDynamicNewView){
            ((IDynamicNewView) context).dynamicAddView(ll1, "textColor", R.color.tp_color_light_gray);
        }
        ll1.setLayoutParams(ll1_layoutParams);
        ll0.addView(ll1);

        //com.tencent.basedesignspecification.DesignSpecificationTextView dapan_analysis_northflow_text
        DesignSpecificationTextView ll2 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams ll2_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()));
        ll2.setId(R.id.dapan_analysis_northflow_text);
        // This margin is taken from the total before the weighted split, which opens a 3dp gap
        // between the title and the value.
        ll2_layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, res.getDisplayMetrics());
        ll2_layoutParams.weight = 1;
        ll2.setGravity(Gravity.TOP);
        ll2.setMaxLines(1);
        ll2.setText("--");
        ll2.setTextSizeAndHeightX2C(14);
        ll2.enableTextViewFontGearX2C(3);
        // No text color is set or registered for this view, so it keeps the TextView default
        // color.
        ll2.setLayoutParams(ll2_layoutParams);
        ll0.addView(ll2);

        return ll0;
    }
}
