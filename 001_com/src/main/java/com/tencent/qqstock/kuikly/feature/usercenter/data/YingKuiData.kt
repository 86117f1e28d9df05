/*
 * Holds a name, a brief value string and a boolean flag, each declared through delegate `a` with
 * an initial value.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.data

import com.tencent.kuikly.core.reactive.handler.a

class YingKuiData {
    var name by a("跨市场盈亏综合管理")
    var briefValue by a("")
    var showBriefValue by a(false)
}
