/*
 * Builds a row that holds either the chart or a tappable placeholder, chosen by RatioRowCondition.
 * In the first branch, CanvasSetup and CanvasDrawer set up and draw a canvas, and loading and
 * empty overlays sit on top under their own conditions. In the else branch, a bordered box shows a
 * loading or no-data message and reloads the data when tapped. Every helper gets the same
 * ETFDepthDiscountRatioView, so both branches read its view model and theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class RatioRowBlock(
    private val view: ETFDepthDiscountRatioView
) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        // The row attributes are set on root before vif, so both branches sit in the same
        // container layout.
        root.attr(RatioRowAttr(view))
        root.vif(RatioRowCondition(view)) {
            this.View {
                this.attr(CanvasAttr)
                this.Canvas(
                    CanvasSetup(view),
                    CanvasDrawer(view)
                )
                // Each overlay has its own vif and is checked apart from the others.
                this.vif(CanvasVisibleCondition(view), CanvasVisibleBlock(view))
                this.vif(LoadingCondition(view), LoadingBlock(view))
                this.vif(EmptyCondition(view)) {
                    this.View {
                        this.attr(EmptyAttr(view))
                        this.addText(
                            text = EmptyText(view)
                        )
                        this.View(EmptyDiv(view))
                    }
                }
            }
        }
        root.velse {
            this.View {
                this.attr {
                    this.flex(1f)
                    this.alignSelfStretch()
                    this.justifyContentCenter()
                    this.borderRadius(4f)
                    this.border(
                        Border(0.5f, BorderStyle.SOLID, view.theme.lightDivider)
                    )
                }
                this.event {
                    // Tapping the placeholder reloads the data for the selected tab
                    this.click {
                        // Uses the tag of the selected selector item, so selectorCurIndex must be
                        // a valid index into selectorItems; the cast fails if the pager is not a
                        // Pager.
                        view.viewModel.loadDataFromServer(
                            view.getAttr().stockCode,
                            view.selectorItems[view.selectorCurIndex].tag,
                            view.pager as Pager
                        )
                    }
                }
                this.addText(
                    text = {
                        this.attr {
                            this.alignSelfCenter()
                            // The label follows the requesting flag, so the same box acts as a
                            // loading indicator while a request runs and as an empty state
                            // otherwise.
                            val text = if (view.viewModel.requesting) {
                                "正在加载..."
                            } else {
                                "暂无数据"
                            }
                            this.text(text)
                            this.fontSize(view.scaleWithGear3(12f))
                            this.color(view.theme.lightGray)
                        }
                    }
                )
            }
        }
    }
}
