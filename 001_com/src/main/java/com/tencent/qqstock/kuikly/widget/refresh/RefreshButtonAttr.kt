package com.tencent.qqstock.kuikly.widget.refresh

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

//刷新按钮属性
internal class RefreshButtonAttr: QSBaseComposeAttr() {
    //按钮尺寸
    var buttonSize: Float by observable(44F)

    //icon尺寸
    var iconSize: Float by observable(25F)

    //icon路径
    var iconSrc: String by observable("")

    //icon tint颜色
    var iconTintColor: Color? by observable(null)

    //icon alpha
    var iconAlpha: Float by observable(0.85F)
}
