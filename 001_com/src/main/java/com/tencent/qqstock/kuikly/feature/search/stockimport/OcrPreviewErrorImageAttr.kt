/*
 * Sizes the error icon at 40 by 40 through the page's scaleLimitedGear5 scaling and sets its
 * source to errorIcon.png via ImageUri.a.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class OcrPreviewErrorImageAttr(
    private val page: ImporterResultPage
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.apply {
            //图标宽高均为40
            size(
                width = page.scaleLimitedGear5(40f),
                height = page.scaleLimitedGear5(40f),
            )

            //传入图片地址
            src(ImageUri.a("errorIcon.png"))
        }
    }
}
