/*
 * Makes the grid container a vertical column that grows to fill spare space.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivAttr

/**
 * 构建卡片网格容器中各行的纵向排列样式。
 */
internal object FlexColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
    }
}
