/*
 * Builds, in code, one market block and returns its root without attaching it to a parent. A
 * full-width RelativeLayout root centers a vertical LinearLayout, inset 8dp at the sides and 12dp
 * top and bottom, which stacks in order a 19.5dp-high text, a 22.5dp-high text, an empty
 * horizontal label container and a 14dp label. All three texts are single-line, centered auto-fit
 * texts that start as "--", and each is registered through the context's dynamicAddView with its
 * color resource when the context implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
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
 * Holds no fields; createView builds a new tree on each call.
 */
public class Market_04_Crossborderetf_Block implements IViewCreator {
  @Override
  public View createView(Context context) {
    Resources resources = context.getResources();
    RelativeLayout relativeLayout0 = new RelativeLayout(context);
    // The -1 and -2 tags are MATCH_PARENT and WRAP_CONTENT, recording the root's width and height
    // because the root is returned without layout params.
    relativeLayout0.setTag(R.id.x2c_rootview_width,-1);
    relativeLayout0.setTag(R.id.x2c_rootview_height,-2);
    relativeLayout0.setId(R.id.gridview_item_layout);
    LinearLayout linearLayout1 = new LinearLayout(context);
    RelativeLayout.LayoutParams relativeLayout_LayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Rule 13 is CENTER_IN_PARENT; since the root wraps its height, the column plus its 12dp top
    // and bottom margins sets the block's height.
    relativeLayout_LayoutParams2.addRule(13, -1);
    relativeLayout_LayoutParams2.leftMargin = (int)TypedValue.applyDimension(1, 8, resources.getDisplayMetrics());
    relativeLayout_LayoutParams2.rightMargin = (int)TypedValue.applyDimension(1, 8, resources.getDisplayMetrics());
    relativeLayout_LayoutParams2.topMargin = (int)TypedValue.applyDimension(1, 12, resources.getDisplayMetrics());
    relativeLayout_LayoutParams2.bottomMargin = (int)TypedValue.applyDimension(1, 12, resources.getDisplayMetrics());
    linearLayout1.setOrientation(LinearLayout.VERTICAL);
    linearLayout1.setLayoutParams(relativeLayout_LayoutParams2);
    relativeLayout0.addView(linearLayout1);
    DesignSpecificationAutoFitTextView autoResizeTextView3 = new DesignSpecificationAutoFitTextView(context);
    // A fixed 19.5dp height (39px at density 2.0) rather than WRAP_CONTENT keeps this row the same
    // height whatever the text; layout gravity and text gravity both center it.
    LinearLayout.LayoutParams linearLayout_LayoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)TypedValue.applyDimension(1, 19.5f, resources.getDisplayMetrics()));
    autoResizeTextView3.setId(R.id.txt_1);
    linearLayout_LayoutParams4.gravity = Gravity.CENTER;
    autoResizeTextView3.setGravity(Gravity.CENTER);
    autoResizeTextView3.setMaxLines(1);
    autoResizeTextView3.setText("--");
    autoResizeTextView3.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    autoResizeTextView3.setTextWeightX2C(1);
    autoResizeTextView3.setTextSizeAndHeightX2C(14);
    autoResizeTextView3.a(3);
    if (context instanceof IDynamicNewView) {
      ((IDynamicNewView)context).dynamicAddView(autoResizeTextView3, "textColor", R.color.tp_color_heavy_gray);
    }
    autoResizeTextView3.setLayoutParams(linearLayout_LayoutParams4);
    linearLayout1.addView(autoResizeTextView3);
    DesignSpecificationAutoFitTextView autoResizeTextView5 = new DesignSpecificationAutoFitTextView(context);
    // This row is 3dp taller than the first and uses size 16 rather than 14, making it the larger
    // of the two texts.
    LinearLayout.LayoutParams linearLayout_LayoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)TypedValue.applyDimension(1, 22.5f, resources.getDisplayMetrics()));
    autoResizeTextView5.setId(R.id.txt_3);
    linearLayout_LayoutParams6.gravity = Gravity.CENTER;
    autoResizeTextView5.setGravity(Gravity.CENTER);
    autoResizeTextView5.setMaxLines(1);
    autoResizeTextView5.setText("--");
    autoResizeTextView5.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    autoResizeTextView5.setTextWeightX2C(1);
    autoResizeTextView5.setTextSizeAndHeightX2C(16);
    autoResizeTextView5.a(3);
    if (context instanceof IDynamicNewView) {
      ((IDynamicNewView)context).dynamicAddView(autoResizeTextView5, "textColor", R.color.tp_color_heavy_gray);
    }
    autoResizeTextView5.setLayoutParams(linearLayout_LayoutParams6);
    linearLayout1.addView(autoResizeTextView5);
    LinearLayout linearLayout7 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout_LayoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout7.setId(R.id.label_container);
    linearLayout_LayoutParams8.topMargin = (int)TypedValue.applyDimension(1, 3, resources.getDisplayMetrics());
    // CENTER gravity with horizontal orientation centers any children added later in one row; as
    // built here it has none, so with WRAP_CONTENT height it contributes only its 3dp top margin.
    linearLayout7.setGravity(Gravity.CENTER);
    linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
    linearLayout7.setLayoutParams(linearLayout_LayoutParams8);
    linearLayout1.addView(linearLayout7);
    DesignSpecificationAutoFitTextView autoResizeTextView9 = new DesignSpecificationAutoFitTextView(context);
    // getDimension returns the dimen_dp_14 resource in pixels as a float, and the int cast drops
    // any fraction.
    LinearLayout.LayoutParams linearLayout_LayoutParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)resources.getDimension(R.dimen.dimen_dp_14));
    autoResizeTextView9.setId(R.id.additional_label);
    linearLayout_LayoutParams10.topMargin = (int)TypedValue.applyDimension(1, 3, resources.getDisplayMetrics());
    linearLayout_LayoutParams10.gravity = Gravity.CENTER;
    // With one max line, text too long for the width is cut with an ellipsis at its end.
    autoResizeTextView9.setEllipsize(TextUtils.TruncateAt.END);
    autoResizeTextView9.setGravity(Gravity.CENTER);
    autoResizeTextView9.setMaxLines(1);
    autoResizeTextView9.setText("--");
    autoResizeTextView9.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
    autoResizeTextView9.setTextSizeAndHeightX2C(11);
    autoResizeTextView9.a(3);
    if (context instanceof IDynamicNewView) {
      ((IDynamicNewView)context).dynamicAddView(autoResizeTextView9, "textColor", R.color.tp_color_light_gray2);
    }
    autoResizeTextView9.setLayoutParams(linearLayout_LayoutParams10);
    // Added to the outer column rather than to label_container, so it sits below the container as
    // the column's last row.
    linearLayout1.addView(autoResizeTextView9);
    // Only the root is returned; the texts can be found under txt_1, txt_3 and additional_label.
    return relativeLayout0;
  }
}
