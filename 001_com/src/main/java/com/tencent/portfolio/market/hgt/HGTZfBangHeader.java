/*
 * A LinearLayout header that inflates market_hgt_header_zfbang into itself during construction, so
 * either constructor yields a filled view.
 */
package com.tencent.portfolio.market.hgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;

/**
 * Description：沪港通涨跌榜头布局
 */
public class HGTZfBangHeader extends LinearLayout {
    public HGTZfBangHeader(Context context) {
        this(context, null);
    }

    public HGTZfBangHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true adds the inflated views as children of this LinearLayout instead of
        // returning a separate tree.
        LayoutInflater.from(context).inflate(R.layout.market_hgt_header_zfbang, this, true);
    }
}
