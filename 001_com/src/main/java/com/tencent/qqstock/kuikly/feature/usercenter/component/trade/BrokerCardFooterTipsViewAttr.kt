/*
 * Carries the inputs of the broker card footer tips view: six independent Boolean flags, one for
 * each kind of tip, plus a nullable broker model. It also holds a flag that marks whether that
 * broker is the one currently being bound. Nothing here stops several tip flags from being true at
 * the same time.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

class BrokerCardFooterTipsViewAttr : QSBaseComposeAttr() {
    /** 是否显示验证中提示 */
    var showVerifying: Boolean by a(ObservableThreadSafetyMode.a(), false)

    /** 是否显示恢复中提示 */
    var showRecover: Boolean by a(ObservableThreadSafetyMode.a(), false)

    /** 是否显示系统维护提示 */
    var showUnderMaintain: Boolean by a(ObservableThreadSafetyMode.a(), false)

    /** 是否显示不支持显示资产提示 */
    var showNotSupportShowAsset: Boolean by a(ObservableThreadSafetyMode.a(), false)

    /** 是否显示验证密码提示 */
    var showVerifyPassword: Boolean by a(ObservableThreadSafetyMode.a(), false)

    /** 是否显示无资金提示 */
    var showNoFund: Boolean by a(ObservableThreadSafetyMode.a(), false)

    /** 券商 model */
    var brokerItemModel: BrokerItemModel? by a(ObservableThreadSafetyMode.a(), null)

    /** 是否为当前正在绑定登录的券商 */
    var isCurrentBindBroker: Boolean by a(ObservableThreadSafetyMode.a(), false)
}
