/*
 * Answers two state questions for the envelope code: whether the current tab is the ziXuan or
 * hangQing tab, and whether the selected group has type 1.
 */
package com.tencent.portfolio.operation.bumpyenvelope

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent
import com.tencent.portfolio.common.AppRunningStatus
import com.tencent.portfolio.common.QQStockHelper

object GroupUtils {
    val isCurrentGroupOrMarketTab: Boolean
        get() = AppRunningStatus.shared().getQQStockCurrentTab() == QQStockHelper.ziXuanTabIndex ||
                AppRunningStatus.shared().getQQStockCurrentTab() == QQStockHelper.hangQingTabIndex

    val isAllGroup: Boolean
        get() {
            // Without a GroupsInfoComponent, or with no info for the selected group, the answer is
            // false.
            val component = MDMG.getComponent(
                GroupsInfoComponent::class.java
            ) ?: return false
            val info = component.getGroupNoCloneData(component.selectGroupId)
            return info != null && info.mGroupType == 1
        }

}
