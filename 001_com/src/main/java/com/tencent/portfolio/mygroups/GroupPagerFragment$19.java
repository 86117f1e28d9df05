/*
 * Confirm dialog for deleting the popup's stock. The left button removes the stock from its group
 * in MyGroupsDataModel and reloads the group. It then updates the list, or, when the group is now
 * empty, resets its query parameters and tells viewDelegate. Afterwards it may refresh the list
 * and quotes, updates pull mode and shows a toast. The right button does nothing.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;

class GroupPagerFragment$19 implements CommonAlertDialog.OnDialogClickListener {
    final GroupPagerFragment this$0;
    final boolean refreshAfter;

    GroupPagerFragment$19(GroupPagerFragment this$0, boolean z) {
        this.this$0 = this$0;
        this.refreshAfter = z;
    }

    @Override
    public void dialogLeftListener() {
        MyGroupsDataModel.INSTANCE.removeGroupStock(this.this$0.popupGroupId, this.this$0.popupStockCode);
        this.this$0.groupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(this.this$0.popupGroupId);
        // The update path runs when the copy is null, its item list is null, or items remain; only
        // a present but empty list goes to the reset branch.
        if (this.this$0.groupData == null || this.this$0.groupData.mGroupItems == null || this.this$0.groupData.mGroupItems.size() != 0) {
            String timeString = MyGroupsDataModel.INSTANCE.getGroupLastUpdateTime(this.this$0.popupGroupId);
            this.this$0.updateGroupData(this.this$0.groupData, this.this$0.queryParam, timeString);
        } else {
            // Query parameters are set to 2, 0, 0 while the current sortField is kept.
            MyGroupsDataModel.INSTANCE.setGroupQueryParam(this.this$0.popupGroupId, 2, 0, 0, this.this$0.queryParam.sortField);
            this.this$0.groupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(this.this$0.popupGroupId);
            this.this$0.queryParam = MyGroupsDataModel.INSTANCE.getGroupQueryParam(this.this$0.popupGroupId);
            this.this$0.groupListAdapter.notifyDataSetChanged();
            if (this.this$0.viewDelegate != null) {
                this.this$0.viewDelegate.onGroupEmpty(this.this$0.popupGroupId);
            }
        }
        // Set from the constructor flag chosen by whoever built this listener.
        if (this.refreshAfter) {
            this.this$0.refreshGroupListAndQt();
        }
        this.this$0.updatePullMode();
        // Emptiness is checked again after the refresh and pull-mode update, this time using the
        // group id stored on the data.
        if (!(this.this$0.viewDelegate == null || this.this$0.groupData == null || this.this$0.groupData.mGroupItems == null || this.this$0.groupData.mGroupItems.size() != 0)) {
            this.this$0.viewDelegate.onGroupEmpty(this.this$0.groupData.mGroupID);
        }
        TPToast.showToast(this.this$0.rootView, this.this$0.popupStockName + "已删除");
    }

    @Override
    public void dialogRightListener() {
    }
}
