/*
 * Builds a quote panel as a tree of views in code and returns its root, unattached. The root is a
 * vertical container holding three things in order: a horizontal band of three equal-width columns
 * of label/value rows, a centred small arrow image, and a bottom view built by
 * Stockquotezone_Hs_Gp_Quote_Bottom_View. Each column shows three rows at once and keeps further
 * rows inside an ExpandableLayout that starts GONE, so at first the band is only three rows tall.
 * Labels start empty and values start as "--"; nothing here fills them, and the resource ids set
 * on each view are the handles for doing so. Text colours are applied directly and, when the
 * Context implements IDynamicNewView, are also registered with it by attribute name and colour
 * resource.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no fields, so one instance can build any number of trees; every createView call allocates
 * fresh views bound to the Context it is given, and no state is shared between calls.
 */
public class Stockquotezone_Detail_Hs_Gp_Nq implements IViewCreator {
    /**
     * Builds the tree top-down: each container is created and attached before its children, and
     * children are added in the order they appear on screen. Each child gets its
     * LinearLayout.LayoutParams through setLayoutParams before addView, so the parent keeps those
     * params instead of generating default ones.
     */
    @Override
    public View createView(Context ctx) {
        // Resources and DisplayMetrics are read once and reused for every colour, dimension and dp
        // conversion below. TypedValue.applyDimension with COMPLEX_UNIT_DIP multiplies by
        // dm.density, so every dp value in this method scales with the screen density.
        final Resources res = ctx.getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();

        // layout0 is the root that is returned. It has no parent here, so it gets no LayoutParams
        // of its own.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout0 = new LinearLayout(ctx);
        // The root's intended MATCH_PARENT width and WRAP_CONTENT height are kept only as view
        // tags under these two ids. Code that attaches the returned view can read them to build
        // real params, because the view itself carries none.
        layout0.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        layout0.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The vertical orientation stacks the root's three children top to bottom: the column band
        // layout1, the arrow holder layout79, and the included bottom view. The addView calls
        // further down fix that order.
        layout0.setOrientation(LinearLayout.VERTICAL);
        // layout1 is the horizontal band that holds the three columns. Its id,
        // sqz_detail_hshk_quote_layout, is the only id on a container above the arrow that covers
        // all three columns at once.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout1 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout1_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_hshk_quote_layout
        layout1.setId(R.id.sqz_detail_hshk_quote_layout);
        // The horizontal orientation places layout2, layout29 and layout54 side by side. Their
        // left-to-right order follows the order of the addView calls on layout1.
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setLayoutParams(layout1_LayoutParams);
        // The band is attached before its padding is set; the order does not matter, because
        // padding is only read when the view is measured. The padding that follows uses the shared
        // left/right dimension on both sides, zero at the top and 5 dp at the bottom. Both are
        // truncated to int: getDimension returns pixels as a float, and 5 dp at density 2.625 is
        // 13.125 px, which becomes 13.
        layout0.addView(layout1);

        //noinspection PointlessArithmetic
        layout1.setPadding((int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right),
                0 + 0,
                (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm) + 0);

        // layout2 is column 0. Like layout29 and layout54, it has MATCH_PARENT width and weight 1.
        // Each column first measures to the band's full inner width W, so together they ask for
        // 3W. LinearLayout then removes the 2W excess by weight, taking 2W/3 from each, which
        // leaves W/3 per column. Changing one column's width or weight breaks this equal split.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout2 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout2_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout2_LayoutParams.weight = 1.0f;

        // The vertical orientation stacks rows 00, 01 and 02, then the hidden section
        // expandableLayout12, in the order they are added below.
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setLayoutParams(layout2_LayoutParams);
        // The right padding set next uses the same dimension as the band's side padding. It opens
        // a gap between this column's right-aligned values and the next column's labels. That
        // padding comes out of the column's W/3 share, so its rows are slightly narrower than a
        // third of the band.
        layout1.addView(layout2);

        //noinspection PointlessArithmetic
        layout2.setPadding(0 + 0,
                0 + 0,
                (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right),
                0 + 0);

        // layout3 is row 00, the first always-visible row of column 0. It is horizontal: a
        // wrap-width label on the left and a value that takes the rest of the row.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout3 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout3_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout3.setOrientation(LinearLayout.HORIZONTAL);
        layout3.setLayoutParams(layout3_LayoutParams);
        layout2.addView(layout3);
        // dstv4 is the label of row 00, found through the id sqz_detail_gp_title_00. No text is
        // set on it here, so until other code fills it, its wrap width is little more than its
        // padding, and the value beside it takes almost the whole row.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv4 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv4_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_title_00
        dstv4.setId(R.id.sqz_detail_gp_title_00);
        // START gravity aligns the label text to the leading edge, which becomes the right edge in
        // right-to-left locales; a fixed LEFT would not mirror.
        dstv4.setGravity(Gravity.START);
        dstv4.setSingleLine(true);
        // getColor resolves the colour resource into a fixed int at build time. The registration
        // below passes the resource id R.color.tp_color_light_gray, not this int, to the context.
        dstv4.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // Every DesignSpecificationTextView in this method receives exactly these two calls, with
        // 13 and 3. The IconfontTextView icons further down do not; they take a pixel text size
        // from a dimension resource instead.
        dstv4.setTextSizeAndHeightX2C(13);
        // The check that follows runs separately for each view. When ctx implements
        // IDynamicNewView, the view is handed over with the attribute name "textColor" and the
        // same colour resource used just above. Otherwise only the colour already applied stays on
        // the view.
        dstv4.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv4, "textColor", R.color.tp_color_light_gray);
        }
        // LinearLayout.addView(View) keeps params the child already has, so this WRAP_CONTENT
        // width, set before the add, is the one the row uses.
        dstv4.setLayoutParams(dstv4_LayoutParams);
        layout3.addView(dstv4);
        // dstv5 is the value of row 00. Width 0 with weight 1 gives it all the row width left
        // after the label: in a 300 px row with a 120 px label, it gets 180 px. Its text "--" is
        // what shows until the value is replaced.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv5 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv5_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv5_LayoutParams.weight = 1.0f;
        // @+id/sqz_detail_gp_value_00
        dstv5.setId(R.id.sqz_detail_gp_value_00);
        // END gravity pushes the value text to the trailing edge of its share of the row, so in
        // each row the label and the value sit at opposite ends.
        dstv5.setGravity(Gravity.END);
        // Single-line mode keeps a long value on one line, so the row does not grow taller. The
        // row's height stays that of its taller child.
        dstv5.setSingleLine(true);
        dstv5.setText("--");
        dstv5.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv5.setTextSizeAndHeightX2C(13);
        dstv5.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv5, "textColor", R.color.tp_color_heavy_gray);
        }
        // This is layout gravity, a field of the params: it centres the value vertically within
        // the row when the label is taller. setGravity above, by contrast, positions the text
        // inside the value's own bounds.
        dstv5_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv5.setLayoutParams(dstv5_LayoutParams);
        layout3.addView(dstv5);
        // layout6 is row 01 of column 0. It has the same structure as row 00: the label
        // sqz_detail_gp_title_01, then the weighted value sqz_detail_gp_value_01.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout6 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout6_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout6.setOrientation(LinearLayout.HORIZONTAL);
        layout6.setLayoutParams(layout6_LayoutParams);
        layout2.addView(layout6);
        // dstv7 is the label of row 01. Its configuration matches dstv4 line for line, apart from
        // the id.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv7 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv7_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_title_01
        dstv7.setId(R.id.sqz_detail_gp_title_01);
        dstv7.setGravity(Gravity.START);
        dstv7.setSingleLine(true);
        dstv7.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv7.setTextSizeAndHeightX2C(13);
        dstv7.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv7, "textColor", R.color.tp_color_light_gray);
        }
        dstv7.setLayoutParams(dstv7_LayoutParams);
        layout6.addView(dstv7);
        // dstv8 is the value of row 01. Here the params gravity is assigned before setSingleLine,
        // but the params only take effect through setLayoutParams further down, so this order lays
        // out exactly like row 00.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv8 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv8_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv8_LayoutParams.weight = 1.0f;

        // @+id/sqz_detail_gp_value_01
        dstv8.setId(R.id.sqz_detail_gp_value_01);
        dstv8.setGravity(Gravity.END);
        dstv8_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv8.setSingleLine(true);
        dstv8.setText("--");
        dstv8.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv8.setTextSizeAndHeightX2C(13);
        dstv8.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv8, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv8.setLayoutParams(dstv8_LayoutParams);
        layout6.addView(dstv8);
        // layout9 is row 02, the last always-visible row of column 0. Rows after it live inside
        // the ExpandableLayout and take no space while that section is GONE.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout9 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout9_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout9.setOrientation(LinearLayout.HORIZONTAL);
        layout9.setLayoutParams(layout9_LayoutParams);
        layout2.addView(layout9);
        // dstv10 is the label of row 02, reached through sqz_detail_gp_title_02. Like the other
        // labels, it is created with no text.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv10 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv10_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_title_02
        dstv10.setId(R.id.sqz_detail_gp_title_02);
        dstv10.setGravity(Gravity.START);
        dstv10.setSingleLine(true);
        dstv10.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv10.setTextSizeAndHeightX2C(13);
        dstv10.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv10, "textColor", R.color.tp_color_light_gray);
        }
        dstv10.setLayoutParams(dstv10_LayoutParams);
        layout9.addView(dstv10);
        // dstv11 is the value of row 02. It is one line, right-aligned and starts at "--",
        // matching the other two visible values of column 0.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv11 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv11_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv11_LayoutParams.weight = 1.0f;

        // @+id/sqz_detail_gp_value_02
        dstv11.setId(R.id.sqz_detail_gp_value_02);
        dstv11.setGravity(Gravity.END);
        dstv11.setSingleLine(true);
        dstv11_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv11.setText("--");
        dstv11.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv11.setTextSizeAndHeightX2C(13);
        dstv11.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv11, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv11.setLayoutParams(dstv11_LayoutParams);
        layout9.addView(dstv11);
        // expandableLayout12 is column 0's hidden section. Its LinearLayout.LayoutParams come from
        // its parent layout2, which is a LinearLayout, so the full-width, wrap-height params are
        // understood by the parent that measures it.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final ExpandableLayout expandableLayout12 = new ExpandableLayout(ctx);
        final LinearLayout.LayoutParams expandableLayout12_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_enable_expandable_layout0
        expandableLayout12.setId(R.id.sqz_detail_gp_enable_expandable_layout0);
        // The vertical orientation is for its single child, layout13, which in turn stacks the
        // hidden rows.
        expandableLayout12.setOrientation(ExpandableLayout.VERTICAL);
        // GONE rather than INVISIBLE: an INVISIBLE section would still reserve the height of its
        // five rows and leave a blank block under row 02, while GONE makes it take no space in
        // measure or layout.
        expandableLayout12.setVisibility(View.GONE);
        expandableLayout12.setLayoutParams(expandableLayout12_LayoutParams);
        layout2.addView(expandableLayout12);
        // layout13 carries the id sqz_detail_gp_enable_gone_column0, so column 0's hidden rows can
        // be reached either through the ExpandableLayout's id or through this inner container's
        // id.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout13 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout13_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_enable_gone_column0
        layout13.setId(R.id.sqz_detail_gp_enable_gone_column0);
        layout13.setOrientation(LinearLayout.VERTICAL);
        layout13.setLayoutParams(layout13_LayoutParams);
        expandableLayout12.addView(layout13);
        // layout14 is row 03. Unlike the containers of rows 04 to 07, it gets no id of its own, so
        // it can only be shown or hidden together with its parent. Its label and value still carry
        // ids.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout14 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout14_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout14.setOrientation(LinearLayout.HORIZONTAL);
        layout14.setLayoutParams(layout14_LayoutParams);
        layout13.addView(layout14);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv15 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv15_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The label id sqz_detail_gp_title_03 continues the numbering of the visible rows: the
        // first digit is the column (0) and the second is the row (3).
        dstv15.setId(R.id.sqz_detail_gp_title_03);
        dstv15.setGravity(Gravity.START);
        dstv15.setSingleLine(true);
        dstv15.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv15.setTextSizeAndHeightX2C(13);
        dstv15.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv15, "textColor", R.color.tp_color_light_gray);
        }
        dstv15.setLayoutParams(dstv15_LayoutParams);
        layout14.addView(dstv15);
        // dstv16 is the value of row 03. It uses setMaxLines(1) where rows 00 to 02 use
        // setSingleLine(true). Both keep the value to one line of height, but they lay out long
        // text differently: single-line mode never wraps it, while setMaxLines(1) wraps it and
        // shows only the first line.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv16 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv16_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv16_LayoutParams.weight = 1.0f;

        dstv16.setId(R.id.sqz_detail_gp_value_03);
        dstv16.setGravity(Gravity.END);
        dstv16.setMaxLines(1);
        dstv16_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv16.setText("--");
        dstv16.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv16.setTextSizeAndHeightX2C(13);
        dstv16.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv16, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv16.setLayoutParams(dstv16_LayoutParams);
        layout14.addView(dstv16);
        // layout17 is row 04, and the row container itself has the id sqz_detail_gp_area_04. The
        // same holds for rows 05 to 07, so any one of these rows can be hidden by its id while the
        // rest of the section stays.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout17 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout17_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout17.setId(R.id.sqz_detail_gp_area_04);
        layout17.setOrientation(LinearLayout.HORIZONTAL);
        layout17.setLayoutParams(layout17_LayoutParams);
        layout13.addView(layout17);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv18 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv18_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv18.setId(R.id.sqz_detail_gp_title_04);
        dstv18.setGravity(Gravity.START);
        dstv18.setSingleLine(true);
        dstv18.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv18.setTextSizeAndHeightX2C(13);
        dstv18.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv18, "textColor", R.color.tp_color_light_gray);
        }
        dstv18.setLayoutParams(dstv18_LayoutParams);
        layout17.addView(dstv18);
        // dstv19 is the value of row 04. It is configured like dstv16, with one-line height
        // through setMaxLines and the "--" placeholder.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv19 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv19_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv19_LayoutParams.weight = 1.0f;

        dstv19.setId(R.id.sqz_detail_gp_value_04);
        dstv19.setGravity(Gravity.END);
        dstv19.setMaxLines(1);
        dstv19.setText("--");
        dstv19_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv19.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv19.setTextSizeAndHeightX2C(13);
        dstv19.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv19, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv19.setLayoutParams(dstv19_LayoutParams);
        layout17.addView(dstv19);
        // layout20 is row 05, with id sqz_detail_gp_area_05. Its label and value follow the same
        // pattern as row 04.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout20 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout20_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout20.setId(R.id.sqz_detail_gp_area_05);
        layout20.setOrientation(LinearLayout.HORIZONTAL);
        layout20.setLayoutParams(layout20_LayoutParams);
        layout13.addView(layout20);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv21 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv21_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv21.setId(R.id.sqz_detail_gp_title_05);
        dstv21.setGravity(Gravity.START);
        dstv21.setSingleLine(true);
        dstv21.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv21.setTextSizeAndHeightX2C(13);
        dstv21.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv21, "textColor", R.color.tp_color_light_gray);
        }
        dstv21.setLayoutParams(dstv21_LayoutParams);
        layout20.addView(dstv21);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv22 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv22_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv22_LayoutParams.weight = 1.0f;

        dstv22.setId(R.id.sqz_detail_gp_value_05);
        dstv22.setGravity(Gravity.END);
        dstv22_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv22.setMaxLines(1);
        dstv22.setText("--");
        dstv22.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv22.setTextSizeAndHeightX2C(13);
        dstv22.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv22, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv22.setLayoutParams(dstv22_LayoutParams);
        layout20.addView(dstv22);
        // layout23 is row 06, with id sqz_detail_gp_area_06. It is the third of the four
        // id-carrying rows in column 0's hidden section.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout23 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout23_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout23.setId(R.id.sqz_detail_gp_area_06);
        layout23.setOrientation(LinearLayout.HORIZONTAL);
        layout23.setLayoutParams(layout23_LayoutParams);
        layout13.addView(layout23);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv24 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv24_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv24.setId(R.id.sqz_detail_gp_title_06);
        dstv24.setGravity(Gravity.START);
        dstv24.setSingleLine(true);
        dstv24.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv24.setTextSizeAndHeightX2C(13);
        dstv24.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv24, "textColor", R.color.tp_color_light_gray);
        }
        dstv24.setLayoutParams(dstv24_LayoutParams);
        layout23.addView(dstv24);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv25 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv25_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv25_LayoutParams.weight = 1.0f;

        dstv25.setId(R.id.sqz_detail_gp_value_06);
        dstv25.setGravity(Gravity.END);
        dstv25_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv25.setMaxLines(1);
        dstv25.setText("--");
        dstv25.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv25.setTextSizeAndHeightX2C(13);
        dstv25.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv25, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv25.setLayoutParams(dstv25_LayoutParams);
        layout23.addView(dstv25);
        // layout26 is row 07, the last row of column 0. That gives column 0 five hidden rows (03
        // to 07), against four in each of the other two columns, so when every section is
        // expanded, column 0 ends one row lower.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout26 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout26_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout26.setId(R.id.sqz_detail_gp_area_07);
        layout26.setOrientation(LinearLayout.HORIZONTAL);
        layout26.setLayoutParams(layout26_LayoutParams);
        layout13.addView(layout26);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv27 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv27_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv27.setId(R.id.sqz_detail_gp_title_07);
        dstv27.setGravity(Gravity.START);
        dstv27.setSingleLine(true);
        dstv27.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv27.setTextSizeAndHeightX2C(13);
        dstv27.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv27, "textColor", R.color.tp_color_light_gray);
        }
        dstv27.setLayoutParams(dstv27_LayoutParams);
        layout26.addView(dstv27);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv28 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv28_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv28_LayoutParams.weight = 1.0f;

        dstv28.setId(R.id.sqz_detail_gp_value_07);
        dstv28.setGravity(Gravity.END);
        dstv28_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv28.setMaxLines(1);
        dstv28.setText("--");
        dstv28.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv28.setTextSizeAndHeightX2C(13);
        dstv28.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv28, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv28.setLayoutParams(dstv28_LayoutParams);
        layout26.addView(dstv28);
        // layout29 is column 1. It has the same MATCH_PARENT width and weight 1 as layout2, so it
        // gets the middle third of the band. It becomes the middle child because it is added to
        // layout1 after all of column 0's views and before column 2.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout29 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout29_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout29_LayoutParams.weight = 1.0f;
        layout29.setOrientation(LinearLayout.VERTICAL);
        layout29.setLayoutParams(layout29_LayoutParams);
        // The right padding set next uses the same dimension as column 0's, keeping an equal gap
        // before column 2.
        layout1.addView(layout29);

        //noinspection PointlessArithmetic
        layout29.setPadding(0 + 0,
                0 + 0,
                (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right),
                0 + 0);

        // layout30 is row 10. In this column the ids start with the digit 1: titles and values run
        // from _10 to _16.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout30 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout30_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout30.setOrientation(LinearLayout.HORIZONTAL);
        layout30.setLayoutParams(layout30_LayoutParams);
        layout29.addView(layout30);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv31 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv31_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_title_10
        dstv31.setId(R.id.sqz_detail_gp_title_10);
        dstv31.setGravity(Gravity.START);
        dstv31.setSingleLine(true);
        dstv31.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv31.setTextSizeAndHeightX2C(13);
        dstv31.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv31, "textColor", R.color.tp_color_light_gray);
        }
        dstv31.setLayoutParams(dstv31_LayoutParams);
        layout30.addView(dstv31);
        // dstv32 is the value of row 10. Its params weight and gravity are set together before the
        // id, but only their values at setLayoutParams count, so it lays out exactly like the
        // values in column 0.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv32 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv32_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv32_LayoutParams.weight = 1.0f;
        dstv32_LayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // @+id/sqz_detail_gp_value_10
        dstv32.setId(R.id.sqz_detail_gp_value_10);
        dstv32.setGravity(Gravity.END);
        dstv32.setSingleLine(true);
        dstv32.setText("--");
        dstv32.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv32.setTextSizeAndHeightX2C(13);
        dstv32.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv32, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv32.setLayoutParams(dstv32_LayoutParams);
        layout30.addView(dstv32);
        // layout33 is row 11, the second always-visible row of column 1.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout33 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout33_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout33.setOrientation(LinearLayout.HORIZONTAL);
        layout33.setLayoutParams(layout33_LayoutParams);
        layout29.addView(layout33);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv34 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv34_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_title_11
        dstv34.setId(R.id.sqz_detail_gp_title_11);
        dstv34.setGravity(Gravity.START);
        dstv34.setSingleLine(true);
        dstv34.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv34.setTextSizeAndHeightX2C(13);
        dstv34.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv34, "textColor", R.color.tp_color_light_gray);
        }
        dstv34.setLayoutParams(dstv34_LayoutParams);
        layout33.addView(dstv34);
        // dstv35 is the value of row 11. It is one line, right-aligned and starts at "--".
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv35 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv35_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv35_LayoutParams.weight = 1.0f;

        // @+id/sqz_detail_gp_value_11
        dstv35.setId(R.id.sqz_detail_gp_value_11);
        dstv35.setGravity(Gravity.END);
        dstv35.setSingleLine(true);
        dstv35_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv35.setText("--");
        dstv35.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv35.setTextSizeAndHeightX2C(13);
        dstv35.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv35, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv35.setLayoutParams(dstv35_LayoutParams);
        layout33.addView(dstv35);
        // layout36 is row 12, the only visible row in this method with three children: label,
        // icon, value. The icon has wrap width, so the weighted value gets what the other two
        // leave: in a 300 px row with a 110 px label and a 30 px icon, that is 160 px.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout36 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout36_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout36.setOrientation(LinearLayout.HORIZONTAL);
        layout36.setLayoutParams(layout36_LayoutParams);
        layout29.addView(layout36);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv37 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv37_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_title_12
        dstv37.setId(R.id.sqz_detail_gp_title_12);
        dstv37.setGravity(Gravity.START);
        dstv37.setSingleLine(true);
        dstv37.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv37.setTextSizeAndHeightX2C(13);
        dstv37.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv37, "textColor", R.color.tp_color_light_gray);
        }
        dstv37.setLayoutParams(dstv37_LayoutParams);
        layout36.addView(dstv37);
        // itv38 is an IconfontTextView with id pe_ttm_tip_icon, placed directly after the label of
        // row 12. Its text comes from R.string.info, and its colour is the same light gray used
        // for the labels.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final IconfontTextView itv38 = new IconfontTextView(ctx);
        final LinearLayout.LayoutParams itv38_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/pe_ttm_tip_icon
        itv38.setId(R.id.pe_ttm_tip_icon);
        itv38.setText(R.string.info);
        itv38.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // COMPLEX_UNIT_PX makes the TextView use the float from getDimension as-is. The default sp
        // unit would scale that pixel value a second time.
        itv38.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(itv38, "textColor", R.color.tp_color_light_gray);
        }
        itv38.setLayoutParams(itv38_LayoutParams);
        // The 2 dp left and right padding set next separates the icon from the label and the
        // value. Both sides truncate the same way: at density 2.75, 5.5 px becomes 5 px.
        layout36.addView(itv38);

        //noinspection PointlessArithmetic
        itv38.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm) + 0,
                0 + 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm) + 0,
                0 + 0);

        // dstv39 is the value of row 12. Its weight is computed after the icon as well as the
        // label, so it is the narrowest visible value in column 1.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv39 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv39_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv39_LayoutParams.weight = 1.0f;
        dstv39_LayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // @+id/sqz_detail_gp_value_12
        dstv39.setId(R.id.sqz_detail_gp_value_12);
        dstv39.setGravity(Gravity.END);
        dstv39.setSingleLine(true);
        dstv39.setText("--");
        dstv39.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv39.setTextSizeAndHeightX2C(13);
        dstv39.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv39, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv39.setLayoutParams(dstv39_LayoutParams);
        layout36.addView(dstv39);
        // expandableLayout40 is column 1's hidden section. It starts GONE like column 0's, and as
        // a separate view with its own id, it can be toggled independently.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final ExpandableLayout expandableLayout40 = new ExpandableLayout(ctx);
        final LinearLayout.LayoutParams expandableLayout40_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_enable_expandable_layout1
        expandableLayout40.setId(R.id.sqz_detail_gp_enable_expandable_layout1);
        expandableLayout40.setOrientation(ExpandableLayout.VERTICAL);
        expandableLayout40.setVisibility(View.GONE);
        expandableLayout40.setLayoutParams(expandableLayout40_LayoutParams);
        layout29.addView(expandableLayout40);
        // layout41 carries the id sqz_detail_gp_enable_gone_column1 and stacks column 1's four
        // hidden rows, 13 to 16.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout41 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout41_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_enable_gone_column1
        layout41.setId(R.id.sqz_detail_gp_enable_gone_column1);
        layout41.setOrientation(LinearLayout.VERTICAL);
        layout41.setLayoutParams(layout41_LayoutParams);
        expandableLayout40.addView(layout41);
        // layout42 is row 13. Like row 03, it has no container id, so it is shown or hidden only
        // together with the section around it.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout42 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout42_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout42.setOrientation(LinearLayout.HORIZONTAL);
        layout42.setLayoutParams(layout42_LayoutParams);
        layout41.addView(layout42);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv43 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv43_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv43.setId(R.id.sqz_detail_gp_title_13);
        dstv43.setGravity(Gravity.START);
        dstv43.setSingleLine(true);
        dstv43.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv43.setTextSizeAndHeightX2C(13);
        dstv43.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv43, "textColor", R.color.tp_color_light_gray);
        }
        dstv43.setLayoutParams(dstv43_LayoutParams);
        layout42.addView(dstv43);
        // dstv44 is the value of row 13. It uses setMaxLines(1), like every value inside the
        // hidden sections.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv44 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv44_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv44_LayoutParams.weight = 1.0f;

        dstv44.setId(R.id.sqz_detail_gp_value_13);
        dstv44.setGravity(Gravity.END);
        dstv44_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv44.setMaxLines(1);
        dstv44.setText("--");
        dstv44.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv44.setTextSizeAndHeightX2C(13);
        dstv44.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv44, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv44.setLayoutParams(dstv44_LayoutParams);
        layout42.addView(dstv44);
        // layout45 is row 14, with id sqz_detail_gp_area_14. This lets that row be hidden alone
        // within the expanded section.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout45 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout45_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout45.setId(R.id.sqz_detail_gp_area_14);
        layout45.setOrientation(LinearLayout.HORIZONTAL);
        layout45.setLayoutParams(layout45_LayoutParams);
        layout41.addView(layout45);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv46 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv46_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv46.setId(R.id.sqz_detail_gp_title_14);
        dstv46.setGravity(Gravity.START);
        dstv46.setSingleLine(true);
        dstv46.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv46.setTextSizeAndHeightX2C(13);
        dstv46.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv46, "textColor", R.color.tp_color_light_gray);
        }
        dstv46.setLayoutParams(dstv46_LayoutParams);
        layout45.addView(dstv46);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv47 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv47_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv47_LayoutParams.weight = 1.0f;

        dstv47.setId(R.id.sqz_detail_gp_value_14);
        dstv47.setGravity(Gravity.END);
        dstv47.setMaxLines(1);
        dstv47_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv47.setText("--");
        dstv47.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv47.setTextSizeAndHeightX2C(13);
        dstv47.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv47, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv47.setLayoutParams(dstv47_LayoutParams);
        layout45.addView(dstv47);
        // layout48 is row 15, with id sqz_detail_gp_area_15.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout48 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout48_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout48.setId(R.id.sqz_detail_gp_area_15);
        layout48.setOrientation(LinearLayout.HORIZONTAL);
        layout48.setLayoutParams(layout48_LayoutParams);
        layout41.addView(layout48);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv49 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv49_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv49.setId(R.id.sqz_detail_gp_title_15);
        dstv49.setGravity(Gravity.START);
        dstv49.setSingleLine(true);
        dstv49.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv49.setTextSizeAndHeightX2C(13);
        dstv49.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv49, "textColor", R.color.tp_color_light_gray);
        }
        dstv49.setLayoutParams(dstv49_LayoutParams);
        layout48.addView(dstv49);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv50 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv50_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv50_LayoutParams.weight = 1.0f;

        dstv50.setId(R.id.sqz_detail_gp_value_15);
        dstv50.setGravity(Gravity.END);
        dstv50_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv50.setMaxLines(1);
        dstv50.setText("--");
        dstv50.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv50.setTextSizeAndHeightX2C(13);
        dstv50.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv50, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv50.setLayoutParams(dstv50_LayoutParams);
        layout48.addView(dstv50);
        // layout51 is row 16, with id sqz_detail_gp_area_16. It is the last of column 1's four
        // hidden rows.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout51 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout51_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout51.setId(R.id.sqz_detail_gp_area_16);
        layout51.setOrientation(LinearLayout.HORIZONTAL);
        layout51.setLayoutParams(layout51_LayoutParams);
        layout41.addView(layout51);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv52 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv52_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv52.setId(R.id.sqz_detail_gp_title_16);
        dstv52.setGravity(Gravity.START);
        dstv52.setSingleLine(true);
        dstv52.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv52.setTextSizeAndHeightX2C(13);
        dstv52.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv52, "textColor", R.color.tp_color_light_gray);
        }
        dstv52.setLayoutParams(dstv52_LayoutParams);
        layout51.addView(dstv52);
        // dstv53 is the value of row 16. It is the final view added to column 1 before the build
        // moves on to column 2.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv53 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv53_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv53_LayoutParams.weight = 1.0f;
        dstv53_LayoutParams.gravity = Gravity.CENTER_VERTICAL;

        dstv53.setId(R.id.sqz_detail_gp_value_16);
        dstv53.setGravity(Gravity.END);
        dstv53.setMaxLines(1);
        dstv53.setText("--");
        dstv53.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv53.setTextSizeAndHeightX2C(13);
        dstv53.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv53, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv53.setLayoutParams(dstv53_LayoutParams);
        layout51.addView(dstv53);
        // layout54 is column 2, the last child of layout1, so it takes the right-hand third.
        // Unlike layout2 and layout29, it gets no right padding, so its values end where the
        // band's own right padding begins.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout54 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout54_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout54_LayoutParams.weight = 1.0f;
        layout54.setOrientation(LinearLayout.VERTICAL);
        layout54.setLayoutParams(layout54_LayoutParams);
        layout1.addView(layout54);
        // layout55 is row 20. Ids in this column start with the digit 2 and run from _20 to _26.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout55 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout55_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout55.setOrientation(LinearLayout.HORIZONTAL);
        layout55.setLayoutParams(layout55_LayoutParams);
        layout54.addView(layout55);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv56 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv56_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_title_20
        dstv56.setId(R.id.sqz_detail_gp_title_20);
        dstv56.setGravity(Gravity.START);
        dstv56.setSingleLine(true);
        dstv56.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv56.setTextSizeAndHeightX2C(13);
        dstv56.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv56, "textColor", R.color.tp_color_light_gray);
        }
        dstv56.setLayoutParams(dstv56_LayoutParams);
        layout55.addView(dstv56);
        // dstv57 is the value of row 20. Its params weight and gravity are set before the id,
        // which lays out the same as any other order before setLayoutParams.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv57 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv57_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv57_LayoutParams.weight = 1.0f;
        dstv57_LayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // @+id/sqz_detail_gp_value_20
        dstv57.setId(R.id.sqz_detail_gp_value_20);
        dstv57.setGravity(Gravity.END);
        dstv57.setSingleLine(true);
        dstv57.setText("--");
        dstv57.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv57.setTextSizeAndHeightX2C(13);
        dstv57.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv57, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv57.setLayoutParams(dstv57_LayoutParams);
        layout55.addView(dstv57);
        // layout58 is row 21, the second always-visible row of column 2.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout58 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout58_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout58.setOrientation(LinearLayout.HORIZONTAL);
        layout58.setLayoutParams(layout58_LayoutParams);
        layout54.addView(layout58);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv59 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv59_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_title_21
        dstv59.setId(R.id.sqz_detail_gp_title_21);
        dstv59.setGravity(Gravity.START);
        dstv59.setSingleLine(true);
        dstv59.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv59.setTextSizeAndHeightX2C(13);
        dstv59.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv59, "textColor", R.color.tp_color_light_gray);
        }
        dstv59.setLayoutParams(dstv59_LayoutParams);
        layout58.addView(dstv59);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv60 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv60_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv60_LayoutParams.weight = 1.0f;

        // @+id/sqz_detail_gp_value_21
        dstv60.setId(R.id.sqz_detail_gp_value_21);
        dstv60.setGravity(Gravity.END);
        dstv60.setSingleLine(true);
        dstv60_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv60.setText("--");
        dstv60.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv60.setTextSizeAndHeightX2C(13);
        dstv60.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv60, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv60.setLayoutParams(dstv60_LayoutParams);
        layout58.addView(dstv60);
        // layout61 is row 22, the last row of column 2 that is visible before expansion.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout61 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout61_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout61.setOrientation(LinearLayout.HORIZONTAL);
        layout61.setLayoutParams(layout61_LayoutParams);
        layout54.addView(layout61);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv62 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv62_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_title_22
        dstv62.setId(R.id.sqz_detail_gp_title_22);
        dstv62.setGravity(Gravity.START);
        dstv62.setSingleLine(true);
        dstv62.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv62.setTextSizeAndHeightX2C(13);
        dstv62.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv62, "textColor", R.color.tp_color_light_gray);
        }
        dstv62.setLayoutParams(dstv62_LayoutParams);
        layout61.addView(dstv62);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv63 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv63_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv63_LayoutParams.weight = 1.0f;

        // @+id/sqz_detail_gp_value_22
        dstv63.setId(R.id.sqz_detail_gp_value_22);
        dstv63.setGravity(Gravity.END);
        dstv63.setSingleLine(true);
        dstv63_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv63.setText("--");
        dstv63.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv63.setTextSizeAndHeightX2C(13);
        dstv63.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv63, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv63.setLayoutParams(dstv63_LayoutParams);
        layout61.addView(dstv63);
        // expandableLayout64 is column 2's hidden section, GONE at build time. With all three
        // sections GONE, the band is exactly three rows tall.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final ExpandableLayout expandableLayout64 = new ExpandableLayout(ctx);
        final LinearLayout.LayoutParams expandableLayout64_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_enable_expandable_layout2
        expandableLayout64.setId(R.id.sqz_detail_gp_enable_expandable_layout2);
        expandableLayout64.setOrientation(ExpandableLayout.VERTICAL);
        expandableLayout64.setVisibility(View.GONE);
        expandableLayout64.setLayoutParams(expandableLayout64_LayoutParams);
        layout54.addView(expandableLayout64);
        // layout65 carries the id sqz_detail_gp_enable_gone_column2 and stacks rows 23 to 26.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout65 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout65_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/sqz_detail_gp_enable_gone_column2
        layout65.setId(R.id.sqz_detail_gp_enable_gone_column2);
        layout65.setOrientation(LinearLayout.VERTICAL);
        layout65.setLayoutParams(layout65_LayoutParams);
        expandableLayout64.addView(layout65);
        // layout66 is row 23. Like rows 03 and 13, it has no id on its container.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout66 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout66_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout66.setOrientation(LinearLayout.HORIZONTAL);
        layout66.setLayoutParams(layout66_LayoutParams);
        layout65.addView(layout66);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv67 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv67_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv67.setId(R.id.sqz_detail_gp_title_23);
        dstv67.setGravity(Gravity.START);
        dstv67.setSingleLine(true);
        dstv67.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv67.setTextSizeAndHeightX2C(13);
        dstv67.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv67, "textColor", R.color.tp_color_light_gray);
        }
        dstv67.setLayoutParams(dstv67_LayoutParams);
        layout66.addView(dstv67);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv68 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv68_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv68_LayoutParams.weight = 1.0f;
        dstv68_LayoutParams.gravity = Gravity.CENTER_VERTICAL;

        dstv68.setId(R.id.sqz_detail_gp_value_23);
        dstv68.setGravity(Gravity.END);
        dstv68.setMaxLines(1);
        dstv68.setText("--");
        dstv68.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv68.setTextSizeAndHeightX2C(13);
        dstv68.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv68, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv68.setLayoutParams(dstv68_LayoutParams);
        layout66.addView(dstv68);
        // layout69 is row 24, with id sqz_detail_gp_area_24. It is the only hidden row in this
        // method with three children, because of the icon added after its label.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout69 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout69_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout69.setId(R.id.sqz_detail_gp_area_24);
        layout69.setOrientation(LinearLayout.HORIZONTAL);
        layout69.setLayoutParams(layout69_LayoutParams);
        layout65.addView(layout69);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv70 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv70_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv70.setId(R.id.sqz_detail_gp_title_24);
        dstv70.setGravity(Gravity.START);
        dstv70.setSingleLine(true);
        dstv70.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv70.setTextSizeAndHeightX2C(13);
        dstv70.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv70, "textColor", R.color.tp_color_light_gray);
        }
        dstv70.setLayoutParams(dstv70_LayoutParams);
        layout69.addView(dstv70);
        // itv71 has id pn_tip_icon. It is configured exactly like pe_ttm_tip_icon: the text
        // R.string.info, light gray, and a pixel size from stockdetail_quote_part3_title_textsize.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final IconfontTextView itv71 = new IconfontTextView(ctx);
        final LinearLayout.LayoutParams itv71_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // @+id/pn_tip_icon
        itv71.setId(R.id.pn_tip_icon);
        itv71.setText(R.string.info);
        itv71.setTextColor(res.getColor(R.color.tp_color_light_gray));
        itv71.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(itv71, "textColor", R.color.tp_color_light_gray);
        }
        itv71.setLayoutParams(itv71_LayoutParams);
        layout69.addView(itv71);

        //noinspection PointlessArithmetic
        itv71.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm) + 0,
                0 + 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm) + 0,
                0 + 0);

        // dstv72 is the value of row 24. It shares the row's width left after both the label and
        // the icon, as dstv39 does in row 12.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv72 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv72_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv72_LayoutParams.weight = 1.0f;
        dstv72_LayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // @+id/sqz_detail_gp_value_24
        dstv72.setId(R.id.sqz_detail_gp_value_24);
        dstv72.setGravity(Gravity.END);
        dstv72.setMaxLines(1);
        dstv72.setText("--");
        dstv72.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv72.setTextSizeAndHeightX2C(13);
        dstv72.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv72, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv72.setLayoutParams(dstv72_LayoutParams);
        layout69.addView(dstv72);
        // layout73 is row 25, with id sqz_detail_gp_area_25.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout73 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout73_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout73.setId(R.id.sqz_detail_gp_area_25);
        layout73.setOrientation(LinearLayout.HORIZONTAL);
        layout73.setLayoutParams(layout73_LayoutParams);
        layout65.addView(layout73);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv74 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv74_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv74.setId(R.id.sqz_detail_gp_title_25);
        dstv74.setGravity(Gravity.START);
        dstv74.setSingleLine(true);
        dstv74.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv74.setTextSizeAndHeightX2C(13);
        dstv74.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv74, "textColor", R.color.tp_color_light_gray);
        }
        dstv74.setLayoutParams(dstv74_LayoutParams);
        layout73.addView(dstv74);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv75 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv75_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv75_LayoutParams.weight = 1.0f;

        dstv75.setId(R.id.sqz_detail_gp_value_25);
        dstv75.setGravity(Gravity.END);
        dstv75_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv75.setMaxLines(1);
        dstv75.setText("--");
        dstv75.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv75.setTextSizeAndHeightX2C(13);
        dstv75.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv75, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv75.setLayoutParams(dstv75_LayoutParams);
        layout73.addView(dstv75);
        // layout76 is row 26, with id sqz_detail_gp_area_26. It is the last row of column 2 and
        // the last view inside the band.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout76 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout76_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout76.setId(R.id.sqz_detail_gp_area_26);
        layout76.setOrientation(LinearLayout.HORIZONTAL);
        layout76.setLayoutParams(layout76_LayoutParams);
        layout65.addView(layout76);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv77 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv77_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv77.setId(R.id.sqz_detail_gp_title_26);
        dstv77.setGravity(Gravity.START);
        dstv77.setSingleLine(true);
        dstv77.setTextColor(res.getColor(R.color.tp_color_light_gray));
        dstv77.setTextSizeAndHeightX2C(13);
        dstv77.enableTextViewFontGearX2C(3);
        // @color/tp_color_light_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv77, "textColor", R.color.tp_color_light_gray);
        }
        dstv77.setLayoutParams(dstv77_LayoutParams);
        layout76.addView(dstv77);
        // dstv78 is the value of row 26. It is the final text view built in this method.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final DesignSpecificationTextView dstv78 = new DesignSpecificationTextView(ctx);
        final LinearLayout.LayoutParams dstv78_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        dstv78_LayoutParams.weight = 1.0f;

        dstv78.setId(R.id.sqz_detail_gp_value_26);
        dstv78.setGravity(Gravity.END);
        dstv78_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dstv78.setMaxLines(1);
        dstv78.setText("--");
        dstv78.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        dstv78.setTextSizeAndHeightX2C(13);
        dstv78.enableTextViewFontGearX2C(3);
        // @color/tp_color_heavy_gray
        if (ctx instanceof IDynamicNewView) {
            ((IDynamicNewView) ctx).dynamicAddView(dstv78, "textColor", R.color.tp_color_heavy_gray);
        }
        dstv78.setLayoutParams(dstv78_LayoutParams);
        layout76.addView(dstv78);
        // layout79 is a direct child of the root, so it sits below the whole band, hidden rows
        // included. Its 5 dp bottom margin separates it from the bottom view: at density 3, that
        // is 15 px.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LinearLayout layout79 = new LinearLayout(ctx);
        final LinearLayout.LayoutParams layout79_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout79_LayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);

        // CENTER gravity centres its only child, the arrow, horizontally across the full width,
        // and vertically within layout79's wrap height.
        layout79.setGravity(Gravity.CENTER);
        layout79.setLayoutParams(layout79_LayoutParams);
        layout0.addView(layout79);
        // iv80 has a fixed pixel size computed from dp: 8 dp by 5 dp at density 3 becomes 24 by 15
        // px, truncated by the int casts. No image is set on it in this method; it is reachable
        // through the id sqz_detail_gp_enable_gone_area_arrow.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final ImageView iv80 = new ImageView(ctx);
        final LinearLayout.LayoutParams iv80_LayoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));

        // @+id/sqz_detail_gp_enable_gone_area_arrow
        iv80.setId(R.id.sqz_detail_gp_enable_gone_area_arrow);
        iv80.setLayoutParams(iv80_LayoutParams);
        layout79.addView(iv80);
        // included bottom view: @layout/stockquotezone_hs_gp_quote_bottom_view
        View view82 = new Stockquotezone_Hs_Gp_Quote_Bottom_View().createView(ctx);
        // The bottom view's root comes from a new Stockquotezone_Hs_Gp_Quote_Bottom_View built
        // with the same ctx. setLayoutParams below replaces whatever params it carried with full
        // width and wrap height inside the root.
        final LinearLayout.LayoutParams view82_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view82.setLayoutParams(view82_LayoutParams);
        // It is added last, so it sits under the arrow holder, at the bottom of the root's stack.
        layout0.addView(view82);

        // The returned root has no parent. Each call builds new views, so two calls produce two
        // separate trees that carry the same ids.
        return layout0;
    }
}
