/*
 * Shows one bundled example image centred on a themed page, sized from the page width.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal open class ExampleImagePage : BasePager() {
    override fun body(): ViewBuilder = {
        attr {
            backgroundColor(theme.contentLayer)
            allCenter()
        }
        addImage {
            attr {
                // Height is 1.78 times the page width, so a 375-wide page gets a 667.5-tall box,
                // and resizeContain fits the whole image inside it.
                size(pagerData.pageViewWidth, pagerData.pageViewWidth * 1.78f)
                resizeContain()
                src(ImageUri.a("search_stock_importer_example.png"))
                border(
                    Border(1f, BorderStyle.SOLID, theme.lightDivider)
                )
            }
        }
    }
}
