/*
 * A RelativeLayout for the trade title bar that passes itself, with each caller's arguments, to
 * trade.getVresult from its constructors, its title setter and its back-click setter, telling the
 * three calls apart only by the first integer argument.
 */
package com.tencent.portfolio.tptradewebview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yaq.trade;

/**
 * 交易通用标题栏布局
 */
public class TPHeaderLayout extends RelativeLayout {
    private ImageView tp_iv_title_back;
    private TextView tp_tv_title_main;

    public TPHeaderLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TPHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TPHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors end here; the one-argument constructor passes null for attrs.
     */
    private void init(Context context, AttributeSet attrs) {
        trade.getVresult(115, 0, this, context, attrs);
    }

    /**
     * 设置标题
     */
    public void setMainTitle(CharSequence title) {
        // The layout passes itself, so the handler acts on this instance's title.
        trade.getVresult(116, 0, this, title);
    }

    /**
     * 设置返回按钮点击事件
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        // As with the title, the listener goes to trade.getVresult together with this layout.
        trade.getVresult(117, 0, this, listener);
    }

}
