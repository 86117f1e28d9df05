/*
 * Callback for the list request that loadData starts. On completion it stores the result in the
 * activity, builds a LongHuBangListAdapter over its lists, adds the header once and expands every
 * group. On failure it shows error toasts, and shows the empty view if no data was ever received.
 * Both paths dismiss the loading indicator.
 */
package com.tencent.portfolio.market;

import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.market.data.CLongHuBangListData;
import com.tencent.portfolio.market.request.CMarketCallCenter.CLongHuBangListCallback;

class LongHuBangListActivity$3 implements CLongHuBangListCallback {
    final LongHuBangListActivity activity;

    LongHuBangListActivity$3(LongHuBangListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongHuBangListComplete(Object result, boolean isOffLine) {
        // hasData is only ever set to true here, from the offline flag, and nothing sets it back
        // to false.
        if (isOffLine) {
            activity.hasData = isOffLine;
        }
        // The list is made visible before the result is checked, even when the result turns out to
        // be null.
        activity.showData();
        activity.listData = (CLongHuBangListData) result;
        if (activity.listData != null) {
            activity.groups = activity.listData.lists ;
            if (activity.groups != null && activity.groups.size() != 0) {
                LongHuBangListAdapter adapter =
                        new LongHuBangListAdapter(activity, activity.groups);
                // Prevents a second header when data is reloaded; the existing header keeps the
                // text from when it was first built.
                if (activity.mExpandListView.getHeaderViewsCount() == 0) {
                    activity.mExpandListView.addHeaderView(activity.createHeaderView());
                }
                activity.mExpandListView.setAdapter(adapter);
                // Expands each group so all shown children are visible without tapping.
                for (int i = 0; i < activity.groups.size(); i++) {
                    activity.mExpandListView.expandGroup(i);
                }
            }
        } else {
            TPToast.showErrorToast(activity.mMainView, 2);
        }
        activity.dissmissCommonLoading();
    }

    @Override
    public void onLongHuBangListFailed(int errorCode, int dataErrorCode, int extraCode, String errorInfo) {
        activity.dissmissCommonLoading();
        if (errorCode != 0) {
            TPToast.showErrorToast(activity.mMainView, 1);
        }
        if (dataErrorCode == -12) {
            TPToast.showErrorToast(activity.mMainView, 2);
        }
        if (!activity.hasData) {
            activity.showNoData();
        }
    }
}
