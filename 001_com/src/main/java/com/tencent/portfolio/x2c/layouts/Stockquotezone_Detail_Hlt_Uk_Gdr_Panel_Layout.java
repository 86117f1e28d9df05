/*
 * Builds a full-width vertical root of three rows: a hidden RelativeLayout row of five single-line
 * fields, a 1-pixel divider, and a second hidden RelativeLayout row of four fields. In the first
 * row, two fields chain from the start edge and three chain back from the end edge. In the second
 * row, three fields chain from the start edge and the fourth is pinned to the end edge. Every
 * field is 12sp, vertically centered and colored from a resource, and it is passed with its
 * "textColor" attribute to the context when that context implements IDynamicNewView. Both rows
 * start GONE, so until a caller shows one, only the divider takes space.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Stockquotezone_Detail_Hlt_Uk_Gdr_Panel_Layout implements IViewCreator {

    @Override
    public View createView(Context context) {
        Resources res = context.getResources();

        LinearLayout rootview = new LinearLayout(context);
        // The root's own size is kept in tags, since it has no parent layout params yet
        rootview.setTag(R.id.x2c_rootview_width, LinearLayout.LayoutParams.MATCH_PARENT);
        // The root asks for full width but wraps its rows in height, and this is read from the tag
        // because the root has no parent params yet.
        rootview.setTag(R.id.x2c_rootview_height, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootview.setOrientation(LinearLayout.VERTICAL);
        {
            // The first row uses side margins from the same dimension resource as the second row,
            // truncated to whole pixels by the cast, plus 5dp of vertical padding inside.
            RelativeLayout infoLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            infoLayout.setId(R.id.sqz_detail_hlt_gdr_info_layout);
            infoLayoutParams.leftMargin =  (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
            infoLayoutParams.rightMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
            // The row starts hidden, and a caller looks it up by its id to show it once there is
            // data to display.
            infoLayout.setVisibility(View.GONE);
            infoLayout.setLayoutParams(infoLayoutParams);
            rootview.addView(infoLayout);
            // Padding set after addView still triggers a new layout pass, so calling it after the
            // row is attached gives the same result as calling it before.
            infoLayout.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics()), 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics()));
            {
                TextView field1 = new TextView(context);
                RelativeLayout.LayoutParams field1Params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                field1.setId(R.id.sqz_detail_hlt_gdr_field_1);
                // Field1 has no horizontal rule, so it sits at the row's start edge. Like the
                // other first-row fields, it shows "--" until filled.
                field1Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                field1.setMaxLines(1);
                field1.setText("--");
                field1.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                field1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // Only contexts that implement IDynamicNewView receive the field together with the
                // "textColor" attribute and the color resource. For any other context, the color
                // set on the line above is the only one applied.
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(field1, "textColor", R.color.tp_color_heavy_gray);
                }
                field1.setLayoutParams(field1Params);
                infoLayout.addView(field1);
            }
            {
                TextView field2 = new TextView(context);
                RelativeLayout.LayoutParams field2Params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                field2.setId(R.id.sqz_detail_hlt_gdr_field_2);
                field2Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                // Field2 follows field1's end, and the 10dp leftMargin is the gap between them,
                // for example 30 px at density 3.0.
                field2Params.addRule(RelativeLayout.END_OF, R.id.sqz_detail_hlt_gdr_field_1);
                field2Params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics());

                field2.setMaxLines(1);
                field2.setText("--");
                field2.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                field2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(field2, "textColor", R.color.tp_color_heavy_gray);
                }
                field2.setLayoutParams(field2Params);
                infoLayout.addView(field2);
            }
            {
                TextView field3 = new TextView(context);
                RelativeLayout.LayoutParams field3Params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                field3.setId(R.id.sqz_detail_hlt_gdr_field_3);

                // Field3's rule refers to field4, which is added after it. RelativeLayout orders
                // its children by these id rules at measure time, so the add order does not
                // matter.
                field3Params.addRule(RelativeLayout.START_OF, R.id.sqz_detail_hlt_gdr_field_4);
                field3Params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics());
                field3Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                field3.setMaxLines(1);
                field3.setText("--");
                field3.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                field3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(field3, "textColor", R.color.tp_color_heavy_gray);
                }
                field3.setLayoutParams(field3Params);
                infoLayout.addView(field3);
            }
            {
                TextView field4 = new TextView(context);
                RelativeLayout.LayoutParams field4Params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                field4.setId(R.id.sqz_detail_hlt_gdr_field_4);

                // Field4 sits before field5 with a 10dp right margin, and field3 in turn sits
                // before field4. Together they form a chain running inward from the end edge.
                field4Params.addRule(RelativeLayout.START_OF, R.id.sqz_detail_hlt_gdr_field_5);
                field4Params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics());
                field4Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                field4.setMaxLines(1);
                field4.setText("--");
                field4.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                field4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(field4, "textColor", R.color.tp_color_heavy_gray);
                }
                field4.setLayoutParams(field4Params);
                infoLayout.addView(field4);
            }
            {
                TextView field5 = new TextView(context);
                RelativeLayout.LayoutParams field5Params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                field5.setId(R.id.sqz_detail_hlt_gdr_field_5);

                // Field5 is the anchor of the right-hand chain: it is pinned to the parent's end
                // edge, and fields 3 and 4 are placed from it.
                field5Params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                field5Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                field5.setMaxLines(1);
                field5.setText("--");
                field5.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                field5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(field5, "textColor", R.color.tp_color_heavy_gray);
                }
                field5.setLayoutParams(field5Params);
                infoLayout.addView(field5);
            }
        }
        {
            // The divider has no id and no visibility change, so it shows whenever the root does,
            // even while both rows around it are hidden.
            View divider = new View(context);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1f, res.getDisplayMetrics()));

            divider.setBackgroundColor(res.getColor(R.color.stockdetail_quote_zone_bottom_divider_color));
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView) context).dynamicAddView(divider, "background", R.color.stockdetail_quote_zone_bottom_divider_color);
            }
            divider.setLayoutParams(dividerParams);
            rootview.addView(divider);
        }

            // The second row is a RelativeLayout with the same side margins and 5dp vertical
            // padding as the first row, and it also starts hidden.
            RelativeLayout shStockLayout = new RelativeLayout(context);

            LinearLayout.LayoutParams shStockLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            shStockLayout.setId(R.id.sqz_detail_hlt_gdr_sh_stock_layout);
            // The params' gravity centers the row horizontally inside the vertical root, and
            // setGravity below applies to the row's own children.
            shStockLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            shStockLayoutParams.leftMargin =  (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
            shStockLayoutParams.rightMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);

            shStockLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // RelativeLayout.GONE is the View constant inherited by RelativeLayout, so this
            // behaves exactly like View.GONE.
            shStockLayout.setVisibility(RelativeLayout.GONE);
            shStockLayout.setLayoutParams(shStockLayoutParams);
            rootview.addView(shStockLayout);

            shStockLayout.setPadding(
                    0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics()),
                    0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics()));

            {
                TextView shStockField1 = new TextView(context);
                RelativeLayout.LayoutParams shStockField1Params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                shStockField1.setId(R.id.sqz_detail_hlt_gdr_sh_stock_field_1);
                shStockField1Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // Gravity START aligns the text at the start of the field's own wrapped box.
                // Field1 has no horizontal rule, so the field itself sits at the row's start edge.
                shStockField1.setGravity(Gravity.START);
                // setSingleLine(true) keeps each value on one line instead of wrapping it onto
                // more lines.
                shStockField1.setSingleLine(true);
                shStockField1.setText("--");
                shStockField1.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                shStockField1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(shStockField1, "textColor", R.color.tp_color_heavy_gray);
                }
                shStockField1.setLayoutParams(shStockField1Params);
                shStockLayout.addView(shStockField1);
            }
            {
                TextView shStockField2 = new TextView(context);
                RelativeLayout.LayoutParams shStockField2Params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                shStockField2.setId(R.id.sqz_detail_hlt_gdr_sh_stock_field_2);
                shStockField2Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                // Field2 follows field1's end with a 10dp gap. For example, at density 2.0 the
                // leftMargin is 20 px.
                shStockField2Params.addRule(RelativeLayout.END_OF, R.id.sqz_detail_hlt_gdr_sh_stock_field_1);
                shStockField2Params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics());
                shStockField2.setSingleLine(true);
                shStockField2.setText("--");
                shStockField2.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                shStockField2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(shStockField2, "textColor", R.color.tp_color_heavy_gray);
                }
                shStockField2.setLayoutParams(shStockField2Params);
                shStockLayout.addView(shStockField2);
            }
            {
                TextView shStockField3 = new TextView(context);
                RelativeLayout.LayoutParams shStockField3Params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                shStockField3.setId(R.id.sqz_detail_hlt_gdr_sh_stock_field_3);
                shStockField3Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                // Field3 follows field2 the same way, completing a three-field chain from the
                // start edge with 10dp between neighbors.
                shStockField3Params.addRule(RelativeLayout.END_OF, R.id.sqz_detail_hlt_gdr_sh_stock_field_2);
                shStockField3Params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics());
                shStockField3.setSingleLine(true);
                shStockField3.setText("--");
                shStockField3.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                shStockField3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(shStockField3, "textColor", R.color.tp_color_heavy_gray);
                }
                shStockField3.setLayoutParams(shStockField3Params);
                shStockLayout.addView(shStockField3);
            }
            {
                TextView shStockField4 = new TextView(context);
                RelativeLayout.LayoutParams shStockField4Params = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                shStockField4.setId(R.id.sqz_detail_hlt_gdr_sh_stock_field_4);
                shStockField4Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                // Field4 is pinned to the parent's end edge and has no rule tying it to field3.
                shStockField4Params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                shStockField4.setSingleLine(true);
                // Unlike every other field, field4 starts with empty text rather than "--", so
                // with WRAP_CONTENT it takes no text width until a caller sets a value.
                shStockField4.setText("");
                shStockField4.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                shStockField4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(shStockField4, "textColor", R.color.tp_color_heavy_gray);
                }
                shStockField4.setLayoutParams(shStockField4Params);
                shStockLayout.addView(shStockField4);
            }

        // The root is returned without a parent; its intended size is read from the two tags set
        // at the start.
        return rootview;
    }
}
