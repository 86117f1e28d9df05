/*
 * Attaches a click listener to the guide container, creating a new GuideViewClickHandler bound to
 * the owner.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivEvent

/**
 * 引导区外层容器点击事件 Block，挂接至 [GuideViewClickHandler]。
 */
internal class GuideViewClickEvent(private val owner: Lv2PankouModuleView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(GuideViewClickHandler(owner))
    }
}
