/*
 * Builds in code a vertical stack of four strips for a detail screen. Each strip is a 32dp row
 * with a leading glyph or image, a one-line text that starts as "--" and ends in an ellipsis, and
 * a trailing close area. The single method creates each view, fills in its layout params and adds
 * it to its parent, top to bottom, then returns the root. Every colour or drawable taken from a
 * resource is also passed to the context whenever that context implements IDynamicNewView. Ids are
 * set on the parts that sibling rules point at, and callers can look parts up by them.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no fields, so each createView call builds a fresh, independent tree, and one instance can
 * serve any number of calls and contexts.
 */
public class Stockdetail_Bigevent_View_New implements IViewCreator {
  public View createView(Context ctx) {
    // Resources are fetched once and reused for every colour, dimension and display-metrics lookup
    // below.
    android.content.res.Resources res = ctx.getResources();
    // The root is a vertical LinearLayout, and its children stack in the order they are added: the
    // tips row, the promotion wrapper, the topic row, then the ad wrapper.
    LinearLayout view0 = new LinearLayout(ctx);
    // The root gets no LayoutParams here, so its intended size travels as tags; -1 and -2 are the
    // values of LayoutParams.MATCH_PARENT and WRAP_CONTENT, meaning full width and content height.
    view0.setTag(R.id.x2c_rootview_width, -1);
    view0.setTag(R.id.x2c_rootview_height, -2);
    view0.setBackgroundColor(res.getColor(R.color.tp_color_background));
    view0.setOrientation(LinearLayout.VERTICAL);
    // This pattern repeats throughout: the colour is applied right away, and the same attribute
    // name and resource id go to the context only when it implements IDynamicNewView; with any
    // other context the value set just above stays as is.
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view0, "background" , R.color.tp_color_background);
    // applyDimension scales dp by screen density and the int cast drops the fraction, so 6dp
    // becomes 12px at density 2.0 and 9px at density 1.5.
    view0.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics()));
    RelativeLayout view1 = new RelativeLayout(ctx);
    // The row is a fixed 32dp high, for example 96px at density 3.0; the 28dp close area inside it
    // is vertically centred, leaving 2dp above and 2dp below.
    LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, res.getDisplayMetrics()));
    view1.setId(R.id.etf_premium_tips_layout);
    view1.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view1, "background" , R.color.tp_color_content_layer);
    view1.setLayoutParams(layoutParam1);
    view0.addView(view1);

    // The leading element is text, not an image: a string resource drawn at 14dp, vertically
    // centred, with an 11dp gap from the row's left edge.
    IconfontTextView view2 = new IconfontTextView(ctx);
    RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The middle container is placed END_OF this id, so renaming it means changing that rule as
    // well.
    view2.setId(R.id.etf_premium_tips_icon);
    // -1 is RelativeLayout.TRUE, the value addRule expects for verbs that take no anchor view.
    layoutParam2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    layoutParam2.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, res.getDisplayMetrics());
    view2.setGravity(Gravity.CENTER_VERTICAL);
    view2.setText(R.string.big_event_risk);
    view2.setTextColor(res.getColor(R.color.tp_color_red));
    view2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view2, "textColor" , R.color.tp_color_red);
    view2.setLayoutParams(layoutParam2);
    view1.addView(view2);

    LinearLayout view3 = new LinearLayout(ctx);
    RelativeLayout.LayoutParams layoutParam3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, res.getDisplayMetrics()));
    // The middle container is placed START_OF this id, so the text area always stops before the
    // close area.
    view3.setId(R.id.etf_premium_tips_close);
    // ALIGN_PARENT_END follows layout direction, so in a right-to-left locale the close area moves
    // to the left, and the START_OF and END_OF rules mirror with it.
    layoutParam3.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
    layoutParam3.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    view3.setGravity(Gravity.CENTER);
    view3.setOrientation(LinearLayout.HORIZONTAL);
    view3.setLayoutParams(layoutParam3);
    view1.addView(view3);
    // The left padding is 10dp converted to pixels. The right padding comes from getDimension,
    // which already returns pixels as a float, and the cast truncates it, so 15.75px becomes 15.
    view3.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics()), 0, (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

    IconfontTextView view4 = new IconfontTextView(ctx);
    LinearLayout.LayoutParams layoutParam4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The size is set in DIP rather than SP, so this 9dp close text does not grow with the user's
    // font-scale setting.
    view4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
    view4.setText(R.string.close);
    view4.setTextColor(res.getColor(R.color.tp_color_light_gray2));
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view4, "textColor" , R.color.tp_color_light_gray2);
    view4.setLayoutParams(layoutParam4);
    view3.addView(view4);

    // A ConstraintLayout fills the gap between the icon and the close area so its two children can
    // be laid out as a chain; they are wired by ids, not by RelativeLayout rules.
    androidx.constraintlayout.widget.ConstraintLayout view5 = new androidx.constraintlayout.widget.ConstraintLayout(ctx);
    RelativeLayout.LayoutParams layoutParam5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // RelativeLayout resolves anchors by id among siblings when it measures, so the order in which
    // siblings are added does not matter, but both ids must be unique within view1.
    layoutParam5.addRule(RelativeLayout.START_OF, R.id.etf_premium_tips_close);
    layoutParam5.addRule(RelativeLayout.END_OF, R.id.etf_premium_tips_icon);
    layoutParam5.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, res.getDisplayMetrics());
    layoutParam5.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, res.getDisplayMetrics());
    view5.setLayoutParams(layoutParam5);
    view1.addView(view5);

    DesignSpecificationTextView view6 = new DesignSpecificationTextView(ctx);
    androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParam6 = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT, androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT);
    view6.setId(R.id.etf_premium_tips_content);
    // Together with the anchors below, these ConstraintLayout.LayoutParams fields hold the content
    // text and the indicator as one horizontal chain at the left.
    layoutParam6.constrainedWidth = true;
    // A bias of 0.0 on a packed chain pushes the pair against the start edge. The constrainedWidth
    // flag set above caps the WRAP_CONTENT width at the constraints, so long text is ellipsized
    // instead of pushing the indicator past the parent's end.
    layoutParam6.horizontalChainStyle = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.CHAIN_PACKED;
    layoutParam6.horizontalBias = 0.0f;
    layoutParam6.startToStart = androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
    layoutParam6.endToStart = R.id.etf_premium_tips_indicator;
    layoutParam6.topToTop = androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
    layoutParam6.bottomToBottom = androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
    // One line with an END ellipsis means overflowing text is cut with "…" and never wraps onto a
    // second line that the fixed-height row could not show.
    view6.setEllipsize(android.text.TextUtils.TruncateAt.END);
    view6.setMaxLines(1);
    view6.setText("--");
    view6.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    view6.setTextSizeAndHeightX2C(12);
    // validate() folds the constraint fields assigned above into the params' resolved state, so it
    // must follow the last assignment and come before the params are attached.
    layoutParam6.validate();
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view6, "textColor" , R.color.tp_color_heavy_gray);
    view6.setLayoutParams(layoutParam6);
    view5.addView(view6);

    IconfontTextView view7 = new IconfontTextView(ctx);
    androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParam7 = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT, androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT);
    view7.setId(R.id.etf_premium_tips_indicator);
    // A 4dp left margin separates the indicator from the content text, for example 8px at density
    // 2.0; as the tail of the chain, its position follows the text's width.
    layoutParam7.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, res.getDisplayMetrics());
    layoutParam7.startToEnd = R.id.etf_premium_tips_content;
    // Ending at the parent closes the chain on the right; with the packed style and zero bias on
    // the head, both views stay grouped at the start however wide the container is.
    layoutParam7.endToEnd = androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
    layoutParam7.topToTop = androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
    layoutParam7.bottomToBottom = androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
    view7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
    view7.setText(R.string.indicator);
    view7.setTextColor(res.getColor(R.color.tp_color_light_gray2));
    layoutParam7.validate();
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view7, "textColor" , R.color.tp_color_light_gray2);
    view7.setLayoutParams(layoutParam7);
    view5.addView(view7);

    // This wrapper has no id and no background of its own; the promotion row it holds carries
    // both.
    RelativeLayout view8 = new RelativeLayout(ctx);
    LinearLayout.LayoutParams layoutParam8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    view8.setLayoutParams(layoutParam8);
    view0.addView(view8);

    RelativeLayout view9 = new RelativeLayout(ctx);
    RelativeLayout.LayoutParams layoutParam9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, res.getDisplayMetrics()));
    view9.setId(R.id.promotion_bigevent_tips_layout);
    view9.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view9, "background" , R.color.tp_color_content_layer);
    view9.setLayoutParams(layoutParam9);
    view8.addView(view9);

    RelativeLayout view10 = new RelativeLayout(ctx);
    RelativeLayout.LayoutParams layoutParam10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    view10.setId(R.id.promotion_bigevent_tips_looping_layout);
    layoutParam10.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    layoutParam10.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
    // The looping container spans from the parent's start to the start of the close area, view15,
    // a sibling that is added to view9 only later.
    layoutParam10.addRule(RelativeLayout.START_OF, R.id.promotion_bigevent_tips_close);
    view10.setLayoutParams(layoutParam10);
    view9.addView(view10);

    IconfontTextView view11 = new IconfontTextView(ctx);
    RelativeLayout.LayoutParams layoutParam11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    view11.setId(R.id.promotion_bigevent_tips_icon);
    layoutParam11.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    layoutParam11.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, res.getDisplayMetrics());
    view11.setGravity(Gravity.CENTER_VERTICAL);
    view11.setText(R.string.big_event_default);
    view11.setTextColor(res.getColor(R.color.tp_color_primary));
    view11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view11, "textColor" , R.color.tp_color_primary);
    view11.setLayoutParams(layoutParam11);
    view10.addView(view11);

    DesignSpecificationTextView view12 = new DesignSpecificationTextView(ctx);
    RelativeLayout.LayoutParams layoutParam12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    view12.setId(R.id.promotion_bigevent_tips_content);
    layoutParam12.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    layoutParam12.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, res.getDisplayMetrics());
    layoutParam12.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, res.getDisplayMetrics());
    // The text runs from the end of the icon to the start of view13, both siblings inside view10;
    // when both edges are pinned, RelativeLayout sizes the child to that gap minus the two 7dp
    // margins, so MATCH_PARENT does not overrun the add button.
    layoutParam12.addRule(RelativeLayout.START_OF, R.id.promotion_tips_add_layout);
    layoutParam12.addRule(RelativeLayout.END_OF, R.id.promotion_bigevent_tips_icon);
    view12.setEllipsize(android.text.TextUtils.TruncateAt.END);
    view12.setMaxLines(1);
    view12.setText("--");
    view12.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    view12.setTextSizeAndHeightX2C(12);
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view12, "textColor" , R.color.tp_color_heavy_gray);
    view12.setLayoutParams(layoutParam12);
    view10.addView(view12);

    RelativeLayout view13 = new RelativeLayout(ctx);
    RelativeLayout.LayoutParams layoutParam13 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    view13.setId(R.id.promotion_tips_add_layout);
    layoutParam13.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    // view13 sits at the end of view10, which itself stops at the close area, so the add button
    // ends up just before the close text.
    layoutParam13.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
    view13.setLayoutParams(layoutParam13);
    view10.addView(view13);
    // view13 gets a 5dp left padding once it has been attached.
    view13.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics()), 0, 0, 0);

    ImageView view14 = new ImageView(ctx);
    RelativeLayout.LayoutParams layoutParam14 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    view14.setId(R.id.promotion_tips_add_btn);
    layoutParam14.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    view14.setBackgroundResource(R.drawable.add_calendar_icon);
    // The add button starts GONE and takes no layout space; nothing in this method makes it
    // visible.
    view14.setVisibility(View.GONE);
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view14, "background" , R.drawable.add_calendar_icon);
    view14.setLayoutParams(layoutParam14);
    view13.addView(view14);

    LinearLayout view15 = new LinearLayout(ctx);
    RelativeLayout.LayoutParams layoutParam15 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, res.getDisplayMetrics()));
    // The looping container uses this id as its START_OF anchor, which keeps the promotion text
    // and the add button clear of the close area.
    view15.setId(R.id.promotion_bigevent_tips_close);
    layoutParam15.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
    layoutParam15.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    view15.setGravity(Gravity.CENTER);
    view15.setOrientation(LinearLayout.HORIZONTAL);
    view15.setLayoutParams(layoutParam15);
    view9.addView(view15);
    view15.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics()), 0, (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

    IconfontTextView view16 = new IconfontTextView(ctx);
    LinearLayout.LayoutParams layoutParam16 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    view16.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
    view16.setText(R.string.close);
    view16.setTextColor(res.getColor(R.color.tp_color_light_gray2));
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view16, "textColor" , R.color.tp_color_light_gray2);
    view16.setLayoutParams(layoutParam16);
    view15.addView(view16);

    RelativeLayout view17 = new RelativeLayout(ctx);
    // Unlike the promotion and ad rows, the topic row is added to the root directly, with no
    // wrapper.
    LinearLayout.LayoutParams layoutParam17 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, res.getDisplayMetrics()));
    view17.setId(R.id.topic_tips_layout);
    view17.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view17, "background" , R.color.tp_color_content_layer);
    view17.setLayoutParams(layoutParam17);
    view0.addView(view17);

    IconfontTextView view18 = new IconfontTextView(ctx);
    RelativeLayout.LayoutParams layoutParam18 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    view18.setId(R.id.topic_tips_icon);
    layoutParam18.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    layoutParam18.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, res.getDisplayMetrics());
    view18.setGravity(Gravity.CENTER_VERTICAL);
    view18.setText(R.string.topic);
    view18.setTextColor(res.getColor(R.color.tp_color_primary));
    view18.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view18, "textColor" , R.color.tp_color_primary);
    view18.setLayoutParams(layoutParam18);
    view17.addView(view18);

    LinearLayout view19 = new LinearLayout(ctx);
    RelativeLayout.LayoutParams layoutParam19 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, res.getDisplayMetrics()));
    view19.setId(R.id.topic_tips_close);
    layoutParam19.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
    layoutParam19.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    view19.setGravity(Gravity.CENTER);
    view19.setOrientation(LinearLayout.HORIZONTAL);
    view19.setLayoutParams(layoutParam19);
    view17.addView(view19);
    view19.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics()), 0, (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

    IconfontTextView view20 = new IconfontTextView(ctx);
    LinearLayout.LayoutParams layoutParam20 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    view20.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
    view20.setText(R.string.close);
    view20.setTextColor(res.getColor(R.color.tp_color_light_gray2));
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view20, "textColor" , R.color.tp_color_light_gray2);
    view20.setLayoutParams(layoutParam20);
    view19.addView(view20);

    DesignSpecificationTextView view21 = new DesignSpecificationTextView(ctx);
    // Zero dp is zero pixels at any density. Because START_OF and END_OF pin both edges,
    // RelativeLayout gives the view exactly the gap between the icon and the close area, minus the
    // 7dp margins.
    RelativeLayout.LayoutParams layoutParam21 = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics()), RelativeLayout.LayoutParams.WRAP_CONTENT);
    view21.setId(R.id.topic_tips_content);
    layoutParam21.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    layoutParam21.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, res.getDisplayMetrics());
    layoutParam21.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, res.getDisplayMetrics());
    layoutParam21.addRule(RelativeLayout.START_OF, R.id.topic_tips_close);
    layoutParam21.addRule(RelativeLayout.END_OF, R.id.topic_tips_icon);
    view21.setEllipsize(android.text.TextUtils.TruncateAt.END);
    view21.setMaxLines(1);
    view21.setText("--");
    view21.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    view21.setTextSizeAndHeightX2C(12);
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view21, "textColor" , R.color.tp_color_heavy_gray);
    view21.setLayoutParams(layoutParam21);
    view17.addView(view21);

    // Unlike the promotion wrapper, this wrapper paints the content-layer background itself as
    // well as through its inner row.
    RelativeLayout view22 = new RelativeLayout(ctx);
    LinearLayout.LayoutParams layoutParam22 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    view22.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view22, "background" , R.color.tp_color_content_layer);
    view22.setLayoutParams(layoutParam22);
    view0.addView(view22);

    RelativeLayout view23 = new RelativeLayout(ctx);
    RelativeLayout.LayoutParams layoutParam23 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, res.getDisplayMetrics()));
    view23.setId(R.id.ad_layout);
    view23.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view23, "background" , R.color.tp_color_content_layer);
    view23.setLayoutParams(layoutParam23);
    view22.addView(view23);

    ImageView view24 = new ImageView(ctx);
    // The ad icon is a fixed 14dp square, for example 42px at density 3.0, and FIT_XY stretches
    // the drawable to exactly that box whatever its aspect ratio.
    RelativeLayout.LayoutParams layoutParam24 = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, res.getDisplayMetrics()));
    view24.setId(R.id.ad_icon);
    view24.setScaleType(ImageView.ScaleType.FIT_XY);
    layoutParam24.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    layoutParam24.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, res.getDisplayMetrics());
    view24.setImageResource(R.drawable.stockdetail_special_ad_icon);
    view24.setLayoutParams(layoutParam24);
    view23.addView(view24);

    LinearLayout view25 = new LinearLayout(ctx);
    RelativeLayout.LayoutParams layoutParam25 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, res.getDisplayMetrics()));
    view25.setId(R.id.ad_close);
    layoutParam25.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
    layoutParam25.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    view25.setGravity(Gravity.CENTER);
    view25.setOrientation(LinearLayout.HORIZONTAL);
    view25.setLayoutParams(layoutParam25);
    view23.addView(view25);
    view25.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics()), 0, (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

    IconfontTextView view26 = new IconfontTextView(ctx);
    LinearLayout.LayoutParams layoutParam26 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Unlike the other close texts, this one has its own id, so the ad row's close text can be
    // found separately from its ad_close container.
    view26.setId(R.id.ad_close_btn);
    view26.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
    view26.setText(R.string.close);
    view26.setTextColor(res.getColor(R.color.tp_color_light_gray2));
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view26, "textColor" , R.color.tp_color_light_gray2);
    view26.setLayoutParams(layoutParam26);
    view25.addView(view26);

    DesignSpecificationTextView view27 = new DesignSpecificationTextView(ctx);
    // As in the topic row, the zero width is replaced by the span between the ad icon and the
    // close area once both anchor rules apply.
    RelativeLayout.LayoutParams layoutParam27 = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics()), RelativeLayout.LayoutParams.WRAP_CONTENT);
    view27.setId(R.id.ad_content);
    layoutParam27.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    layoutParam27.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, res.getDisplayMetrics());
    layoutParam27.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, res.getDisplayMetrics());
    layoutParam27.addRule(RelativeLayout.START_OF, R.id.ad_close);
    layoutParam27.addRule(RelativeLayout.END_OF, R.id.ad_icon);
    view27.setEllipsize(android.text.TextUtils.TruncateAt.END);
    view27.setMaxLines(1);
    view27.setText("--");
    view27.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    view27.setTextSizeAndHeightX2C(12);
    if (ctx instanceof IDynamicNewView) ((IDynamicNewView) ctx).dynamicAddView(view27, "textColor" , R.color.tp_color_heavy_gray);
    view27.setLayoutParams(layoutParam27);
    view23.addView(view27);
    // Only the root is returned; callers reach the inner parts through the ids set above.
    return view0;
  }
}
