/*
 * Builds a block of labelled values as a tree of platform views and returns its root, a vertical
 * LinearLayout. A horizontal row splits into three equal columns. Each column is a stack of
 * title/value rows, and two more rows per column sit in a container that starts GONE. Below the
 * grid come a centered arrow row, a one-pixel divider and two panels from sibling creators. Views
 * get resource ids so callers can find and fill them afterwards, values start as "--", and colored
 * views are also passed to the context when it implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

import me.grantland.widget.AutofitTextView;

/**
 * Holds no fields, so one instance can build any number of independent trees. Each createView call
 * allocates every view afresh, including fresh instances of the two sibling panel creators.
 */
public class Stockquotezone_Detail_Ukgp implements IViewCreator {
    /**
     * Works depth-first: each view is created, configured, given LayoutParams and attached to its
     * parent before its own children are built, so the order of addView calls is the on-screen
     * order. The returned root has no LayoutParams and no parent. A dimension, color or string
     * resource missing from the context's resources makes its lookup throw
     * Resources.NotFoundException, and then no tree is returned.
     */
    @Override
    public View createView(Context context) {
        // Looked up once and reused for every dimension, color and display-metrics read below, so
        // all sizes follow the density and configuration of the context passed in. The pixel sizes
        // are computed once as ints, so a built tree keeps them even if its configuration later
        // changes.
        Resources resources = context.getResources();
        // Root of the returned tree; it is given no LayoutParams here, and its intended size is
        // recorded only in the two tags that follow.
        LinearLayout root = new LinearLayout(context);
        // -1 and -2 are the platform values of MATCH_PARENT and WRAP_CONTENT. Storing them as tags
        // under dedicated ids lets whatever attaches the root read back full width and content
        // height, since the root carries no LayoutParams of its own.
        root.setTag(R.id.x2c_rootview_width, Integer.valueOf(-1));
        root.setTag(R.id.x2c_rootview_height, Integer.valueOf(-2));
        // The column row, arrow area, divider and the two panels stack
        // top to bottom in the order they are added below.
        root.setOrientation(LinearLayout.VERTICAL);
        // Holds the three columns; its horizontal weight split is what makes them equal in width.
        LinearLayout columnsRow = new LinearLayout(context);
        LinearLayout.LayoutParams columnsRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension already returns pixels as a float, and the cast truncates, so a 15.75 px
        // value becomes a 15 px margin. The same dimension is used on both sides, so the grid is
        // inset evenly from the root's edges.
        columnsRowParams.leftMargin = (int) resources.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        columnsRowParams.rightMargin = (int) resources.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        // The three weighted columns sit side by side.
        columnsRow.setOrientation(LinearLayout.HORIZONTAL);
        columnsRow.setLayoutParams(columnsRowParams);
        root.addView(columnsRow);

        // first column
        LinearLayout column0 = new LinearLayout(context);
        // All three columns use MATCH_PARENT width with weight 1, which still yields equal thirds
        // when the row width is exact. In a 900 px row each column first measures 900, the 2700 px
        // total overshoots by 1800, and each weight-1 share of that shortfall (-600) leaves 300 px
        // per column.
        LinearLayout.LayoutParams column0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        column0Params.weight = 1.0F;
        // Vertical, so the column's rows and then its collapsible container stack in the order
        // they are added.
        column0.setOrientation(LinearLayout.VERTICAL);
        column0.setLayoutParams(column0Params);
        columnsRow.addView(column0);
        // Only the first two columns get right padding, which keeps a gap before the next column.
        // The third has none, so its values reach the row's right margin. For a 300 px column with
        // 15 px padding, the rows inside get 285 px. Setting padding after addView is fine, since
        // it takes effect at the next layout pass.
        column0.setPadding(0, 0, (int) resources.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);
        // One horizontal row per label: the title on the left and the value filling the rest. Rows
        // 0 to 2 are direct children of the column and are always shown.
        LinearLayout row0 = new LinearLayout(context);
        LinearLayout.LayoutParams row0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row0.setOrientation(LinearLayout.HORIZONTAL);
        row0.setLayoutParams(row0Params);
        column0.addView(row0);
        // No text is set on titles here. An empty WRAP_CONTENT title measures to almost no width,
        // so until the caller fills it, the value gets nearly the whole row.
        TextView title0 = new TextView(context);
        LinearLayout.LayoutParams title0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Ids follow one scheme per column: titles and values 0 to 4, 10 to 14 and 20 to 24, with
        // the same number on a row's title and value. Callers find the rows by these ids, so
        // renumbering breaks their lookups.
        title0.setId(R.id.sqz_detail_ukgp_title_0);
        // LEFT keeps titles flush with the column start.
        title0.setGravity(Gravity.LEFT);
        // Titles are light gray and values heavy gray. Each color resource is passed again to the
        // skin registration just below, so the two references must stay in step.
        title0.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        // The PX unit, since getDimension has already converted the
        // dimension to pixels; passing it as sp would scale it twice.
        title0.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        // When the context implements IDynamicNewView, the view is registered with the attribute
        // name "textColor" and the same color resource applied above; other contexts get only that
        // fixed color. Every colored view in this method repeats this check after setting its
        // color.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title0, "textColor", R.color.tp_color_light_gray);
        }
        // LayoutParams are set before addView, so the row measures the title with these
        // WRAP_CONTENT params instead of defaults generated on attach.
        title0.setLayoutParams(title0Params);
        row0.addView(title0);
        TextView value0 = new TextView(context);
        // Unit 1 is COMPLEX_UNIT_DIP, and 0 dp is 0 px at any density. A zero width with weight 1
        // gives the value exactly the space the title leaves: a 285 px row with a 120 px title
        // leaves 165 px for the value.
        LinearLayout.LayoutParams value0Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value0.setId(R.id.sqz_detail_ukgp_value_0);
        // The title has no weight, so every pixel the title does not use goes to the value.
        value0Params.weight = 1.0F;
        // RIGHT pins the value to the column's right edge against the
        // left-aligned title.
        value0.setGravity(Gravity.RIGHT);
        // "--" is the initial text of every value view, shown until the caller writes real data
        // into it by id.
        value0.setText("--");
        value0.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        // Values use their own text-size dimension, separate from the titles' one, so the two
        // sizes can differ.
        value0.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value0, "textColor", R.color.tp_color_heavy_gray);
        }
        value0.setLayoutParams(value0Params);
        row0.addView(value0);
        LinearLayout row1 = new LinearLayout(context);
        LinearLayout.LayoutParams row1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row1.setOrientation(LinearLayout.HORIZONTAL);
        row1.setLayoutParams(row1Params);
        column0.addView(row1);
        TextView title1 = new TextView(context);
        LinearLayout.LayoutParams title1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title1.setId(R.id.sqz_detail_ukgp_title_1);
        title1.setGravity(Gravity.LEFT);
        title1.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title1, "textColor", R.color.tp_color_light_gray);
        }
        title1.setLayoutParams(title1Params);
        row1.addView(title1);
        TextView value1 = new TextView(context);
        LinearLayout.LayoutParams value1Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value1.setId(R.id.sqz_detail_ukgp_value_1);
        value1Params.weight = 1.0F;
        value1.setGravity(Gravity.RIGHT);
        value1.setText("--");
        value1.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value1, "textColor", R.color.tp_color_heavy_gray);
        }
        value1.setLayoutParams(value1Params);
        row1.addView(value1);
        // Third and last always-shown row of column 0; the rows after it go into the collapsible
        // container.
        LinearLayout row2 = new LinearLayout(context);
        LinearLayout.LayoutParams row2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        row2.setLayoutParams(row2Params);
        column0.addView(row2);
        TextView title2 = new TextView(context);
        LinearLayout.LayoutParams title2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title2.setId(R.id.sqz_detail_ukgp_title_2);
        title2.setGravity(Gravity.LEFT);
        title2.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title2, "textColor", R.color.tp_color_light_gray);
        }
        title2.setLayoutParams(title2Params);
        row2.addView(title2);
        TextView value2 = new TextView(context);
        LinearLayout.LayoutParams value2Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value2.setId(R.id.sqz_detail_ukgp_value_2);
        value2Params.weight = 1.0F;
        value2.setGravity(Gravity.RIGHT);
        value2.setText("--");
        value2.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value2, "textColor", R.color.tp_color_heavy_gray);
        }
        value2.setLayoutParams(value2Params);
        row2.addView(value2);
        // Configured as a vertical container and attached after row 2, so when made visible, its
        // rows extend the column downward.
        ExpandableLayout expandable0 = new ExpandableLayout(context);
        LinearLayout.LayoutParams expandable0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each column's container has its own id, and the three have separate visibility, so
        // showing one leaves the other two hidden.
        expandable0.setId(R.id.sqz_detail_gp_enable_expandable_layout0);
        expandable0.setOrientation(LinearLayout.VERTICAL);
        // The extra rows take no space until the container is shown; the
        // collapsed view therefore shows three rows per column.
        expandable0.setVisibility(View.GONE);
        expandable0.setLayoutParams(expandable0Params);
        // GONE views take no space, and columnsRow wraps its height to its tallest column. The
        // whole grid therefore grows as soon as any one container is shown.
        column0.addView(expandable0);
        // Only child of the container, holding rows 3 and 4 stacked vertically. It has an id of
        // its own, so it can be found apart from the container around it.
        LinearLayout foldArea0 = new LinearLayout(context);
        LinearLayout.LayoutParams foldArea0Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        foldArea0.setId(R.id.sqz_detail_ukgp_foldarea0);
        foldArea0.setOrientation(LinearLayout.VERTICAL);
        foldArea0.setLayoutParams(foldArea0Params);
        expandable0.addView(foldArea0);
        // First hidden row of column 0, and the only row in this column with an info icon between
        // title and value.
        LinearLayout row3 = new LinearLayout(context);
        LinearLayout.LayoutParams row3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row3.setOrientation(LinearLayout.HORIZONTAL);
        row3.setLayoutParams(row3Params);
        foldArea0.addView(row3);
        TextView title3 = new TextView(context);
        LinearLayout.LayoutParams title3Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title3.setId(R.id.sqz_detail_ukgp_title_3);
        title3.setGravity(Gravity.LEFT);
        title3.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title3, "textColor", R.color.tp_color_light_gray);
        }
        title3.setLayoutParams(title3Params);
        row3.addView(title3);
        // Icon-font view between title 3 and value 3. With WRAP_CONTENT it takes only its own
        // width, and the value's weight covers what is left: a 285 px row, a 100 px title and a 20
        // px icon leave 165 px for the value.
        IconfontTextView pnTipIcon = new IconfontTextView(context);
        LinearLayout.LayoutParams pnTipIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pnTipIcon.setId(R.id.pn_tip_icon);
        pnTipIcon.setText(R.string.info);
        pnTipIcon.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        // Sized with the title text-size dimension and colored like the titles, so the icon
        // matches the title beside it.
        pnTipIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(pnTipIcon, "textColor", R.color.tp_color_light_gray);
        }
        pnTipIcon.setLayoutParams(pnTipIconParams);
        // Row 3 sits inside the GONE container, so this icon is not on screen until that container
        // becomes visible.
        row3.addView(pnTipIcon);
        // Unit 1 is dp, so the 2 dp padding on each side scales with density. At density 3.0 it is
        // 6 px per side, which widens the icon by 12 px and takes that width from the value beside
        // it.
        pnTipIcon.setPadding((int) TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()), 0);
        TextView value3 = new TextView(context);
        LinearLayout.LayoutParams value3Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value3.setId(R.id.sqz_detail_ukgp_value_3);
        value3Params.weight = 1.0F;
        value3.setGravity(Gravity.RIGHT);
        value3.setText("--");
        value3.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value3, "textColor", R.color.tp_color_heavy_gray);
        }
        value3.setLayoutParams(value3Params);
        row3.addView(value3);
        // Last row of column 0, also inside the fold area, so column 0 holds five rows: three
        // shown and two hidden.
        LinearLayout row4 = new LinearLayout(context);
        LinearLayout.LayoutParams row4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row4.setOrientation(LinearLayout.HORIZONTAL);
        row4.setLayoutParams(row4Params);
        foldArea0.addView(row4);
        TextView title4 = new TextView(context);
        LinearLayout.LayoutParams title4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title4.setId(R.id.sqz_detail_ukgp_title_4);
        title4.setGravity(Gravity.LEFT);
        title4.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title4.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title4, "textColor", R.color.tp_color_light_gray);
        }
        title4.setLayoutParams(title4Params);
        row4.addView(title4);
        TextView value4 = new TextView(context);
        LinearLayout.LayoutParams value4Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value4.setId(R.id.sqz_detail_ukgp_value_4);
        value4Params.weight = 1.0F;
        value4.setGravity(Gravity.RIGHT);
        value4.setText("--");
        value4.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value4.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value4, "textColor", R.color.tp_color_heavy_gray);
        }
        value4.setLayoutParams(value4Params);
        row4.addView(value4);

        // second column
        LinearLayout column1 = new LinearLayout(context);
        // Second column, set up like the first, including the equal-thirds weight and the right
        // padding that separates it from the third.
        LinearLayout.LayoutParams column1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        column1Params.weight = 1.0F;
        column1.setOrientation(LinearLayout.VERTICAL);
        column1.setLayoutParams(column1Params);
        columnsRow.addView(column1);
        column1.setPadding(0, 0, (int) resources.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);
        // Rows 10 to 12 mirror rows 0 to 2 of the first column, with the 10-series ids.
        LinearLayout row10 = new LinearLayout(context);
        LinearLayout.LayoutParams row10Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row10.setOrientation(LinearLayout.HORIZONTAL);
        row10.setLayoutParams(row10Params);
        column1.addView(row10);
        TextView title10 = new TextView(context);
        LinearLayout.LayoutParams title10Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title10.setId(R.id.sqz_detail_ukgp_title_10);
        title10.setGravity(Gravity.LEFT);
        title10.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title10.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title10, "textColor", R.color.tp_color_light_gray);
        }
        title10.setLayoutParams(title10Params);
        row10.addView(title10);
        TextView value10 = new TextView(context);
        LinearLayout.LayoutParams value10Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value10.setId(R.id.sqz_detail_ukgp_value_10);
        value10Params.weight = 1.0F;
        value10.setGravity(Gravity.RIGHT);
        value10.setText("--");
        value10.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value10.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value10, "textColor", R.color.tp_color_heavy_gray);
        }
        value10.setLayoutParams(value10Params);
        row10.addView(value10);
        LinearLayout row11 = new LinearLayout(context);
        LinearLayout.LayoutParams row11Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row11.setOrientation(LinearLayout.HORIZONTAL);
        row11.setLayoutParams(row11Params);
        column1.addView(row11);
        TextView title11 = new TextView(context);
        LinearLayout.LayoutParams title11Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title11.setId(R.id.sqz_detail_ukgp_title_11);
        title11.setGravity(Gravity.LEFT);
        title11.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title11.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title11, "textColor", R.color.tp_color_light_gray);
        }
        title11.setLayoutParams(title11Params);
        row11.addView(title11);
        TextView value11 = new TextView(context);
        LinearLayout.LayoutParams value11Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value11.setId(R.id.sqz_detail_ukgp_value_11);
        value11Params.weight = 1.0F;
        value11.setGravity(Gravity.RIGHT);
        value11.setText("--");
        value11.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value11.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value11, "textColor", R.color.tp_color_heavy_gray);
        }
        value11.setLayoutParams(value11Params);
        row11.addView(value11);
        // Row 12 is the last always-shown row of column 1 and the only row in that column with an
        // icon.
        LinearLayout row12 = new LinearLayout(context);
        LinearLayout.LayoutParams row12Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row12.setOrientation(LinearLayout.HORIZONTAL);
        row12.setLayoutParams(row12Params);
        column1.addView(row12);
        TextView title12 = new TextView(context);
        LinearLayout.LayoutParams title12Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title12.setId(R.id.sqz_detail_ukgp_title_12);
        title12.setGravity(Gravity.LEFT);
        title12.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title12.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title12, "textColor", R.color.tp_color_light_gray);
        }
        title12.setLayoutParams(title12Params);
        row12.addView(title12);
        // This icon sits in row 12, which is attached directly to the column, so it is visible as
        // soon as the tree is shown. The column 0 icon, by contrast, is inside a hidden row. Its
        // sizing and padding match that other icon.
        IconfontTextView peTtmTipIcon = new IconfontTextView(context);
        LinearLayout.LayoutParams peTtmTipIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        peTtmTipIcon.setId(R.id.pe_ttm_tip_icon);
        peTtmTipIcon.setText(R.string.info);
        peTtmTipIcon.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        peTtmTipIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(peTtmTipIcon, "textColor", R.color.tp_color_light_gray);
        }
        peTtmTipIcon.setLayoutParams(peTtmTipIconParams);
        row12.addView(peTtmTipIcon);
        peTtmTipIcon.setPadding((int) TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 2.0F, resources.getDisplayMetrics()), 0);
        TextView value12 = new TextView(context);
        LinearLayout.LayoutParams value12Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value12.setId(R.id.sqz_detail_ukgp_value_12);
        value12Params.weight = 1.0F;
        value12.setGravity(Gravity.RIGHT);
        value12.setText("--");
        value12.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value12.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value12, "textColor", R.color.tp_color_heavy_gray);
        }
        value12.setLayoutParams(value12Params);
        row12.addView(value12);
        // Column 1's collapsible container, starting GONE like the first and holding rows 13 and
        // 14 through its own fold area.
        ExpandableLayout expandable1 = new ExpandableLayout(context);
        LinearLayout.LayoutParams expandable1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        expandable1.setId(R.id.sqz_detail_gp_enable_expandable_layout1);
        expandable1.setOrientation(LinearLayout.VERTICAL);
        expandable1.setVisibility(View.GONE);
        expandable1.setLayoutParams(expandable1Params);
        column1.addView(expandable1);
        LinearLayout foldArea1 = new LinearLayout(context);
        LinearLayout.LayoutParams foldArea1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        foldArea1.setId(R.id.sqz_detail_ukgp_foldarea1);
        foldArea1.setOrientation(LinearLayout.VERTICAL);
        foldArea1.setLayoutParams(foldArea1Params);
        expandable1.addView(foldArea1);
        LinearLayout row13 = new LinearLayout(context);
        LinearLayout.LayoutParams row13Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row13.setOrientation(LinearLayout.HORIZONTAL);
        row13.setLayoutParams(row13Params);
        foldArea1.addView(row13);
        TextView title13 = new TextView(context);
        LinearLayout.LayoutParams title13Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title13.setId(R.id.sqz_detail_ukgp_title_13);
        title13.setGravity(Gravity.LEFT);
        title13.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title13.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title13, "textColor", R.color.tp_color_light_gray);
        }
        title13.setLayoutParams(title13Params);
        row13.addView(title13);
        TextView value13 = new TextView(context);
        LinearLayout.LayoutParams value13Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value13.setId(R.id.sqz_detail_ukgp_value_13);
        value13Params.weight = 1.0F;
        value13.setGravity(Gravity.RIGHT);
        value13.setText("--");
        value13.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value13.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value13, "textColor", R.color.tp_color_heavy_gray);
        }
        value13.setLayoutParams(value13Params);
        row13.addView(value13);
        LinearLayout row14 = new LinearLayout(context);
        LinearLayout.LayoutParams row14Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row14.setOrientation(LinearLayout.HORIZONTAL);
        row14.setLayoutParams(row14Params);
        foldArea1.addView(row14);
        TextView title14 = new TextView(context);
        LinearLayout.LayoutParams title14Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title14.setId(R.id.sqz_detail_ukgp_title_14);
        title14.setGravity(Gravity.LEFT);
        title14.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title14.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title14, "textColor", R.color.tp_color_light_gray);
        }
        title14.setLayoutParams(title14Params);
        row14.addView(title14);
        TextView value14 = new TextView(context);
        LinearLayout.LayoutParams value14Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value14.setId(R.id.sqz_detail_ukgp_value_14);
        value14Params.weight = 1.0F;
        value14.setGravity(Gravity.RIGHT);
        value14.setText("--");
        value14.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value14.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value14, "textColor", R.color.tp_color_heavy_gray);
        }
        value14.setLayoutParams(value14Params);
        row14.addView(value14);

        // third column
        LinearLayout column2 = new LinearLayout(context);
        // Third column: same width and weight as the others but no right padding, so its content
        // runs to the grid's right margin.
        LinearLayout.LayoutParams column2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        column2Params.weight = 1.0F;
        column2.setOrientation(LinearLayout.VERTICAL);
        column2.setLayoutParams(column2Params);
        // Added last of the three, so it is the rightmost column.
        columnsRow.addView(column2);
        // Rows 20 and 21 hold the auto-fitting values, while row 22 and the hidden rows 23 and 24
        // use plain TextViews.
        LinearLayout row20 = new LinearLayout(context);
        LinearLayout.LayoutParams row20Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row20.setOrientation(LinearLayout.HORIZONTAL);
        row20.setLayoutParams(row20Params);
        column2.addView(row20);
        TextView title20 = new TextView(context);
        LinearLayout.LayoutParams title20Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title20.setId(R.id.sqz_detail_ukgp_title_20);
        title20.setGravity(Gravity.LEFT);
        title20.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title20.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title20, "textColor", R.color.tp_color_light_gray);
        }
        title20.setLayoutParams(title20Params);
        row20.addView(title20);
        // AutofitTextView shrinks its text to fit the width it is given. Only values 20 and 21 in
        // this block use it.
        AutofitTextView value20 = new AutofitTextView(context);
        LinearLayout.LayoutParams value20Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value20.setId(R.id.sqz_detail_ukgp_value_20);
        value20Params.weight = 1.0F;
        // Limited to one line, so an overlong value shrinks instead of wrapping onto a second
        // line.
        value20.setMaxLines(1);
        value20.setGravity(Gravity.RIGHT);
        value20.setText("--");
        value20.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        // Starting size for the auto-fitting text, the same value-size dimension as every other
        // value.
        value20.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        // Unit 0 is COMPLEX_UNIT_PX, and the cap equals the starting size just set, so this value
        // can only shrink from the standard value size, never grow past it.
        value20.setMaxTextSize(0, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value20, "textColor", R.color.tp_color_heavy_gray);
        }
        value20.setLayoutParams(value20Params);
        row20.addView(value20);
        LinearLayout row21 = new LinearLayout(context);
        LinearLayout.LayoutParams row21Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row21.setOrientation(LinearLayout.HORIZONTAL);
        row21.setLayoutParams(row21Params);
        column2.addView(row21);
        TextView title21 = new TextView(context);
        LinearLayout.LayoutParams title21Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title21.setId(R.id.sqz_detail_ukgp_title_21);
        title21.setGravity(Gravity.LEFT);
        title21.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title21.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title21, "textColor", R.color.tp_color_light_gray);
        }
        title21.setLayoutParams(title21Params);
        row21.addView(title21);
        // Second auto-fitting value, configured like value 20.
        AutofitTextView value21 = new AutofitTextView(context);
        LinearLayout.LayoutParams value21Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value21.setId(R.id.sqz_detail_ukgp_value_21);
        value21Params.weight = 1.0F;
        value21.setMaxLines(1);
        value21.setGravity(Gravity.RIGHT);
        value21.setText("--");
        value21.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value21.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        value21.setMaxTextSize(0, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value21, "textColor", R.color.tp_color_heavy_gray);
        }
        value21.setLayoutParams(value21Params);
        row21.addView(value21);
        LinearLayout row22 = new LinearLayout(context);
        LinearLayout.LayoutParams row22Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row22.setOrientation(LinearLayout.HORIZONTAL);
        row22.setLayoutParams(row22Params);
        column2.addView(row22);
        TextView title22 = new TextView(context);
        LinearLayout.LayoutParams title22Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title22.setId(R.id.sqz_detail_ukgp_title_22);
        title22.setGravity(Gravity.LEFT);
        title22.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title22.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title22, "textColor", R.color.tp_color_light_gray);
        }
        title22.setLayoutParams(title22Params);
        row22.addView(title22);
        // Value 22 is a plain TextView with no line limit, so a long value here can wrap onto
        // extra lines and make its row taller, where values 20 and 21 would shrink instead.
        TextView value22 = new TextView(context);
        LinearLayout.LayoutParams value22Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value22.setId(R.id.sqz_detail_ukgp_value_22);
        value22Params.weight = 1.0F;
        value22.setGravity(Gravity.RIGHT);
        value22.setText("--");
        value22.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value22.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value22, "textColor", R.color.tp_color_heavy_gray);
        }
        value22.setLayoutParams(value22Params);
        row22.addView(value22);
        // Column 2's container, GONE at first, holding rows 23 and 24; the values in those rows
        // are plain TextViews.
        ExpandableLayout expandable2 = new ExpandableLayout(context);
        LinearLayout.LayoutParams expandable2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        expandable2.setId(R.id.sqz_detail_gp_enable_expandable_layout2);
        expandable2.setOrientation(LinearLayout.VERTICAL);
        expandable2.setVisibility(View.GONE);
        expandable2.setLayoutParams(expandable2Params);
        column2.addView(expandable2);
        LinearLayout foldArea2 = new LinearLayout(context);
        LinearLayout.LayoutParams foldArea2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        foldArea2.setId(R.id.sqz_detail_ukgp_foldarea2);
        foldArea2.setOrientation(LinearLayout.VERTICAL);
        foldArea2.setLayoutParams(foldArea2Params);
        expandable2.addView(foldArea2);
        LinearLayout row23 = new LinearLayout(context);
        LinearLayout.LayoutParams row23Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row23.setOrientation(LinearLayout.HORIZONTAL);
        row23.setLayoutParams(row23Params);
        foldArea2.addView(row23);
        TextView title23 = new TextView(context);
        LinearLayout.LayoutParams title23Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title23.setId(R.id.sqz_detail_ukgp_title_23);
        title23.setGravity(Gravity.LEFT);
        title23.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title23.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title23, "textColor", R.color.tp_color_light_gray);
        }
        title23.setLayoutParams(title23Params);
        row23.addView(title23);
        TextView value23 = new TextView(context);
        LinearLayout.LayoutParams value23Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value23.setId(R.id.sqz_detail_ukgp_value_23);
        value23Params.weight = 1.0F;
        value23.setGravity(Gravity.RIGHT);
        value23.setText("--");
        value23.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value23.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value23, "textColor", R.color.tp_color_heavy_gray);
        }
        value23.setLayoutParams(value23Params);
        row23.addView(value23);
        LinearLayout row24 = new LinearLayout(context);
        LinearLayout.LayoutParams row24Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row24.setOrientation(LinearLayout.HORIZONTAL);
        row24.setLayoutParams(row24Params);
        foldArea2.addView(row24);
        TextView title24 = new TextView(context);
        LinearLayout.LayoutParams title24Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title24.setId(R.id.sqz_detail_ukgp_title_24);
        title24.setGravity(Gravity.LEFT);
        title24.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        title24.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_title_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(title24, "textColor", R.color.tp_color_light_gray);
        }
        title24.setLayoutParams(title24Params);
        row24.addView(title24);
        TextView value24 = new TextView(context);
        LinearLayout.LayoutParams value24Params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0F, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        value24.setId(R.id.sqz_detail_ukgp_value_24);
        value24Params.weight = 1.0F;
        value24.setGravity(Gravity.RIGHT);
        value24.setText("--");
        value24.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        value24.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.stockdetail_quote_part3_value_textsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(value24, "textColor", R.color.tp_color_heavy_gray);
        }
        value24.setLayoutParams(value24Params);
        row24.addView(value24);

        // expand/collapse arrow
        LinearLayout arrowArea = new LinearLayout(context);
        // Added to the root after the grid, so this row stays directly below the columns whether
        // the containers are shown or not.
        LinearLayout.LayoutParams arrowAreaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Unit 1 is dp: the 5 dp bottom margin is 10 px at density 2.0 and forms the gap between
        // the arrow row and the divider.
        arrowAreaParams.bottomMargin = (int) TypedValue.applyDimension(1, 5.0F, resources.getDisplayMetrics());
        // CENTER places the arrow horizontally in the middle of the full-width
        // row.
        arrowArea.setGravity(Gravity.CENTER);
        arrowArea.setLayoutParams(arrowAreaParams);
        root.addView(arrowArea);
        ImageView arrow = new ImageView(context);
        // A fixed 8 by 5 dp box, for example 24 by 15 px at density 3.0. No image is set here, so
        // the arrow draws nothing until a drawable is assigned to it, found by its id.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 8.0F, resources.getDisplayMetrics()),
                (int) TypedValue.applyDimension(1, 5.0F, resources.getDisplayMetrics()));
        arrow.setId(R.id.sqz_detail_gp_enable_gone_area_arrow);
        arrow.setLayoutParams(arrowParams);
        arrowArea.addView(arrow);
        View divider = new View(context);
        // Unit 0 is COMPLEX_UNIT_PX, so the divider is exactly 1 px tall at every density, unlike
        // the dp sizes elsewhere; 1 dp would be 3 px at density 3.0.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(0, 1.0F, resources.getDisplayMetrics()));
        // Colored from its own divider resource rather than the title or value grays.
        divider.setBackgroundColor(resources.getColor(R.color.stockdetail_quote_zone_bottom_divider_color));
        // Registered under "background" rather than "textColor", because this color is applied
        // with setBackgroundColor.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(divider, "background", R.color.stockdetail_quote_zone_bottom_divider_color);
        }
        divider.setLayoutParams(dividerParams);
        // Added after the arrow row, so it separates the grid from the two panels below it.
        root.addView(divider);
        // Built by a sibling creator in the same package, with a new creator instance made on each
        // call; its returned view is placed right after the divider.
        View gdrPanel = (new Stockquotezone_Detail_Hlt_Uk_Gdr_Panel_Layout()).createView(context);
        LinearLayout.LayoutParams gdrPanelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setLayoutParams replaces any params the panel's root already had, so here it fills the
        // root's width and takes its content height.
        gdrPanel.setLayoutParams(gdrPanelParams);
        root.addView(gdrPanel);
        // Second sibling panel, added last, so it is the bottom-most child of the root; it gets
        // the same full-width, content-height params as the first panel.
        View cdrPanel = (new Stockquotezone_Detail_Hlt_Uk_Cdr_Panel_Layout()).createView(context);
        LinearLayout.LayoutParams cdrPanelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cdrPanel.setLayoutParams(cdrPanelParams);
        root.addView(cdrPanel);
        // The root is returned without a parent. The caller adds it where needed and can use the
        // width and height tags to recover the intended size.
        return root;
    }
}
