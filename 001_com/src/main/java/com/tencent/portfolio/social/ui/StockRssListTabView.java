/*
 * A LinearLayout that adds no behavior; each of its three constructors forwards its arguments to
 * the matching LinearLayout constructor and keeps the context in mContext.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StockRssListTabView extends LinearLayout {


    private Context mContext;

    public StockRssListTabView(Context context) {
        super(context);
        mContext = context;
    }

    public StockRssListTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public StockRssListTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

}
