/*
 * Styles a div with the AbsolutePositionAttrs style, and takes no page context to scale with.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivView

/**
 * 固定样式容器构建。
 */
internal class AbsoluteDivBlock : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AbsolutePositionAttrs)
    }
}
