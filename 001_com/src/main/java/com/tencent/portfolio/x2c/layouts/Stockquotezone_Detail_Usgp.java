/*
 * Builds, entirely in Java, a fixed view tree for a stock quote detail panel and returns its root,
 * a vertical LinearLayout. The top block is a horizontal row of three equal-weight columns. Each
 * column stacks label/value rows and ends with an ExpandableLayout that starts GONE and holds more
 * label/value rows. Below that come a centered holder for an 8x5 dp ImageView, then three strips
 * built on RelativeLayout, each preceded by a 1 px divider, whose text views are placed by
 * id-based rules. Each child gets its LayoutParams before it is added to its parent. Callers reach
 * the content only through the R.id values set here, filling the empty labels and the "--"
 * placeholders.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

import me.grantland.widget.AutofitTextView;

/**
 * Declares no fields, so nothing is shared between calls: each createView call returns a brand-new
 * tree, and two trees made by the same creator never share a view. The R.id values assigned inside
 * createView are the only handles other code has on the individual views, so renaming or dropping
 * one breaks every lookup that uses it.
 */
public class Stockquotezone_Detail_Usgp implements IViewCreator {
  /**
   * Reads resources once from ctx, builds the tree top-down and returns linearLayout1. ctx must be
   * non-null, because getResources is called on it before anything else. The context is also
   * checked for IDynamicNewView at each colored view, so the same call yields views with or
   * without that registration depending on the context passed in.
   */
  @Override
  public View createView(Context ctx) {
    // res serves every dimension, color and DisplayMetrics lookup below. The dp conversions go
    // through res.getDisplayMetrics(), so the same code yields different pixel sizes on different
    // screens: 5 dp is 5 px at density 1.0 and 15 px at density 3.0.
    Resources res = ctx.getResources();
    LinearLayout linearLayout1 = new LinearLayout(ctx);
    // The root never receives LayoutParams in this method, because it has no parent here. Its
    // MATCH_PARENT width and height are recorded only as view tags under these two ids, and these
    // tags are the only place this tree keeps that intended size.
    linearLayout1.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
    linearLayout1.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.MATCH_PARENT);
    linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
    // linearLayout2 is the horizontal grid row that holds the three columns, and it is the first
    // child of the root, so the grid sits at the top of the panel.
    LinearLayout linearLayout2 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // The left and right margins use the same dimension as the three RelativeLayout strips further
    // down, so the grid and the strips line up on both sides. getDimension returns pixels as a
    // float and the int cast truncates, so 15.75 px becomes 15.
    linearlayoutparams2.leftMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
    linearlayoutparams2.rightMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
    linearLayout2.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout2.setLayoutParams(linearlayoutparams2);
    linearLayout1.addView(linearLayout2);
    // First column. All three columns in linearLayout2 use MATCH_PARENT width plus weight 1. When
    // the row is measured at an exact width, each column is first measured at the full width, and
    // the negative excess is then split by weight. For a 900 px row, the three columns measure
    // 2700 in total, the excess is -1800, and each column gets 900 - 600 = 300 px, so the widths
    // come out equal.
    LinearLayout linearLayout3 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearlayoutparams3.weight = 1.0f;
    linearLayout3.setOrientation(android.widget.LinearLayout.VERTICAL);
    linearLayout3.setLayoutParams(linearlayoutparams3);
    linearLayout2.addView(linearLayout3);
    // Only right padding is set on this column, which keeps its right-aligned values away from the
    // second column. The second column gets the same padding at its own setPadding, while the
    // third gets none and is inset only by linearLayout2's right margin. For example, a 300 px
    // column with 12 px padding leaves 288 px for its rows. Padding set after addView still
    // applies, because it is read at measure time.
    linearLayout3.setPadding(
       (int) 0,
       (int) 0,
       (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right),
       (int) 0);
    // Each row in the columns is a horizontal LinearLayout holding a label on the left and a value
    // on the right, and this row carries the pair with suffix 0. Rows appear top to bottom in the
    // order they are added to linearLayout3.
    LinearLayout linearLayout4 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout4.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout4.setLayoutParams(linearlayoutparams4);
    linearLayout3.addView(linearLayout4);
    // Label with WRAP_CONTENT width and no text set here, so it takes no width until a caller sets
    // text through R.id.sqz_detail_usgp_title_0. Labels use the light gray color and the title
    // text size, while values use heavy gray and the value text size.
    TextView textview5 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview5.setId(R.id.sqz_detail_usgp_title_0);
    textview5.setGravity(Gravity.LEFT);
    textview5.setTextColor(res.getColor(R.color.tp_color_light_gray));
    // The size is passed with COMPLEX_UNIT_PX because getDimension has already converted the
    // resource to pixels. Passing the same number with SP or DIP would scale it a second time, for
    // example turning 36 px into 108 px at density 3.0.
    textview5.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    // The color is applied directly above, and is also handed to the context with the attribute
    // name "textColor" and the color resource id, but only when the context implements
    // IDynamicNewView. Any other context leaves the view with just the color fixed at creation.
    // The same pattern follows each colored view below.
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview5, "textColor", R.color.tp_color_light_gray);
    }
    textview5.setLayoutParams(linearlayoutparams5);
    linearLayout4.addView(textview5);
    TextView textview6 = new TextView(ctx);
    // Value with a width of 0 (applyDimension of 0 dp is 0 at any density) and weight 1, so it
    // takes all the width the label leaves in the row. With gravity RIGHT, its text sits at the
    // row's right end. For example, in a 288 px row whose label measures 80 px, the value gets 208
    // px and its text is drawn flush right within them.
    LinearLayout.LayoutParams linearlayoutparams6 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview6.setId(R.id.sqz_detail_usgp_value_0);
    linearlayoutparams6.weight = 1.0f;
    textview6.setGravity(Gravity.RIGHT);
    // "--" is the placeholder shown until a caller writes into R.id.sqz_detail_usgp_value_0. Each
    // value view in the grid starts with this same placeholder, so an unfilled cell reads as "--"
    // rather than blank.
    textview6.setText("--");
    textview6.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview6.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview6, "textColor", R.color.tp_color_heavy_gray);
    }
    textview6.setLayoutParams(linearlayoutparams6);
    linearLayout4.addView(textview6);
    // Second row of the first column, with the same label/value structure under suffix 1.
    LinearLayout linearLayout7 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout7.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout7.setLayoutParams(linearlayoutparams7);
    linearLayout3.addView(linearLayout7);
    // Label for suffix 1. Without text it measures zero width, so the value beside it spans the
    // whole row until the label is filled.
    TextView textview8 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview8.setId(R.id.sqz_detail_usgp_title_1);
    textview8.setGravity(Gravity.LEFT);
    textview8.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview8.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview8, "textColor", R.color.tp_color_light_gray);
    }
    textview8.setLayoutParams(linearlayoutparams8);
    linearLayout7.addView(textview8);
    // Value for suffix 1. It takes the remaining width through weight 1 and a zero base width,
    // exactly like value 0.
    TextView textview9 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams9 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview9.setId(R.id.sqz_detail_usgp_value_1);
    linearlayoutparams9.weight = 1.0f;
    textview9.setGravity(Gravity.RIGHT);
    textview9.setText("--");
    textview9.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview9.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview9, "textColor", R.color.tp_color_heavy_gray);
    }
    textview9.setLayoutParams(linearlayoutparams9);
    linearLayout7.addView(textview9);
    // Third row of the first column, suffix 2, and the last row of this column that is visible
    // from the start.
    LinearLayout linearLayout10 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout10.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout10.setLayoutParams(linearlayoutparams10);
    linearLayout3.addView(linearLayout10);
    // Label for suffix 2, styled like the other labels.
    TextView textview11 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview11.setId(R.id.sqz_detail_usgp_title_2);
    textview11.setGravity(Gravity.LEFT);
    textview11.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview11.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview11, "textColor", R.color.tp_color_light_gray);
    }
    textview11.setLayoutParams(linearlayoutparams11);
    linearLayout10.addView(textview11);
    // Value for suffix 2, right-aligned with the "--" placeholder.
    TextView textview12 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams12 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview12.setId(R.id.sqz_detail_usgp_value_2);
    linearlayoutparams12.weight = 1.0f;
    textview12.setGravity(Gravity.RIGHT);
    textview12.setText("--");
    textview12.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview12.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview12, "textColor", R.color.tp_color_heavy_gray);
    }
    textview12.setLayoutParams(linearlayoutparams12);
    linearLayout10.addView(textview12);
    // The ExpandableLayout is given vertical orientation and starts GONE, so it takes no space,
    // and the first column shows only rows 0 to 2 until some code finds it by
    // R.id.sqz_detail_gp_enable_expandable_layout0 and changes its visibility. It is the last
    // child added to linearLayout3, so its rows appear under row 2 once it is shown.
    ExpandableLayout expandablelayoutlayout13 = new ExpandableLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    expandablelayoutlayout13.setId(R.id.sqz_detail_gp_enable_expandable_layout0);
    expandablelayoutlayout13.setOrientation(android.widget.LinearLayout.VERTICAL);
    expandablelayoutlayout13.setVisibility(View.GONE);
    expandablelayoutlayout13.setLayoutParams(linearlayoutparams13);
    linearLayout3.addView(expandablelayoutlayout13);
    // The fold area with id sqz_detail_usgp_foldarea0 is the only child added to the
    // ExpandableLayout. Rows 3 and 4 go inside it, so changing its visibility through its own id
    // affects both rows at once.
    LinearLayout linearLayout15 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams15 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout15.setId(R.id.sqz_detail_usgp_foldarea0);
    linearLayout15.setOrientation(android.widget.LinearLayout.VERTICAL);
    linearLayout15.setLayoutParams(linearlayoutparams15);
    expandablelayoutlayout13.addView(linearLayout15);
    // Row 3 holds three children in order: label, icon, then value. Because only the value carries
    // weight, the label and icon keep their natural widths and the icon sits right after the label
    // text.
    LinearLayout linearLayout19 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams19 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout19.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout19.setLayoutParams(linearlayoutparams19);
    linearLayout15.addView(linearLayout19);
    // Label for suffix 3, the first row hidden inside fold area 0.
    TextView textview20 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams20 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview20.setId(R.id.sqz_detail_usgp_title_3);
    textview20.setGravity(Gravity.LEFT);
    textview20.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview20.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview20, "textColor", R.color.tp_color_light_gray);
    }
    textview20.setLayoutParams(linearlayoutparams20);
    linearLayout19.addView(textview20);
    // IconfontTextView placed between label 3 and value 3. Its text is the string resource
    // R.string.info, and it uses the label's color and text size so it matches the text beside it.
    // Callers look it up by R.id.pn_tip_icon.
    IconfontTextView iconfonttextviewview21 = new IconfontTextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams21 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    iconfonttextviewview21.setId(R.id.pn_tip_icon);
    iconfonttextviewview21.setText(R.string.info);
    iconfonttextviewview21.setTextColor(res.getColor(R.color.tp_color_light_gray));
    iconfonttextviewview21.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(iconfonttextviewview21, "textColor", R.color.tp_color_light_gray);
    }
    iconfonttextviewview21.setLayoutParams(linearlayoutparams21);
    linearLayout19.addView(iconfonttextviewview21);
    // Adds 2 dp of horizontal padding on each side of the icon. At density 2.0 that is 4 px per
    // side; at density 1.75 it is 3.5 px, truncated to 3 by the int cast.
    iconfonttextviewview21.setPadding(
       (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()),
       (int) 0,
       (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()),
       (int) 0);
    // Value for suffix 3. It takes whatever width remains after both the label and the icon,
    // because it is the only weighted child in this row.
    TextView textview22 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams22 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview22.setId(R.id.sqz_detail_usgp_value_3);
    linearlayoutparams22.weight = 1.0f;
    textview22.setGravity(Gravity.RIGHT);
    textview22.setText("--");
    textview22.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview22.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview22, "textColor", R.color.tp_color_heavy_gray);
    }
    textview22.setLayoutParams(linearlayoutparams22);
    linearLayout19.addView(textview22);
    // Row 4 is the second and last row of fold area 0, and it ends the first column.
    LinearLayout linearLayout26 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams26 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout26.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout26.setLayoutParams(linearlayoutparams26);
    linearLayout15.addView(linearLayout26);
    // Label for suffix 4.
    TextView textview27 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams27 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview27.setId(R.id.sqz_detail_usgp_title_4);
    textview27.setGravity(Gravity.LEFT);
    textview27.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview27.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview27, "textColor", R.color.tp_color_light_gray);
    }
    textview27.setLayoutParams(linearlayoutparams27);
    linearLayout26.addView(textview27);
    // Value for suffix 4.
    TextView textview28 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams28 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview28.setId(R.id.sqz_detail_usgp_value_4);
    linearlayoutparams28.weight = 1.0f;
    textview28.setGravity(Gravity.RIGHT);
    textview28.setText("--");
    textview28.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview28.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview28, "textColor", R.color.tp_color_heavy_gray);
    }
    textview28.setLayoutParams(linearlayoutparams28);
    linearLayout26.addView(textview28);
    // Second column, with the same MATCH_PARENT width plus weight 1 as the first. It is added
    // second to linearLayout2, so it sits in the middle third.
    LinearLayout linearLayout31 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams31 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearlayoutparams31.weight = 1.0f;
    linearLayout31.setOrientation(android.widget.LinearLayout.VERTICAL);
    linearLayout31.setLayoutParams(linearlayoutparams31);
    linearLayout2.addView(linearLayout31);
    // Gets the same right padding as the first column, separating its right-aligned values from
    // the third column.
    linearLayout31.setPadding(
       (int) 0,
       (int) 0,
       (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right),
       (int) 0);
    // Label/value ids in this column use suffixes 10 to 14, while the first column uses 0 to 4 and
    // the third uses 20 to 24. Code that fills cells by suffix has to use these exact numbers.
    LinearLayout linearLayout33 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams33 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout33.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout33.setLayoutParams(linearlayoutparams33);
    linearLayout31.addView(linearLayout33);
    // Label for suffix 10.
    TextView textview34 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams34 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview34.setId(R.id.sqz_detail_usgp_title_10);
    textview34.setGravity(Gravity.LEFT);
    textview34.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview34.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview34, "textColor", R.color.tp_color_light_gray);
    }
    textview34.setLayoutParams(linearlayoutparams34);
    linearLayout33.addView(textview34);
    // Value for suffix 10.
    TextView textview35 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams35 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview35.setId(R.id.sqz_detail_usgp_value_10);
    linearlayoutparams35.weight = 1.0f;
    textview35.setGravity(Gravity.RIGHT);
    textview35.setText("--");
    textview35.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview35.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview35, "textColor", R.color.tp_color_heavy_gray);
    }
    textview35.setLayoutParams(linearlayoutparams35);
    linearLayout33.addView(textview35);
    // Row with suffix 11, the second visible row of the middle column.
    LinearLayout linearLayout36 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams36 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout36.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout36.setLayoutParams(linearlayoutparams36);
    linearLayout31.addView(linearLayout36);
    // Label for suffix 11.
    TextView textview37 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams37 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview37.setId(R.id.sqz_detail_usgp_title_11);
    textview37.setGravity(Gravity.LEFT);
    textview37.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview37.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview37, "textColor", R.color.tp_color_light_gray);
    }
    textview37.setLayoutParams(linearlayoutparams37);
    linearLayout36.addView(textview37);
    // Value for suffix 11.
    TextView textview38 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams38 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview38.setId(R.id.sqz_detail_usgp_value_11);
    linearlayoutparams38.weight = 1.0f;
    textview38.setGravity(Gravity.RIGHT);
    textview38.setText("--");
    textview38.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview38.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview38, "textColor", R.color.tp_color_heavy_gray);
    }
    textview38.setLayoutParams(linearlayoutparams38);
    linearLayout36.addView(textview38);
    // Row 12 has the label, icon, value shape. In this column the icon row is among the
    // always-visible rows, whereas in the first column the icon row (row 3) sits inside the fold
    // area.
    LinearLayout linearLayout40 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams40 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout40.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout40.setLayoutParams(linearlayoutparams40);
    linearLayout31.addView(linearLayout40);
    // Label for suffix 12.
    TextView textview41 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams41 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview41.setId(R.id.sqz_detail_usgp_title_12);
    textview41.setGravity(Gravity.LEFT);
    textview41.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview41.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview41, "textColor", R.color.tp_color_light_gray);
    }
    textview41.setLayoutParams(linearlayoutparams41);
    linearLayout40.addView(textview41);
    // Icon with id pe_ttm_tip_icon, styled and sized like the one in row 3 but reachable through
    // its own id.
    IconfontTextView iconfonttextviewview42 = new IconfontTextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams42 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    iconfonttextviewview42.setId(R.id.pe_ttm_tip_icon);
    iconfonttextviewview42.setText(R.string.info);
    iconfonttextviewview42.setTextColor(res.getColor(R.color.tp_color_light_gray));
    iconfonttextviewview42.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(iconfonttextviewview42, "textColor", R.color.tp_color_light_gray);
    }
    iconfonttextviewview42.setLayoutParams(linearlayoutparams42);
    linearLayout40.addView(iconfonttextviewview42);
    // Gets the same 2 dp side padding as the first icon, so both icons keep equal spacing from
    // their labels and values.
    iconfonttextviewview42.setPadding(
       (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()),
       (int) 0,
       (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()),
       (int) 0);
    // Value for suffix 12, which takes the width left after the label and the icon.
    TextView textview43 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams43 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview43.setId(R.id.sqz_detail_usgp_value_12);
    linearlayoutparams43.weight = 1.0f;
    textview43.setGravity(Gravity.RIGHT);
    textview43.setText("--");
    textview43.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview43.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview43, "textColor", R.color.tp_color_heavy_gray);
    }
    textview43.setLayoutParams(linearlayoutparams43);
    linearLayout40.addView(textview43);
    // Second ExpandableLayout, with id sqz_detail_gp_enable_expandable_layout1. It is also GONE
    // and vertical, and holds rows 13 and 14. Each column's expandable view is a separate object,
    // and nothing in this method links their visibility, so each must be toggled on its own.
    ExpandableLayout expandablelayoutlayout47 = new ExpandableLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams47 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    expandablelayoutlayout47.setId(R.id.sqz_detail_gp_enable_expandable_layout1);
    expandablelayoutlayout47.setOrientation(android.widget.LinearLayout.VERTICAL);
    expandablelayoutlayout47.setVisibility(View.GONE);
    expandablelayoutlayout47.setLayoutParams(linearlayoutparams47);
    linearLayout31.addView(expandablelayoutlayout47);
    // Fold area 1, the single container inside the second ExpandableLayout.
    LinearLayout linearLayout49 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams49 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout49.setId(R.id.sqz_detail_usgp_foldarea1);
    linearLayout49.setOrientation(android.widget.LinearLayout.VERTICAL);
    linearLayout49.setLayoutParams(linearlayoutparams49);
    expandablelayoutlayout47.addView(linearLayout49);
    // Row 13, the first hidden row of the middle column.
    LinearLayout linearLayout53 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams53 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout53.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout53.setLayoutParams(linearlayoutparams53);
    linearLayout49.addView(linearLayout53);
    // Label for suffix 13.
    TextView textview54 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams54 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview54.setId(R.id.sqz_detail_usgp_title_13);
    textview54.setGravity(Gravity.LEFT);
    textview54.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview54.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview54, "textColor", R.color.tp_color_light_gray);
    }
    textview54.setLayoutParams(linearlayoutparams54);
    linearLayout53.addView(textview54);
    // Value for suffix 13.
    TextView textview55 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams55 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview55.setId(R.id.sqz_detail_usgp_value_13);
    linearlayoutparams55.weight = 1.0f;
    textview55.setGravity(Gravity.RIGHT);
    textview55.setText("--");
    textview55.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview55.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview55, "textColor", R.color.tp_color_heavy_gray);
    }
    textview55.setLayoutParams(linearlayoutparams55);
    linearLayout53.addView(textview55);
    // Row 14, the last row of the middle column.
    LinearLayout linearLayout56 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams56 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout56.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout56.setLayoutParams(linearlayoutparams56);
    linearLayout49.addView(linearLayout56);
    // Label for suffix 14.
    TextView textview57 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams57 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview57.setId(R.id.sqz_detail_usgp_title_14);
    textview57.setGravity(Gravity.LEFT);
    textview57.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview57.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview57, "textColor", R.color.tp_color_light_gray);
    }
    textview57.setLayoutParams(linearlayoutparams57);
    linearLayout56.addView(textview57);
    // Value for suffix 14.
    TextView textview58 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams58 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview58.setId(R.id.sqz_detail_usgp_value_14);
    linearlayoutparams58.weight = 1.0f;
    textview58.setGravity(Gravity.RIGHT);
    textview58.setText("--");
    textview58.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview58.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview58, "textColor", R.color.tp_color_heavy_gray);
    }
    textview58.setLayoutParams(linearlayoutparams58);
    linearLayout56.addView(textview58);
    // Third column, with the same weight setup as the others. No setPadding is called on it, so
    // its values run to the column's right edge, which is inset only by linearLayout2's right
    // margin.
    LinearLayout linearLayout63 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams63 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearlayoutparams63.weight = 1.0f;
    linearLayout63.setOrientation(android.widget.LinearLayout.VERTICAL);
    linearLayout63.setLayoutParams(linearlayoutparams63);
    linearLayout2.addView(linearLayout63);
    // Row 20, the first visible row of the third column.
    LinearLayout linearLayout64 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams64 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout64.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout64.setLayoutParams(linearlayoutparams64);
    linearLayout63.addView(linearLayout64);
    // Label for suffix 20.
    TextView textview65 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams65 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview65.setId(R.id.sqz_detail_usgp_title_20);
    textview65.setGravity(Gravity.LEFT);
    textview65.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview65.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview65, "textColor", R.color.tp_color_light_gray);
    }
    textview65.setLayoutParams(linearlayoutparams65);
    linearLayout64.addView(textview65);
    // Value for suffix 20.
    TextView textview66 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams66 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview66.setId(R.id.sqz_detail_usgp_value_20);
    linearlayoutparams66.weight = 1.0f;
    textview66.setGravity(Gravity.RIGHT);
    textview66.setText("--");
    textview66.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview66.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview66, "textColor", R.color.tp_color_heavy_gray);
    }
    textview66.setLayoutParams(linearlayoutparams66);
    linearLayout64.addView(textview66);
    // Row 21.
    LinearLayout linearLayout67 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams67 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout67.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout67.setLayoutParams(linearlayoutparams67);
    linearLayout63.addView(linearLayout67);
    // Label for suffix 21.
    TextView textview68 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams68 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview68.setId(R.id.sqz_detail_usgp_title_21);
    textview68.setGravity(Gravity.LEFT);
    textview68.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview68.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview68, "textColor", R.color.tp_color_light_gray);
    }
    textview68.setLayoutParams(linearlayoutparams68);
    linearLayout67.addView(textview68);
    // Value for suffix 21.
    TextView textview69 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams69 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview69.setId(R.id.sqz_detail_usgp_value_21);
    linearlayoutparams69.weight = 1.0f;
    textview69.setGravity(Gravity.RIGHT);
    textview69.setText("--");
    textview69.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview69.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview69, "textColor", R.color.tp_color_heavy_gray);
    }
    textview69.setLayoutParams(linearlayoutparams69);
    linearLayout67.addView(textview69);
    // Row 22, the last always-visible row of the third column. This column has no icon row.
    LinearLayout linearLayout70 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams70 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout70.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout70.setLayoutParams(linearlayoutparams70);
    linearLayout63.addView(linearLayout70);
    // Label for suffix 22.
    TextView textview71 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams71 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview71.setId(R.id.sqz_detail_usgp_title_22);
    textview71.setGravity(Gravity.LEFT);
    textview71.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview71.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview71, "textColor", R.color.tp_color_light_gray);
    }
    textview71.setLayoutParams(linearlayoutparams71);
    linearLayout70.addView(textview71);
    // Value for suffix 22.
    TextView textview72 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams72 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview72.setId(R.id.sqz_detail_usgp_value_22);
    linearlayoutparams72.weight = 1.0f;
    textview72.setGravity(Gravity.RIGHT);
    textview72.setText("--");
    textview72.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview72.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview72, "textColor", R.color.tp_color_heavy_gray);
    }
    textview72.setLayoutParams(linearlayoutparams72);
    linearLayout70.addView(textview72);
    // Third ExpandableLayout, with id sqz_detail_gp_enable_expandable_layout2. It starts GONE and
    // sits last in the third column.
    ExpandableLayout expandablelayoutlayout73 = new ExpandableLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams73 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    expandablelayoutlayout73.setId(R.id.sqz_detail_gp_enable_expandable_layout2);
    expandablelayoutlayout73.setOrientation(android.widget.LinearLayout.VERTICAL);
    expandablelayoutlayout73.setVisibility(View.GONE);
    expandablelayoutlayout73.setLayoutParams(linearlayoutparams73);
    linearLayout63.addView(expandablelayoutlayout73);
    // Fold area 2, which holds rows 23 and 24.
    LinearLayout linearLayout75 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams75 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout75.setId(R.id.sqz_detail_usgp_foldarea2);
    linearLayout75.setOrientation(android.widget.LinearLayout.VERTICAL);
    linearLayout75.setLayoutParams(linearlayoutparams75);
    expandablelayoutlayout73.addView(linearLayout75);
    // Row 23.
    LinearLayout linearLayout79 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams79 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout79.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout79.setLayoutParams(linearlayoutparams79);
    linearLayout75.addView(linearLayout79);
    // Label for suffix 23.
    TextView textview80 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams80 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview80.setId(R.id.sqz_detail_usgp_title_23);
    textview80.setGravity(Gravity.LEFT);
    textview80.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview80.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview80, "textColor", R.color.tp_color_light_gray);
    }
    textview80.setLayoutParams(linearlayoutparams80);
    linearLayout79.addView(textview80);
    // Value for suffix 23.
    TextView textview81 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams81 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview81.setId(R.id.sqz_detail_usgp_value_23);
    linearlayoutparams81.weight = 1.0f;
    textview81.setGravity(Gravity.RIGHT);
    textview81.setText("--");
    textview81.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview81.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview81, "textColor", R.color.tp_color_heavy_gray);
    }
    textview81.setLayoutParams(linearlayoutparams81);
    linearLayout79.addView(textview81);
    // Row 24, the final row of the grid.
    LinearLayout linearLayout82 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams82 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout82.setOrientation(android.widget.LinearLayout.HORIZONTAL);
    linearLayout82.setLayoutParams(linearlayoutparams82);
    linearLayout75.addView(linearLayout82);
    // Label for suffix 24.
    TextView textview83 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams83 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview83.setId(R.id.sqz_detail_usgp_title_24);
    textview83.setGravity(Gravity.LEFT);
    textview83.setTextColor(res.getColor(R.color.tp_color_light_gray));
    textview83.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview83, "textColor", R.color.tp_color_light_gray);
    }
    textview83.setLayoutParams(linearlayoutparams83);
    linearLayout82.addView(textview83);
    // Value for suffix 24.
    TextView textview84 = new TextView(ctx);
    LinearLayout.LayoutParams linearlayoutparams84 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview84.setId(R.id.sqz_detail_usgp_value_24);
    linearlayoutparams84.weight = 1.0f;
    textview84.setGravity(Gravity.RIGHT);
    textview84.setText("--");
    textview84.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    textview84.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview84, "textColor", R.color.tp_color_heavy_gray);
    }
    textview84.setLayoutParams(linearlayoutparams84);
    linearLayout82.addView(textview84);
    // Holder for the arrow image, added to the root directly under the grid. It keeps
    // LinearLayout's default horizontal orientation, and gravity CENTER places the arrow in the
    // middle of the full width. Its 5 dp bottom margin (15 px at density 3.0) separates it from
    // the divider below. The holder does not depend on the ExpandableLayouts being shown.
    LinearLayout linearLayout86 = new LinearLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams86 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    linearlayoutparams86.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics());
    linearLayout86.setGravity(Gravity.CENTER);
    linearLayout86.setLayoutParams(linearlayoutparams86);
    linearLayout1.addView(linearLayout86);
    // The ImageView has a fixed size of 8 by 5 dp, which is 24 by 15 px at density 3.0. No
    // drawable is set in this method, so it shows only what a caller assigns through
    // R.id.sqz_detail_gp_enable_gone_area_arrow.
    ImageView imageview87 = new ImageView(ctx);
    LinearLayout.LayoutParams linearlayoutparams87 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics()),
        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()));
    imageview87.setId(R.id.sqz_detail_gp_enable_gone_area_arrow);
    imageview87.setLayoutParams(linearlayoutparams87);
    linearLayout86.addView(imageview87);
    // Divider between the grid area and the first strip. applyDimension with COMPLEX_UNIT_PX
    // returns its input unchanged, so the divider is exactly 1 px tall at any density, unlike the
    // dp sizes elsewhere. Its color is handed to the context under "background" rather than
    // "textColor".
    View view88 = new View(ctx);
    LinearLayout.LayoutParams linearlayoutparams88 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
    view88.setBackgroundColor(res.getColor(R.color.stockdetail_quote_zone_bottom_divider_color));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(view88, "background", R.color.stockdetail_quote_zone_bottom_divider_color);
    }
    view88.setLayoutParams(linearlayoutparams88);
    linearLayout1.addView(view88);
    // Strip with id sqz_detail_usgp_before. It uses the grid's side margins and 5 dp of top and
    // bottom padding. Inside a RelativeLayout, children are positioned by their rules and not by
    // the order in which they are added.
    RelativeLayout relativelayout89 = new RelativeLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams89 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    relativelayout89.setId(R.id.sqz_detail_usgp_before);
    linearlayoutparams89.leftMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
    linearlayoutparams89.rightMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
    relativelayout89.setLayoutParams(linearlayoutparams89);
    linearLayout1.addView(relativelayout89);
    relativelayout89.setPadding(
       (int) 0,
       (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()),
       (int) 0,
       (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()));
    // before_1 gets CENTER_VERTICAL, where -1 is RelativeLayout.TRUE for verbs that take no
    // anchor. With no horizontal rule it sits at the start edge, and it serves as the anchor for
    // the END_OF rules of before_6 and before_2. It has no explicit text size, so it uses the
    // TextView default.
    TextView textview93 = new TextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams93 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview93.setId(R.id.sqz_detail_usgp_before_1);
    relativelayoutparams93.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    textview93.setText("--");
    textview93.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview93, "textColor", R.color.tp_color_heavy_gray);
    }
    textview93.setLayoutParams(relativelayoutparams93);
    relativelayout89.addView(textview93);
    // before_6 is placed after before_1. Its start is before_1's end plus before_1's end margin
    // (0) plus its own 12 dp left margin, which is 36 px at density 3.0. Its text is a fixed
    // Chinese message set in code rather than from a string resource. before_2 below gets the
    // identical anchor and margin, so the two begin at the same horizontal offset.
    TextView textview94 = new TextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams94 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview94.setId(R.id.sqz_detail_usgp_before_6);
    relativelayoutparams94.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativelayoutparams94.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
    relativelayoutparams94.addRule(RelativeLayout.END_OF, R.id.sqz_detail_usgp_before_1);
    textview94.setText("暂无对盘成交数据");
    textview94.setTextColor(res.getColor(R.color.tp_color_light_gray));
    // SP units follow both the screen density and the user's font scale, so 12 sp is 24 px at
    // density 2.0 with scale 1.0, and 31.2 px at a scale of 1.3.
    textview94.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview94, "textColor", R.color.tp_color_light_gray);
    }
    textview94.setLayoutParams(relativelayoutparams94);
    relativelayout89.addView(textview94);
    // before_2 shares before_6's position after before_1. It is the head of a left-to-right chain
    // in which before_3 follows before_2 and before_4 follows before_3.
    TextView textview95 = new TextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams95 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview95.setId(R.id.sqz_detail_usgp_before_2);
    relativelayoutparams95.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativelayoutparams95.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
    relativelayoutparams95.addRule(RelativeLayout.END_OF, R.id.sqz_detail_usgp_before_1);
    textview95.setText("--");
    textview95.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview95, "textColor", R.color.tp_color_heavy_gray);
    }
    textview95.setLayoutParams(relativelayoutparams95);
    relativelayout89.addView(textview95);
    // before_3 starts 8 dp after before_2's end. Its gravity LEFT only positions text inside its
    // own box, which wraps its content.
    TextView textview96 = new TextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams96 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview96.setId(R.id.sqz_detail_usgp_before_3);
    relativelayoutparams96.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativelayoutparams96.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
    relativelayoutparams96.addRule(RelativeLayout.END_OF, R.id.sqz_detail_usgp_before_2);
    textview96.setGravity(Gravity.LEFT);
    textview96.setText("--");
    textview96.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview96, "textColor", R.color.tp_color_heavy_gray);
    }
    textview96.setLayoutParams(relativelayoutparams96);
    relativelayout89.addView(textview96);
    // before_4 starts 8 dp after before_3. The chain's total width grows with the text written
    // into its members.
    TextView textview97 = new TextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams97 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview97.setId(R.id.sqz_detail_usgp_before_4);
    relativelayoutparams97.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativelayoutparams97.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
    relativelayoutparams97.addRule(RelativeLayout.END_OF, R.id.sqz_detail_usgp_before_3);
    textview97.setText("--");
    textview97.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview97, "textColor", R.color.tp_color_heavy_gray);
    }
    textview97.setLayoutParams(relativelayoutparams97);
    relativelayout89.addView(textview97);
    // before_5 is aligned to the parent's end edge, which is the right in left-to-right layout,
    // and is not anchored to any sibling. Its position therefore does not depend on the length of
    // the chain at the start.
    TextView textview98 = new TextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams98 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    textview98.setId(R.id.sqz_detail_usgp_before_5);
    relativelayoutparams98.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
    relativelayoutparams98.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    textview98.setText("--");
    textview98.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(textview98, "textColor", R.color.tp_color_heavy_gray);
    }
    textview98.setLayoutParams(relativelayoutparams98);
    relativelayout89.addView(textview98);
    // Second 1 px divider, separating the before strip from the strip that follows.
    View view99 = new View(ctx);
    LinearLayout.LayoutParams linearlayoutparams99 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
    view99.setBackgroundColor(res.getColor(R.color.stockdetail_quote_zone_bottom_divider_color));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(view99, "background", R.color.stockdetail_quote_zone_bottom_divider_color);
    }
    view99.setLayoutParams(linearlayoutparams99);
    linearLayout1.addView(view99);
    // Strip with id sqz_detail_adr_info_layout. It has the same side margins and 5 dp vertical
    // padding as the strip above, and holds five single-line fields: two chained from the start
    // and three chained back from the end.
    RelativeLayout relativelayout100 = new RelativeLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams100 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    relativelayout100.setId(R.id.sqz_detail_adr_info_layout);
    linearlayoutparams100.leftMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
    linearlayoutparams100.rightMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
    relativelayout100.setLayoutParams(linearlayoutparams100);
    linearLayout1.addView(relativelayout100);
    relativelayout100.setPadding(
       (int) 0,
       (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()),
       (int) 0,
       (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()));
    // AutofitTextView kept on a single line, with both its text size and its minimum size at 12
    // sp, so the shrinking has no range below the starting size. Field 1 has no horizontal rule
    // and sits at the start edge.
    AutofitTextView autofittextviewtextview104 = new AutofitTextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams104 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    autofittextviewtextview104.setId(R.id.sqz_detail_us_adr_field_1);
    relativelayoutparams104.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    autofittextviewtextview104.setSingleLine(true);
    autofittextviewtextview104.setText("--");
    autofittextviewtextview104.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    autofittextviewtextview104.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    autofittextviewtextview104.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(autofittextviewtextview104, "textColor", R.color.tp_color_heavy_gray);
    }
    autofittextviewtextview104.setLayoutParams(relativelayoutparams104);
    relativelayout100.addView(autofittextviewtextview104);
    // Field 2 starts after field 1 with a 12 dp gap, which comes from its own left margin added to
    // field 1's end margin of 0.
    AutofitTextView autofittextviewtextview105 = new AutofitTextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams105 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    autofittextviewtextview105.setId(R.id.sqz_detail_us_adr_field_2);
    relativelayoutparams105.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativelayoutparams105.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
    relativelayoutparams105.addRule(RelativeLayout.END_OF, R.id.sqz_detail_us_adr_field_1);
    autofittextviewtextview105.setSingleLine(true);
    autofittextviewtextview105.setText("--");
    autofittextviewtextview105.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    autofittextviewtextview105.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    autofittextviewtextview105.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(autofittextviewtextview105, "textColor", R.color.tp_color_heavy_gray);
    }
    autofittextviewtextview105.setLayoutParams(relativelayoutparams105);
    relativelayout100.addView(autofittextviewtextview105);
    // Field 5 is the right-hand anchor, aligned to the parent's end. Fields 4 and 3 are chained
    // leftward from it with START_OF, so adding it before them makes no difference to their
    // placement.
    AutofitTextView autofittextviewtextview106 = new AutofitTextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams106 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    autofittextviewtextview106.setId(R.id.sqz_detail_us_adr_field_5);
    relativelayoutparams106.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
    relativelayoutparams106.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativelayoutparams106.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
    autofittextviewtextview106.setSingleLine(true);
    autofittextviewtextview106.setText("--");
    autofittextviewtextview106.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    autofittextviewtextview106.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    autofittextviewtextview106.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(autofittextviewtextview106, "textColor", R.color.tp_color_heavy_gray);
    }
    autofittextviewtextview106.setLayoutParams(relativelayoutparams106);
    relativelayout100.addView(autofittextviewtextview106);
    // In left-to-right layout, START_OF puts field 4's right edge at field 5's left edge minus
    // field 5's 8 dp left margin, so that margin is the gap between them (24 px at density 3.0).
    // Field 4's own 12 dp left margin then sets the gap that field 3 leaves before it.
    AutofitTextView autofittextviewtextview107 = new AutofitTextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams107 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    autofittextviewtextview107.setId(R.id.sqz_detail_us_adr_field_4);
    relativelayoutparams107.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativelayoutparams107.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
    relativelayoutparams107.addRule(RelativeLayout.START_OF, R.id.sqz_detail_us_adr_field_5);
    autofittextviewtextview107.setSingleLine(true);
    autofittextviewtextview107.setText("--");
    autofittextviewtextview107.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    autofittextviewtextview107.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    autofittextviewtextview107.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(autofittextviewtextview107, "textColor", R.color.tp_color_heavy_gray);
    }
    autofittextviewtextview107.setLayoutParams(relativelayoutparams107);
    relativelayout100.addView(autofittextviewtextview107);
    // Field 3 ends at field 4's left edge minus field 4's 12 dp left margin and its own right
    // margin of 0, giving a 12 dp gap, which is 36 px at density 3.0.
    AutofitTextView autofittextviewtextview108 = new AutofitTextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams108 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    autofittextviewtextview108.setId(R.id.sqz_detail_us_adr_field_3);
    relativelayoutparams108.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativelayoutparams108.addRule(RelativeLayout.START_OF, R.id.sqz_detail_us_adr_field_4);
    autofittextviewtextview108.setSingleLine(true);
    autofittextviewtextview108.setText("--");
    autofittextviewtextview108.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    autofittextviewtextview108.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    autofittextviewtextview108.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(autofittextviewtextview108, "textColor", R.color.tp_color_heavy_gray);
    }
    autofittextviewtextview108.setLayoutParams(relativelayoutparams108);
    relativelayout100.addView(autofittextviewtextview108);
    // Third 1 px divider, placed above the last strip.
    View view109 = new View(ctx);
    LinearLayout.LayoutParams linearlayoutparams109 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
    view109.setBackgroundColor(res.getColor(R.color.stockdetail_quote_zone_bottom_divider_color));
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(view109, "background", R.color.stockdetail_quote_zone_bottom_divider_color);
    }
    view109.setLayoutParams(linearlayoutparams109);
    linearLayout1.addView(view109);
    // Strip with id sqz_detail_adr_hk_stock_layout, using the same margins and padding. Fields 1
    // to 3 are chained from the start with END_OF, and field 4 is aligned to the end.
    RelativeLayout relativelayout110 = new RelativeLayout(ctx);
    LinearLayout.LayoutParams linearlayoutparams110 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    relativelayout110.setId(R.id.sqz_detail_adr_hk_stock_layout);
    linearlayoutparams110.leftMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
    linearlayoutparams110.rightMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
    relativelayout110.setLayoutParams(linearlayoutparams110);
    linearLayout1.addView(relativelayout110);
    relativelayout110.setPadding(
       (int) 0,
       (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()),
       (int) 0,
       (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()));
    // Field 1 sits at the start edge, vertically centered, and is the anchor for field 2.
    AutofitTextView autofittextviewtextview115 = new AutofitTextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams115 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    autofittextviewtextview115.setId(R.id.sqz_detail_adr_hk_stock_field_1);
    relativelayoutparams115.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    autofittextviewtextview115.setSingleLine(true);
    autofittextviewtextview115.setText("--");
    autofittextviewtextview115.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    autofittextviewtextview115.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    autofittextviewtextview115.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(autofittextviewtextview115, "textColor", R.color.tp_color_heavy_gray);
    }
    autofittextviewtextview115.setLayoutParams(relativelayoutparams115);
    relativelayout110.addView(autofittextviewtextview115);
    // Field 2 starts 12 dp after field 1.
    AutofitTextView autofittextviewtextview116 = new AutofitTextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams116 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    autofittextviewtextview116.setId(R.id.sqz_detail_adr_hk_stock_field_2);
    relativelayoutparams116.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativelayoutparams116.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
    relativelayoutparams116.addRule(RelativeLayout.END_OF, R.id.sqz_detail_adr_hk_stock_field_1);
    autofittextviewtextview116.setSingleLine(true);
    autofittextviewtextview116.setText("--");
    autofittextviewtextview116.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    autofittextviewtextview116.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    autofittextviewtextview116.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(autofittextviewtextview116, "textColor", R.color.tp_color_heavy_gray);
    }
    autofittextviewtextview116.setLayoutParams(relativelayoutparams116);
    relativelayout110.addView(autofittextviewtextview116);
    // Field 3 starts 8 dp after field 2, mirroring the 12 dp then 8 dp spacing of the before
    // strip.
    AutofitTextView autofittextviewtextview117 = new AutofitTextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams117 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    autofittextviewtextview117.setId(R.id.sqz_detail_adr_hk_stock_field_3);
    relativelayoutparams117.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativelayoutparams117.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
    relativelayoutparams117.addRule(RelativeLayout.END_OF, R.id.sqz_detail_adr_hk_stock_field_2);
    autofittextviewtextview117.setSingleLine(true);
    autofittextviewtextview117.setText("--");
    autofittextviewtextview117.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    autofittextviewtextview117.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    autofittextviewtextview117.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(autofittextviewtextview117, "textColor", R.color.tp_color_heavy_gray);
    }
    autofittextviewtextview117.setLayoutParams(relativelayoutparams117);
    relativelayout110.addView(autofittextviewtextview117);
    // Field 4 is aligned to the end and starts with an empty string rather than "--", so the end
    // of this strip shows no text until a caller fills it.
    AutofitTextView autofittextviewtextview118 = new AutofitTextView(ctx);
    RelativeLayout.LayoutParams relativelayoutparams118 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    autofittextviewtextview118.setId(R.id.sqz_detail_adr_hk_stock_field_4);
    relativelayoutparams118.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
    relativelayoutparams118.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    autofittextviewtextview118.setSingleLine(true);
    autofittextviewtextview118.setText("");
    autofittextviewtextview118.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    autofittextviewtextview118.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    autofittextviewtextview118.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if (ctx instanceof IDynamicNewView) {
      ((IDynamicNewView) ctx).dynamicAddView(autofittextviewtextview118, "textColor", R.color.tp_color_heavy_gray);
    }
    autofittextviewtextview118.setLayoutParams(relativelayoutparams118);
    relativelayout110.addView(autofittextviewtextview118);
    // Returns the root with no parent and no LayoutParams, and keeps no reference to any view it
    // created. The caller owns the whole tree and attaches it wherever it needs.
    return linearLayout1;
  }
}
