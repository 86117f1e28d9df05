/*
 * Inflates stock_detail_empty_child_view into this RelativeLayout when constructed and adds no
 * other behaviour. The one-argument constructor delegates with null attributes, so both paths
 * inflate exactly once.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;

public class StockDetailEmptyChildView extends RelativeLayout {
    public StockDetailEmptyChildView(Context context) {
        this(context, null);
    }

    public StockDetailEmptyChildView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.stock_detail_empty_child_view,this,true);

    }
}
