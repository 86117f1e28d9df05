/*
 * Builds a hidden block of extra quote fields in code: a 1-pixel divider line above a horizontal
 * row of three equal-width columns. The first column holds two title/value cell rows, and the
 * second and third columns hold one each. Every view is created, given its layout params, and
 * added to its parent, in top-down order. Titles, values and cell rows get ids so other code can
 * find them and fill them later. Colors are read from resources, and are also registered with the
 * context when it implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Stateless creator: each createView call builds a fresh, independent view tree from the given
 * context.
 */
public class Stockquotezone_Detail_Hs_Gp_Extra_Layout implements IViewCreator {
   /**
    * Returns the root LinearLayout, still GONE, with the whole subtree attached; the root itself
    * gets no LayoutParams, only the two size tags.
    */
   @Override
   public View createView(Context context) {
      // Fetched once and reused for every dimension, color and display-metrics lookup below.
      Resources res = context.getResources();

      LinearLayout Linearlayout1 = new LinearLayout(context);
      // The tag values match the platform constants MATCH_PARENT (-1) and WRAP_CONTENT (-2), so
      // the root records full width and content height for whoever attaches it.
      Linearlayout1.setTag(R.id.x2c_rootview_width, -1);
      Linearlayout1.setTag(R.id.x2c_rootview_height, -2);
      Linearlayout1.setId(R.id.sqz_detail_quote_extras_layout);
      // The whole block takes no space
      // until code elsewhere finds it by its id and shows it.
      Linearlayout1.setOrientation(LinearLayout.VERTICAL);
      Linearlayout1.setVisibility(View.GONE);

      View View1 = new View(context);
      {
         // A COMPLEX_UNIT_PX conversion returns the value unchanged, so the divider is exactly 1
         // pixel high on any screen; it cuts to int 1.
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
         (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics()));
         params.leftMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
         // Vertical margins are density-scaled and then truncated, e.g. 8dp at density 2.75 gives
         // 22.0, cast to 22px.
         params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics());
         params.rightMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
         params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics());
         // The color is applied now, and is registered for the background attribute only when the
         // context implements IDynamicNewView; any other context keeps this first color.
         View1.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
         if (context instanceof IDynamicNewView) {
             ((IDynamicNewView) context).dynamicAddView(View1, "background", R.color.tp_color_light_divider);
         }
         View1.setLayoutParams(params);
      }
      Linearlayout1.addView(View1);

      LinearLayout Linearlayout2 = new LinearLayout(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // This row holds three equal-weight columns side by side.
         Linearlayout2.setOrientation(LinearLayout.HORIZONTAL);
         Linearlayout2.setLayoutParams(params);
      }
      Linearlayout1.addView(Linearlayout2);

      // Padding is set after addView, which is harmless because it is applied before any layout
      // pass. The side padding matches the divider's side margins so the columns line up with the
      // line, plus 5dp below the last cells.
      Linearlayout2.setPadding((int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0, (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, res.getDisplayMetrics()));

      LinearLayout linearlayout3 = new LinearLayout(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // With a MATCH_PARENT width and equal weights, the three columns split the row evenly.
         // For an inner width of 900px, each asks for 900, the excess is 900 - 2700 = -1800, and
         // each gets 900 - 600 = 300px.
         params.weight = 1.0f;
         linearlayout3.setOrientation(LinearLayout.VERTICAL);
         linearlayout3.setLayoutParams(params);
      }
      Linearlayout2.addView(linearlayout3);

      // Right padding only on the first two columns leaves a gap before the next column; the third
      // column relies on the row's own right padding.
      linearlayout3.setPadding(0, 0, (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

      LinearLayout linearlayout4 = new LinearLayout(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // Cell rows are horizontal so a title and its value share one line; vg_00 and vg_01 both
         // live in this first column.
         linearlayout4.setId(R.id.sqz_detail_extras_vg_00);
         linearlayout4.setOrientation(LinearLayout.HORIZONTAL);
         linearlayout4.setLayoutParams(params);
      }
      linearlayout3.addView(linearlayout4);

      DesignSpecificationTextView tptextview5 = new DesignSpecificationTextView(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         tptextview5.setId(R.id.sqz_detail_extras_title_00);
         // LEFT for titles; values below use RIGHT, so each title and its value
         // sit at opposite edges of a cell.
         tptextview5.setGravity(Gravity.LEFT);
         // Single-line text keeps a long title or value from wrapping and changing the height of
         // its cell row.
         tptextview5.setSingleLine(true);
         tptextview5.setText("是否盈利");
         tptextview5.setTextColor(res.getColor(R.color.tp_color_light_gray));
         tptextview5.setTextSizeAndHeightX2C(13);
         tptextview5.enableTextViewFontGearX2C(3);
         if (context instanceof IDynamicNewView) {
             ((IDynamicNewView) context).dynamicAddView(tptextview5, "textColor", R.color.tp_color_light_gray);
         }
         tptextview5.setLayoutParams(params);
      }
      linearlayout4.addView(tptextview5);

      DesignSpecificationTextView tptextview6 = new DesignSpecificationTextView(context);
      {
         // A width of 0dp converts to 0 at any density, so with weight 1 the value takes all space
         // the WRAP_CONTENT title leaves. With RIGHT gravity, the value text is pushed to the
         // cell's right edge.
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
         tptextview6.setId(R.id.sqz_detail_extras_value_00);
         params.weight = 1.0f;
         tptextview6.setGravity(Gravity.RIGHT);
         tptextview6.setSingleLine(true);
         // The dash is a placeholder that stays until code elsewhere finds this id and sets real
         // text.
         tptextview6.setText("--");
         // Values use heavy gray and titles light gray; each is registered under "textColor" with
         // its own color id so a skin change reapplies the right one.
         tptextview6.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
         tptextview6.setTextSizeAndHeightX2C(13);
         tptextview6.enableTextViewFontGearX2C(3);
         if (context instanceof IDynamicNewView) {
             ((IDynamicNewView) context).dynamicAddView(tptextview6, "textColor", R.color.tp_color_heavy_gray);
         }
         tptextview6.setLayoutParams(params);
      }
      linearlayout4.addView(tptextview6);

      LinearLayout linearlayout7 = new LinearLayout(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // This second cell row stacks under vg_00 in the same vertical column, which is why the
         // first column is taller than the others.
         linearlayout7.setId(R.id.sqz_detail_extras_vg_01);
         linearlayout7.setOrientation(LinearLayout.HORIZONTAL);
         linearlayout7.setLayoutParams(params);
      }
      linearlayout3.addView(linearlayout7);

      DesignSpecificationTextView tptextview8 = new DesignSpecificationTextView(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         tptextview8.setId(R.id.sqz_detail_extras_title_01);
         tptextview8.setGravity(Gravity.LEFT);
         tptextview8.setSingleLine(true);
         tptextview8.setText("是否注册制");
         tptextview8.setTextColor(res.getColor(R.color.tp_color_light_gray));
         tptextview8.setTextSizeAndHeightX2C(13);
         tptextview8.enableTextViewFontGearX2C(3);
         if (context instanceof IDynamicNewView) {
             ((IDynamicNewView) context).dynamicAddView(tptextview8, "textColor", R.color.tp_color_light_gray);
         }
         tptextview8.setLayoutParams(params);
      }
      linearlayout7.addView(tptextview8);

      DesignSpecificationTextView tptextview9 = new DesignSpecificationTextView(context);
      {
         // Same zero-width, weight-1 rule as the first value, so both values in this column end at
         // the same right edge.
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
         tptextview9.setId(R.id.sqz_detail_extras_value_01);
         params.weight = 1.0f;
         tptextview9.setGravity(Gravity.RIGHT);
         tptextview9.setSingleLine(true);
         tptextview9.setText("--");
         tptextview9.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
         tptextview9.setTextSizeAndHeightX2C(13);
         tptextview9.enableTextViewFontGearX2C(3);
         if (context instanceof IDynamicNewView) {
             ((IDynamicNewView) context).dynamicAddView(tptextview9, "textColor", R.color.tp_color_heavy_gray);
         }
         tptextview9.setLayoutParams(params);
      }
      linearlayout7.addView(tptextview9);

      LinearLayout linearlayout10 = new LinearLayout(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // Same MATCH_PARENT plus weight 1 as the first column, which keeps all three columns the
         // same width.
         params.weight = 1.0f;
         linearlayout10.setOrientation(LinearLayout.VERTICAL);
         linearlayout10.setLayoutParams(params);
      }
      Linearlayout2.addView(linearlayout10);

      // Matches the first column's right padding, so the first two columns share the same inner
      // gap.
      linearlayout10.setPadding(0, 0, (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

      LinearLayout linearlayout11 = new LinearLayout(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // This is the only cell row in the second column; any added row here needs its own id to
         // be found later.
         linearlayout11.setId(R.id.sqz_detail_extras_vg_10);
         linearlayout11.setOrientation(LinearLayout.HORIZONTAL);
         linearlayout11.setLayoutParams(params);
      }
      linearlayout10.addView(linearlayout11);

      DesignSpecificationTextView tptextview12 = new DesignSpecificationTextView(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         tptextview12.setId(R.id.sqz_detail_extras_title_10);
         tptextview12.setGravity(Gravity.LEFT);
         tptextview12.setSingleLine(true);
         tptextview12.setText("同股同权");
         tptextview12.setTextColor(res.getColor(R.color.tp_color_light_gray));
         tptextview12.setTextSizeAndHeightX2C(13);
         tptextview12.enableTextViewFontGearX2C(3);
         if (context instanceof IDynamicNewView) {
             ((IDynamicNewView) context).dynamicAddView(tptextview12, "textColor", R.color.tp_color_light_gray);
         }
         tptextview12.setLayoutParams(params);
      }
      linearlayout11.addView(tptextview12);

      DesignSpecificationTextView tptextview13 = new DesignSpecificationTextView(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
         tptextview13.setId(R.id.sqz_detail_extras_value_10);
         params.weight = 1.0f;
         tptextview13.setGravity(Gravity.RIGHT);
         tptextview13.setSingleLine(true);
         tptextview13.setText("--");
         tptextview13.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
         tptextview13.setTextSizeAndHeightX2C(13);
         tptextview13.enableTextViewFontGearX2C(3);
         if (context instanceof IDynamicNewView) {
             ((IDynamicNewView) context).dynamicAddView(tptextview13, "textColor", R.color.tp_color_heavy_gray);
         }
         tptextview13.setLayoutParams(params);
      }
      linearlayout11.addView(tptextview13);

      LinearLayout linearlayout14 = new LinearLayout(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // The third column gets weight 1 like the others but no right padding, since it is the
         // last one.
         params.weight = 1.0f;
         linearlayout14.setOrientation(LinearLayout.VERTICAL);
         linearlayout14.setLayoutParams(params);
      }
      Linearlayout2.addView(linearlayout14);

      LinearLayout linearlayout15 = new LinearLayout(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // This is the only cell row in the third column, placed like the single row of the second
         // column.
         linearlayout15.setId(R.id.sqz_detail_extras_vg_20);
         linearlayout15.setOrientation(LinearLayout.HORIZONTAL);
         linearlayout15.setLayoutParams(params);
      }
      linearlayout14.addView(linearlayout15);

      DesignSpecificationTextView tptextview16 = new DesignSpecificationTextView(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         tptextview16.setId(R.id.sqz_detail_extras_title_20);
         tptextview16.setGravity(Gravity.LEFT);
         tptextview16.setSingleLine(true);
         tptextview16.setText("VIE结构");
         tptextview16.setTextColor(res.getColor(R.color.tp_color_light_gray));
         tptextview16.setTextSizeAndHeightX2C(13);
         tptextview16.enableTextViewFontGearX2C(3);
         if (context instanceof IDynamicNewView) {
             ((IDynamicNewView) context).dynamicAddView(tptextview16, "textColor", R.color.tp_color_light_gray);
         }
         tptextview16.setLayoutParams(params);
      }
      linearlayout15.addView(tptextview16);

      DesignSpecificationTextView tptextview17 = new DesignSpecificationTextView(context);
      {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
         tptextview17.setId(R.id.sqz_detail_extras_value_20);
         params.weight = 1.0f;
         tptextview17.setGravity(Gravity.RIGHT);
         tptextview17.setSingleLine(true);
         // All four values start as the same placeholder, so an unfilled field reads the same in
         // every column.
         tptextview17.setText("--");
         tptextview17.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
         tptextview17.setTextSizeAndHeightX2C(13);
         tptextview17.enableTextViewFontGearX2C(3);
         if (context instanceof IDynamicNewView) {
             ((IDynamicNewView) context).dynamicAddView(tptextview17, "textColor", R.color.tp_color_heavy_gray);
         }
         tptextview17.setLayoutParams(params);
      }
      linearlayout15.addView(tptextview17);

      // The caller must attach the root and make it visible; until then, it and its children take
      // no space.
      return Linearlayout1;
   }
}
