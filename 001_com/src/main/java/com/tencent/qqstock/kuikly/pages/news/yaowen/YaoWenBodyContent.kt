/*
 * Builds the YaoWen page body inside a DivView: root attributes, the news list, a sticky recommend
 * section, a conditional tip banner and a full-screen loading overlay. Every part takes its
 * attributes or content from the same YaoWenPageView, so the layout follows that view's state.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.pages.news.common.newsList
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView

/**
 * Used as a DivView builder; each call adds the whole set of children again to the DivView it is
 * given.
 */
internal class YaoWenBodyContent(val view: YaoWenPageView) : (DivView) -> Unit {
    override fun invoke(attrRef: DivView) {
        with(attrRef) {
            attr(bodyRootAttr(view))

            newsList(newsListContent(view))
            recommendSticky(recommendStickyContent(view))

            // Task tip banner, shown only while the condition holds
            vif(recommendCondition(view)) {
                View {
                    attr(branchAttr(view))
                    Row {
                        attr {
                            // Every size goes through scaleIntForDensity, so the banner keeps its
                            // proportions at any screen density; the row is capped at 375 scaled
                            // units wide and is 40 tall.
                            paddingLeft(view.scaleIntForDensity(16))
                            paddingRight(view.scaleIntForDensity(16))
                            maxWidth(view.scaleIntForDensity(375))
                            height(view.scaleIntForDensity(40))
                            allCenter()
                            borderRadius(view.scaleIntForDensity(4))
                            // An alpha of 0.8 leaves whatever is behind the banner partly visible.
                            backgroundColor(Color(78, 85, 102, 0.8f))
                        }

                        addImage {
                            attr {
                                width(view.scaleIntForDensity(20))
                                height(view.scaleIntForDensity(20))
                                marginRight(view.scaleIntForDensity(4))
                                src("https://cdn.example/resource/images/66005d6da694ff953b1e2e6f084f5d4a.png")
                            }
                        }

                        addText {
                            attr {
                                text(view.taskTips)
                                color(Color.e())
                                lines(1)
                                fontSize(view.scaleIntForDensity(18))
                            }
                        }
                    }
                }
            }

            // Full-screen loading overlay
            View {
                // Absolute position with all four edges at zero stretches this container over the
                // whole body, so the indicator sits centred on it.
                attr {
                    positionAbsolute()
                    top(0f)
                    left(0f)
                    right(0f)
                    bottom(0f)
                    allCenter()
                }

                ActivityIndicator {
                    attr {
                        // The container is always added; only the indicator's visibility follows
                        // showFullScreenLoading.
                        visibility(view.showFullScreenLoading)
                        isGrayStyle(view.theme.value(true, false))
                    }
                }
            }
        }
    }

}
