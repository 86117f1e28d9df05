/*
 * Handles the popup's pin button for one stock. It dismisses the popup, switches the stock's
 * pinned-to-top state in MyGroupsDataModel, reloads the group from the model into the fragment and
 * shows a toast with the stock name. Items with mIsStar set are unpinned; the others are pinned
 * and the tap is reported.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

class GroupPagerFragment$17 implements View.OnClickListener {
    final GroupPagerFragment this$0;
    final PortfolioGroupItem item;

    GroupPagerFragment$17(GroupPagerFragment this$0, PortfolioGroupItem portfolioGroupItem) {
        this.this$0 = this$0;
        this.item = portfolioGroupItem;
    }

    @Override
    public void onClick(View v) {
        if (this.this$0.popupWindow != null) {
            this.this$0.popupWindow.dismiss();
            this.this$0.setDelegateRefreshing(false);
            // Captured before the model changes, so the toast below matches the action just taken.
            boolean isTopStock = this.item.mIsStar;
            if (this.item.mIsStar) {
                MyGroupsDataModel.INSTANCE.deleteStockStickTop(this.this$0.groupData.mGroupID, this.item.mStock.mStockCode.toString(12));
            } else {
                if (!(this.item.mStock == null || this.item.mStock.mStockCode == null)) {
                    // The report is sent only when both the stock and its code are present.
                    CBossReporter.reportTickProperty("stocklist_tap_up", "stockid", this.item.mStock.mStockCode.toString(12));
                }
                MyGroupsDataModel.INSTANCE.moveStockToTop(this.this$0.popupGroupId, this.item.mStock.mStockCode.toString(12));
            }
            // Fresh copies of the group, its query parameters and last update time are read after
            // the change, so the list shows the new order.
            PortfolioGroupData cloneData = MyGroupsDataModel.INSTANCE.getGroupCloneData(this.this$0.popupGroupId);
            DataQueryParam paramData = MyGroupsDataModel.INSTANCE.getGroupQueryParam(this.this$0.popupGroupId);
            String timeString = MyGroupsDataModel.INSTANCE.getGroupLastUpdateTime(this.this$0.popupGroupId);
            this.this$0.updateGroupData(cloneData, paramData, timeString);
            // The toast suffix differs for unpinning and pinning, and is prefixed with
            // popupStockName.
            if (isTopStock) {
                TPToast.showToast(this.this$0.rootView, this.this$0.popupStockName + "已取消置顶");
            } else {
                TPToast.showToast(this.this$0.rootView, this.this$0.popupStockName + "已置顶");
            }
        }
    }
}
