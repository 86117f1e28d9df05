/*
 * Renders a fund's industry mix as a titled table on the theme's content background. It shows a
 * header row, then one cell row per entry in the attr's industries list, then a 12-unit spacer.
 * Empty names show as "--". Ratios go through formatRatio.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

class IndustriesView: QSBaseComposeView<IndustriesViewAttr, ComposeEvent>() {
    override fun createAttr(): IndustriesViewAttr = IndustriesViewAttr()
    override fun createEvent(): ComposeEvent = ComposeEvent()
    override fun body(): ViewContainer<*, *>.() -> Unit {
        // ctx keeps the view reachable inside the returned builder, whose receiver is the
        // container, so attr, theme and formatRatio stay usable.
        val ctx = this
        return {
            View {
                attr {
                    backgroundColor(ctx.theme.contentLayer)
                }
                BriefTitleView {
                    attr {
                        title = "行业组合"
                        hiddenArrowImage = true
                    }
                }
                IndustriesCellView {
                    attr {
                        leftText = "行业种类"
                        rightText = "净值占比"
                        isTitle = true
                    }
                }
                // The list is read inside a lambda so that vfor's rows follow changes to the
                // observable list.
                vfor({ ctx.attr.industries }) { asset ->
                    IndustriesCellView {
                        attr {
                            val name = asset.name
                            leftText = name.ifEmpty { "--" }
                            rightText = ctx.formatRatio(asset.ratio)
                        }
                    }
                }
                View {
                    attr {
                        height(12f)
                    }
                }
            }
        }
    }
    /**
     * Example: "12.5" becomes "12.5%", while "" or "abc" becomes "--". The value is never rounded
     * or rescaled.
     */
    private fun formatRatio(ratio: String): String {
        if (ratio.isNotEmpty() && ratio.toDoubleOrNull() != null) {
            return "$ratio%"
        }
        return "--"
    }
}
