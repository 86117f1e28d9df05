/*
 * Draws a centered row of legend markers: an orange series, a theme light-gray series, and, when
 * the attr allows it, a light-gray dashed series. Each marker is a QSNormalLegend whose title and
 * color are set in its attr block, with fixed-width Div spacers between them. The attr object
 * holds the hideAverage flag, and body reads it inside vif, so a later change to the flag adds or
 * removes the last spacer and dashed legend. The event class adds nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Div
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegend

class HSHistoryIndicatorView : QSBaseComposeView<HSHistoryIndicatorViewAttr, HSHistoryIndicatorViewEvent>() {

    override fun createAttr(): HSHistoryIndicatorViewAttr {
        return HSHistoryIndicatorViewAttr()
    }

    override fun createEvent(): HSHistoryIndicatorViewEvent {
        return HSHistoryIndicatorViewEvent()
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                justifyContentCenter()
                // The row height and both 24-unit spacer widths go through scaleForDensity, so all
                // sizes in the row scale by the same rule.
                height(this@HSHistoryIndicatorView.scaleForDensity(14f))
                alignSelfStretch()
            }

            QSNormalLegend {
                attr {
                    config.title = "主力净流入"
                    config.color = Color(0xFFFF891E)
                }
            }
            Div {
                attr {
                    width(this@HSHistoryIndicatorView.scaleForDensity(24f))
                }
            }
            QSNormalLegend {
                attr {
                    this.config.title = "板块指数"
                    this.config.color = this@HSHistoryIndicatorView.theme.lightGray
                }
            }
            // Because hideAverage starts true, the spacer and the dashed legend stay out of the
            // row unless a caller sets the flag to false.
            vif({ !this@HSHistoryIndicatorView.attr.hideAverage }) {
                Div {
                    attr {
                        width(this@HSHistoryIndicatorView.scaleForDensity(24f))
                    }
                }
                QSNormalLegend {
                    attr {
                        config.title = "行业平均"
                        config.color = this@HSHistoryIndicatorView.theme.lightGray
                        config.dashLine = true
                    }
                }
            }

        }
    }
}

// The DSL entry the today view's indicator row builds it through
internal fun ViewContainer<*, *>.HSHistoryIndicatorView(init: HSHistoryIndicatorView.() -> Unit) {
    // Callers set attr.hideAverage inside init to show the dashed legend.
    addChild(HSHistoryIndicatorView(), init)
}
