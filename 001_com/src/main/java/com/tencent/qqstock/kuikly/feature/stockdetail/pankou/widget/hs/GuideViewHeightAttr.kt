/*
 * Stretches the guide container across the cross axis and sets its height to the page view height
 * minus 250, so a height of 800 gives 550.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

/**
 * 引导区外层容器：横向拉伸，高度为页面高度减去 250。
 */
internal class GuideViewHeightAttr(private val owner: Lv2PankouModuleView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.height(owner.pagerData.pageViewHeight - 250f)
    }
}
