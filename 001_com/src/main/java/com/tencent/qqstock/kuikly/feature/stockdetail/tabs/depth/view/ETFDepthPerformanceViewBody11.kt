/*
 * Builds the 32-unit header strip of the ETF depth performance view from the state held in ctx.
 * When the current view model has a title, it shows that title in orange followed by a gray
 * percent suffix. Otherwise it shows a bordered placeholder that displays a request-state message
 * and reloads data when tapped. Every value is read from ctx: the view model, the theme, the stock
 * code and the selector index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ETFDepthPerformanceViewBody11(private val ctx: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr {
            allCenter()
            alignItemsCenter()
            height(ctx.scaleForDensity(32f))
        }
        // A null title and an empty title both select the velse placeholder below.
        it.vif({ !ctx.curViewModel.title.isNullOrEmpty() }) {
            View {
            }
            View {
                attr {
                    alignItemsCenter()
                }
                addText {
                    attr {
                        fontSize(ctx.scaleWithGear3(10f))
                        text(ctx.curViewModel.title)
                        color(ctx.theme.orange)
                    }
                }
                addText {
                    attr {
                        fontSize(ctx.scaleWithGear3(10f))
                        text(" (%)")
                        color(ctx.theme.lightGray)
                    }
                }
            }
        }
        // Placeholder box: shows the loading state or "no data", tapping it reloads the current selection
        it.velse {
            View {
                attr {
                    flex(1f)
                    alignSelfStretch()
                    justifyContentCenter()
                    borderRadius(4f)
                    val lightDivider = ctx.theme.lightDivider
                    val style = BorderStyle.SOLID
                    // The 4-unit corner radius and a 0.5-wide solid border in the theme's divider
                    // color outline the placeholder box.
                    border(Border(0.5f, style, lightDivider))
                }
                event {
                    click {
                        // Reloads using the tag of the selector item at curSelectorIndex, so that
                        // index must lie within selectorItems. The cast throws if getPager() does
                        // not return a Pager.
                        ctx.curViewModel.loadDataFromCacheORServer(
                            ctx.stockCode,
                            ctx.selectorItems[ctx.curSelectorIndex].tag,
                            ctx.getPager() as Pager
                        )
                    }
                }
                addText {
                    attr {
                        alignSelfCenter()
                        // The message is picked from the requesting flag: one string while a
                        // request is in flight, the other once it is not.
                        text(if (ctx.curViewModel.requesting) "\u6b63\u5728\u52a0\u8f7d..." else "\u6682\u65e0\u6570\u636e")
                        fontSize(ctx.scaleWithGear3(12f))
                        color(ctx.theme.lightGray)
                    }
                }
            }
        }
    }
}
