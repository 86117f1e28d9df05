/*
 * Header for a topic list that inflates its own layout in every constructor and offers one setter
 * for the description text.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

/**
 * 话题详情，头部描述
 */
public class TopicRssHeaderView extends RelativeLayout {

    private TextView descView;

    public TopicRssHeaderView(Context context) {
        super(context);
        initView();
    }

    public TopicRssHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopicRssHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.topic_rss_list_header, this);
        descView = (TextView) findViewById(R.id.topic_rss_list_header_desp_tv);
    }

    public void setDesp(String desp){
        // A null or empty description leaves the text already shown instead of clearing it.
        if(descView != null && !TextUtils.isEmpty(desp)){
            descView.setText(desp);
        }
    }

}
