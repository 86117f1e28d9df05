/*
 * Lays out the preview container: it takes the leftover main-axis space, stretches across the
 * cross axis, paints the theme content-layer color and centers its children.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr

internal class OcrPreviewContainerAttr(
    private val page: ImporterResultPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) { attr.apply {
        //填满剩余空间
        flex(1f)

        //全部拉伸
        alignSelfStretch()

        //设置布景颜色
        backgroundColor(page.theme.contentLayer)

        //居中
        allCenter()
    }}
}
