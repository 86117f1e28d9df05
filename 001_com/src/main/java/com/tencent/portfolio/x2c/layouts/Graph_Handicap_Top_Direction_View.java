/*
 * Builds a horizontal strip with a buy label on the left, a thin bar chart in the middle and a
 * sell label on the right, on a card-coloured background. The labels take their natural width and
 * the chart stretches over the width that remains. The background and label colours come from
 * resources, and each is also registered with the context when it implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.util.TypedValue;
import android.view.Gravity;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.utils.BarChart;
import com.tencent.portfolio.x2c.IViewCreator;

public class Graph_Handicap_Top_Direction_View implements IViewCreator {
    @Override
    public android.view.View createView(android.content.Context context) {
        android.content.res.Resources res = context.getResources();
        android.widget.LinearLayout rootView = new android.widget.LinearLayout(context);
        rootView.setTag(R.id.x2c_rootview_width, -1);
        // -1 and -2 equal MATCH_PARENT and WRAP_CONTENT, recording a full-width row as tall as its
        // tallest child.
        rootView.setTag(R.id.x2c_rootview_height, -2);
        {
            rootView.setBackgroundColor(res.getColor(R.color.tp_color_card));
            rootView.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            rootView.setGravity(Gravity.CENTER_VERTICAL);
            // Contexts without IDynamicNewView skip this registration and keep only the colour set
            // above.
            if (context instanceof IDynamicNewView) {
                ((IDynamicNewView) context).dynamicAddView(rootView, "background", R.color.tp_color_card);
            }

            android.widget.TextView tv_buy = new android.widget.TextView(context);
            android.widget.LinearLayout.LayoutParams lpFortv_buy = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            {
                {
                    tv_buy.setGravity(Gravity.CENTER_VERTICAL);
                }
                tv_buy.setText("买");
                tv_buy.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                tv_buy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(tv_buy, "textColor", R.color.tp_color_heavy_gray);
                }
            }
            tv_buy.setLayoutParams(lpFortv_buy);
            rootView.addView(tv_buy);
            // The buy label gets 6 dp of padding toward the outer edge and 4 dp toward the chart.
            // The sell label mirrors this, so the edge gaps and the chart gaps match on both
            // sides.
            tv_buy.setPadding((int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics())), 0, (int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics())), 0);

            BarChart handicap_position_detail_item_chart = new BarChart(context);
            // Width 0 with weight 1 gives the chart the row width left after both labels, e.g. 280
            // px in a 360 px row whose labels are 40 px each. At 5 dp tall and vertically centred,
            // the chart never sets the row height; the labels do.
            android.widget.LinearLayout.LayoutParams lpForhandicap_position_detail_item_chart = new android.widget.LinearLayout.LayoutParams((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, res.getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics())));
            {
                handicap_position_detail_item_chart.setId(R.id.handicap_position_detail_item_chart);
                {
                    lpForhandicap_position_detail_item_chart.gravity = Gravity.CENTER_VERTICAL;
                    lpForhandicap_position_detail_item_chart.weight = 1f;
                }
            }
            handicap_position_detail_item_chart.setLayoutParams(lpForhandicap_position_detail_item_chart);
            rootView.addView(handicap_position_detail_item_chart);

            android.widget.TextView tv_sell = new android.widget.TextView(context);
            android.widget.LinearLayout.LayoutParams lpFortv_sell = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            {
                {
                    tv_sell.setGravity(Gravity.CENTER_VERTICAL);
                }
                tv_sell.setText("卖");
                tv_sell.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
                tv_sell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                if (context instanceof IDynamicNewView) {
                    ((IDynamicNewView) context).dynamicAddView(tv_sell, "textColor", R.color.tp_color_heavy_gray);
                }
            }
            tv_sell.setLayoutParams(lpFortv_sell);
            rootView.addView(tv_sell);
            tv_sell.setPadding((int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics())), 0, (int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics())), 0);

        }
        return rootView;
    }
}
