/*
 * Title item inputs: title and tips start as empty strings, and both flags start as false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterListItemAttr : QSBaseComposeAttr() {

    var title by observable("")
    var showimg by observable(false)
    var showreddot by observable(false)
    var tips by observable("")
}
