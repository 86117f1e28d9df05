package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr

// 弹性列属性
val FlowSpacerAttr: DivAttr.() -> Unit = {
    flex(1f)
    flexDirectionColumn()
}
