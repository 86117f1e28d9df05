package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * Attributes for the privacy bar; text starts as the agreement-update notice, so the bar has a
 * caption before any value is assigned.
 */
class UserCenterPrivacyBarAttr : QSBaseComposeAttr() {
    // Reactive property backed by the pager's observable handler
    var text by a(ObservableThreadSafetyMode.a(), "腾讯自选股协议更新")
}
