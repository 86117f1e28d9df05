/*
 * Holds the title text, an observable string that starts empty, which UserCenterCommonTitle shows.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterCommonTitleAttr : QSBaseComposeAttr() {
    var title: String by observable("")
}
