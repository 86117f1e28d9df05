/*
 * Click handler for the header's content area. It opens SHYActivity on the news package, passing
 * the package path looked up in SHYPackageDBManager, a router URL built from listData.newsId, and
 * the app id.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.portfolio.hybrid.utils.SHYUrlConstant;

class LongHuBangListActivity$2 implements View.OnClickListener {
    final LongHuBangListActivity activity;

    LongHuBangListActivity$2(LongHuBangListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl",
                SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        // listData is read at click time; the header carrying this listener is added only after
        // the callback has set listData to a non-null value.
        bundle.putString("shyRouterUrl", SHYUrlConstant.buildNewsUrl(activity.listData.newsId));
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        TPActivityHelper.showActivity(activity, SHYActivity.class, bundle, 102, 110);
    }
}
