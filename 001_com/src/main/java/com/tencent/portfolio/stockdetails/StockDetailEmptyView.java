/*
 * Same shape for stockdetail_empty_view: each constructor path ends in one inflation of that
 * layout, added as children of this RelativeLayout, with no further behaviour.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;

public class StockDetailEmptyView extends RelativeLayout {
    public StockDetailEmptyView(Context context) {
        this(context, null);
    }

    public StockDetailEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.stockdetail_empty_view, this, true);
    }
}
