package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Broker list shown in the action sheet: one clickable row per broker item,
 * separated from the previous row for every item after the first.
 */
internal fun ConditionView.brokerList(ctx: BrokerSelectActionSheetView) {
    // Rows come from MenuListProvider(ctx); only index drives the separator, so count is unused here.
    vforIndex({ MenuListProvider(ctx)() }) { item, index, count ->
        View {
            attr { }

            // The separator sits above each row except the first, so the list never starts with a
            // border and gaps appear only between rows.
            vif({ index != 0 }) {
                View {
                    attr(DividerHeightAttr(ctx))
                }
            }

            View {
                attr(MenuItemRowAttrs(ctx))
                event {
                    click {
                        // The click is attached to the whole row, and the row's code adds no check
                        // on "disable", so tapping a disabled broker still reaches onMensClick.
                        ctx.onMensClick(item)
                    }
                }

                addText {
                    attr {
                        flex(1f)
                        text(item.optString("title"))
                        fontSize(ctx.scaleIntLimitedGear5(16))
                        color(ctx.theme.heavyGray)
                    }
                }

                // Disabled brokers show their hint text instead of the arrow
                vif({ item.optBoolean("disable") }) {
                    addText {
                        attr {
                            textAlignRight()
                            text(item.optString("disableText"))
                            fontSize(ctx.scaleIntLimitedGear5(16))
                            color(ctx.theme.lightGray)
                        }
                    }
                }

                // This velse pairs with the "disable" vif just above it, so each row shows either
                // the hint text or the arrow, never both.
                velse {
                    addImage {
                        attr {
                            src(
                                ImageUri.a("broker_right_arrow.png")
                            )
                            size(ctx.scaleIntLimitedGear5(16), ctx.scaleIntLimitedGear5(16))
                        }
                    }
                }
            }
        }
    }
}
