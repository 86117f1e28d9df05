/*
 * Reports true only when the current tab is the ziXuan tab and the promotion dialog helper allows
 * showing a dialog.
 */
package com.tencent.portfolio.groups.minute

import com.tencent.portfolio.common.AppRunningStatus
import com.tencent.portfolio.common.QQStockHelper
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil

object GroupsMinutePromoteUtils {

    fun isInZixuan(): Boolean {
        return AppRunningStatus.shared().qqStockCurrentTab == QQStockHelper.ziXuanTabIndex &&
                PromoteDialogJumpUtil.getInstance().canShowDialog()
    }

}
