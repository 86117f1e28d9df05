/*
 * Builds, in code, the view tree for one lawsuit-case list row and returns its root without
 * attaching it to any parent. A full-width RelativeLayout root holds one horizontal LinearLayout
 * with three columns: a 36dp date column stacking a month text over a year text, a 20dp timeline
 * column with a short line above a 9dp dot and a line continuing below it, and a vertical content
 * column that starts with a title. Each view given a theme color or drawable is also handed, with
 * the same resource id, to the context's dynamicAddView when the context implements
 * IDynamicNewView.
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
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Keeps no fields, so every createView call builds a fresh, independent tree.
 */
public class Law_Suit_Case_List_Item implements IViewCreator {
  /**
   * Rules naming a sibling id (BELOW, ALIGN_RIGHT) are resolved by RelativeLayout at measure time,
   * so they only need that sibling to sit in the same RelativeLayout parent.
   */
  @Override
  public View createView(Context context) {
    Resources resources = context.getResources();
    RelativeLayout relativeLayout0 = new RelativeLayout(context);
    // The tags record the root's size as raw LayoutParams constants, -1 for MATCH_PARENT width and
    // -2 for WRAP_CONTENT height, because the root is returned with no layout params of its own.
    relativeLayout0.setTag(R.id.x2c_rootview_width,-1);
    relativeLayout0.setTag(R.id.x2c_rootview_height,-2);
    relativeLayout0.setId(R.id.law_suit_case_root_layout);
    LinearLayout linearLayout1 = new LinearLayout(context);
    RelativeLayout.LayoutParams relativeLayout_LayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.setId(R.id.law_suit_cast_top_layout);
    // The date, dot and content columns sit side by side in the
    // order they are added.
    linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
    linearLayout1.setLayoutParams(relativeLayout_LayoutParams2);
    relativeLayout0.addView(linearLayout1);
    RelativeLayout relativeLayout3 = new RelativeLayout(context);
    // Unit 1 in applyDimension is dp, and the float result is cast to int, which truncates: 36dp
    // at density 2.0 gives 72px, and the 8.5dp top margin below at density 3.0 gives 25.5, stored
    // as 25.
    LinearLayout.LayoutParams relativeLayout_LayoutParams4 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1, 36, resources.getDisplayMetrics()),LinearLayout.LayoutParams.WRAP_CONTENT);
    relativeLayout_LayoutParams4.topMargin = (int)TypedValue.applyDimension(1, 8.5f, resources.getDisplayMetrics());
    relativeLayout3.setLayoutParams(relativeLayout_LayoutParams4);
    linearLayout1.addView(relativeLayout3);
    DesignSpecificationTextView designSpecificationTextView5 = new DesignSpecificationTextView(context);
    RelativeLayout.LayoutParams relativeLayout_LayoutParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    designSpecificationTextView5.setId(R.id.law_suit_case_date_month);
    designSpecificationTextView5.setText("10-02");
    designSpecificationTextView5.setTextColor(resources.getColor(R.color.tp_color_light_gray));
    designSpecificationTextView5.setTextSizeAndHeightX2C(12);
    if (context instanceof IDynamicNewView) {
      ((IDynamicNewView)context).dynamicAddView(designSpecificationTextView5, "textColor", R.color.tp_color_light_gray);
    }
    designSpecificationTextView5.setLayoutParams(relativeLayout_LayoutParams6);
    relativeLayout3.addView(designSpecificationTextView5);
    DesignSpecificationTextView designSpecificationTextView7 = new DesignSpecificationTextView(context);
    RelativeLayout.LayoutParams relativeLayout_LayoutParams8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    designSpecificationTextView7.setId(R.id.law_suit_case_date_year);
    // Rule 3 is BELOW, placing the year under the month text.
    relativeLayout_LayoutParams8.addRule(3, R.id.law_suit_case_date_month);
    // Rule 7 is ALIGN_RIGHT, so the year's right edge lines up with the month's right edge even
    // when the two texts differ in width.
    relativeLayout_LayoutParams8.addRule(7, R.id.law_suit_case_date_month);
    designSpecificationTextView7.setText("2020");
    designSpecificationTextView7.setTextColor(resources.getColor(R.color.tp_color_light_gray));
    // Starts GONE, so it takes no space and the date column shows only the month until the year is
    // made visible.
    designSpecificationTextView7.setVisibility(View.GONE);
    designSpecificationTextView7.setTextSizeAndHeightX2C(10);
    if (context instanceof IDynamicNewView) {
      ((IDynamicNewView)context).dynamicAddView(designSpecificationTextView7, "textColor", R.color.tp_color_light_gray);
    }
    designSpecificationTextView7.setLayoutParams(relativeLayout_LayoutParams8);
    relativeLayout3.addView(designSpecificationTextView7);
    RelativeLayout relativeLayout9 = new RelativeLayout(context);
    // A MATCH_PARENT height fills the row height, which lets the bottom line run the full length of the item.
    LinearLayout.LayoutParams relativeLayout_LayoutParams10 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1, 20, resources.getDisplayMetrics()),LinearLayout.LayoutParams.MATCH_PARENT);
    relativeLayout_LayoutParams10.rightMargin = (int)TypedValue.applyDimension(1, 6, resources.getDisplayMetrics());
    relativeLayout9.setLayoutParams(relativeLayout_LayoutParams10);
    linearLayout1.addView(relativeLayout9);
    View view11 = new View(context);
    // Unit 0 in applyDimension is raw pixels, so the line stays exactly 1px wide at any density
    // while its 11dp height scales.
    RelativeLayout.LayoutParams relativeLayout_LayoutParams12 = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(0, 1, resources.getDisplayMetrics()),(int)TypedValue.applyDimension(1, 11, resources.getDisplayMetrics()));
    view11.setId(R.id.law_suit_case_dot_vertical_divider_line_top);
    // Rule 14 is CENTER_HORIZONTAL with -1 as its true value; the dot and the bottom line use the
    // same rule, keeping all three on one vertical axis in the 20dp column.
    relativeLayout_LayoutParams12.addRule(14, -1);
    view11.setBackgroundColor(resources.getColor(R.color.tp_color_heavy_divider));
    if (context instanceof IDynamicNewView) {
      ((IDynamicNewView)context).dynamicAddView(view11, "background", R.color.tp_color_heavy_divider);
    }
    view11.setLayoutParams(relativeLayout_LayoutParams12);
    relativeLayout9.addView(view11);
    ImageView imageView13 = new ImageView(context);
    RelativeLayout.LayoutParams relativeLayout_LayoutParams14 = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(1, 9, resources.getDisplayMetrics()),(int)TypedValue.applyDimension(1, 9, resources.getDisplayMetrics()));
    imageView13.setId(R.id.law_suit_case_dot_imv);
    // Rule 10 is ALIGN_PARENT_TOP; with the 11dp top margin the 9dp dot starts where the 11dp top
    // line ends, so the two meet without a gap or overlap.
    relativeLayout_LayoutParams14.addRule(10, R.id.law_suit_case_dot_vertical_divider_line_top);
    relativeLayout_LayoutParams14.addRule(14, -1);
    relativeLayout_LayoutParams14.topMargin = (int)TypedValue.applyDimension(1, 11, resources.getDisplayMetrics());
    imageView13.setImageResource(R.drawable.law_suit_case_dot);
    if (context instanceof IDynamicNewView) {
      ((IDynamicNewView)context).dynamicAddView(imageView13, "src", R.drawable.law_suit_case_dot);
    }
    imageView13.setLayoutParams(relativeLayout_LayoutParams14);
    relativeLayout9.addView(imageView13);
    View view15 = new View(context);
    RelativeLayout.LayoutParams relativeLayout_LayoutParams16 = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(0, 1, resources.getDisplayMetrics()),RelativeLayout.LayoutParams.MATCH_PARENT);
    view15.setId(R.id.law_suit_case_dot_vertical_divider_line_bottom);
    // BELOW the dot with height MATCH_PARENT, so this line fills from the dot down to the bottom of the
    // column.
    relativeLayout_LayoutParams16.addRule(3, R.id.law_suit_case_dot_imv);
    relativeLayout_LayoutParams16.addRule(14, -1);
    view15.setBackgroundColor(resources.getColor(R.color.tp_color_heavy_divider));
    if (context instanceof IDynamicNewView) {
      ((IDynamicNewView)context).dynamicAddView(view15, "background", R.color.tp_color_heavy_divider);
    }
    view15.setLayoutParams(relativeLayout_LayoutParams16);
    relativeLayout9.addView(view15);
    LinearLayout linearLayout17 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout_LayoutParams18 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout17.setId(R.id.law_suit_case_content_layout);
    // Rows added to the content column stack under the title.
    linearLayout17.setOrientation(LinearLayout.VERTICAL);
    linearLayout17.setLayoutParams(linearLayout_LayoutParams18);
    linearLayout1.addView(linearLayout17);
    DesignSpecificationTextView designSpecificationTextView19 = new DesignSpecificationTextView(context);
    // These are LinearLayout params because the title's parent is linearLayout17, the vertical
    // content LinearLayout.
    LinearLayout.LayoutParams relativeLayout_LayoutParams20 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    designSpecificationTextView19.setId(R.id.law_suit_case_content_title);
    // A 7.5dp top margin, e.g. 15px at density 2.0 or 22.5 truncated to 22px at density 3.0.
    relativeLayout_LayoutParams20.topMargin = (int)TypedValue.applyDimension(1, 7.5f, resources.getDisplayMetrics());
    designSpecificationTextView19.setText("新增诉讼及其他诉讼事项进展的公告");
    designSpecificationTextView19.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    designSpecificationTextView19.setTextSizeAndHeightX2C(14);
    if (context instanceof IDynamicNewView) {
      ((IDynamicNewView)context).dynamicAddView(designSpecificationTextView19, "textColor", R.color.tp_color_heavy_gray);
    }
    designSpecificationTextView19.setLayoutParams(relativeLayout_LayoutParams20);
    linearLayout17.addView(designSpecificationTextView19);
    // Only the root is returned, with no layout params set on it; the inner views can be found
    // under their ids, such as law_suit_case_date_year.
    return relativeLayout0;
  }
}
