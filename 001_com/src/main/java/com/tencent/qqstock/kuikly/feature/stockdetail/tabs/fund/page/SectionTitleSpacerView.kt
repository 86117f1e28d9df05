/*
 * Gives a DivView flex 1 so that it absorbs the leftover row space and pushes later siblings to
 * the end.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivView

/**
 * 标题头部 flex 占位：flex=1。
 */
internal class SectionTitleSpacerView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flex(1f)
        }
    }
}
