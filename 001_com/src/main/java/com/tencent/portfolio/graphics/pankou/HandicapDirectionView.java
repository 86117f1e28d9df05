/*
 * Wraps a BarChart showing sale and purchase amounts and receives updates through
 * ISalePurchaseBarCallback. It starts with a default series of 100, 0, 0, 100. Whenever both
 * incoming values are zero, it returns to that same default instead of plotting a zero total.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.stockdetails.utils.BarChart;
import com.tencent.portfolio.x2c.X2C;

import java.util.Arrays;

/**
 * 买卖方向柱状图 view
 */

public class HandicapDirectionView extends LinearLayout implements ISalePurchaseBarCallback {

    private BarChart barChart;

    public HandicapDirectionView(Context context) {
        super(context);
        initView(context);
    }

    public HandicapDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HandicapDirectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, then added filling this layout in both directions.
        View view = X2C.inflate(context, R.layout.graph_handicap_top_direction_view, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);

        barChart = (BarChart) view.findViewById(R.id.handicap_position_detail_item_chart);
        addView(view, lp);

        // Default series shown until the first non-zero update arrives.
        barChart.updateData(Arrays.asList(100d, 0d, 0d, 100d), false);
    }

    @Override
    public void onSalePurchaseChanged(double salePurchase, double purchase) {
        if(barChart != null) {
            // Non-zero input sends three values with the total first: salePurchase 30 and purchase
            // 70 give 100, 30, 70.
            if(salePurchase == 0 && purchase == 0) {
                barChart.updateData(Arrays.asList(100d, 0d, 0d, 100d), false);
            } else {
                barChart.updateData(Arrays.asList(salePurchase + purchase, salePurchase, purchase), false);
            }
        }
    }
}
