/*
 * Builds a chart panel's view tree in code instead of inflating XML. At the top is a volume view.
 * Below it sit a three-item legend row and a hidden single-line readout. Next comes a scrolling
 * block of label/value rows with a pair of toggles, and last a footer with date text, a caption
 * and an icon. createView constructs each view, styles it, sets its layout params and attaches it
 * to its parent in one pass, then returns the root. Placement relies on RelativeLayout rules that
 * point at R.id values, so an id and every rule that names it must change together. The only
 * shared state is the isDynamic flag; when it is true, each themed view is also registered with
 * the context.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.jetton.view.JettonHuoLiRatioView;
import com.tencent.portfolio.graphics.jetton.view.JettonNestedScrollView;
import com.tencent.portfolio.graphics.jetton.view.JettonVolumeView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields, so each createView call builds a new, independent tree, and one instance can
 * serve any number of calls.
 */
public class Choumaview_Container
  implements IViewCreator
{
  /**
   * Uses the given Context both to construct views and to look up resources. Each dp size goes
   * through TypedValue.applyDimension with unit 1 (COMPLEX_UNIT_DIP), and the int cast then
   * truncates it. For example, 3dp at density 1.5 gives 4.5, which becomes 4px.
   */
  @Override
  public View createView(Context context)
  {
    Resources resources = context.getResources();
    RelativeLayout rootLayout = new RelativeLayout(context);
    // -2 is the value of WRAP_CONTENT. The root never receives LayoutParams here; instead, its
    // intended width and height are recorded as Integer tags under the two x2c root ids.
    Integer wrapContent = -2;
    rootLayout.setTag(R.id.x2c_rootview_width, wrapContent);
    rootLayout.setTag(R.id.x2c_rootview_height, wrapContent);
    RelativeLayout contentLayout = new RelativeLayout(context);
    // Wrap width, match-parent height; the content fills the vertical space the root is
    // given.
    contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    rootLayout.addView(contentLayout);
    // This view anchors the layout: descLayout1, touchedRatioText and scrollView all use rule 3
    // (BELOW) against chouma_volume_view. Changing or dropping its id breaks the placement of all
    // three.
    JettonVolumeView volumeView = new JettonVolumeView(context);
    RelativeLayout.LayoutParams volumeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    volumeView.setId(R.id.chouma_volume_view);
    volumeView.setLayoutParams(volumeParams);
    contentLayout.addView(volumeView);
    RelativeLayout descLayout1 = new RelativeLayout(context);
    RelativeLayout.LayoutParams descParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    descLayout1.setId(R.id.desc_vg1);
    // Verb 3 is RelativeLayout.BELOW, so the legend row starts under the volume view with a 3dp
    // gap.
    descParams1.addRule(3, R.id.chouma_volume_view);
    descParams1.topMargin = ((int)TypedValue.applyDimension(1, 3.0F, resources.getDisplayMetrics()));
    descLayout1.setLayoutParams(descParams1);
    contentLayout.addView(descLayout1);
    LinearLayout kuisunLayout = new LinearLayout(context);
    RelativeLayout.LayoutParams kuisunLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Verb 20 is ALIGN_PARENT_START with -1 meaning TRUE, and verb 15 is CENTER_VERTICAL. The
    // legend puts its three groups at start, center (rule 13) and end (rule 21) of descLayout1,
    // and start/end swap sides under right-to-left layout.
    kuisunLayoutParams.addRule(20, -1);
    kuisunLayoutParams.addRule(15, -1);
    // CENTER_VERTICAL: the 4dp swatch and its label line up on a shared
    // center.
    kuisunLayout.setGravity(Gravity.CENTER_VERTICAL);
    kuisunLayout.setLayoutParams(kuisunLayoutParams);
    descLayout1.addView(kuisunLayout);
    View kuisunLabel = new View(context);
    // The swatch is a fixed 4dp square. At density 3.0 that is 12 by 12px; its color comes only
    // from its background.
    LinearLayout.LayoutParams kuisunLabelParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()));
    kuisunLabel.setId(R.id.kuisun_label);
    kuisunLabel.setBackgroundColor(resources.getColor(R.color.tp_color_green));
    // Computed once and reused for every themed view below. When the context does not implement
    // IDynamicNewView, no view is registered, and each keeps only the color or image set while
    // building.
    boolean isDynamic = context instanceof IDynamicNewView;
    // Each registration passes an attribute name ("background", "textColor" or "src") with the
    // same resource id used for the value just set. That keeps the registered resource and the
    // initial look in step; change both together.
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(kuisunLabel, "background", R.color.tp_color_green);
    }
    kuisunLabel.setLayoutParams(kuisunLabelParams);
    kuisunLayout.addView(kuisunLabel);
    DesignSpecificationTextView kuisunText = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams kuisunTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    kuisunText.setId(R.id.kuisun_tv);
    kuisunTextParams.leftMargin = ((int)TypedValue.applyDimension(1, 3.0F, resources.getDisplayMetrics()));
    kuisunText.setText("\u5957\u7262");
    kuisunText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    kuisunText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(kuisunText, "textColor", R.color.tp_color_heavy_gray);
    }
    kuisunText.setLayoutParams(kuisunTextParams);
    kuisunLayout.addView(kuisunText);
    LinearLayout yingliLayout = new LinearLayout(context);
    RelativeLayout.LayoutParams yingliLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Verb 13 is CENTER_IN_PARENT, which centers on both axes, so this middle group needs no
    // separate CENTER_VERTICAL rule.
    yingliLayoutParams.addRule(13, -1);
    yingliLayout.setGravity(Gravity.CENTER_VERTICAL);
    yingliLayout.setLayoutParams(yingliLayoutParams);
    descLayout1.addView(yingliLayout);
    View yingliLabel = new View(context);
    LinearLayout.LayoutParams yingliLabelParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()));
    yingliLabel.setId(R.id.yingli_label);
    yingliLabel.setBackgroundColor(resources.getColor(R.color.tp_color_red));
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(yingliLabel, "background", R.color.tp_color_red);
    }
    yingliLabel.setLayoutParams(yingliLabelParams);
    yingliLayout.addView(yingliLabel);
    DesignSpecificationTextView yingliText = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams yingliTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    yingliText.setId(R.id.yingli_tv);
    yingliTextParams.leftMargin = ((int)TypedValue.applyDimension(1, 3.0F, resources.getDisplayMetrics()));
    yingliText.setText("\u83b7\u5229");
    yingliText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    yingliText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(yingliText, "textColor", R.color.tp_color_heavy_gray);
    }
    yingliText.setLayoutParams(yingliTextParams);
    yingliLayout.addView(yingliText);
    LinearLayout averageLayout = new LinearLayout(context);
    RelativeLayout.LayoutParams averageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Verb 21 is ALIGN_PARENT_END, which puts this group against the end edge; verb 15 keeps it
    // level with the other two groups.
    averageLayoutParams.addRule(21, -1);
    averageLayoutParams.addRule(15, -1);
    averageLayout.setGravity(Gravity.CENTER_VERTICAL);
    averageLayout.setLayoutParams(averageLayoutParams);
    descLayout1.addView(averageLayout);
    // Unlike the other two legend groups, this swatch and its text get no ids, so they cannot be
    // looked up with findViewById after the tree is built.
    View averageLabel = new View(context);
    LinearLayout.LayoutParams averageLabelParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()));
    averageLabel.setBackgroundColor(resources.getColor(R.color.tp_color_primary));
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(averageLabel, "background", R.color.tp_color_primary);
    }
    averageLabel.setLayoutParams(averageLabelParams);
    averageLayout.addView(averageLabel);
    DesignSpecificationTextView averageText = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams averageTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    averageTextParams.leftMargin = ((int)TypedValue.applyDimension(1, 3.0F, resources.getDisplayMetrics()));
    averageText.setText("\u5e73\u5747");
    averageText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    averageText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(averageText, "textColor", R.color.tp_color_heavy_gray);
    }
    averageText.setLayoutParams(averageTextParams);
    averageLayout.addView(averageText);
    // This readout uses the same BELOW rule and the same 3dp top margin as descLayout1, so when
    // shown it occupies the legend row's slot. Because it is added later, it is drawn above that
    // row.
    DesignSpecificationAutoFitTextView touchedRatioText = new DesignSpecificationAutoFitTextView(context);
    RelativeLayout.LayoutParams touchedRatioParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    touchedRatioText.setId(R.id.current_touched_price_huoli_ratio_txt);
    touchedRatioText.setGravity(Gravity.CENTER_VERTICAL);
    touchedRatioParams.topMargin = ((int)TypedValue.applyDimension(1, 3.0F, resources.getDisplayMetrics()));
    touchedRatioParams.addRule(3, R.id.chouma_volume_view);
    // Limiting it to one line together with the auto-fit text view keeps the readout to a single
    // row.
    touchedRatioText.setMaxLines(1);
    touchedRatioText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    // It starts hidden and takes no space until something makes it visible.
    touchedRatioText.setVisibility(View.GONE);
    touchedRatioText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(touchedRatioText, "textColor", R.color.tp_color_heavy_gray);
    }
    touchedRatioText.setLayoutParams(touchedRatioParams);
    contentLayout.addView(touchedRatioText);
    // It sits BELOW the volume view (verb 3) and ABOVE the footer (verb 2), so its height is
    // bounded by the space between them. The footer is added later, but rules are resolved by id
    // at layout time. The rule works only while both views are children of contentLayout.
    JettonNestedScrollView scrollView = new JettonNestedScrollView(context);
    RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    scrollView.setId(R.id.chouma_scroll_view);
    // This 20dp top margin is larger than the legend's 3dp, which leaves room for the legend row
    // or the readout between the volume view and the scrolling block.
    scrollParams.topMargin = ((int)TypedValue.applyDimension(1, 20.0F, resources.getDisplayMetrics()));
    scrollView.setVerticalScrollBarEnabled(false);
    scrollView.setHorizontalScrollBarEnabled(false);
    scrollParams.addRule(3, R.id.chouma_volume_view);
    scrollParams.addRule(2, R.id.about_choumafenbu_vg);
    scrollView.setLayoutParams(scrollParams);
    contentLayout.addView(scrollView);
    RelativeLayout scrollContentLayout = new RelativeLayout(context);
    // This is the only child added to the scroll view. Its width matches the scroll view and its
    // height wraps, so the content can grow taller than the viewport and scroll.
    scrollContentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    scrollView.addView(scrollContentLayout);
    LinearLayout innerContentLayout = new LinearLayout(context);
    RelativeLayout.LayoutParams innerContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    innerContentLayout.setId(R.id.chouma_scroll_view_inner_content_layout);
    // Verb 15 centers the rows vertically inside scrollContentLayout. touchedRatioInnerText is
    // placed ABOVE this layout by id, so the id set here must stay.
    innerContentParams.addRule(15, -1);
    // The ratio, cost, switch, price and concentration rows stack top
    // to bottom.
    innerContentLayout.setOrientation(LinearLayout.VERTICAL);
    innerContentLayout.setLayoutParams(innerContentParams);
    scrollContentLayout.addView(innerContentLayout);
    LinearLayout descLayout3 = new LinearLayout(context);
    LinearLayout.LayoutParams descParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    descLayout3.setId(R.id.desc_vg3);
    // The label and the ratio bar sit side by side.
    descLayout3.setOrientation(LinearLayout.HORIZONTAL);
    descLayout3.setLayoutParams(descParams3);
    innerContentLayout.addView(descLayout3);
    DesignSpecificationTextView ratioLabelText = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams ratioLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    ratioLabelText.setText("\u83b7\u5229\u6bd4\u4f8b");
    ratioLabelText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    ratioLabelText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(ratioLabelText, "textColor", R.color.tp_color_heavy_gray);
    }
    ratioLabelText.setLayoutParams(ratioLabelParams);
    descLayout3.addView(ratioLabelText);
    JettonHuoLiRatioView huoLiRatioView = new JettonHuoLiRatioView(context);
    // The bar has a fixed height of 12dp, and its width is MATCH_PARENT inside a horizontal
    // LinearLayout. It therefore takes whatever width is left after the label and its 6dp left
    // margin.
    LinearLayout.LayoutParams huoLiRatioParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(1, 12.0F, resources.getDisplayMetrics()));
    huoLiRatioView.setId(R.id.jetton_huoli_ratio_view);
    huoLiRatioParams.leftMargin = ((int)TypedValue.applyDimension(1, 6.0F, resources.getDisplayMetrics()));
    huoLiRatioView.setLayoutParams(huoLiRatioParams);
    descLayout3.addView(huoLiRatioView);
    LinearLayout descLayout2 = new LinearLayout(context);
    LinearLayout.LayoutParams descParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    descLayout2.setId(R.id.desc_vg2);
    descLayout2.setGravity(Gravity.CENTER_VERTICAL);
    // Each later row in the stack uses the same 2dp top margin to keep the spacing between rows
    // even.
    descParams2.topMargin = ((int)TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()));
    descLayout2.setLayoutParams(descParams2);
    innerContentLayout.addView(descLayout2);
    DesignSpecificationTextView averageCostLabelText = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams averageCostLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    averageCostLabelText.setText("\u5e73\u5747\u6210\u672c");
    averageCostLabelText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    averageCostLabelText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(averageCostLabelText, "textColor", R.color.tp_color_heavy_gray);
    }
    averageCostLabelText.setLayoutParams(averageCostLabelParams);
    descLayout2.addView(averageCostLabelText);
    DesignSpecificationTextView averagePriceText = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams averagePriceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    averagePriceText.setId(R.id.avarage_price_tv);
    // The 6dp left margin separates the value from its label. With one line at most, a long value
    // cannot push the row taller.
    averagePriceParams.leftMargin = ((int)TypedValue.applyDimension(1, 6.0F, resources.getDisplayMetrics()));
    averagePriceText.setMaxLines(1);
    averagePriceText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    averagePriceText.setTextWeightX2C(2);
    averagePriceText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(averagePriceText, "textColor", R.color.tp_color_heavy_gray);
    }
    averagePriceText.setLayoutParams(averagePriceParams);
    descLayout2.addView(averagePriceText);
    LinearLayout switchButtonLayout = new LinearLayout(context);
    LinearLayout.LayoutParams switchButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    switchButtonLayout.setId(R.id.switch_button_ll);
    switchButtonParams.topMargin = ((int)TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()));
    switchButtonLayout.setLayoutParams(switchButtonParams);
    innerContentLayout.addView(switchButtonLayout);
    ToggleButton ninetyButton = new ToggleButton(context);
    // Both toggles have width 0dp (applyDimension of 0 is 0) and weight 1, so they split the
    // switch row equally; a 300px row gives each 150px. Their height is fixed at 15dp.
    LinearLayout.LayoutParams ninetyParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 15.0F, resources.getDisplayMetrics()));
    ninetyButton.setId(R.id.ninty_tv);
    ninetyParams.weight = 1.0F;
    ninetyButton.setTextColor(resources.getColor(R.color.horizontal_choumaview_swithbutton_textcolor));
    ninetyButton.setGravity(Gravity.CENTER);
    // In SP, this toggle text scales with the user's font size
    // setting, unlike a plain pixel size.
    ninetyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
    // The on and off texts are identical, so toggling changes only the checked state, never the
    // label.
    ninetyButton.setTextOn("90%\u7b79\u7801");
    ninetyButton.setTextOff("90%\u7b79\u7801");
    // The panel starts with this toggle checked and the other unchecked. The two are independent
    // ToggleButtons; nothing in this method makes checking one uncheck the other.
    ninetyButton.setChecked(true);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(ninetyButton, "textColor", R.color.horizontal_choumaview_swithbutton_textcolor);
    }
    ninetyButton.setLayoutParams(ninetyParams);
    switchButtonLayout.addView(ninetyButton);
    // Set after the view is attached: 4dp left and right, 1dp top and bottom. setPadding replaces
    // any padding taken from the button's default background, which matters inside a 15dp-tall
    // slot.
    ninetyButton.setPadding((int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 1.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 1.0F, resources.getDisplayMetrics()));
    ToggleButton seventyButton = new ToggleButton(context);
    LinearLayout.LayoutParams seventyParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 15.0F, resources.getDisplayMetrics()));
    seventyButton.setId(R.id.seventy_tv);
    seventyParams.weight = 1.0F;
    seventyButton.setTextColor(resources.getColor(R.color.horizontal_choumaview_swithbutton_textcolor));
    seventyButton.setGravity(Gravity.CENTER);
    seventyButton.setTextOn("70%\u7b79\u7801");
    seventyButton.setTextOff("70%\u7b79\u7801");
    seventyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
    seventyButton.setChecked(false);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(seventyButton, "textColor", R.color.horizontal_choumaview_swithbutton_textcolor);
    }
    seventyButton.setLayoutParams(seventyParams);
    switchButtonLayout.addView(seventyButton);
    // This mirrors the first toggle's padding so that both buttons lay out their text the same
    // way.
    seventyButton.setPadding((int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 1.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 1.0F, resources.getDisplayMetrics()));
    LinearLayout priceSectionLayout = new LinearLayout(context);
    LinearLayout.LayoutParams priceSectionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    priceSectionLayout.setId(R.id.price_section_ll);
    priceSectionLayout.setGravity(Gravity.CENTER_VERTICAL);
    priceSectionParams.topMargin = ((int)TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()));
    priceSectionLayout.setLayoutParams(priceSectionParams);
    innerContentLayout.addView(priceSectionLayout);
    DesignSpecificationTextView priceLabelText = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams priceLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    priceLabelText.setText("\u4ef7\u683c:");
    priceLabelText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    priceLabelText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(priceLabelText, "textColor", R.color.tp_color_heavy_gray);
    }
    priceLabelText.setLayoutParams(priceLabelParams);
    priceSectionLayout.addView(priceLabelText);
    DesignSpecificationAutoFitTextView priceSectionText = new DesignSpecificationAutoFitTextView(context);
    // Its width is MATCH_PARENT after a wrap-content label in a horizontal row, so it fills the
    // width left after the label and its 2dp margin. The auto-fit view must fit the text on that
    // single line.
    LinearLayout.LayoutParams priceSectionTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    priceSectionText.setId(R.id.price_section_tv);
    priceSectionTextParams.leftMargin = ((int)TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()));
    priceSectionText.setMaxLines(1);
    priceSectionText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    priceSectionText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(priceSectionText, "textColor", R.color.tp_color_heavy_gray);
    }
    priceSectionText.setLayoutParams(priceSectionTextParams);
    priceSectionLayout.addView(priceSectionText);
    LinearLayout jizhongduLayout = new LinearLayout(context);
    LinearLayout.LayoutParams jizhongduParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    jizhongduLayout.setId(R.id.jizhongdu_ll);
    // The 10dp right margin keeps the jizhongdu value away from the end edge. It is the only row
    // in the stack with a right margin.
    jizhongduParams.rightMargin = ((int)TypedValue.applyDimension(1, 10.0F, resources.getDisplayMetrics()));
    jizhongduParams.topMargin = ((int)TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()));
    jizhongduLayout.setLayoutParams(jizhongduParams);
    innerContentLayout.addView(jizhongduLayout);
    DesignSpecificationTextView jizhongduLabelText = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams jizhongduLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    jizhongduLabelText.setId(R.id.jizhongdu_label_tv);
    jizhongduLabelText.setText("\u96c6\u4e2d\u5ea6:");
    jizhongduLabelText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    jizhongduLabelText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(jizhongduLabelText, "textColor", R.color.tp_color_heavy_gray);
    }
    jizhongduLabelText.setLayoutParams(jizhongduLabelParams);
    jizhongduLayout.addView(jizhongduLabelText);
    DesignSpecificationTextView jizhongduText = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams jizhongduTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    jizhongduText.setId(R.id.jizhongdu_tv);
    jizhongduTextParams.leftMargin = ((int)TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()));
    jizhongduText.setMaxLines(1);
    jizhongduText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    jizhongduText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(jizhongduText, "textColor", R.color.tp_color_heavy_gray);
    }
    jizhongduText.setLayoutParams(jizhongduTextParams);
    jizhongduLayout.addView(jizhongduText);
    // This is the in-scroll counterpart of touchedRatioText. It is placed ABOVE the inner content
    // layout (verb 2) with a 2dp gap, starts GONE, and is limited to a single line.
    DesignSpecificationAutoFitTextView touchedRatioInnerText = new DesignSpecificationAutoFitTextView(context);
    RelativeLayout.LayoutParams touchedRatioInnerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    touchedRatioInnerText.setId(R.id.current_touched_price_huoli_ratio_txt_inner);
    touchedRatioInnerParams.addRule(2, R.id.chouma_scroll_view_inner_content_layout);
    touchedRatioInnerText.setGravity(Gravity.CENTER_VERTICAL);
    touchedRatioInnerParams.bottomMargin = ((int)TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()));
    touchedRatioInnerText.setMaxLines(1);
    touchedRatioInnerText.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    touchedRatioInnerText.setVisibility(View.GONE);
    touchedRatioInnerText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(touchedRatioInnerText, "textColor", R.color.tp_color_heavy_gray);
    }
    touchedRatioInnerText.setLayoutParams(touchedRatioInnerParams);
    scrollContentLayout.addView(touchedRatioInnerText);
    // It fills scrollContentLayout on both axes with a transparent background. Because it is added
    // last, it is drawn above every sibling in that layout.
    View coverView = new View(context);
    RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    coverView.setId(R.id.cover_view);
    coverView.setBackgroundColor(resources.getColor(R.color.transparent));
    coverView.setLayoutParams(coverParams);
    scrollContentLayout.addView(coverView);
    RelativeLayout aboutLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams aboutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    aboutLayout.setId(R.id.about_choumafenbu_vg);
    // Verb 12 is ALIGN_PARENT_BOTTOM, which pins the footer to the bottom of contentLayout.
    // contentLayout matches its parent's height, so the scroll view above is squeezed between the
    // volume view and this footer.
    aboutLayoutParams.addRule(12, -1);
    aboutLayout.setLayoutParams(aboutLayoutParams);
    contentLayout.addView(aboutLayout);
    // No text is set here, so the date view stays empty until its text is set through
    // jatton_date_tv. It has no horizontal rule, so it sits at the start of the footer.
    DesignSpecificationTextView dateText = new DesignSpecificationTextView(context);
    RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    dateText.setId(R.id.jatton_date_tv);
    dateParams.addRule(15, -1);
    dateText.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
    dateText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(dateText, "textColor", R.color.tp_color_light_gray2);
    }
    dateText.setLayoutParams(dateParams);
    aboutLayout.addView(dateText);
    ImageView aboutImage = new ImageView(context);
    RelativeLayout.LayoutParams aboutImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    aboutImage.setId(R.id.about_jetton_view);
    // Verbs 15 and 21 center the icon vertically against the footer's end edge. aboutInfoText
    // positions itself relative to this id.
    aboutImageParams.addRule(15, -1);
    aboutImageParams.addRule(21, -1);
    aboutImage.setImageResource(R.drawable.about_choumafenbu_icon);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(aboutImage, "src", R.drawable.about_choumafenbu_icon);
    }
    aboutImage.setLayoutParams(aboutImageParams);
    aboutLayout.addView(aboutImage);
    // The padding is 4dp on the left, top and bottom and 0 on the right. That enlarges the icon's
    // bounds toward the caption while keeping it flush with the end edge.
    aboutImage.setPadding((int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(1, 4.0F, resources.getDisplayMetrics()));
    DesignSpecificationTextView aboutInfoText = new DesignSpecificationTextView(context);
    RelativeLayout.LayoutParams aboutInfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    aboutInfoText.setId(R.id.about_jetton_info);
    aboutInfoParams.addRule(15, -1);
    // Verb 16 is START_OF, which places the caption directly before the icon. The icon must keep
    // the about_jetton_view id for this rule to resolve.
    aboutInfoParams.addRule(16, R.id.about_jetton_view);
    aboutInfoText.setText("\u8bf4\u660e");
    aboutInfoText.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
    aboutInfoText.setTextSizeAndHeightX2C(10);
    if (isDynamic) {
      ((IDynamicNewView)context).dynamicAddView(aboutInfoText, "textColor", R.color.tp_color_light_gray2);
    }
    aboutInfoText.setLayoutParams(aboutInfoParams);
    aboutLayout.addView(aboutInfoText);
    // Only the root is returned, and it has not been attached to any parent. Callers reach inner
    // views through the ids set above.
    return rootLayout;
  }
}
