/*
 * Attribute setter that positions a view absolutely with all offsets zero and turns off its touch
 * handling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Attr

/** 绝对定位并铺满父容器，且不响应触摸。 */
internal object PositionAbsoluteAttr : ((Attr) -> Unit) {
    override fun invoke(attr: Attr) {
        attr.run {
            positionAbsolute()
            absolutePositionAllZero()
            touchEnable(false)
        }
    }
}
