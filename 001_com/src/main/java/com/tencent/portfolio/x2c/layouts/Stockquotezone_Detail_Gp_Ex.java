/*
 * Builds a quote detail panel as a view tree in code. A vertical root holds a three-column grid of
 * title/value rows, an arrow row beneath it, and four ViewStubs whose panels are inflated only on
 * demand. Each column shows three rows at once and keeps its further rows in an ExpandableLayout
 * that starts GONE. Every title and value gets an id, a color and a pixel text size from
 * resources; when the Context implements IDynamicNewView, each one's text color is also handed to
 * that context. Values start as "--", and callers find views by id to fill them and to show hidden
 * parts.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Has no fields, and createView keeps every view in a local variable, so each call returns a
 * separate tree and nothing carries over between calls. The only link between this class and the
 * code that uses the tree is the set of R.id values assigned below, which callers need to find the
 * rows, values, icons, arrow and stubs again.
 */
public class Stockquotezone_Detail_Gp_Ex implements IViewCreator {
    /**
     * Runs top to bottom: it creates each view, sets its attributes, attaches it to its parent,
     * then descends into it, so the tree is complete when the method returns. The context must be
     * non-null because getResources is called on it first. A color, dimension or string id missing
     * from the resources makes the lookup throw Resources.NotFoundException part way through.
     * Every view is created with this context, so any theme it carries applies to all of them.
     */
    @Override
    public View createView(Context context) {
        // Fetched once and reused for every color and dimension lookup, and for the DisplayMetrics
        // that each dp-to-pixel conversion below reads.
        Resources res = context.getResources();
        LinearLayout root = new LinearLayout(context);
        // The root gets no LayoutParams of its own here; its intended width and height exist only
        // as view tags under these two ids, holding the constants MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2). Whatever attaches the returned view has to read and apply them
        // itself. A plain addView without params would give the root the parent's default params
        // instead.
        root.setTag(R.id.x2c_rootview_width, LinearLayout.LayoutParams.MATCH_PARENT);
        root.setTag(R.id.x2c_rootview_height, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Vertical, so its children stack in the order they are added: the three-column quote row,
        // the arrow row, then the four ViewStubs. Inflating a stub later puts its layout at the
        // stub's own position, so this order is also the final on-screen order.
        root.setOrientation(LinearLayout.VERTICAL);
        // Horizontal container for the three columns. Its height follows the tallest column: while
        // the hidden parts are GONE that is three rows, and once a hidden part shows, the whole
        // row grows with it.
        LinearLayout sqz_detail_hshk_quote_layout = new LinearLayout(context);
        LinearLayout.LayoutParams lp0_0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives the whole three-column block an id, so it can be found by id as one unit.
        sqz_detail_hshk_quote_layout.setId(R.id.sqz_detail_hshk_quote_layout);
        sqz_detail_hshk_quote_layout.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_hshk_quote_layout.setLayoutParams(lp0_0);
        root.addView(sqz_detail_hshk_quote_layout);
        // Padding is applied after addView; that order changes nothing, because padding belongs to
        // the view and not to its parent. Left and right come from one dimension resource cast
        // from float, which truncates. The bottom is 5dp converted at runtime: 15px at density
        // 3.0, or 13.125 truncated to 13px at density 2.625. The top stays 0, so the first rows
        // start at the row's top edge.
        sqz_detail_hshk_quote_layout.setPadding((int)res.getDimension(R.dimen.stockdetail_quote_padding_left_right),0,(int)res.getDimension(R.dimen.stockdetail_quote_padding_left_right),(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()));
        LinearLayout detail_gp_left_layout = new LinearLayout(context);
        // All three columns use MATCH_PARENT with weight 1, which splits the row evenly. Each
        // column is first measured at the row's full inner width W (row width minus its left and
        // right padding). The 2W overflow is then shared out as -2W/3 per column, leaving each at
        // W/3. With a 900px inner width, every column gets 300px. The split stays equal only while
        // all three keep the same width spec and weight; changing one changes every column's
        // share.
        LinearLayout.LayoutParams lp1_0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1_0.weight = 1f;
        // Vertical, so the column's three visible rows and then its expandable part stack
        // downward.
        detail_gp_left_layout.setOrientation(LinearLayout.VERTICAL);
        detail_gp_left_layout.setLayoutParams(lp1_0);
        sqz_detail_hshk_quote_layout.addView(detail_gp_left_layout);
        // Right padding opens a gap between this column and the middle one. The middle column does
        // the same, but the right column gets none. With a 300px column and a 12px padding, rows
        // here have 288px for title and value.
        detail_gp_left_layout.setPadding(0,0,(int)res.getDimension(R.dimen.stockdetail_quote_padding_left_right),0);
        // Each of the first three rows in a column is a horizontal LinearLayout without an id, so
        // by id it can only be reached through the title and value inside it. Full width gives the
        // row the column's content width, which the weighted value then fills.
        LinearLayout sqz_detail_gp_area_00 = new LinearLayout(context);
        LinearLayout.LayoutParams lp2_0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_00.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_00.setLayoutParams(lp2_0);
        detail_gp_left_layout.addView(sqz_detail_gp_area_00);
        // Every title/value pair in the tree is built in the same order: create the view, set its
        // id and text attributes, hand the color to the context if supported, set its params, then
        // add it to its row.
        TextView sqz_detail_gp_title_00 = new TextView(context);
        // Wraps its text, so the title takes only the width its text needs and the value beside it
        // gets the rest. This title starts with no text, so it measures narrow until text is set,
        // and the value fills nearly the whole row until then.
        LinearLayout.LayoutParams lp3_0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_00.setId(R.id.sqz_detail_gp_title_00);
        // Gravity START aligns text at the leading edge, which is the right side in a
        // right-to-left locale. setSingleLine(true) keeps a long title on one line instead of
        // wrapping it.
        sqz_detail_gp_title_00.setGravity(Gravity.START);
        sqz_detail_gp_title_00.setSingleLine(true);
        // Titles and icons use the light gray resource and values the heavy gray one. The same id
        // is passed again to dynamicAddView below, so the two must change together if a color is
        // swapped.
        sqz_detail_gp_title_00.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // getDimension already returns a pixel value scaled for the device, so the size is passed
        // with COMPLEX_UNIT_PX to stop TextView scaling it a second time. If the resource were
        // 14sp at a scaled density of 3.0, getDimension would return 42.0 and the text would be
        // 42px. Passing 42 as SP instead would give 126px.
        sqz_detail_gp_title_00.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        // Only a Context that implements IDynamicNewView receives the view, the attribute name
        // "textColor" and the color resource id. For any other context the call is skipped and the
        // view keeps only the static color set above. The same check and call follow every title,
        // value and icon in the tree.
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_00, "textColor", R.color.tp_color_light_gray);
        }
        // The params are set before addView, so addView keeps these params instead of generating
        // defaults from the parent.
        sqz_detail_gp_title_00.setLayoutParams(lp3_0);
        sqz_detail_gp_area_00.addView(sqz_detail_gp_title_00);
        TextView sqz_detail_gp_value_00 = new TextView(context);
        // A width of 0dp converts to 0px at any density. With weight 1, the value takes all the
        // space its row has left after the title: in a 288px row with an 80px title, the value
        // gets 208px. The value is the only weighted child in its row, so the exact weight does
        // not matter as long as it is positive.
        LinearLayout.LayoutParams lp3_1 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_00.setId(R.id.sqz_detail_gp_value_00);
        lp3_1.weight = 1f;
        // Gravity END pushes the number to the trailing side of its space, so the values in a
        // column line up at the column's edge whatever width their titles take.
        sqz_detail_gp_value_00.setGravity(Gravity.END);
        sqz_detail_gp_value_00.setSingleLine(true);
        // "--" shows until something sets real text on this view through its id.
        sqz_detail_gp_value_00.setText("--");
        sqz_detail_gp_value_00.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // Values use their own text-size dimension, separate from the titles', so the two can be
        // tuned independently; both are still applied in pixels.
        sqz_detail_gp_value_00.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_00, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_00.setLayoutParams(lp3_1);
        sqz_detail_gp_area_00.addView(sqz_detail_gp_value_00);
        // Second visible row of the left column; it repeats the first row's structure, differing
        // only in the ids of its title and value.
        LinearLayout sqz_detail_gp_area_01 = new LinearLayout(context);
        LinearLayout.LayoutParams lp2_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_01.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_01.setLayoutParams(lp2_1);
        detail_gp_left_layout.addView(sqz_detail_gp_area_01);
        TextView sqz_detail_gp_title_01 = new TextView(context);
        LinearLayout.LayoutParams lp3_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_01.setId(R.id.sqz_detail_gp_title_01);
        sqz_detail_gp_title_01.setGravity(Gravity.START);
        sqz_detail_gp_title_01.setSingleLine(true);
        sqz_detail_gp_title_01.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_01.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_01, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_01.setLayoutParams(lp3_2);
        sqz_detail_gp_area_01.addView(sqz_detail_gp_title_01);
        TextView sqz_detail_gp_value_01 = new TextView(context);
        LinearLayout.LayoutParams lp3_3 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_01.setId(R.id.sqz_detail_gp_value_01);
        lp3_3.weight = 1f;
        sqz_detail_gp_value_01.setGravity(Gravity.END);
        sqz_detail_gp_value_01.setSingleLine(true);
        sqz_detail_gp_value_01.setText("--");
        sqz_detail_gp_value_01.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_01.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_01, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_01.setLayoutParams(lp3_3);
        sqz_detail_gp_area_01.addView(sqz_detail_gp_value_01);
        // Third and last visible row of the left column; everything after it in this column goes
        // into the expandable part.
        LinearLayout sqz_detail_gp_area_02 = new LinearLayout(context);
        LinearLayout.LayoutParams lp2_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_02.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_02.setLayoutParams(lp2_2);
        detail_gp_left_layout.addView(sqz_detail_gp_area_02);
        TextView sqz_detail_gp_title_02 = new TextView(context);
        LinearLayout.LayoutParams lp3_4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_02.setId(R.id.sqz_detail_gp_title_02);
        sqz_detail_gp_title_02.setGravity(Gravity.START);
        sqz_detail_gp_title_02.setSingleLine(true);
        sqz_detail_gp_title_02.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_02.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_02, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_02.setLayoutParams(lp3_4);
        sqz_detail_gp_area_02.addView(sqz_detail_gp_title_02);
        TextView sqz_detail_gp_value_02 = new TextView(context);
        LinearLayout.LayoutParams lp3_5 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_02.setId(R.id.sqz_detail_gp_value_02);
        lp3_5.weight = 1f;
        sqz_detail_gp_value_02.setGravity(Gravity.END);
        sqz_detail_gp_value_02.setSingleLine(true);
        sqz_detail_gp_value_02.setText("--");
        sqz_detail_gp_value_02.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_02.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_02, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_02.setLayoutParams(lp3_5);
        sqz_detail_gp_area_02.addView(sqz_detail_gp_value_02);
        // Sits in the left column after the three visible rows and holds the column's five further
        // rows, 03 to 07, inside one wrapper. The middle column has a matching part with five
        // rows, and the right column one with four.
        ExpandableLayout sqz_detail_gp_enable_expandable_layout0 = new ExpandableLayout(context);
        LinearLayout.LayoutParams lp2_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_enable_expandable_layout0.setId(R.id.sqz_detail_gp_enable_expandable_layout0);
        sqz_detail_gp_enable_expandable_layout0.setOrientation(LinearLayout.VERTICAL);
        // Starts GONE, so it takes no space, is skipped in layout, and the column shows only its
        // three rows. Nothing in this method changes it again; showing it is left to code that
        // finds it by its id.
        sqz_detail_gp_enable_expandable_layout0.setVisibility(View.GONE);
        sqz_detail_gp_enable_expandable_layout0.setLayoutParams(lp2_3);
        detail_gp_left_layout.addView(sqz_detail_gp_enable_expandable_layout0);
        // The single vertical child of the expandable part, holding the hidden rows. It has its
        // own id, so the group of rows can be looked up as a view separate from the expandable
        // part around it.
        LinearLayout sqz_detail_gp_enable_gone_column0 = new LinearLayout(context);
        LinearLayout.LayoutParams lp3_6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_enable_gone_column0.setId(R.id.sqz_detail_gp_enable_gone_column0);
        sqz_detail_gp_enable_gone_column0.setOrientation(LinearLayout.VERTICAL);
        sqz_detail_gp_enable_gone_column0.setLayoutParams(lp3_6);
        sqz_detail_gp_enable_expandable_layout0.addView(sqz_detail_gp_enable_gone_column0);
        // Row 03 has no id, unlike rows 04 to 07 after it. Only rows with ids can be found by id
        // and shown or hidden one at a time; this one is reached by id only through its title and
        // value.
        LinearLayout sqz_detail_gp_area_03 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_03.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_03.setLayoutParams(lp4_0);
        sqz_detail_gp_enable_gone_column0.addView(sqz_detail_gp_area_03);
        TextView sqz_detail_gp_title_03 = new TextView(context);
        LinearLayout.LayoutParams lp5_0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_03.setId(R.id.sqz_detail_gp_title_03);
        sqz_detail_gp_title_03.setGravity(Gravity.START);
        sqz_detail_gp_title_03.setSingleLine(true);
        sqz_detail_gp_title_03.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_03.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_03, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_03.setLayoutParams(lp5_0);
        sqz_detail_gp_area_03.addView(sqz_detail_gp_title_03);
        TextView sqz_detail_gp_value_03 = new TextView(context);
        LinearLayout.LayoutParams lp5_1 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_03.setId(R.id.sqz_detail_gp_value_03);
        lp5_1.weight = 1f;
        sqz_detail_gp_value_03.setGravity(Gravity.END);
        // Rows inside the hidden parts use setMaxLines(1) where the visible rows use
        // setSingleLine(true), and the two act differently on text too wide for the row.
        // setSingleLine keeps everything on one horizontally scrolling line and turns newlines
        // into spaces. setMaxLines(1) lets the text wrap as usual and shows only the first line,
        // so a value containing a space may be cut at that space.
        sqz_detail_gp_value_03.setMaxLines(1);
        sqz_detail_gp_value_03.setText("--");
        sqz_detail_gp_value_03.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_03.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_03, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_03.setLayoutParams(lp5_1);
        sqz_detail_gp_area_03.addView(sqz_detail_gp_value_03);
        LinearLayout sqz_detail_gp_area_04 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // From row 04 on, each row in a hidden part has an id, so a single row can be found and
        // its visibility changed on its own. Inside a vertical LinearLayout, a GONE row leaves no
        // gap, and the rows below it move up.
        sqz_detail_gp_area_04.setId(R.id.sqz_detail_gp_area_04);
        sqz_detail_gp_area_04.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_04.setLayoutParams(lp4_1);
        sqz_detail_gp_enable_gone_column0.addView(sqz_detail_gp_area_04);
        TextView sqz_detail_gp_title_04 = new TextView(context);
        LinearLayout.LayoutParams lp5_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_04.setId(R.id.sqz_detail_gp_title_04);
        sqz_detail_gp_title_04.setGravity(Gravity.START);
        sqz_detail_gp_title_04.setSingleLine(true);
        sqz_detail_gp_title_04.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_04.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_04, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_04.setLayoutParams(lp5_2);
        sqz_detail_gp_area_04.addView(sqz_detail_gp_title_04);
        TextView sqz_detail_gp_value_04 = new TextView(context);
        LinearLayout.LayoutParams lp5_3 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_04.setId(R.id.sqz_detail_gp_value_04);
        lp5_3.weight = 1f;
        sqz_detail_gp_value_04.setGravity(Gravity.END);
        sqz_detail_gp_value_04.setMaxLines(1);
        sqz_detail_gp_value_04.setText("--");
        sqz_detail_gp_value_04.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_04.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_04, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_04.setLayoutParams(lp5_3);
        sqz_detail_gp_area_04.addView(sqz_detail_gp_value_04);
        LinearLayout sqz_detail_gp_area_05 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_05.setId(R.id.sqz_detail_gp_area_05);
        sqz_detail_gp_area_05.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_05.setLayoutParams(lp4_2);
        sqz_detail_gp_enable_gone_column0.addView(sqz_detail_gp_area_05);
        // This title, like every title except 07, gets no text here. WRAP_CONTENT therefore
        // measures it at almost zero width until a caller sets its text, and until then the value
        // in the row fills nearly the whole width.
        TextView sqz_detail_gp_title_05 = new TextView(context);
        LinearLayout.LayoutParams lp5_4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_05.setId(R.id.sqz_detail_gp_title_05);
        sqz_detail_gp_title_05.setGravity(Gravity.START);
        sqz_detail_gp_title_05.setSingleLine(true);
        sqz_detail_gp_title_05.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_05.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_05, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_05.setLayoutParams(lp5_4);
        sqz_detail_gp_area_05.addView(sqz_detail_gp_title_05);
        TextView sqz_detail_gp_value_05 = new TextView(context);
        LinearLayout.LayoutParams lp5_5 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_05.setId(R.id.sqz_detail_gp_value_05);
        lp5_5.weight = 1f;
        sqz_detail_gp_value_05.setGravity(Gravity.END);
        sqz_detail_gp_value_05.setMaxLines(1);
        sqz_detail_gp_value_05.setText("--");
        sqz_detail_gp_value_05.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_05.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_05, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_05.setLayoutParams(lp5_5);
        sqz_detail_gp_area_05.addView(sqz_detail_gp_value_05);
        // Every row wraps its height, so a row is as tall as the taller of its title and value.
        // Titles and values read their text sizes from different dimensions, so whichever is
        // larger sets the row height.
        LinearLayout sqz_detail_gp_area_06 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_06.setId(R.id.sqz_detail_gp_area_06);
        sqz_detail_gp_area_06.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_06.setLayoutParams(lp4_3);
        sqz_detail_gp_enable_gone_column0.addView(sqz_detail_gp_area_06);
        TextView sqz_detail_gp_title_06 = new TextView(context);
        LinearLayout.LayoutParams lp5_6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_06.setId(R.id.sqz_detail_gp_title_06);
        sqz_detail_gp_title_06.setGravity(Gravity.START);
        sqz_detail_gp_title_06.setSingleLine(true);
        sqz_detail_gp_title_06.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_06.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_06, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_06.setLayoutParams(lp5_6);
        sqz_detail_gp_area_06.addView(sqz_detail_gp_title_06);
        TextView sqz_detail_gp_value_06 = new TextView(context);
        LinearLayout.LayoutParams lp5_7 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_06.setId(R.id.sqz_detail_gp_value_06);
        lp5_7.weight = 1f;
        sqz_detail_gp_value_06.setGravity(Gravity.END);
        sqz_detail_gp_value_06.setMaxLines(1);
        sqz_detail_gp_value_06.setText("--");
        sqz_detail_gp_value_06.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_06.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_06, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_06.setLayoutParams(lp5_7);
        sqz_detail_gp_area_06.addView(sqz_detail_gp_value_06);
        // Row 07 is the only row whose container sets CENTER_VERTICAL, which centers its title and
        // value against each other. The other rows keep the default top gravity, under which a
        // horizontal LinearLayout aligns its text children on their baselines.
        LinearLayout sqz_detail_gp_area_07 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_07.setId(R.id.sqz_detail_gp_area_07);
        sqz_detail_gp_area_07.setGravity(Gravity.CENTER_VERTICAL);
        sqz_detail_gp_area_07.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_07.setLayoutParams(lp4_4);
        sqz_detail_gp_enable_gone_column0.addView(sqz_detail_gp_area_07);
        TextView sqz_detail_gp_title_07 = new TextView(context);
        LinearLayout.LayoutParams lp5_8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_07.setId(R.id.sqz_detail_gp_title_07);
        sqz_detail_gp_title_07.setGravity(Gravity.START);
        sqz_detail_gp_title_07.setSingleLine(true);
        // The only title given fixed text in code. It is a literal string rather than a string
        // resource, so it does not switch with the app's localized resources.
        sqz_detail_gp_title_07.setText("贝塔值");
        sqz_detail_gp_title_07.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_07.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_07, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_07.setLayoutParams(lp5_8);
        sqz_detail_gp_area_07.addView(sqz_detail_gp_title_07);
        TextView sqz_detail_gp_value_07 = new TextView(context);
        LinearLayout.LayoutParams lp5_9 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_07.setId(R.id.sqz_detail_gp_value_07);
        lp5_9.weight = 1f;
        sqz_detail_gp_value_07.setGravity(Gravity.END);
        sqz_detail_gp_value_07.setMaxLines(1);
        sqz_detail_gp_value_07.setText("--");
        sqz_detail_gp_value_07.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_07.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_07, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_07.setLayoutParams(lp5_9);
        sqz_detail_gp_area_07.addView(sqz_detail_gp_value_07);
        // Built like the left column, with the same width spec, weight and right padding, so it
        // takes the middle third of the row and keeps the same gap before the right column.
        LinearLayout detail_gp_mid_layout = new LinearLayout(context);
        LinearLayout.LayoutParams lp1_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1_1.weight = 1f;
        detail_gp_mid_layout.setOrientation(LinearLayout.VERTICAL);
        detail_gp_mid_layout.setLayoutParams(lp1_1);
        sqz_detail_hshk_quote_layout.addView(detail_gp_mid_layout);
        detail_gp_mid_layout.setPadding(0,0,(int)res.getDimension(R.dimen.stockdetail_quote_padding_left_right),0);
        // Rows 10, 11 and 12 form the middle column's visible part; row 12 adds an info icon
        // between its title and value.
        LinearLayout sqz_detail_gp_area_10 = new LinearLayout(context);
        LinearLayout.LayoutParams lp2_4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_10.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_10.setLayoutParams(lp2_4);
        detail_gp_mid_layout.addView(sqz_detail_gp_area_10);
        TextView sqz_detail_gp_title_10 = new TextView(context);
        LinearLayout.LayoutParams lp3_7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_10.setId(R.id.sqz_detail_gp_title_10);
        sqz_detail_gp_title_10.setGravity(Gravity.START);
        sqz_detail_gp_title_10.setSingleLine(true);
        sqz_detail_gp_title_10.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_10.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_10, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_10.setLayoutParams(lp3_7);
        sqz_detail_gp_area_10.addView(sqz_detail_gp_title_10);
        TextView sqz_detail_gp_value_10 = new TextView(context);
        LinearLayout.LayoutParams lp3_8 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_10.setId(R.id.sqz_detail_gp_value_10);
        lp3_8.weight = 1f;
        sqz_detail_gp_value_10.setGravity(Gravity.END);
        sqz_detail_gp_value_10.setSingleLine(true);
        sqz_detail_gp_value_10.setText("--");
        sqz_detail_gp_value_10.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_10.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_10, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_10.setLayoutParams(lp3_8);
        sqz_detail_gp_area_10.addView(sqz_detail_gp_value_10);
        LinearLayout sqz_detail_gp_area_11 = new LinearLayout(context);
        LinearLayout.LayoutParams lp2_5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_11.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_11.setLayoutParams(lp2_5);
        detail_gp_mid_layout.addView(sqz_detail_gp_area_11);
        TextView sqz_detail_gp_title_11 = new TextView(context);
        LinearLayout.LayoutParams lp3_9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_11.setId(R.id.sqz_detail_gp_title_11);
        sqz_detail_gp_title_11.setGravity(Gravity.START);
        sqz_detail_gp_title_11.setSingleLine(true);
        sqz_detail_gp_title_11.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_11.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_11, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_11.setLayoutParams(lp3_9);
        sqz_detail_gp_area_11.addView(sqz_detail_gp_title_11);
        TextView sqz_detail_gp_value_11 = new TextView(context);
        LinearLayout.LayoutParams lp3_10 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_11.setId(R.id.sqz_detail_gp_value_11);
        lp3_10.weight = 1f;
        sqz_detail_gp_value_11.setGravity(Gravity.END);
        sqz_detail_gp_value_11.setSingleLine(true);
        sqz_detail_gp_value_11.setText("--");
        sqz_detail_gp_value_11.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_11.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_11, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_11.setLayoutParams(lp3_10);
        sqz_detail_gp_area_11.addView(sqz_detail_gp_value_11);
        LinearLayout sqz_detail_gp_area_12 = new LinearLayout(context);
        LinearLayout.LayoutParams lp2_6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_12.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_12.setLayoutParams(lp2_6);
        detail_gp_mid_layout.addView(sqz_detail_gp_area_12);
        TextView sqz_detail_gp_title_12 = new TextView(context);
        LinearLayout.LayoutParams lp3_11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_12.setId(R.id.sqz_detail_gp_title_12);
        sqz_detail_gp_title_12.setGravity(Gravity.START);
        sqz_detail_gp_title_12.setSingleLine(true);
        sqz_detail_gp_title_12.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_12.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_12, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_12.setLayoutParams(lp3_11);
        sqz_detail_gp_area_12.addView(sqz_detail_gp_title_12);
        // An IconfontTextView placed between the title and the value. It gets the info string
        // resource as its text, and the title's text size and light gray color, so it reads as
        // part of the title. Its id lets it be found from outside; no gravity or line limit is set
        // on it.
        IconfontTextView pe_ttm_tip_icon = new IconfontTextView(context);
        LinearLayout.LayoutParams lp3_12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pe_ttm_tip_icon.setId(R.id.pe_ttm_tip_icon);
        pe_ttm_tip_icon.setText(R.string.info);
        pe_ttm_tip_icon.setTextColor(res.getColor(R.color.tp_color_light_gray));
        pe_ttm_tip_icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(pe_ttm_tip_icon, "textColor", R.color.tp_color_light_gray);
        }
        pe_ttm_tip_icon.setLayoutParams(lp3_12);
        sqz_detail_gp_area_12.addView(pe_ttm_tip_icon);
        // 2dp of padding on each side keeps the icon off the title and the value. At density 3.0
        // that is 6px per side, so the icon takes its text width plus 12px.
        pe_ttm_tip_icon.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()),0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()),0);
        TextView sqz_detail_gp_value_12 = new TextView(context);
        // The icon sits before this weighted value, so the value gets what is left after both
        // title and icon. In a 288px row with a 90px title and an icon 40px wide including
        // padding, the value gets 158px.
        LinearLayout.LayoutParams lp3_13 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_12.setId(R.id.sqz_detail_gp_value_12);
        lp3_13.weight = 1f;
        sqz_detail_gp_value_12.setGravity(Gravity.END);
        sqz_detail_gp_value_12.setSingleLine(true);
        sqz_detail_gp_value_12.setText("--");
        sqz_detail_gp_value_12.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_12.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_12, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_12.setLayoutParams(lp3_13);
        sqz_detail_gp_area_12.addView(sqz_detail_gp_value_12);
        // The middle column's hidden part, GONE at the start like the left one. Each column's
        // hidden part is a separate view with its own id, so each can be shown or hidden on its
        // own, although all three start the same way.
        ExpandableLayout sqz_detail_gp_enable_expandable_layout1 = new ExpandableLayout(context);
        LinearLayout.LayoutParams lp2_7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_enable_expandable_layout1.setId(R.id.sqz_detail_gp_enable_expandable_layout1);
        sqz_detail_gp_enable_expandable_layout1.setOrientation(LinearLayout.VERTICAL);
        sqz_detail_gp_enable_expandable_layout1.setVisibility(View.GONE);
        sqz_detail_gp_enable_expandable_layout1.setLayoutParams(lp2_7);
        detail_gp_mid_layout.addView(sqz_detail_gp_enable_expandable_layout1);
        LinearLayout sqz_detail_gp_enable_gone_column1 = new LinearLayout(context);
        LinearLayout.LayoutParams lp3_14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_enable_gone_column1.setId(R.id.sqz_detail_gp_enable_gone_column1);
        sqz_detail_gp_enable_gone_column1.setOrientation(LinearLayout.VERTICAL);
        sqz_detail_gp_enable_gone_column1.setLayoutParams(lp3_14);
        sqz_detail_gp_enable_expandable_layout1.addView(sqz_detail_gp_enable_gone_column1);
        // Row 13 opens the middle column's hidden rows and, like rows 03 and 23, has no id of its
        // own.
        LinearLayout sqz_detail_gp_area_13 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_13.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_13.setLayoutParams(lp4_5);
        sqz_detail_gp_enable_gone_column1.addView(sqz_detail_gp_area_13);
        TextView sqz_detail_gp_title_13 = new TextView(context);
        LinearLayout.LayoutParams lp5_10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_13.setId(R.id.sqz_detail_gp_title_13);
        sqz_detail_gp_title_13.setGravity(Gravity.START);
        sqz_detail_gp_title_13.setSingleLine(true);
        sqz_detail_gp_title_13.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_13.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_13, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_13.setLayoutParams(lp5_10);
        sqz_detail_gp_area_13.addView(sqz_detail_gp_title_13);
        TextView sqz_detail_gp_value_13 = new TextView(context);
        LinearLayout.LayoutParams lp5_11 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_13.setId(R.id.sqz_detail_gp_value_13);
        lp5_11.weight = 1f;
        sqz_detail_gp_value_13.setGravity(Gravity.END);
        sqz_detail_gp_value_13.setMaxLines(1);
        sqz_detail_gp_value_13.setText("--");
        sqz_detail_gp_value_13.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_13.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_13, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_13.setLayoutParams(lp5_11);
        sqz_detail_gp_area_13.addView(sqz_detail_gp_value_13);
        // Rows 14 to 17 carry ids, as rows 04 to 07 do in the left column, so each can be found
        // and toggled by itself.
        LinearLayout sqz_detail_gp_area_14 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_14.setId(R.id.sqz_detail_gp_area_14);
        sqz_detail_gp_area_14.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_14.setLayoutParams(lp4_6);
        sqz_detail_gp_enable_gone_column1.addView(sqz_detail_gp_area_14);
        TextView sqz_detail_gp_title_14 = new TextView(context);
        LinearLayout.LayoutParams lp5_12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_14.setId(R.id.sqz_detail_gp_title_14);
        sqz_detail_gp_title_14.setGravity(Gravity.START);
        sqz_detail_gp_title_14.setSingleLine(true);
        sqz_detail_gp_title_14.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_14.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_14, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_14.setLayoutParams(lp5_12);
        sqz_detail_gp_area_14.addView(sqz_detail_gp_title_14);
        TextView sqz_detail_gp_value_14 = new TextView(context);
        LinearLayout.LayoutParams lp5_13 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_14.setId(R.id.sqz_detail_gp_value_14);
        lp5_13.weight = 1f;
        sqz_detail_gp_value_14.setGravity(Gravity.END);
        sqz_detail_gp_value_14.setMaxLines(1);
        sqz_detail_gp_value_14.setText("--");
        sqz_detail_gp_value_14.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_14.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_14, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_14.setLayoutParams(lp5_13);
        sqz_detail_gp_area_14.addView(sqz_detail_gp_value_14);
        LinearLayout sqz_detail_gp_area_15 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_15.setId(R.id.sqz_detail_gp_area_15);
        sqz_detail_gp_area_15.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_15.setLayoutParams(lp4_7);
        sqz_detail_gp_enable_gone_column1.addView(sqz_detail_gp_area_15);
        TextView sqz_detail_gp_title_15 = new TextView(context);
        LinearLayout.LayoutParams lp5_14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_15.setId(R.id.sqz_detail_gp_title_15);
        sqz_detail_gp_title_15.setGravity(Gravity.START);
        sqz_detail_gp_title_15.setSingleLine(true);
        sqz_detail_gp_title_15.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_15.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_15, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_15.setLayoutParams(lp5_14);
        sqz_detail_gp_area_15.addView(sqz_detail_gp_title_15);
        TextView sqz_detail_gp_value_15 = new TextView(context);
        LinearLayout.LayoutParams lp5_15 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_15.setId(R.id.sqz_detail_gp_value_15);
        lp5_15.weight = 1f;
        sqz_detail_gp_value_15.setGravity(Gravity.END);
        sqz_detail_gp_value_15.setMaxLines(1);
        sqz_detail_gp_value_15.setText("--");
        sqz_detail_gp_value_15.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_15.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_15, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_15.setLayoutParams(lp5_15);
        sqz_detail_gp_area_15.addView(sqz_detail_gp_value_15);
        LinearLayout sqz_detail_gp_area_16 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_16.setId(R.id.sqz_detail_gp_area_16);
        sqz_detail_gp_area_16.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_16.setLayoutParams(lp4_8);
        sqz_detail_gp_enable_gone_column1.addView(sqz_detail_gp_area_16);
        TextView sqz_detail_gp_title_16 = new TextView(context);
        LinearLayout.LayoutParams lp5_16 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_16.setId(R.id.sqz_detail_gp_title_16);
        sqz_detail_gp_title_16.setGravity(Gravity.START);
        sqz_detail_gp_title_16.setSingleLine(true);
        sqz_detail_gp_title_16.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_16.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_16, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_16.setLayoutParams(lp5_16);
        sqz_detail_gp_area_16.addView(sqz_detail_gp_title_16);
        TextView sqz_detail_gp_value_16 = new TextView(context);
        LinearLayout.LayoutParams lp5_17 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_16.setId(R.id.sqz_detail_gp_value_16);
        lp5_17.weight = 1f;
        sqz_detail_gp_value_16.setGravity(Gravity.END);
        sqz_detail_gp_value_16.setMaxLines(1);
        sqz_detail_gp_value_16.setText("--");
        sqz_detail_gp_value_16.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_16.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_16, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_16.setLayoutParams(lp5_17);
        sqz_detail_gp_area_16.addView(sqz_detail_gp_value_16);
        // Row 17 is the last hidden row of the middle column and stands opposite row 07 on the
        // left, but its container keeps the default top gravity instead of centering.
        LinearLayout sqz_detail_gp_area_17 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_17.setId(R.id.sqz_detail_gp_area_17);
        sqz_detail_gp_area_17.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_17.setLayoutParams(lp4_9);
        sqz_detail_gp_enable_gone_column1.addView(sqz_detail_gp_area_17);
        TextView sqz_detail_gp_title_17 = new TextView(context);
        LinearLayout.LayoutParams lp5_18 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_17.setId(R.id.sqz_detail_gp_title_17);
        sqz_detail_gp_title_17.setGravity(Gravity.START);
        sqz_detail_gp_title_17.setSingleLine(true);
        sqz_detail_gp_title_17.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_17.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_17, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_17.setLayoutParams(lp5_18);
        sqz_detail_gp_area_17.addView(sqz_detail_gp_title_17);
        TextView sqz_detail_gp_value_17 = new TextView(context);
        LinearLayout.LayoutParams lp5_19 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_17.setId(R.id.sqz_detail_gp_value_17);
        lp5_19.weight = 1f;
        sqz_detail_gp_value_17.setGravity(Gravity.END);
        sqz_detail_gp_value_17.setMaxLines(1);
        sqz_detail_gp_value_17.setText("--");
        sqz_detail_gp_value_17.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_17.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_17, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_17.setLayoutParams(lp5_19);
        sqz_detail_gp_area_17.addView(sqz_detail_gp_value_17);
        // Weight 1 and MATCH_PARENT like the other two columns, but no right padding, so its rows
        // run up to the quote row's own right padding. All three columns get the same outer width,
        // so this one has more room for content: with 300px columns and 12px padding, left and
        // middle have 288px and the right has 300px.
        LinearLayout detail_gp_right_layout = new LinearLayout(context);
        LinearLayout.LayoutParams lp1_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1_2.weight = 1f;
        detail_gp_right_layout.setOrientation(LinearLayout.VERTICAL);
        detail_gp_right_layout.setLayoutParams(lp1_2);
        sqz_detail_hshk_quote_layout.addView(detail_gp_right_layout);
        // Rows 20 to 22 form the right column's visible part, built like rows 00 to 02 and without
        // an icon.
        LinearLayout sqz_detail_gp_area_20 = new LinearLayout(context);
        LinearLayout.LayoutParams lp2_8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_20.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_20.setLayoutParams(lp2_8);
        detail_gp_right_layout.addView(sqz_detail_gp_area_20);
        TextView sqz_detail_gp_title_20 = new TextView(context);
        LinearLayout.LayoutParams lp3_15 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_20.setId(R.id.sqz_detail_gp_title_20);
        sqz_detail_gp_title_20.setGravity(Gravity.START);
        sqz_detail_gp_title_20.setSingleLine(true);
        sqz_detail_gp_title_20.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_20.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_20, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_20.setLayoutParams(lp3_15);
        sqz_detail_gp_area_20.addView(sqz_detail_gp_title_20);
        TextView sqz_detail_gp_value_20 = new TextView(context);
        LinearLayout.LayoutParams lp3_16 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_20.setId(R.id.sqz_detail_gp_value_20);
        lp3_16.weight = 1f;
        sqz_detail_gp_value_20.setGravity(Gravity.END);
        sqz_detail_gp_value_20.setSingleLine(true);
        sqz_detail_gp_value_20.setText("--");
        sqz_detail_gp_value_20.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_20.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_20, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_20.setLayoutParams(lp3_16);
        sqz_detail_gp_area_20.addView(sqz_detail_gp_value_20);
        LinearLayout sqz_detail_gp_area_21 = new LinearLayout(context);
        LinearLayout.LayoutParams lp2_9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_21.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_21.setLayoutParams(lp2_9);
        detail_gp_right_layout.addView(sqz_detail_gp_area_21);
        TextView sqz_detail_gp_title_21 = new TextView(context);
        LinearLayout.LayoutParams lp3_17 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_21.setId(R.id.sqz_detail_gp_title_21);
        sqz_detail_gp_title_21.setGravity(Gravity.START);
        sqz_detail_gp_title_21.setSingleLine(true);
        sqz_detail_gp_title_21.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_21.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_21, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_21.setLayoutParams(lp3_17);
        sqz_detail_gp_area_21.addView(sqz_detail_gp_title_21);
        TextView sqz_detail_gp_value_21 = new TextView(context);
        LinearLayout.LayoutParams lp3_18 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_21.setId(R.id.sqz_detail_gp_value_21);
        lp3_18.weight = 1f;
        sqz_detail_gp_value_21.setGravity(Gravity.END);
        sqz_detail_gp_value_21.setSingleLine(true);
        sqz_detail_gp_value_21.setText("--");
        sqz_detail_gp_value_21.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_21.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_21, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_21.setLayoutParams(lp3_18);
        sqz_detail_gp_area_21.addView(sqz_detail_gp_value_21);
        LinearLayout sqz_detail_gp_area_22 = new LinearLayout(context);
        LinearLayout.LayoutParams lp2_10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_22.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_22.setLayoutParams(lp2_10);
        detail_gp_right_layout.addView(sqz_detail_gp_area_22);
        TextView sqz_detail_gp_title_22 = new TextView(context);
        LinearLayout.LayoutParams lp3_19 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_22.setId(R.id.sqz_detail_gp_title_22);
        sqz_detail_gp_title_22.setGravity(Gravity.START);
        sqz_detail_gp_title_22.setSingleLine(true);
        sqz_detail_gp_title_22.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_22.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_22, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_22.setLayoutParams(lp3_19);
        sqz_detail_gp_area_22.addView(sqz_detail_gp_title_22);
        TextView sqz_detail_gp_value_22 = new TextView(context);
        LinearLayout.LayoutParams lp3_20 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_22.setId(R.id.sqz_detail_gp_value_22);
        lp3_20.weight = 1f;
        sqz_detail_gp_value_22.setGravity(Gravity.END);
        sqz_detail_gp_value_22.setSingleLine(true);
        sqz_detail_gp_value_22.setText("--");
        sqz_detail_gp_value_22.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_22.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_22, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_22.setLayoutParams(lp3_20);
        sqz_detail_gp_area_22.addView(sqz_detail_gp_value_22);
        // The right column's hidden part, GONE at the start. It has four rows, 23 to 26, so when
        // all three parts show, the right column ends one row shorter, and the quote row's height
        // follows the left and middle columns.
        ExpandableLayout sqz_detail_gp_enable_expandable_layout2 = new ExpandableLayout(context);
        LinearLayout.LayoutParams lp2_11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_enable_expandable_layout2.setId(R.id.sqz_detail_gp_enable_expandable_layout2);
        sqz_detail_gp_enable_expandable_layout2.setOrientation(LinearLayout.VERTICAL);
        sqz_detail_gp_enable_expandable_layout2.setVisibility(View.GONE);
        sqz_detail_gp_enable_expandable_layout2.setLayoutParams(lp2_11);
        detail_gp_right_layout.addView(sqz_detail_gp_enable_expandable_layout2);
        LinearLayout sqz_detail_gp_enable_gone_column2 = new LinearLayout(context);
        LinearLayout.LayoutParams lp3_21 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_enable_gone_column2.setId(R.id.sqz_detail_gp_enable_gone_column2);
        sqz_detail_gp_enable_gone_column2.setOrientation(LinearLayout.VERTICAL);
        sqz_detail_gp_enable_gone_column2.setLayoutParams(lp3_21);
        sqz_detail_gp_enable_expandable_layout2.addView(sqz_detail_gp_enable_gone_column2);
        // Row 23 opens the right column's hidden rows and has no id, like row 03 and row 13.
        LinearLayout sqz_detail_gp_area_23 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_23.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_23.setLayoutParams(lp4_10);
        sqz_detail_gp_enable_gone_column2.addView(sqz_detail_gp_area_23);
        TextView sqz_detail_gp_title_23 = new TextView(context);
        LinearLayout.LayoutParams lp5_20 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_23.setId(R.id.sqz_detail_gp_title_23);
        sqz_detail_gp_title_23.setGravity(Gravity.START);
        sqz_detail_gp_title_23.setSingleLine(true);
        sqz_detail_gp_title_23.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_23.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_23, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_23.setLayoutParams(lp5_20);
        sqz_detail_gp_area_23.addView(sqz_detail_gp_title_23);
        TextView sqz_detail_gp_value_23 = new TextView(context);
        LinearLayout.LayoutParams lp5_21 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_23.setId(R.id.sqz_detail_gp_value_23);
        lp5_21.weight = 1f;
        sqz_detail_gp_value_23.setGravity(Gravity.END);
        sqz_detail_gp_value_23.setMaxLines(1);
        sqz_detail_gp_value_23.setText("--");
        sqz_detail_gp_value_23.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_23.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_23, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_23.setLayoutParams(lp5_21);
        sqz_detail_gp_area_23.addView(sqz_detail_gp_value_23);
        // Row 24 is the only hidden row with an icon, so its value gets what is left after both
        // the title and the icon.
        LinearLayout sqz_detail_gp_area_24 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_24.setId(R.id.sqz_detail_gp_area_24);
        sqz_detail_gp_area_24.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_24.setLayoutParams(lp4_11);
        sqz_detail_gp_enable_gone_column2.addView(sqz_detail_gp_area_24);
        TextView sqz_detail_gp_title_24 = new TextView(context);
        LinearLayout.LayoutParams lp5_22 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_24.setId(R.id.sqz_detail_gp_title_24);
        sqz_detail_gp_title_24.setGravity(Gravity.START);
        sqz_detail_gp_title_24.setSingleLine(true);
        sqz_detail_gp_title_24.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_24.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_24, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_24.setLayoutParams(lp5_22);
        sqz_detail_gp_area_24.addView(sqz_detail_gp_title_24);
        // The second icon in the tree, matching the one in row 12 in text, size, color and 2dp
        // side padding. It stays out of sight until the right column's hidden part is made
        // visible.
        IconfontTextView pn_tip_icon = new IconfontTextView(context);
        LinearLayout.LayoutParams lp5_23 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pn_tip_icon.setId(R.id.pn_tip_icon);
        pn_tip_icon.setText(R.string.info);
        pn_tip_icon.setTextColor(res.getColor(R.color.tp_color_light_gray));
        pn_tip_icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(pn_tip_icon, "textColor", R.color.tp_color_light_gray);
        }
        pn_tip_icon.setLayoutParams(lp5_23);
        sqz_detail_gp_area_24.addView(pn_tip_icon);
        pn_tip_icon.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()),0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics()),0);
        TextView sqz_detail_gp_value_24 = new TextView(context);
        LinearLayout.LayoutParams lp5_24 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_24.setId(R.id.sqz_detail_gp_value_24);
        lp5_24.weight = 1f;
        sqz_detail_gp_value_24.setGravity(Gravity.END);
        sqz_detail_gp_value_24.setMaxLines(1);
        sqz_detail_gp_value_24.setText("--");
        sqz_detail_gp_value_24.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_24.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_24, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_24.setLayoutParams(lp5_24);
        sqz_detail_gp_area_24.addView(sqz_detail_gp_value_24);
        LinearLayout sqz_detail_gp_area_25 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_25.setId(R.id.sqz_detail_gp_area_25);
        sqz_detail_gp_area_25.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_25.setLayoutParams(lp4_12);
        sqz_detail_gp_enable_gone_column2.addView(sqz_detail_gp_area_25);
        TextView sqz_detail_gp_title_25 = new TextView(context);
        LinearLayout.LayoutParams lp5_25 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_25.setId(R.id.sqz_detail_gp_title_25);
        sqz_detail_gp_title_25.setGravity(Gravity.START);
        sqz_detail_gp_title_25.setSingleLine(true);
        sqz_detail_gp_title_25.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_25.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_25, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_25.setLayoutParams(lp5_25);
        sqz_detail_gp_area_25.addView(sqz_detail_gp_title_25);
        TextView sqz_detail_gp_value_25 = new TextView(context);
        LinearLayout.LayoutParams lp5_26 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_25.setId(R.id.sqz_detail_gp_value_25);
        lp5_26.weight = 1f;
        sqz_detail_gp_value_25.setGravity(Gravity.END);
        sqz_detail_gp_value_25.setMaxLines(1);
        sqz_detail_gp_value_25.setText("--");
        sqz_detail_gp_value_25.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_25.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_25, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_25.setLayoutParams(lp5_26);
        sqz_detail_gp_area_25.addView(sqz_detail_gp_value_25);
        // Row 26 is the last row of the right column and of the whole grid; after it, control
        // returns to the root for the arrow row.
        LinearLayout sqz_detail_gp_area_26 = new LinearLayout(context);
        LinearLayout.LayoutParams lp4_13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_area_26.setId(R.id.sqz_detail_gp_area_26);
        sqz_detail_gp_area_26.setOrientation(LinearLayout.HORIZONTAL);
        sqz_detail_gp_area_26.setLayoutParams(lp4_13);
        sqz_detail_gp_enable_gone_column2.addView(sqz_detail_gp_area_26);
        TextView sqz_detail_gp_title_26 = new TextView(context);
        LinearLayout.LayoutParams lp5_27 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_title_26.setId(R.id.sqz_detail_gp_title_26);
        sqz_detail_gp_title_26.setGravity(Gravity.START);
        sqz_detail_gp_title_26.setSingleLine(true);
        sqz_detail_gp_title_26.setTextColor(res.getColor(R.color.tp_color_light_gray));
        sqz_detail_gp_title_26.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_title_26, "textColor", R.color.tp_color_light_gray);
        }
        sqz_detail_gp_title_26.setLayoutParams(lp5_27);
        sqz_detail_gp_area_26.addView(sqz_detail_gp_title_26);
        TextView sqz_detail_gp_value_26 = new TextView(context);
        LinearLayout.LayoutParams lp5_28 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_gp_value_26.setId(R.id.sqz_detail_gp_value_26);
        lp5_28.weight = 1f;
        sqz_detail_gp_value_26.setGravity(Gravity.END);
        sqz_detail_gp_value_26.setMaxLines(1);
        sqz_detail_gp_value_26.setText("--");
        sqz_detail_gp_value_26.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        sqz_detail_gp_value_26.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if(context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(sqz_detail_gp_value_26, "textColor", R.color.tp_color_heavy_gray);
        }
        sqz_detail_gp_value_26.setLayoutParams(lp5_28);
        sqz_detail_gp_area_26.addView(sqz_detail_gp_value_26);
        // The root's second child, below the quote row, and the holder for the arrow. It sets no
        // orientation, so it is horizontal by default. It has no id, so it is reached through the
        // arrow's id and its parent, or by its position in the root.
        LinearLayout arrayLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp2_12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 5dp bottom margin, 15px at density 3.0, separates the arrow from whatever comes next.
        // That is the first inflated stub; while every stub is still uninflated, the margin sits
        // just above the root's bottom edge.
        lp2_12.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics());
        // CENTER gravity places the single arrow in the middle of the full-width row, both across
        // and up and down.
        arrayLayout.setGravity(Gravity.CENTER);
        arrayLayout.setLayoutParams(lp2_12);
        root.addView(arrayLayout);
        ImageView sqz_detail_gp_enable_gone_area_arrow = new ImageView(context);
        // A fixed 8dp by 5dp box, which is 24 by 15px at density 3.0. Any image set later is
        // scaled to fit this box by the ImageView's default scale type, FIT_CENTER, since none is
        // set here.
        LinearLayout.LayoutParams lp3_22 = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()));
        // No image is set here, so the arrow draws nothing until code outside this method gives it
        // a drawable through this id.
        sqz_detail_gp_enable_gone_area_arrow.setId(R.id.sqz_detail_gp_enable_gone_area_arrow);
        sqz_detail_gp_enable_gone_area_arrow.setLayoutParams(lp3_22);
        arrayLayout.addView(sqz_detail_gp_enable_gone_area_arrow);
        // A ViewStub holds only a layout resource and the id to give the inflated view. It is GONE
        // and measures at zero size, so none of the four panels costs layout or drawing until
        // inflate() is called on its stub.
        ViewStub sqz_detail_hshk_hgt_layout_stub = new ViewStub(context);
        LinearLayout.LayoutParams lp4_14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_hshk_hgt_layout_stub.setId(R.id.sqz_detail_hshk_hgt_layout_stub);
        // On inflate, this resource is inflated into the root at the stub's index with the stub's
        // params: full width and wrapped height. The inflated view takes the id set just below,
        // and the stub's own id no longer finds anything in the root. A second inflate fails
        // because the stub no longer has a parent.
        sqz_detail_hshk_hgt_layout_stub.setLayoutResource(R.layout.sqz_detail_hshk_hgt_layout);
        sqz_detail_hshk_hgt_layout_stub.setInflatedId(R.id.sqz_detail_hshk_hgt);
        sqz_detail_hshk_hgt_layout_stub.setLayoutParams(lp4_14);
        root.addView(sqz_detail_hshk_hgt_layout_stub);
        // Second stub. Inflating it puts its panel at this position, after the first stub's
        // position, whether or not the first one has been inflated.
        ViewStub stockquotezone_detail_hlt_cdr_panel_layout_stub = new ViewStub(context);
        LinearLayout.LayoutParams lp5_29 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        stockquotezone_detail_hlt_cdr_panel_layout_stub.setId(R.id.stockquotezone_detail_hlt_cdr_panel_layout_stub);
        stockquotezone_detail_hlt_cdr_panel_layout_stub.setLayoutResource(R.layout.stockquotezone_detail_hlt_cdr_panel_layout);
        stockquotezone_detail_hlt_cdr_panel_layout_stub.setInflatedId(R.id.sqz_detail_hlt_cdr_info_layout);
        stockquotezone_detail_hlt_cdr_panel_layout_stub.setLayoutParams(lp5_29);
        root.addView(stockquotezone_detail_hlt_cdr_panel_layout_stub);
        // Third stub, built the same way; once inflated, its panel is found by the inflated id
        // given here, not by the stub's id.
        ViewStub stockquotezone_detail_hlt_gdr_panel_layout_stub = new ViewStub(context);
        LinearLayout.LayoutParams lp5_30 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        stockquotezone_detail_hlt_gdr_panel_layout_stub.setId(R.id.stockquotezone_detail_hlt_gdr_panel_layout_stub);
        stockquotezone_detail_hlt_gdr_panel_layout_stub.setLayoutResource(R.layout.stockquotezone_detail_hlt_gdr_panel_layout);
        stockquotezone_detail_hlt_gdr_panel_layout_stub.setInflatedId(R.id.sqz_detail_hlt_gdr_info_layout);
        stockquotezone_detail_hlt_gdr_panel_layout_stub.setLayoutParams(lp5_30);
        root.addView(stockquotezone_detail_hlt_gdr_panel_layout_stub);
        ViewStub sqz_detail_hs_kzz_layout_stub = new ViewStub(context);
        LinearLayout.LayoutParams lp6_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sqz_detail_hs_kzz_layout_stub.setId(R.id.sqz_detail_hs_kzz_layout_stub);
        // Here setInflatedId comes before setLayoutResource, the reverse of the other three stubs.
        // Both values are only stored until inflate(), so the order makes no difference.
        sqz_detail_hs_kzz_layout_stub.setInflatedId(R.id.sqz_detail_hs_kzz_root);
        sqz_detail_hs_kzz_layout_stub.setLayoutResource(R.layout.sqz_detail_hs_kzz_layout);
        sqz_detail_hs_kzz_layout_stub.setLayoutParams(lp6_2);
        root.addView(sqz_detail_hs_kzz_layout_stub);
        // Returns the root with no parent. The caller attaches it and has to apply the size stored
        // in the root's tags if it wants that size rather than the parent's defaults.
        return root;
    }
}
