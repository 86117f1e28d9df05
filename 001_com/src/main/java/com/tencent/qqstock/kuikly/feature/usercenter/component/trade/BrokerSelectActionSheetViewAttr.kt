/*
 * Holds observable state for the broker selection action sheet. The two model setter methods store
 * new data and then ask the attached BrokerSelectActionSheetView to rebuild its entry menus, so
 * assigning the properties directly skips that rebuild.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetBoundModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetQsListModel

class BrokerSelectActionSheetViewAttr : QSBaseComposeAttr() {
    /**
     * 只允许展示二级页
     */
    var onlyShowSecondLevel: Boolean = false

    var pageLevel: Int by observable(1)

    var qsListBrokerModel: GetQsListModel? by observable(null)

    var getBoundModel: GetBoundModel? by observable(null)

    var bizType: BrokerSelectActionSheetBizType by observable(BrokerSelectActionSheetBizType.ENTRY)

    fun qsListBrokerModel(m: GetQsListModel?) {
        qsListBrokerModel = m
        // 数据更新后重新生成入口菜单
        (view() as? BrokerSelectActionSheetView)?.genEntryMenus()
    }

    /**
     * The as? cast skips the menu rebuild when the view is not a BrokerSelectActionSheetView.
     */
    fun getBoundModel(m: GetBoundModel?) {
        getBoundModel = m
        (view() as? BrokerSelectActionSheetView)?.genEntryMenus()
    }
}
