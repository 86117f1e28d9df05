/*
 * Holds the observable values that ListScroll passes on to its scroll box; each starts at zero.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class ListScrollAttr : QSBaseComposeAttr() {
    var pos: Int by observable(0)
    var pageVisibleTime: Long by observable(0L)
    var index: Int by observable(0)
}
