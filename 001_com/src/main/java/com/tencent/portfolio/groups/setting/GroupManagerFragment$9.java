/*
 * Shared listener for the delete-own-group dialog. Confirming logs the checkbox state, closes the
 * fragment's current dialog and then asks the presenter to delete the group using that flag;
 * cancelling only closes the dialog.
 */
package com.tencent.portfolio.groups.setting;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.dialog.DeleteSelfGroupDialog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

/**
 * 删除自选分组
 **/
class GroupManagerFragment$9 implements DeleteSelfGroupDialog.IDeleteSelfGroupListener {
    final GroupManagerFragment fragment;

    GroupManagerFragment$9(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteConfirmed(boolean isChecked, PortfolioGroupData portfolioGroupData) {
        QLog.de("GroupManagerFragment", "onConfirmDeleteClick: " + isChecked);
        if (this.fragment.deleteSelfGroupDialog != null) {
            this.fragment.deleteSelfGroupDialog.dismiss();
        }
        // The group and the flag come from the dialog's callback arguments, not from fields of the
        // fragment.
        this.fragment.presenter.deleteGroup(portfolioGroupData, isChecked);
    }

    @Override
    public void onDeleteCancelled() {
        if (this.fragment.deleteSelfGroupDialog != null) {
            this.fragment.deleteSelfGroupDialog.dismiss();
        }
    }
}
