/*
 * Shows the bundled example image below a navigation bar whose back icon closes the page, with the
 * image filling the height left under the bar.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class ExampleImporterPage : BasePager() {

    /**
     * Asks BasePager for the light skin on this page.
     */
    override var preferSkinMode: SkinMode = SkinMode.Light

    override fun body(): ViewBuilder {
        return {
            attr {
                // Stretching across the cross axis gives the bar and the image the full page
                // width.
                alignItemsStretch()
                backgroundColor(theme.contentLayer)
            }
            NavigationBarView {
                attr {
                    showBackIcon = true
                    title = "示例图片"
                }
                event {
                    backIconClick {
                        // The qualified this picks the pager as the receiver of closePage2 inside
                        // the bar's event lambda.
                        this@ExampleImporterPage.closePage2()
                    }
                }
            }
            addImage {
                attr {
                    // flex(1f) hands the image all space left under the bar instead of a fixed
                    // size.
                    flex(1f)
                    resizeContain()
                    src(ImageUri.a("search_stock_importer_example.png"))
                    border(
                        Border(1f, BorderStyle.SOLID, theme.lightDivider)
                    )
                }
            }
        }
    }
}
