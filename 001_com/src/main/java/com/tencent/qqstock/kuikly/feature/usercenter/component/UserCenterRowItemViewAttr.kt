/*
 * Holds the display settings of a user-center row item. Fields backed by observable or
 * observableList are reactive, while title and showArrow are plain values.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterRowItemViewAttr : QSBaseComposeAttr() {
    var showBottomDivider by observable(true)

    /**
     * Unlike its observable neighbours, title is a plain property, so the reactive delegates do
     * not track assignments to it.
     */
    var title = ""
    var iconUrlList by observableList<String>()

    // 右侧描述
    var desc by observable("")

    // 辅助描述
    var desc2 by observable("")
    var desc2Color by observable<Color?>(null)
    var desc2BgColor by observable<Color?>(null)
    var desc2TxtSize by observable<Float?>(null)

    // 右侧箭头
    var showArrow = true
}
