package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * UI: FenJiaDetailPage
 * Navigation bar sections
 * - 功能: titleArea: flex=1, Column, alignItemsCenter, justifyContentCenter
 * - 类型: View Attr
 */
internal object TitleAreaAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // flex 1 takes the row width left over after fixed-width siblings such as the back button.
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
