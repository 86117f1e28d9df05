/*
 * Builds a full-width vertical root holding one hidden row of five single-line text fields. Each
 * field shows "--" until it is filled in. The row is a RelativeLayout: two fields chain from the
 * start edge and three chain back from the end edge, all vertically centered and 10dp apart.
 * Colors come from resources, and when the context implements IDynamicNewView each field is also
 * passed to it with its "textColor" attribute. The returned root has no parent, and a caller shows
 * the row by changing its visibility.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Stockquotezone_Detail_Hlt_Uk_Cdr_Panel_Layout implements IViewCreator {

    @Override
    public View createView(Context context) {
        Resources res = context.getResources();

        LinearLayout rootview = new LinearLayout(context);
        // The root's own size is kept in tags, since it has no parent layout params yet
        rootview.setTag(R.id.x2c_rootview_width, LinearLayout.LayoutParams.MATCH_PARENT);
        rootview.setTag(R.id.x2c_rootview_height, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootview.setOrientation(LinearLayout.VERTICAL);

        // The row's side margins come from a dimension resource. The float pixel value is
        // truncated by the int cast, so 15.5 px becomes 15.
        RelativeLayout infoLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        infoLayout.setId(R.id.sqz_detail_hlt_ukcdr_info_layout);
        infoLayoutParams.leftMargin =  (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        infoLayoutParams.rightMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        // While GONE, the row and its margins take no space in the root.
        infoLayout.setVisibility(View.GONE);
        infoLayout.setLayoutParams(infoLayoutParams);
        rootview.addView(infoLayout);
        // The 5dp top and bottom padding sits inside the row, for example 15 px each at density
        // 3.0, so the row's height is the tallest field plus 30 px.
        infoLayout.setPadding(
                0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics()),
                0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics()));
        {
            TextView field1 = new TextView(context);
            RelativeLayout.LayoutParams field1Params = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            field1.setId(R.id.sqz_detail_hlt_ukcdr_field_1);
            // Field1 has no horizontal rule, so it sits at the row's start edge.
            field1Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            field1.setMaxLines(1);
            // The "--" text shows until a caller fills the field. setMaxLines(1) limits each value
            // to one line.
            field1.setText("--");
            field1.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
            field1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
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
            field2.setId(R.id.sqz_detail_hlt_ukcdr_field_2);
            field2Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Field2 follows the end of field1, and its 10dp leftMargin makes the gap, for example
            // 20 px at density 2.0.
            field2Params.addRule(RelativeLayout.END_OF,  R.id.sqz_detail_hlt_ukcdr_field_1);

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
            field3.setId(R.id.sqz_detail_hlt_ukcdr_field_3);

            // Field3's rule names field4, which is added later. RelativeLayout resolves these id
            // rules when it measures, so the add order does not matter, but each id must be unique
            // within the row.
            field3Params.addRule(RelativeLayout.START_OF,  R.id.sqz_detail_hlt_ukcdr_field_4);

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
            field4.setId(R.id.sqz_detail_hlt_ukcdr_field_4);

            // Field4 sits before field5, and field3 sits before field4. The three right-hand
            // fields therefore line up inward from the end edge, each with a 10dp right margin.
            field4Params.addRule(RelativeLayout.START_OF,  R.id.sqz_detail_hlt_ukcdr_field_5);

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
            field5.setId(R.id.sqz_detail_hlt_ukcdr_field_5);

            // Field5 anchors the right-hand chain at the parent's end edge, and fields 3 and 4
            // take their positions from it.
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

        return rootview;
    }
}
