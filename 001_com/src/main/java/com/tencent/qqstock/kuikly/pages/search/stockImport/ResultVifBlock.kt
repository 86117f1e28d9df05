package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.shared.widget.QSImage
import com.tencent.qqstock.kuikly.shared.widget.QSText

/**
 * Builds the body shown when the condition holds: a container with an image, then a row of an
 * icon, a spacer and a text, all styled from the page.
 */
internal class ResultVifBlock(
    private val page: ImporterResultPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            this.attr(containerAttrs(page))
            QSImage(imageBlock(page))
            View {
                this.attr(rowAttrs())
                QSImage(rowImageBlock(page))
                View(spacerBlock())
                QSText {
                    this.attr(rowTextAttrs(page))
                }
            }
        }
    }
}
