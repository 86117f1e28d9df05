/*
 * Styles the preview background image: pinned absolutely over its whole parent, it shows the
 * page's base64 image scaled to fit, at 5% opacity over the theme's content-layer color.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.ImageAttr

internal class OcrPreviewBackgroundImageAttr(
    private val page: ImporterResultPage
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.apply {
            positionAbsolute()
            //相对于上层，全部为0
            absolutePositionAllZero()

            //传入图片地址
            src(page.base64Image)

            //视图图片显示的缩放模式
            resizeContain()

            a(0)

            //透明度
            opacity(0.05f)

            backgroundColor(page.theme.contentLayer)
        }
    }
}
