/*
 * Header bar that inflates a notice layout into itself: an icon beside a vertically scrolling text
 * view. Its public methods forward the text list, the tap listener and auto-scroll start to that
 * text view.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.VerticalScrollTextView;

import java.util.List;

public class StockRssNotifyHeaderView extends RelativeLayout {

    /**
     * stockrss_list_notify_icon
     */
    private ImageView icon;
    /**
     * stockrss_list_notify_vstv，It can scroll a TextView vertically
     */
    private VerticalScrollTextView scrollTextView;

    public StockRssNotifyHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public StockRssNotifyHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public StockRssNotifyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to it. All
     * three constructors call this, so the fields are set however the view is created.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.stockrss_list_notify, this);
        icon = (ImageView) findViewById(R.id.stockrss_list_notify_icon);
        scrollTextView = (VerticalScrollTextView) findViewById(R.id.stockrss_list_notify_vstv);
    }

    public void setOnTextClickListener(VerticalScrollTextView.OnTextClickListener listener) {
        // Every forwarding method checks for a null text view, which findViewById returns when the
        // layout lacks that id.
        if (scrollTextView != null)
            scrollTextView.setOnTextClickListener(listener);
    }

    /**
     * Returns null instead of a list when the scrolling text view is missing.
     */
    public List<String> getTextList() {
        if (scrollTextView != null)
            return scrollTextView.getTextList();
        else
            return null;
    }

    public void setTextList(List<String> textList) {
        if (scrollTextView != null)
            scrollTextView.setTextList(textList);
    }

    /**
     * Starts the text view's automatic vertical scrolling through whatever lines it currently
     * holds.
     */
    public void startScrolling() {
        if (scrollTextView != null)
            scrollTextView.startAutoScroll();
    }

}
