/*
 * Builds the whole view tree for a stock quote detail panel in code and returns its root for the
 * caller to attach. A vertical root stacks these sections from top to bottom: a three-column quote
 * area, a centred arrow row, a one-pixel divider, a five-field row, a second divider and a second
 * five-field row. Each column has three title/value rows that are always shown and a hidden block
 * of further rows: four in the first column and three in each of the others. Values start as "--"
 * and titles start empty. No references are kept, so other code finds views by their resource ids.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no fields, so calls share nothing. Every createView call builds a new tree, and two trees
 * built by one instance never share a view.
 */
public class Stockquotezone_Detail_Hk_Gp implements IViewCreator {
    /**
     * Builds the tree in one pass. Each view is created, given its id, text, colours and
     * LayoutParams, and then added to its parent. The order of the addView calls alone decides
     * where each view sits. Resources are read during the call, so a later configuration change
     * only reaches trees built after it. The context owns every view. If it implements
     * IDynamicNewView, it also receives a registration for each coloured view.
     */
    @Override
    public View createView(Context context) {
        // Fetched once and reused for every dimension and colour lookup below. getDimension
        // already returns pixels scaled for the display density. That is why its results are
        // passed with COMPLEX_UNIT_PX or cast straight to int, with no further conversion.
        Resources resources = context.getResources();
        LinearLayout rootLayout = new LinearLayout(context);
        // The root gets no LayoutParams here, so its intended size is recorded only in these two
        // tags. The width tag is -1, which is LayoutParams.MATCH_PARENT. The height tag is -2,
        // which is WRAP_CONTENT. Code that wants to size the root as intended has to read these
        // tags. Changing the numbers changes only that recorded intent, not the root's measured
        // size.
        rootLayout.setTag(R.id.x2c_rootview_width, Integer.valueOf(-1));
        rootLayout.setTag(R.id.x2c_rootview_height, Integer.valueOf(-2));

        // Children stack top to bottom in the order they are added: quote area, arrow row,
        // divider, first field row, divider, second field row. Moving an addView call on
        // rootLayout moves that whole section on screen.
        rootLayout.setOrientation(LinearLayout.VERTICAL); // #rootview#
        // Horizontal row that holds the three columns side by side. Its id lets other code reach
        // the whole quote area as one view.
        LinearLayout quoteLayout = new LinearLayout(context);
        // Full width. Its height wraps to the tallest column plus padding, so the area grows if a
        // hidden block is made visible.
        LinearLayout.LayoutParams quoteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        quoteLayout.setId(R.id.sqz_detail_hshk_quote_layout); // #sqz_detail_hshk_quote_layout#
        quoteLayout.setOrientation(LinearLayout.HORIZONTAL);
        quoteLayout.setLayoutParams(quoteParams);
        rootLayout.addView(quoteLayout);
        // The left and right padding use the same dimension, truncated from float to int, so 13.5
        // px becomes 13. The bottom padding converts 5 dp at the display density, giving 15 px at
        // density 3.0. There is no top padding, so the first rows sit flush with the top of the
        // area.
        quoteLayout.setPadding((int)resources.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0,
                              (int)resources.getDimension(R.dimen.stockdetail_quote_padding_left_right), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics()));

        // left
        LinearLayout leftColumn = new LinearLayout(context);
        // Vertical stack of title/value rows. Its real width comes from the weight set below
        // combined with MATCH_PARENT, not from MATCH_PARENT alone.
        LinearLayout.LayoutParams leftColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // All three columns use MATCH_PARENT width with weight 1, which splits the row into equal
        // thirds. Example with 1008 px of content width: each column first measures 1008, the
        // total of 3024 overshoots by 2016, and each column gives up an equal 672, leaving 336 px
        // apiece. A different weight on any one column would skew the split.
        leftColumnParams.weight = 1.000000F;
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        leftColumn.setLayoutParams(leftColumnParams);
        // Added to quoteLayout first, so it takes the start third of the row.
        quoteLayout.addView(leftColumn);
        // Only right padding is set, so this column's values never touch the next column's titles.
        // With a 336 px column and a 36 px dimension, the rows inside get 300 px. The third column
        // sets no padding; quoteLayout's own right padding alone separates it from the edge.
        leftColumn.setPadding(0, 0, (int)resources.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

        LinearLayout leftRow0 = new LinearLayout(context);
        // Each row is a horizontal LinearLayout with a title at the start and a value filling the
        // rest. These three visible rows get no ids, so they are reached only through their
        // children.
        LinearLayout.LayoutParams leftRow0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        leftRow0.setOrientation(LinearLayout.HORIZONTAL);
        leftRow0.setLayoutParams(leftRow0Params);
        leftColumn.addView(leftRow0);

        TextView gpTitle00View = new TextView(context);
        // The title wraps its text. A longer title therefore takes width from its value, never the
        // other way round.
        LinearLayout.LayoutParams gpTitle00Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Ids follow a two-digit pattern. The first digit is the column (0, 1, 2 from start to
        // end). The second is the row within that column, counting the hidden rows after the three
        // visible ones.
        gpTitle00View.setId(R.id.sqz_detail_gp_title_00);
        // Titles hug the leading edge and mirror in right-to-left
        // locales.
        gpTitle00View.setGravity(Gravity.START);
        // Each title is laid out on one unbroken line. This keeps every visible row one text line
        // tall, which helps the rows of the three columns stay level with each other.
        gpTitle00View.setSingleLine(true);
        // The colour applied here and the resource passed to dynamicAddView just below must name
        // the same colour. Changing only one leaves the view's starting colour and its registered
        // colour different.
        gpTitle00View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        // Passed as COMPLEX_UNIT_PX because getDimension has already applied density, and font
        // scale for sp dimensions. Passing the same number as SP or DIP would scale it a second
        // time.
        gpTitle00View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        // If the context does not implement IDynamicNewView, nothing is registered. The colour set
        // above is then the only one this code ever gives the view.
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle00View, "textColor", R.color.tp_color_light_gray);
        gpTitle00View.setLayoutParams(gpTitle00Params);
        leftRow0.addView(gpTitle00View);

        TextView gpValue00View = new TextView(context);
        // A width of 0 dp converts to 0 px at any density. With weight 1 the value therefore takes
        // exactly the space its title leaves in the row. For a 300 px row whose title measures 120
        // px, the value gets 180 px.
        LinearLayout.LayoutParams gpValue00Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue00View.setId(R.id.sqz_detail_gp_value_00);
        // This is the only weighted child in the row, so it alone absorbs the leftover width.
        // Giving the title a weight as well would split that leftover between the two.
        gpValue00Params.weight = 1.000000F;
        // Values right-align against the column edge while titles stay
        // at the start.
        gpValue00View.setGravity(Gravity.END);
        gpValue00View.setSingleLine(true);
        // Every value starts as "--", so a field that is never filled still shows a visible
        // placeholder.
        gpValue00View.setText("--");
        // Values use the heavier grey while titles use the light grey. The rule that the colour
        // and the registration must match applies here too.
        gpValue00View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        // Values take their size from their own dimension, separate from the title size, so the
        // two sizes can be tuned independently.
        gpValue00View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue00View, "textColor", R.color.tp_color_heavy_gray);
        gpValue00View.setLayoutParams(gpValue00Params);
        leftRow0.addView(gpValue00View);

        // The second and third visible rows repeat the first row's structure exactly; only the ids
        // differ.
        LinearLayout leftRow1 = new LinearLayout(context);
        LinearLayout.LayoutParams leftRow1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        leftRow1.setOrientation(LinearLayout.HORIZONTAL);
        leftRow1.setLayoutParams(leftRow1Params);
        leftColumn.addView(leftRow1);

        TextView gpTitle01View = new TextView(context);
        LinearLayout.LayoutParams gpTitle01Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle01View.setId(R.id.sqz_detail_gp_title_01);
        gpTitle01View.setGravity(Gravity.START);
        gpTitle01View.setSingleLine(true);
        gpTitle01View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle01View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle01View, "textColor", R.color.tp_color_light_gray);
        gpTitle01View.setLayoutParams(gpTitle01Params);
        leftRow1.addView(gpTitle01View);

        TextView gpValue01View = new TextView(context);
        LinearLayout.LayoutParams gpValue01Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue01View.setId(R.id.sqz_detail_gp_value_01);
        gpValue01Params.weight = 1.000000F;
        gpValue01View.setGravity(Gravity.END);
        gpValue01View.setSingleLine(true);
        gpValue01View.setText("--");
        gpValue01View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue01View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue01View, "textColor", R.color.tp_color_heavy_gray);
        gpValue01View.setLayoutParams(gpValue01Params);
        leftRow1.addView(gpValue01View);

        // Third and last visible row of the first column. While the hidden block after it is GONE,
        // this is the bottom row of the column.
        LinearLayout leftRow2 = new LinearLayout(context);
        LinearLayout.LayoutParams leftRow2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        leftRow2.setOrientation(LinearLayout.HORIZONTAL);
        leftRow2.setLayoutParams(leftRow2Params);
        leftColumn.addView(leftRow2);

        TextView gpTitle02View = new TextView(context);
        LinearLayout.LayoutParams gpTitle02Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle02View.setId(R.id.sqz_detail_gp_title_02);
        gpTitle02View.setGravity(Gravity.START);
        gpTitle02View.setSingleLine(true);
        gpTitle02View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle02View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle02View, "textColor", R.color.tp_color_light_gray);
        gpTitle02View.setLayoutParams(gpTitle02Params);
        leftRow2.addView(gpTitle02View);

        TextView gpValue02View = new TextView(context);
        LinearLayout.LayoutParams gpValue02Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue02View.setId(R.id.sqz_detail_gp_value_02);
        gpValue02Params.weight = 1.000000F;
        gpValue02View.setGravity(Gravity.END);
        gpValue02View.setSingleLine(true);
        gpValue02View.setText("--");
        gpValue02View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue02View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue02View, "textColor", R.color.tp_color_heavy_gray);
        gpValue02View.setLayoutParams(gpValue02Params);
        leftRow2.addView(gpValue02View);

        // The hidden block of the first column. It holds the extra rows that stay off screen until
        // its visibility is changed.
        ExpandableLayout leftExpandable0 = new ExpandableLayout(context);
        LinearLayout.LayoutParams leftExpandable0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The id is the only way to find this block later, because no reference to it survives
        // this method.
        leftExpandable0.setId(R.id.sqz_detail_gp_enable_expandable_layout0); // #sqz_detail_gp_enable_expandable_layout0#
        leftExpandable0.setOrientation(LinearLayout.VERTICAL);
        // GONE rather than INVISIBLE, so the block takes no space and adds nothing to the column's
        // height. INVISIBLE would reserve its full height as blank space.
        leftExpandable0.setVisibility(View.GONE);
        leftExpandable0.setLayoutParams(leftExpandable0Params);
        leftColumn.addView(leftExpandable0);

        // A plain vertical container between the expandable layout and its rows. It groups all the
        // hidden rows under one id that can be looked up on its own.
        LinearLayout leftGoneColumn0 = new LinearLayout(context);
        LinearLayout.LayoutParams leftGoneColumn0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        leftGoneColumn0.setId(R.id.sqz_detail_gp_enable_gone_column0); // #sqz_detail_gp_enable_gone_column0#
        leftGoneColumn0.setOrientation(LinearLayout.VERTICAL);
        leftGoneColumn0.setLayoutParams(leftGoneColumn0Params);
        leftExpandable0.addView(leftGoneColumn0);

        // Unlike the rows after it, this first hidden row gets no id. It is reached through its
        // block or its children.
        LinearLayout leftDetailRow0 = new LinearLayout(context);
        LinearLayout.LayoutParams leftDetailRow0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        leftDetailRow0.setOrientation(LinearLayout.HORIZONTAL);
        leftDetailRow0.setLayoutParams(leftDetailRow0Params);
        leftGoneColumn0.addView(leftDetailRow0);

        TextView gpTitle03View = new TextView(context);
        LinearLayout.LayoutParams gpTitle03Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle03View.setId(R.id.sqz_detail_gp_title_03);
        gpTitle03View.setGravity(Gravity.START);
        gpTitle03View.setSingleLine(true);
        gpTitle03View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle03View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle03View, "textColor", R.color.tp_color_light_gray);
        gpTitle03View.setLayoutParams(gpTitle03Params);
        leftDetailRow0.addView(gpTitle03View);

        TextView gpValue03View = new TextView(context);
        LinearLayout.LayoutParams gpValue03Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue03View.setId(R.id.sqz_detail_gp_value_03);
        gpValue03Params.weight = 1.000000F;
        gpValue03View.setGravity(Gravity.END);
        // setMaxLines(1) behaves differently from the setSingleLine(true) used on the visible
        // rows. Text is still broken into lines, but only the first line is shown, so a long value
        // is cut where a line would break instead of running on as one line.
        gpValue03View.setMaxLines(1);
        gpValue03View.setText("--");
        gpValue03View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue03View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue03View, "textColor", R.color.tp_color_heavy_gray);
        gpValue03View.setLayoutParams(gpValue03Params);
        leftDetailRow0.addView(gpValue03View);

        LinearLayout gpArea04Layout = new LinearLayout(context);
        LinearLayout.LayoutParams gpArea04Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // This row carries its own id, unlike the row before it, so it can be looked up and hidden
        // without touching the rest of the block.
        gpArea04Layout.setId(R.id.sqz_detail_gp_area_04);
        gpArea04Layout.setOrientation(LinearLayout.HORIZONTAL);
        gpArea04Layout.setLayoutParams(gpArea04Params);
        // The rows of a hidden block stack vertically in the order they are added, under the row
        // that has no id.
        leftGoneColumn0.addView(gpArea04Layout);

        TextView gpTitle04View = new TextView(context);
        LinearLayout.LayoutParams gpTitle04Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle04View.setId(R.id.sqz_detail_gp_title_04);
        gpTitle04View.setGravity(Gravity.START);
        gpTitle04View.setSingleLine(true);
        gpTitle04View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle04View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle04View, "textColor", R.color.tp_color_light_gray);
        gpTitle04View.setLayoutParams(gpTitle04Params);
        gpArea04Layout.addView(gpTitle04View);

        TextView gpValue04View = new TextView(context);
        LinearLayout.LayoutParams gpValue04Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue04View.setId(R.id.sqz_detail_gp_value_04);
        gpValue04Params.weight = 1.000000F;
        gpValue04View.setGravity(Gravity.END);
        gpValue04View.setMaxLines(1);
        gpValue04View.setText("--");
        gpValue04View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue04View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue04View, "textColor", R.color.tp_color_heavy_gray);
        gpValue04View.setLayoutParams(gpValue04Params);
        gpArea04Layout.addView(gpValue04View);

        LinearLayout gpArea05Layout = new LinearLayout(context);
        LinearLayout.LayoutParams gpArea05Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpArea05Layout.setId(R.id.sqz_detail_gp_area_05);
        gpArea05Layout.setOrientation(LinearLayout.HORIZONTAL);
        gpArea05Layout.setLayoutParams(gpArea05Params);
        leftGoneColumn0.addView(gpArea05Layout);

        TextView gpTitle05View = new TextView(context);
        LinearLayout.LayoutParams gpTitle05Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle05View.setId(R.id.sqz_detail_gp_title_05);
        gpTitle05View.setGravity(Gravity.START);
        gpTitle05View.setSingleLine(true);
        gpTitle05View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle05View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle05View, "textColor", R.color.tp_color_light_gray);
        gpTitle05View.setLayoutParams(gpTitle05Params);
        gpArea05Layout.addView(gpTitle05View);

        TextView gpValue05View = new TextView(context);
        LinearLayout.LayoutParams gpValue05Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue05View.setId(R.id.sqz_detail_gp_value_05);
        gpValue05Params.weight = 1.000000F;
        gpValue05View.setGravity(Gravity.END);
        gpValue05View.setMaxLines(1);
        gpValue05View.setText("--");
        gpValue05View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue05View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue05View, "textColor", R.color.tp_color_heavy_gray);
        gpValue05View.setLayoutParams(gpValue05Params);
        gpArea05Layout.addView(gpValue05View);

        // Only the first column has this fourth hidden row; the other two blocks stop after three.
        // With every block visible, the first column is one row taller than the others, and
        // quoteLayout's height follows the first column.
        LinearLayout gpArea06Layout = new LinearLayout(context);
        LinearLayout.LayoutParams gpArea06Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpArea06Layout.setId(R.id.sqz_detail_gp_area_06);
        gpArea06Layout.setOrientation(LinearLayout.HORIZONTAL);
        gpArea06Layout.setLayoutParams(gpArea06Params);
        leftGoneColumn0.addView(gpArea06Layout);

        TextView gpTitle06View = new TextView(context);
        LinearLayout.LayoutParams gpTitle06Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle06View.setId(R.id.sqz_detail_gp_title_06);
        gpTitle06View.setGravity(Gravity.START);
        gpTitle06View.setSingleLine(true);
        gpTitle06View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle06View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle06View, "textColor", R.color.tp_color_light_gray);
        gpTitle06View.setLayoutParams(gpTitle06Params);
        gpArea06Layout.addView(gpTitle06View);

        TextView gpValue06View = new TextView(context);
        LinearLayout.LayoutParams gpValue06Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue06View.setId(R.id.sqz_detail_gp_value_06);
        gpValue06Params.weight = 1.000000F;
        gpValue06View.setGravity(Gravity.END);
        gpValue06View.setMaxLines(1);
        gpValue06View.setText("--");
        gpValue06View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue06View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue06View, "textColor", R.color.tp_color_heavy_gray);
        gpValue06View.setLayoutParams(gpValue06Params);
        gpArea06Layout.addView(gpValue06View);

        // middle
        LinearLayout rightColumn = new LinearLayout(context);
        // Second child added to quoteLayout, so it sits in the middle third whatever its name
        // suggests.
        LinearLayout.LayoutParams rightColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Same weight of 1 as the other columns. The equal-thirds split holds only while all three
        // keep equal weights and MATCH_PARENT widths.
        rightColumnParams.weight = 1.000000F;
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        rightColumn.setLayoutParams(rightColumnParams);
        quoteLayout.addView(rightColumn);
        // Same right padding as the first column, separating its values from the third column's
        // titles.
        rightColumn.setPadding(0, 0, (int)resources.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

        LinearLayout rightRow0 = new LinearLayout(context);
        LinearLayout.LayoutParams rightRow0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rightRow0.setOrientation(LinearLayout.HORIZONTAL);
        rightRow0.setLayoutParams(rightRow0Params);
        rightColumn.addView(rightRow0);

        TextView gpTitle10View = new TextView(context);
        LinearLayout.LayoutParams gpTitle10Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle10View.setId(R.id.sqz_detail_gp_title_10);
        gpTitle10View.setGravity(Gravity.START);
        gpTitle10View.setSingleLine(true);
        gpTitle10View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle10View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle10View, "textColor", R.color.tp_color_light_gray);
        gpTitle10View.setLayoutParams(gpTitle10Params);
        rightRow0.addView(gpTitle10View);

        TextView gpValue10View = new TextView(context);
        LinearLayout.LayoutParams gpValue10Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue10View.setId(R.id.sqz_detail_gp_value_10);
        gpValue10Params.weight = 1.000000F;
        gpValue10View.setGravity(Gravity.END);
        gpValue10View.setSingleLine(true);
        gpValue10View.setText("--");
        gpValue10View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue10View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue10View, "textColor", R.color.tp_color_heavy_gray);
        gpValue10View.setLayoutParams(gpValue10Params);
        rightRow0.addView(gpValue10View);

        LinearLayout rightRow1 = new LinearLayout(context);
        LinearLayout.LayoutParams rightRow1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rightRow1.setOrientation(LinearLayout.HORIZONTAL);
        rightRow1.setLayoutParams(rightRow1Params);
        rightColumn.addView(rightRow1);

        TextView gpTitle11View = new TextView(context);
        LinearLayout.LayoutParams gpTitle11Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle11View.setId(R.id.sqz_detail_gp_title_11);
        gpTitle11View.setGravity(Gravity.START);
        gpTitle11View.setSingleLine(true);
        gpTitle11View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle11View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle11View, "textColor", R.color.tp_color_light_gray);
        gpTitle11View.setLayoutParams(gpTitle11Params);
        rightRow1.addView(gpTitle11View);

        TextView gpValue11View = new TextView(context);
        LinearLayout.LayoutParams gpValue11Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue11View.setId(R.id.sqz_detail_gp_value_11);
        gpValue11Params.weight = 1.000000F;
        gpValue11View.setGravity(Gravity.END);
        gpValue11View.setSingleLine(true);
        gpValue11View.setText("--");
        gpValue11View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue11View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue11View, "textColor", R.color.tp_color_heavy_gray);
        gpValue11View.setLayoutParams(gpValue11Params);
        rightRow1.addView(gpValue11View);

        LinearLayout rightRow2 = new LinearLayout(context);
        LinearLayout.LayoutParams rightRow2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rightRow2.setOrientation(LinearLayout.HORIZONTAL);
        rightRow2.setLayoutParams(rightRow2Params);
        rightColumn.addView(rightRow2);

        TextView gpTitle12View = new TextView(context);
        // This row has three children instead of two: title, icon, then the weighted value. The
        // icon wraps its content and is added before the value, so it sits right after the title.
        LinearLayout.LayoutParams gpTitle12Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle12View.setId(R.id.sqz_detail_gp_title_12);
        gpTitle12View.setGravity(Gravity.START);
        gpTitle12View.setSingleLine(true);
        gpTitle12View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle12View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle12View, "textColor", R.color.tp_color_light_gray);
        gpTitle12View.setLayoutParams(gpTitle12Params);
        rightRow2.addView(gpTitle12View);

        IconfontTextView peTtmTipIconView = new IconfontTextView(context);
        LinearLayout.LayoutParams peTtmTipIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        peTtmTipIconView.setId(R.id.pe_ttm_tip_icon);
        // The icon's content comes from a string resource. It uses the title's colour and size so
        // it matches the title text beside it.
        peTtmTipIconView.setText(R.string.info);
        peTtmTipIconView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        peTtmTipIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(peTtmTipIconView, "textColor", R.color.tp_color_light_gray);
        peTtmTipIconView.setLayoutParams(peTtmTipIconParams);
        rightRow2.addView(peTtmTipIconView);
        // Padding set after addView still takes effect, because it only changes the view's own
        // measurement. At density 3.0 the 2 dp on each side is 6 px, so the icon is 12 px wider
        // than its text.
        peTtmTipIconView.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()), 0);

        TextView gpValue12View = new TextView(context);
        // Still the only weighted child. In a 300 px row with a 120 px title and a 40 px icon, the
        // value gets 140 px.
        LinearLayout.LayoutParams gpValue12Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue12View.setId(R.id.sqz_detail_gp_value_12);
        gpValue12Params.weight = 1.000000F;
        gpValue12View.setGravity(Gravity.END);
        gpValue12View.setSingleLine(true);
        gpValue12View.setText("--");
        gpValue12View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue12View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue12View, "textColor", R.color.tp_color_heavy_gray);
        gpValue12View.setLayoutParams(gpValue12Params);
        rightRow2.addView(gpValue12View);

        // The second column's hidden block, built like the first column's but with three rows
        // instead of four.
        ExpandableLayout rightExpandable1 = new ExpandableLayout(context);
        LinearLayout.LayoutParams rightExpandable1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Each of the three blocks has its own id and its own visibility. Showing one leaves the
        // other two as they are.
        rightExpandable1.setId(R.id.sqz_detail_gp_enable_expandable_layout1); // #sqz_detail_gp_enable_expandable_layout1#
        rightExpandable1.setOrientation(LinearLayout.VERTICAL);
        rightExpandable1.setVisibility(View.GONE);
        rightExpandable1.setLayoutParams(rightExpandable1Params);
        rightColumn.addView(rightExpandable1);

        LinearLayout rightGoneColumn1 = new LinearLayout(context);
        LinearLayout.LayoutParams rightGoneColumn1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rightGoneColumn1.setId(R.id.sqz_detail_gp_enable_gone_column1); // #sqz_detail_gp_enable_gone_column1#
        rightGoneColumn1.setOrientation(LinearLayout.VERTICAL);
        rightGoneColumn1.setLayoutParams(rightGoneColumn1Params);
        rightExpandable1.addView(rightGoneColumn1);

        // First row of this block, again without an id of its own, as in the first column.
        LinearLayout rightDetailRow1 = new LinearLayout(context);
        LinearLayout.LayoutParams rightDetailRow1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rightDetailRow1.setOrientation(LinearLayout.HORIZONTAL);
        rightDetailRow1.setLayoutParams(rightDetailRow1Params);
        rightGoneColumn1.addView(rightDetailRow1);

        TextView gpTitle13View = new TextView(context);
        LinearLayout.LayoutParams gpTitle13Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle13View.setId(R.id.sqz_detail_gp_title_13);
        gpTitle13View.setGravity(Gravity.START);
        gpTitle13View.setSingleLine(true);
        gpTitle13View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle13View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle13View, "textColor", R.color.tp_color_light_gray);
        gpTitle13View.setLayoutParams(gpTitle13Params);
        rightDetailRow1.addView(gpTitle13View);

        TextView gpValue13View = new TextView(context);
        LinearLayout.LayoutParams gpValue13Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue13View.setId(R.id.sqz_detail_gp_value_13);
        gpValue13Params.weight = 1.000000F;
        gpValue13View.setGravity(Gravity.END);
        gpValue13View.setMaxLines(1);
        gpValue13View.setText("--");
        gpValue13View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue13View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue13View, "textColor", R.color.tp_color_heavy_gray);
        gpValue13View.setLayoutParams(gpValue13Params);
        rightDetailRow1.addView(gpValue13View);

        LinearLayout gpArea14Layout = new LinearLayout(context);
        LinearLayout.LayoutParams gpArea14Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpArea14Layout.setId(R.id.sqz_detail_gp_area_14);
        gpArea14Layout.setOrientation(LinearLayout.HORIZONTAL);
        gpArea14Layout.setLayoutParams(gpArea14Params);
        rightGoneColumn1.addView(gpArea14Layout);

        TextView gpTitle14View = new TextView(context);
        LinearLayout.LayoutParams gpTitle14Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle14View.setId(R.id.sqz_detail_gp_title_14);
        gpTitle14View.setGravity(Gravity.START);
        gpTitle14View.setSingleLine(true);
        gpTitle14View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle14View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle14View, "textColor", R.color.tp_color_light_gray);
        gpTitle14View.setLayoutParams(gpTitle14Params);
        gpArea14Layout.addView(gpTitle14View);

        // Second info icon. It sits inside the hidden block, so it is on screen only while that
        // block is visible.
        IconfontTextView pnTipIconView = new IconfontTextView(context);
        LinearLayout.LayoutParams pnTipIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        pnTipIconView.setId(R.id.pn_tip_icon);
        pnTipIconView.setText(R.string.info);
        pnTipIconView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        pnTipIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(pnTipIconView, "textColor", R.color.tp_color_light_gray);
        pnTipIconView.setLayoutParams(pnTipIconParams);
        gpArea14Layout.addView(pnTipIconView);
        pnTipIconView.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()), 0);

        TextView gpValue14View = new TextView(context);
        LinearLayout.LayoutParams gpValue14Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue14View.setId(R.id.sqz_detail_gp_value_14);
        gpValue14Params.weight = 1.000000F;
        gpValue14View.setGravity(Gravity.END);
        gpValue14View.setMaxLines(1);
        gpValue14View.setText("--");
        gpValue14View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue14View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue14View, "textColor", R.color.tp_color_heavy_gray);
        gpValue14View.setLayoutParams(gpValue14Params);
        gpArea14Layout.addView(gpValue14View);

        LinearLayout gpArea15Layout = new LinearLayout(context);
        LinearLayout.LayoutParams gpArea15Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpArea15Layout.setId(R.id.sqz_detail_gp_area_15);
        gpArea15Layout.setOrientation(LinearLayout.HORIZONTAL);
        gpArea15Layout.setLayoutParams(gpArea15Params);
        rightGoneColumn1.addView(gpArea15Layout);

        TextView gpTitle15View = new TextView(context);
        LinearLayout.LayoutParams gpTitle15Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle15View.setId(R.id.sqz_detail_gp_title_15);
        gpTitle15View.setGravity(Gravity.START);
        gpTitle15View.setSingleLine(true);
        gpTitle15View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle15View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle15View, "textColor", R.color.tp_color_light_gray);
        gpTitle15View.setLayoutParams(gpTitle15Params);
        gpArea15Layout.addView(gpTitle15View);

        TextView gpValue15View = new TextView(context);
        LinearLayout.LayoutParams gpValue15Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue15View.setId(R.id.sqz_detail_gp_value_15);
        gpValue15Params.weight = 1.000000F;
        gpValue15View.setGravity(Gravity.END);
        gpValue15View.setMaxLines(1);
        gpValue15View.setText("--");
        gpValue15View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue15View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue15View, "textColor", R.color.tp_color_heavy_gray);
        gpValue15View.setLayoutParams(gpValue15Params);
        gpArea15Layout.addView(gpValue15View);

        //right
        LinearLayout bottomColumn = new LinearLayout(context);
        // Third and last child of quoteLayout, so it takes the end third of the row.
        LinearLayout.LayoutParams bottomColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        bottomColumnParams.weight = 1.000000F;
        bottomColumn.setOrientation(LinearLayout.VERTICAL);
        bottomColumn.setLayoutParams(bottomColumnParams);
        quoteLayout.addView(bottomColumn);

        // Its three visible rows follow the same title/value structure as the other columns, with
        // ids 20 to 22.
        LinearLayout bottomRow0 = new LinearLayout(context);
        LinearLayout.LayoutParams bottomRow0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        bottomRow0.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow0.setLayoutParams(bottomRow0Params);
        bottomColumn.addView(bottomRow0);

        TextView gpTitle20View = new TextView(context);
        LinearLayout.LayoutParams gpTitle20Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle20View.setId(R.id.sqz_detail_gp_title_20);
        gpTitle20View.setGravity(Gravity.START);
        gpTitle20View.setSingleLine(true);
        gpTitle20View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle20View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle20View, "textColor", R.color.tp_color_light_gray);
        gpTitle20View.setLayoutParams(gpTitle20Params);
        bottomRow0.addView(gpTitle20View);

        TextView gpValue20View = new TextView(context);
        LinearLayout.LayoutParams gpValue20Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue20View.setId(R.id.sqz_detail_gp_value_20);
        gpValue20Params.weight = 1.000000F;
        gpValue20View.setGravity(Gravity.END);
        gpValue20View.setSingleLine(true);
        gpValue20View.setText("--");
        gpValue20View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue20View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue20View, "textColor", R.color.tp_color_heavy_gray);
        gpValue20View.setLayoutParams(gpValue20Params);
        bottomRow0.addView(gpValue20View);

        LinearLayout bottomRow1 = new LinearLayout(context);
        LinearLayout.LayoutParams bottomRow1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        bottomRow1.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow1.setLayoutParams(bottomRow1Params);
        bottomColumn.addView(bottomRow1);

        TextView gpTitle21View = new TextView(context);
        LinearLayout.LayoutParams gpTitle21Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle21View.setId(R.id.sqz_detail_gp_title_21);
        gpTitle21View.setGravity(Gravity.START);
        gpTitle21View.setSingleLine(true);
        gpTitle21View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle21View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle21View, "textColor", R.color.tp_color_light_gray);
        gpTitle21View.setLayoutParams(gpTitle21Params);
        bottomRow1.addView(gpTitle21View);

        TextView gpValue21View = new TextView(context);
        LinearLayout.LayoutParams gpValue21Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue21View.setId(R.id.sqz_detail_gp_value_21);
        gpValue21Params.weight = 1.000000F;
        gpValue21View.setGravity(Gravity.END);
        gpValue21View.setSingleLine(true);
        gpValue21View.setText("--");
        gpValue21View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue21View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue21View, "textColor", R.color.tp_color_heavy_gray);
        gpValue21View.setLayoutParams(gpValue21Params);
        bottomRow1.addView(gpValue21View);

        LinearLayout bottomRow2 = new LinearLayout(context);
        LinearLayout.LayoutParams bottomRow2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        bottomRow2.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow2.setLayoutParams(bottomRow2Params);
        bottomColumn.addView(bottomRow2);

        TextView gpTitle22View = new TextView(context);
        LinearLayout.LayoutParams gpTitle22Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle22View.setId(R.id.sqz_detail_gp_title_22);
        gpTitle22View.setGravity(Gravity.START);
        gpTitle22View.setSingleLine(true);
        gpTitle22View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle22View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle22View, "textColor", R.color.tp_color_light_gray);
        gpTitle22View.setLayoutParams(gpTitle22Params);
        bottomRow2.addView(gpTitle22View);

        TextView gpValue22View = new TextView(context);
        LinearLayout.LayoutParams gpValue22Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue22View.setId(R.id.sqz_detail_gp_value_22);
        gpValue22Params.weight = 1.000000F;
        gpValue22View.setGravity(Gravity.END);
        gpValue22View.setSingleLine(true);
        gpValue22View.setText("--");
        gpValue22View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue22View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue22View, "textColor", R.color.tp_color_heavy_gray);
        gpValue22View.setLayoutParams(gpValue22Params);
        bottomRow2.addView(gpValue22View);

        // Third column's hidden block. It starts GONE, like the other two, so initially every
        // column shows exactly three rows.
        ExpandableLayout bottomExpandable2 = new ExpandableLayout(context);
        LinearLayout.LayoutParams bottomExpandable2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        bottomExpandable2.setId(R.id.sqz_detail_gp_enable_expandable_layout2); // #sqz_detail_gp_enable_expandable_layout2#
        bottomExpandable2.setOrientation(LinearLayout.VERTICAL);
        bottomExpandable2.setVisibility(View.GONE);
        bottomExpandable2.setLayoutParams(bottomExpandable2Params);
        bottomColumn.addView(bottomExpandable2);

        LinearLayout bottomGoneColumn2 = new LinearLayout(context);
        LinearLayout.LayoutParams bottomGoneColumn2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        bottomGoneColumn2.setId(R.id.sqz_detail_gp_enable_gone_column2); // #sqz_detail_gp_enable_gone_column2#
        bottomGoneColumn2.setOrientation(LinearLayout.VERTICAL);
        bottomGoneColumn2.setLayoutParams(bottomGoneColumn2Params);
        bottomExpandable2.addView(bottomGoneColumn2);

        LinearLayout bottomDetailRow2 = new LinearLayout(context);
        LinearLayout.LayoutParams bottomDetailRow2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        bottomDetailRow2.setOrientation(LinearLayout.HORIZONTAL);
        bottomDetailRow2.setLayoutParams(bottomDetailRow2Params);
        bottomGoneColumn2.addView(bottomDetailRow2);

        TextView gpTitle23View = new TextView(context);
        LinearLayout.LayoutParams gpTitle23Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle23View.setId(R.id.sqz_detail_gp_title_23);
        gpTitle23View.setGravity(Gravity.START);
        gpTitle23View.setSingleLine(true);
        gpTitle23View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle23View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle23View, "textColor", R.color.tp_color_light_gray);
        gpTitle23View.setLayoutParams(gpTitle23Params);
        bottomDetailRow2.addView(gpTitle23View);

        TextView gpValue23View = new TextView(context);
        LinearLayout.LayoutParams gpValue23Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue23View.setId(R.id.sqz_detail_gp_value_23);
        gpValue23Params.weight = 1.000000F;
        gpValue23View.setGravity(Gravity.END);
        gpValue23View.setMaxLines(1);
        gpValue23View.setText("--");
        gpValue23View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue23View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue23View, "textColor", R.color.tp_color_heavy_gray);
        gpValue23View.setLayoutParams(gpValue23Params);
        bottomDetailRow2.addView(gpValue23View);

        LinearLayout gpArea24Layout = new LinearLayout(context);
        LinearLayout.LayoutParams gpArea24Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpArea24Layout.setId(R.id.sqz_detail_gp_area_24);
        gpArea24Layout.setOrientation(LinearLayout.HORIZONTAL);
        gpArea24Layout.setLayoutParams(gpArea24Params);
        bottomGoneColumn2.addView(gpArea24Layout);

        TextView gpTitle24View = new TextView(context);
        LinearLayout.LayoutParams gpTitle24Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle24View.setId(R.id.sqz_detail_gp_title_24);
        gpTitle24View.setGravity(Gravity.START);
        gpTitle24View.setSingleLine(true);
        gpTitle24View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle24View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle24View, "textColor", R.color.tp_color_light_gray);
        gpTitle24View.setLayoutParams(gpTitle24Params);
        gpArea24Layout.addView(gpTitle24View);

        TextView gpValue24View = new TextView(context);
        LinearLayout.LayoutParams gpValue24Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue24View.setId(R.id.sqz_detail_gp_value_24);
        gpValue24Params.weight = 1.000000F;
        gpValue24View.setGravity(Gravity.END);
        gpValue24View.setMaxLines(1);
        gpValue24View.setText("--");
        gpValue24View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue24View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue24View, "textColor", R.color.tp_color_heavy_gray);
        gpValue24View.setLayoutParams(gpValue24Params);
        gpArea24Layout.addView(gpValue24View);

        LinearLayout gpArea25Layout = new LinearLayout(context);
        LinearLayout.LayoutParams gpArea25Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpArea25Layout.setId(R.id.sqz_detail_gp_area_25);
        gpArea25Layout.setOrientation(LinearLayout.HORIZONTAL);
        gpArea25Layout.setLayoutParams(gpArea25Params);
        bottomGoneColumn2.addView(gpArea25Layout);

        TextView gpTitle25View = new TextView(context);
        LinearLayout.LayoutParams gpTitle25Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        gpTitle25View.setId(R.id.sqz_detail_gp_title_25);
        gpTitle25View.setGravity(Gravity.START);
        gpTitle25View.setSingleLine(true);
        gpTitle25View.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        gpTitle25View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpTitle25View, "textColor", R.color.tp_color_light_gray);
        gpTitle25View.setLayoutParams(gpTitle25Params);
        gpArea25Layout.addView(gpTitle25View);

        TextView gpValue25View = new TextView(context);
        LinearLayout.LayoutParams gpValue25Params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);

        gpValue25View.setId(R.id.sqz_detail_gp_value_25);
        gpValue25Params.weight = 1.000000F;
        gpValue25View.setGravity(Gravity.END);
        gpValue25View.setMaxLines(1);
        gpValue25View.setText("--");
        gpValue25View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        gpValue25View.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(gpValue25View, "textColor", R.color.tp_color_heavy_gray);
        gpValue25View.setLayoutParams(gpValue25Params);
        gpArea25Layout.addView(gpValue25View);

        // This row is added to the root, not to quoteLayout, so it spans the full width below all
        // three columns.
        LinearLayout arrowLayout = new LinearLayout(context);
        // Sits outside the columns, so it stays in place and visible whatever the hidden blocks
        // do.
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A 5 dp margin below the arrow row, 15 px at density 3.0, separates it from the first
        // divider.
        arrowLayoutParams.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
        // CENTER gravity puts the single child in the middle of the row, both horizontally and
        // vertically. The row wraps its content, so its height is the arrow's height.
        arrowLayout.setGravity(Gravity.CENTER);
        arrowLayout.setLayoutParams(arrowLayoutParams);
        rootLayout.addView(arrowLayout);

        ImageView arrowView = new ImageView(context);
        // Fixed size of 8 by 5 dp, which is 24 by 15 px at density 3.0. Any image the view shows
        // is fitted into this box by ImageView's default scale type.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics()));

        // This id is the only handle on the arrow for code outside this method.
        arrowView.setId(R.id.sqz_detail_gp_enable_gone_area_arrow); // #sqz_detail_gp_enable_gone_area_arrow#
        arrowView.setLayoutParams(arrowParams);
        arrowLayout.addView(arrowView);

        View dividerView1 = new View(context);
        // COMPLEX_UNIT_PX with 1 yields 1 px at any density. The divider is therefore one physical
        // pixel thick on every screen, unlike the dp-based sizes elsewhere.
        LinearLayout.LayoutParams dividerParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, resources.getDisplayMetrics()));

        // Registered under "background" rather than "textColor", because here the resource sets
        // the view's background colour. The attribute name passed has to match the property that
        // was set.
        dividerView1.setBackgroundColor(resources.getColor(R.color.stockdetail_quote_zone_bottom_divider_color));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(dividerView1, "background", R.color.stockdetail_quote_zone_bottom_divider_color);
        dividerView1.setLayoutParams(dividerParams1);
        // Added after the arrow row and before the first field row, which places it between them.
        rootLayout.addView(dividerView1);

        RelativeLayout hgtLayout = new RelativeLayout(context);
        // Uses LinearLayout.LayoutParams because its parent is the vertical root, while its own
        // children use RelativeLayout.LayoutParams. A view's params type follows its parent, not
        // the view itself.
        LinearLayout.LayoutParams hgtLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        hgtLayout.setId(R.id.sqz_detail_hshk_hgt); // #sqz_detail_hshk_hgt#
        // Uses margins, not padding as quoteLayout does, but the same dimension. The fields
        // therefore line up horizontally with the column contents above, while the dividers,
        // having no margins, span the full width.
        hgtLayoutParams.leftMargin = (int)resources.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        hgtLayoutParams.rightMargin = (int)resources.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        hgtLayout.setLayoutParams(hgtLayoutParams);
        rootLayout.addView(hgtLayout);
        // 5 dp above and below the fields, 15 px each at density 3.0. This padding and the tallest
        // field decide the row's height.
        hgtLayout.setPadding(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics()));

        TextView hgtField1View = new TextView(context);
        RelativeLayout.LayoutParams hgtField1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        hgtField1View.setId(R.id.sqz_detail_hgt_field_1); // #sqz_detail_hgt_field_1#
        // Rule 15 is RelativeLayout.CENTER_VERTICAL and -1 is RelativeLayout.TRUE. With no
        // horizontal rule, the field sits at the layout's start edge, centred vertically.
        hgtField1Params.addRule(15, -1);
        // These fields get no line limit. Text wider than the space left for it wraps and makes
        // the row taller, whereas the fields of the second row are single-line.
        hgtField1View.setText("--");
        hgtField1View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        // A fixed 12 sp that does not come from a dimension resource. At density 3.0 it is 36 px
        // at font scale 1.0 and about 46.8 px at font scale 1.3.
        hgtField1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(hgtField1View, "textColor", R.color.tp_color_heavy_gray);
        hgtField1View.setLayoutParams(hgtField1Params);
        hgtLayout.addView(hgtField1View);

        TextView hgtField2View = new TextView(context);
        RelativeLayout.LayoutParams hgtField2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        hgtField2View.setId(R.id.sqz_detail_hgt_field_2); // #sqz_detail_hgt_field_2#
        // Rule 17 is RelativeLayout.END_OF. This field's start is anchored to field 1's end, so it
        // moves along as field 1's text grows.
        hgtField2Params.addRule(17, R.id.sqz_detail_hgt_field_1);
        hgtField2Params.addRule(15, -1);
        // The 12 dp margin, 36 px at density 3.0, is the gap after field 1.
        hgtField2Params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        hgtField2View.setText("--");
        hgtField2View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        hgtField2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(hgtField2View, "textColor", R.color.tp_color_heavy_gray);
        hgtField2View.setLayoutParams(hgtField2Params);
        hgtLayout.addView(hgtField2View);

        TextView hgtField3View = new TextView(context);
        RelativeLayout.LayoutParams hgtField3Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        hgtField3View.setId(R.id.sqz_detail_hgt_field_3); // #sqz_detail_hgt_field_3#
        // Chains after field 2 the same way, so fields 1 to 3 form one group growing from the
        // start edge. Removing field 2 or changing its id would leave this rule without an anchor.
        hgtField3Params.addRule(17, R.id.sqz_detail_hgt_field_2);
        hgtField3Params.addRule(15, -1);
        // A smaller 8 dp gap, 24 px at density 3.0, between fields 2 and 3.
        hgtField3Params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());
        hgtField3View.setText("--");
        hgtField3View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        hgtField3View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(hgtField3View, "textColor", R.color.tp_color_heavy_gray);
        hgtField3View.setLayoutParams(hgtField3Params);
        hgtLayout.addView(hgtField3View);

        TextView hgtField4View = new TextView(context);
        RelativeLayout.LayoutParams hgtField4Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        hgtField4View.setId(R.id.sqz_detail_hgt_field_4); // #sqz_detail_hgt_field_4#
        // Rule 16 is RelativeLayout.START_OF, so this field ends where field 5 begins. Field 5 is
        // added after it, which works because RelativeLayout resolves anchors among all children
        // by id when it measures, not in add order.
        hgtField4Params.addRule(16, R.id.sqz_detail_hgt_field_5);
        hgtField4Params.addRule(15, -1);
        // This right margin is the gap between field 4 and field 5, 36 px at density 3.0. Fields 4
        // and 5 form a group that grows from the end edge toward the start group.
        hgtField4Params.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        hgtField4View.setText("--");
        hgtField4View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        hgtField4View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(hgtField4View, "textColor", R.color.tp_color_heavy_gray);
        hgtField4View.setLayoutParams(hgtField4Params);
        hgtLayout.addView(hgtField4View);

        TextView hgtField5View = new TextView(context);
        RelativeLayout.LayoutParams hgtField5Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        hgtField5View.setId(R.id.sqz_detail_hgt_field_5); // #sqz_detail_hgt_field_5#
        // Rule 21 is RelativeLayout.ALIGN_PARENT_END, which pins field 5 to the end edge and makes
        // it the anchor of the end group. The start and end groups are placed independently, so
        // their combined widths plus gaps must fit the row's width.
        hgtField5Params.addRule(21, -1);
        hgtField5Params.addRule(15, -1);
        hgtField5View.setText("--");
        hgtField5View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        hgtField5View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(hgtField5View, "textColor", R.color.tp_color_heavy_gray);
        hgtField5View.setLayoutParams(hgtField5Params);
        hgtLayout.addView(hgtField5View);

        View dividerView2 = new View(context);
        // Second one-pixel divider, between the two field rows. It uses the same colour and
        // registration as the first.
        LinearLayout.LayoutParams dividerParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, resources.getDisplayMetrics()));

        dividerView2.setBackgroundColor(resources.getColor(R.color.stockdetail_quote_zone_bottom_divider_color));
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(dividerView2, "background", R.color.stockdetail_quote_zone_bottom_divider_color);
        dividerView2.setLayoutParams(dividerParams2);
        rootLayout.addView(dividerView2);

        RelativeLayout hkAdrLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams hkAdrLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Same frame as the row above, with the same margins and the same 5 dp vertical padding,
        // but its own id. It is added last, so it forms the bottom of the panel.
        hkAdrLayout.setId(R.id.sqz_detail_hk_adr_layout);
        hkAdrLayoutParams.leftMargin = (int)resources.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        hkAdrLayoutParams.rightMargin = (int)resources.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        hkAdrLayout.setLayoutParams(hkAdrLayoutParams);
        rootLayout.addView(hkAdrLayout);
        hkAdrLayout.setPadding(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics()));

        TextView hkAdrField1View = new TextView(context);
        RelativeLayout.LayoutParams hkAdrField1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        hkAdrField1View.setId(R.id.sqz_detail_hk_adr_field_1);
        hkAdrField1Params.addRule(15, -1);
        hkAdrField1View.setText("--");
        // Single-line, so each field stays one line tall; text longer than its space is cut off
        // rather than wrapped.
        hkAdrField1View.setSingleLine(true);
        hkAdrField1View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        hkAdrField1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(hkAdrField1View, "textColor", R.color.tp_color_heavy_gray);
        hkAdrField1View.setLayoutParams(hkAdrField1Params);
        hkAdrLayout.addView(hkAdrField1View);

        TextView hkAdrField2View = new TextView(context);
        RelativeLayout.LayoutParams hkAdrField2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        hkAdrField2View.setId(R.id.sqz_detail_hk_adr_field_2);
        // Chains after field 1 with the same 12 dp gap as in the row above. Here the start group
        // has only two fields.
        hkAdrField2Params.addRule(17, R.id.sqz_detail_hk_adr_field_1);
        hkAdrField2Params.addRule(15, -1);
        hkAdrField2Params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        hkAdrField2View.setText("--");
        hkAdrField2View.setSingleLine(true);
        hkAdrField2View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        hkAdrField2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(hkAdrField2View, "textColor", R.color.tp_color_heavy_gray);
        hkAdrField2View.setLayoutParams(hkAdrField2Params);
        hkAdrLayout.addView(hkAdrField2View);

        TextView hkAdrField3View = new TextView(context);
        RelativeLayout.LayoutParams hkAdrField3Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        hkAdrField3View.setId(R.id.sqz_detail_hk_adr_field_3);
        // Here field 3 belongs to the end group. It is START_OF field 4, which is START_OF field
        // 5, so fields 3, 4 and 5 line up leftward from the end edge.
        hkAdrField3Params.addRule(16, R.id.sqz_detail_hk_adr_field_4);
        hkAdrField3Params.addRule(15, -1);
        hkAdrField3View.setText("--");
        hkAdrField3View.setSingleLine(true);
        hkAdrField3View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        hkAdrField3View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(hkAdrField3View, "textColor", R.color.tp_color_heavy_gray);
        hkAdrField3View.setLayoutParams(hkAdrField3Params);
        hkAdrLayout.addView(hkAdrField3View);

        TextView hkAdrField4View = new TextView(context);
        RelativeLayout.LayoutParams hkAdrField4Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        hkAdrField4View.setId(R.id.sqz_detail_hk_adr_field_4);
        hkAdrField4Params.addRule(16, R.id.sqz_detail_hk_adr_field_5);
        hkAdrField4Params.addRule(15, -1);
        // With START_OF, the anchor's left margin sets the gap. In a left-to-right layout, field
        // 3's right edge is placed at field 4's left edge minus this 12 dp. The margin is
        // therefore the space between fields 3 and 4: 36 px at density 3.0.
        hkAdrField4Params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        hkAdrField4View.setText("--");
        hkAdrField4View.setSingleLine(true);
        hkAdrField4View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        hkAdrField4View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(hkAdrField4View, "textColor", R.color.tp_color_heavy_gray);
        hkAdrField4View.setLayoutParams(hkAdrField4Params);
        hkAdrLayout.addView(hkAdrField4View);

        TextView hkAdrField5View = new TextView(context);
        RelativeLayout.LayoutParams hkAdrField5Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        hkAdrField5View.setId(R.id.sqz_detail_hk_adr_field_5);
        hkAdrField5Params.addRule(21, -1);
        hkAdrField5Params.addRule(15, -1);
        // Pinned to the end edge like field 5 in the row above. By the same START_OF rule, its 8
        // dp left margin (24 px at density 3.0) is the gap between fields 4 and 5, not space
        // against the parent edge.
        hkAdrField5Params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());
        hkAdrField5View.setText("--");
        hkAdrField5View.setSingleLine(true);
        hkAdrField5View.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        hkAdrField5View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        if (context instanceof IDynamicNewView)
            ((IDynamicNewView)context).dynamicAddView(hkAdrField5View, "textColor", R.color.tp_color_heavy_gray);
        hkAdrField5View.setLayoutParams(hkAdrField5Params);
        hkAdrLayout.addView(hkAdrField5View);
        // Returns the root unattached, and the caller chooses its parent. The size tags set at the
        // start are the only record of the root's intended width and height.
        return rootLayout;
    }
}
