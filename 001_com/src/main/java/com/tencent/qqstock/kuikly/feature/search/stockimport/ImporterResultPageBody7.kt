/*
 * Builds the error view that a ConditionView shows: a centered container bound to
 * ImporterResultPageRetryEvent for this page, holding an icon, a spacer and a message chosen from
 * page.contentState. Every size (40, 16, 14) passes through page.scaleLimitedGear5, and the text
 * color comes from page.theme.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ImporterResultPageBody7(val page: ImporterResultPage) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View {
            attr(ImporterResultPageCenteredAttr)
            // The event is attached to the outermost container, so a tap anywhere in the error
            // area reaches this page's retry handler.
            event(ImporterResultPageRetryEvent(page))
            View {
                attr(ImporterResultPageAllCenterAttr)
                addImage {
                    attr {
                        size(page.scaleLimitedGear5(40f), page.scaleLimitedGear5(40f))
                        a(ImageUri.a("errorIcon.png"))
                    }
                }
                // This empty view sets only a height, so it acts as a 16-unit vertical gap between
                // the icon and the message.
                View {
                    attr {
                        height(page.scaleLimitedGear5(16f))
                    }
                }
                addText {
                    attr {
                        // Only NETWORK_FAILED and SERVER_ERROR set a message; for any other
                        // contentState no text call is made here.
                        if (page.contentState == ContentState.NETWORK_FAILED) {
                            text("网络失败，点击重试")
                        } else if (page.contentState == ContentState.SERVER_ERROR) {
                            text("服务器错误，点击重试")
                        }

                        alignSelfCenter()
                        color(page.theme.lightGray)
                        fontSize(page.scaleLimitedGear5(14f))
                    }
                }
            }
        }
    }
}
