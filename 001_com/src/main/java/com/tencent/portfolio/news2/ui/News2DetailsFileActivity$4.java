/*
 * Comment button handler: clears the unread dot, then opens the comment screen with the news id,
 * title, source, time, stock name and type in a bundle.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.social.ui.newscomment.NewsCommentActivity;

class News2DetailsFileActivity$4 implements View.OnClickListener {
    News2DetailsFileActivity$4(News2DetailsFileActivity activity) {
        this.activity = activity;
    }
    final News2DetailsFileActivity activity;

    @Override
    public void onClick(View v) {
        if(activity.commentDot.getVisibility() == View.VISIBLE)
        activity.commentDot.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        // Without a news item the bundle stays empty, but the comment screen still opens.
        if(activity.newsItem != null) {
            // The id comes from getCommentNewsId, which can drop the last two characters for some
            // tracked columns, so it may differ from newsItem.newsID.
            bundle.putString("bundle_param_news_id", activity.getCommentNewsId());
            bundle.putString("bundle_param_news_title", activity.newsItem.newsTitle);
            bundle.putString("bundle_param_news_source", activity.newsItem.source);
            bundle.putString("bundle_param_news_time", activity.newsItem.newsDatetime);
            bundle.putString("bundle_param_news_stock_name", activity.newsItem.stockName);
            bundle.putInt("bundle_param_news_type", activity.newsItem.newsType);
        }
        TPActivityHelper.showActivity(activity,NewsCommentActivity.class,bundle,
                102, 110);
    }
}
