/*
 * Renders the search page's ad into a supplied container. Tapping anywhere in the container opens
 * the link and reports a click. A close icon overlaid on the image asks the app module to close
 * the ad bar, and the page's ad info and search hint are reset only in that module's callback.
 * Below the banner come an 8-point gap and a 6-point strip in the background colour.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
/**
 * Builds the ad banner of the search page, with its close button and the spacers below it.
 */
class CSearchPageAdItem(private val page: CSearchPage, private val link: String, private val imgW: String, private val imgB: String) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr {
            alignSelfStretch()
            backgroundColor(page.theme.contentLayer)
        }
    
        // The click handler is on the outer container, so taps on the two spacer views below the
        // banner also open the link.
        it.event {
            click {
                page.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(link)
                page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("act.sousuo.ssgg_click")
            }
        }
        it.View {
            attr {
                alignSelfStretch()
                flexDirectionRow()
                paddingLeft(15f)
                paddingRight(15f)
            }

            addImage {
                attr {
                    // Subtracting 30 offsets the 15-point left and right padding. For example, a
                    // 375-wide view gives an image 345 wide and about 60.03 high.
                    val imgWidth = page.pagerData.pageViewWidth - 30f
                    size(imgWidth, 0.174f * imgWidth)
                    borderRadius(4f)
                    // The theme chooses between the two supplied image sources.
                    src(page.theme.value(imgW, imgB))
                    resizeContain()
                    backgroundColor(page.theme.card)
                }
            }
            addText {
                attr {
                    // Recomputes the image height, so it must change together with the size
                    // formula above. For example, 60.03 / 2 - 7 gives a top of about 23.
                    val imgHeight = (page.pagerData.pageViewWidth - 30f) * 0.174f
                    // Absolute positioning overlays the icon on the image instead of placing it
                    // after the image in the row.
                    positionAbsolute()
                    right(24f)
                    top(imgHeight / 2 - 7f)
                    fontFamily(iconFontFamily)
                    fontSize(page.scaleWithGear3(12f))
                    text("\ue61a")
                    color(page.theme.lightGray)
                }

                event {
                    click {
                        // The page state stays unchanged until the app module invokes this
                        // callback.
                        page.acquireModule<TPAppModule>("KuiklyBridgeAppModule").searchCloseAdBar {
                            page.adInfo = null
                            page.searchHint = "搜索股票/板块/基金/资讯/选股"
                        }
                        page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("act.sousuo.ssgg_close")
                    }
                }
            }
        }

        it.View {
            attr {
                height(8f)
            }
        }

        it.View {
            attr {
                height(6f)
                alignSelfStretch()
                backgroundColor(page.theme.background)
            }
        }
    }
}
