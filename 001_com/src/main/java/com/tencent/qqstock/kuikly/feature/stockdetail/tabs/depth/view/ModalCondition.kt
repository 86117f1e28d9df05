/*
 * Fills a conditional branch with a modal dialog whose body stacks a content box, two content
 * slots, a thin divider and a dismiss button, all styled from the owning view. Clicking the button
 * clears the owning view's showDialog flag and then sends a custom tracking event tagged with the
 * current stock id.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ModalCondition(private val view: ETFDepthBaseInfoView) : PropertyBuilder<ConditionView> {
    override fun invoke(vif: ConditionView) {
        vif.Modal(true) {
            attr(ModalAttr(view))
            View {
                attr(ContentAttr(view))
                View(ContentSlot2(view))
                View(ContentSlot3(view))
                View {
                    attr {
                        // A half-unit height with stretch makes a hairline divider across the full
                        // dialog width.
                        height(0.5f)
                        backgroundColor(view.theme.lightDivider)
                        alignSelfStretch()
                    }
                }
                View {
                    attr {
                        // The button height is a fixed 48 and not gear-scaled, while the button's
                        // font size is scaled.
                        height(48f)
                        alignSelfStretch()
                        justifyContentCenter()
                    }

                    addText {
                        attr {
                            text("我知道了")
                            fontSize(view.scaleWithGear3(18f))
                            fontWeight600()
                            color(view.theme.primary)
                            textAlignCenter()
                            alignSelfCenter()
                        }
                    }

                    event {
                        click {
                            // The flag is reset before the report runs, so a failure in the
                            // reporting code below still leaves it cleared.
                            view.showDialog = false

                            val reportModule =
                                view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                            val props = JSONObject()
                            props.put("stockid", view.attr.stockId)
                            reportModule.trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_hidetip", props)
                        }
                    }
                }
            }
        }
    }
}
