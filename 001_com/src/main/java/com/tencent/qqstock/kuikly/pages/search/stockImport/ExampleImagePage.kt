/*
 * Displays one bundled example picture centred on a themed background. The class is open, so
 * subclasses can reuse or override this body.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.widget.basic.addImage
/**
 * 自选导入识别图片示例
 */
open class ExampleImagePage : BasePager() {

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            attr {
                backgroundColor(theme.contentLayer)
                allCenter()
            }

            addImage {
                attr {
                    // Box height is 1.78 times the page width, so a page 375 wide gives a box
                    // 667.5 tall; resizeContain fits the picture inside without cropping.
                    size(pagerData.pageViewWidth, pagerData.pageViewWidth * 1.78f)
                    resizeContain()
                    a(ImageUri.a("search_stock_importer_example.png"))
                    border(Border(1f, BorderStyle.SOLID, theme.lightDivider))
                }
            }
        }
    }
}
