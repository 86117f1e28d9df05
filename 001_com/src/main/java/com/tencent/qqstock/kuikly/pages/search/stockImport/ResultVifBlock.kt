/*
 * Fills a conditional view with a container holding an image and a row of image, spacer and text,
 * each styled by builder functions that mostly receive the page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
internal class ResultVifBlock(
    private val page: ImporterResultPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            this.attr(containerAttrs(page))
            addImage(init = imageBlock(page))
            View {
                this.attr(rowAttrs())
                addImage(init = rowImageBlock(page))
                // The spacer comes from spacerBlock, which takes no page argument, unlike the
                // image and text builders around it.
                View(spacerBlock())
                addText {
                    this.attr(rowTextAttrs(page))
                }
            }
        }
    }
}
