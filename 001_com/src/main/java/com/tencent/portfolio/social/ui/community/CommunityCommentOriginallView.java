/*
 * A LinearLayout subclass that adds no behavior; the one-argument constructor passes null
 * attributes, so creating it from code or from XML yields the same view.
 */
package com.tencent.portfolio.social.ui.community;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 评论中原文字LinearLayout布局
 */
public class CommunityCommentOriginallView extends LinearLayout {
    public CommunityCommentOriginallView(Context context) {
        this(context, null);
    }

    public CommunityCommentOriginallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
