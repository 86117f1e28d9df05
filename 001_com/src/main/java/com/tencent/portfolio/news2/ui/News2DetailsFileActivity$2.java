/*
 * Receives the news detail result for the file activity. A failure shows an error toast, hides the
 * loading tip and turns the retry layout into a button that runs the request again. Success stores
 * the file data on the activity, then shows the file fragment.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNewsDetailFileData;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.news2.request.CNews2CallCenter.CNews2DetailDelegate;

class News2DetailsFileActivity$2 implements CNews2CallCenter.CNews2DetailDelegate {

     News2DetailsFileActivity$2(News2DetailsFileActivity activity) {
        this.activity = activity;
    }
    final News2DetailsFileActivity activity;

    @Override
    public void onFailed(CEachNews2ListItem item, int code, int errcode) {
        // A non-zero code is a transport failure and offers retry. Otherwise a non-zero errcode
        // shows a text toast, hides loading and also offers retry.
        if (code != 0) {
            TPToast.showErrorToast(activity.rootLayout, 1);
        }
        else if (errcode != 0) {
            TPToast.showToast(activity.rootLayout, "正文数据加载失败", 2.0F);
        }
        else {
            // When both code and errcode are zero, nothing is shown and the loading tip stays up.
            return;
        }
        activity.hideLoading();
        if(activity.retryLayout != null){
            activity.retryLayout.setVisibility(View.VISIBLE);
            activity.retryLayout.setOnClickListener(new News2DetailsFileActivity$2$1(this));
        }
    }

    @Override
    public void onComplete(CEachNews2ListItem item, CNewsDetailFileData data, boolean fromcache) {
        activity.hideLoading();
        // fileData must be set first because showFileFragment reads it to pick the fragment type.
        activity.fileData = data;
        activity.showFileFragment();
    }
}
