/*
 * Builds the body of the holder-structure explanation dialog inside a condition view. A styled
 * root holds header, info and content sections built by helper functions, followed by a
 * confirmation row. Tapping that row clears the context's showDialog flag and reports a hide-tip
 * event tagged with the stock code. It pairs with the tab title block, whose info click sets the
 * same flag to true and reports the matching tip-click event.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 文档说明：基金页面，深度tab，持有人结构，指示器弹窗内容
 */
internal class ETFDepthHolderModalBlock(
    private val ctx: ETFDepthHolderStructureView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        // Modal styling and the root style both read theme and scale data from the context.
        vif.Modal(true) {
            attr {
                modalStyle(ctx)
            }
            View {
                attr {
                    depthRootStyle(ctx)
                }
                // Header, info and content sections come from shared builders in this fixed
                // top-to-bottom order.
                View(depthHeaderBlock(ctx))
                View(depthInfoBlock(ctx))
                View(depthContentBlock(ctx))
                View {
                    attr {
                        // The button row has a fixed 48-unit height and is stretched along its
                        // parent's cross axis, with the label centred inside it.
                        height(48f)
                        alignSelfStretch()
                        justifyContentCenter()
                    }
                    addText {
                        attr {
                            text("我知道了")
                            // The label font scales with gear 3, while the row height stays fixed
                            // at 48.
                            fontSize(ctx.scaleWithGear3(18f))
                            fontWeight600()
                            color(ctx.theme.primary)
                            textAlignCenter()
                            alignSelfCenter()
                        }
                    }
                    event {
                        click {
                            // The flag is cleared before the event is reported.
                            ctx.showDialog = false
                            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                event = "hq.gegu_xiangqingye.deepth_tab_hidetip",
                                props = JSONObject().apply {
                                    // Each report carries the current stock code so that
                                    // dismissals can be grouped per stock.
                                    put("stockid", ctx.attr.stockCode)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
