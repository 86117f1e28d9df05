/*
 * Builds a page with a navigation bar above the same example picture, and tapping the back icon
 * closes the page. The root stretches its children across its width, so both span the screen. The
 * picture takes the height left below the bar.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.pages.base.closePage2
import com.tencent.qqstock.kuikly.pages.NavBar
import com.tencent.qqstock.kuikly.widget.basic.addImage
/**
 * 自选导入 示例图片
 */
class ExampleImporterPage : BasePager() {

    /**
     * Requests the light skin for this page instead of the inherited preference.
     */
    override var preferSkinMode: SkinMode = SkinMode.Light

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            attr {
                alignItemsStretch()
                backgroundColor(theme.contentLayer)
            }

            NavBar {
                attr {
                    showBackIcon = true
                    title = "示例图片"
                }
                event {
                    backIconClick {
                        closePage2()
                    }
                }
            }

            addImage {
                attr {
                    // Flex 1 claims all leftover height below the bar; resizeContain keeps the
                    // whole picture visible within it.
                    flex(1f)
                    resizeContain()
                    a(ImageUri.a("search_stock_importer_example.png"))
                    border(Border(1f, BorderStyle.SOLID, theme.lightDivider))
                }
            }
        }
    }
}
