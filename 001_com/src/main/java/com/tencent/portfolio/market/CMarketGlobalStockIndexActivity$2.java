/*
 * Receives the outcome of the index data request. On a result of the expected bean type, it hands
 * the data to the adapter and expands all groups once, on the first successful load. It then
 * stamps the pull-to-refresh label with the update time and shows a success toast. Any other
 * result, or a failure, ends the pull animation and the loading state and shows a failure toast.
 */
package com.tencent.portfolio.market;

import android.view.ViewGroup;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.market.data.CMarketGlobalStockDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CMarketGlobalStockIndexActivity$2 implements TPAsyncCommonRequest.TPAsyncCommonRequestCallback {
    final CMarketGlobalStockIndexActivity activity;

    CMarketGlobalStockIndexActivity$2(CMarketGlobalStockIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void commonRequestSuccess(Object requestResult, TPAsyncRequest.AsyncRequestStruct requestStruct) {
        // A null or differently typed result counts as failure; the instanceof test alone already
        // rejects null.
        if (requestResult != null && requestResult instanceof CMarketGlobalStockDataBean) {
            activity.adapter.setData((CMarketGlobalStockDataBean) requestResult);
            // firstLoad keeps later refreshes from expanding again the groups the user has
            // collapsed.
            if (activity.firstLoad) {
                activity.expandAllGroups();
                activity.firstLoad = false;
            }
            activity.pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.formatUpdateTime());
            activity.pullToRefreshView.onRefreshComplete();
            activity.finishLoading();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
            TPToast.showToast((ViewGroup) activity.pullToRefreshView.getRootView(),
                    "数据更新成功" + sdf.format(new Date()), 2.0f);
        } else {
            activity.pullToRefreshView.onRefreshComplete();
            activity.finishLoading();
            TPToast.showToast((ViewGroup) activity.pullToRefreshView.getRootView(), "数据更新失败");
        }
    }

    @Override
    public void commonRequestFail(int errorType, int errorCode, String errorMessage, TPAsyncRequest.AsyncRequestStruct requestStruct) {
        activity.pullToRefreshView.onRefreshComplete();
        activity.finishLoading();
        // A nonzero error type gets the generic error toast; zero falls back to the plain failure
        // text.
        if (errorType != 0) {
            TPToast.showErrorToast((ViewGroup) activity.pullToRefreshView.getRootView(), 1);
        } else {
            TPToast.showToast((ViewGroup) activity.pullToRefreshView.getRootView(), "数据更新失败");
        }
    }
}
