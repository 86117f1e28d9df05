/*
 * Builds the retry panel's content inside a DivView. It applies RetryContentAttr, then adds an
 * icon image, a label container view and a text label, each configured from the shared page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.shared.widget.image

/**
 * Description: 重试 - 内容块
 */
internal class RetryContentBlock(private val page: ImporterResultPage) : ((DivView) -> Unit) {
    override fun invoke(p1: DivView) {

        val p: DivView = p1

        p.attr(RetryContentAttr)
        // Children appear in call order: the icon first, then the container, then the label.
        p.image(RetryIconImage(page))
        p.View(RetryLabelContainerInit(page))
        p.text(RetryLabelView(page))
    }
}
