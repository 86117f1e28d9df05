/*
 * Covers the whole parent with a translucent black mask.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

/**
 * 背景视图属性设置函数
 *
 * 铺满父容器的半透明黑色遮罩
 */
internal object BackgroundAttrBlock : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr): Unit {
        attr.absolutePositionAllZero()
        // Alpha 0.2 dims what lies underneath.
        attr.backgroundColor(Color(0, 0, 0, 0.2f))
    }
}
