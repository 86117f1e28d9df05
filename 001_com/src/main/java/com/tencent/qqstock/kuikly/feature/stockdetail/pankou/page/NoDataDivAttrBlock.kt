/*
 * Styles the no-data container to take the remaining space with flex 1, stretch across, center its
 * text on both axes and use the theme's content layer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * 无数据提示容器属性
 */
internal class NoDataDivAttrBlock(
    private val page: FenJiaDetailPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.alignSelfStretch()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        attr.backgroundColor(page.theme.contentLayer)
    }
}
