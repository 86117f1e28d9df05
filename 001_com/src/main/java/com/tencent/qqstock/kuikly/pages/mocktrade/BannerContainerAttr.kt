/*
 * Styles a div so it grows to fill the free space in its parent and stacks its children
 * vertically.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

/**
 * 主体容器样式
 */
internal object BannerContainerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
    }
}
