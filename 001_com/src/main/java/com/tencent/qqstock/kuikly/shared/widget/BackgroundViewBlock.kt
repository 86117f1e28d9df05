/*
 * Turns a plain view into the mask by applying BackgroundAttrBlock.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.DivView

/**
 * 背景视图组件 - 对应 DivView
 *
 * 背景视图，用于显示遮罩背景
 * 包含背景的绝对定位和背景色
 */
internal object BackgroundViewBlock : (DivView) -> Unit {

    override fun invoke(view: DivView): Unit {
        view.attr(BackgroundAttrBlock)
    }
}
