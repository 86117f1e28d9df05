/*
 * Lays out the summary row horizontally with its children centered on the cross axis, six
 * density-scaled units below the element above it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Level1 摘要区 · 横向文案行容器属性
 * 图标 + "解读Level2｜如何洞悉多空力量？" + 右侧图标 的整行容器
 */
internal class Level1SummaryRowAttr(val page: FenJiaDaDanPage) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginTop(page.scaleForDensity(6f))
    }
}
