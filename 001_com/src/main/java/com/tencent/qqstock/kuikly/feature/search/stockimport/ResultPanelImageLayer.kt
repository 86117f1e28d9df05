/*
 * Builds the image layer: it applies ResultPanelImageLayerAttr, which takes no page, then adds two
 * images in order; the second image also receives this layer view itself.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class ResultPanelImageLayer(
    private val page: ImporterResultPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) { view.apply { attr(ResultPanelImageLayerAttr())
        //第一个图片
        addImage(ResultPanelImageFirst(page))

        //第二个图
        addImage(ResultPanelImageSecond(page, this))
    }}
}
