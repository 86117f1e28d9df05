package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fucontract.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.base.screen.absPageWidth
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

// 合约详情接口
private const val API_URL = "https://proxy.stock.example/ifzqfinance/appstock/app/Commodity/getContractDetail"

// 空值占位文本
private const val EMPTY_STR = "--"

// 公共边距
private const val COMMON_MARGIN = 15f

// 顶部边距
private const val TOP_MARGIN = 20f

// title类型的view的垂直内边距
private const val TITLE_VERTICAL_PADDING = 16f

// 每个组件间的间隔
private const val COLUMN_GAP = 12f

/**
 * Used above and below both key and value cells, so a label and its value, each one line at the
 * same font size, keep the same row height.
 */
private const val ROW_VERTICAL_PADDING = 7f

private fun ViewContainer<*, *>.contractKey(ctx: FuContractInfoView, label: String) {
    View {
        attr {
            paddingTop(ctx.absPageWidth(ROW_VERTICAL_PADDING))
            paddingBottom(ctx.absPageWidth(ROW_VERTICAL_PADDING))
        }
        addText {
            attr {
                text(label)
                fontSize(ctx.scaleLimitedGear5(14f))
                color(ctx.theme.midGray)
                lines(1)
            }
        }
    }
}

private fun ViewContainer<*, *>.contractValue(
    ctx: FuContractInfoView,
    isLink: Boolean = false,
    autoFit: Boolean = false,
    onClick: (() -> Unit)? = null,
    valueProvider: () -> String
) {
    View {
        attr {
            paddingTop(ctx.absPageWidth(ROW_VERTICAL_PADDING))
            paddingBottom(ctx.absPageWidth(ROW_VERTICAL_PADDING))
        }

        // A link ignores autoFit, and onClick is only wired up here; the other variants drop it.
        if (isLink) {
            addText {
                attr {
                    text(valueProvider())
                    fontSize(ctx.scaleLimitedGear5(14f))
                    color(ctx.theme.link)
                    lines(1)
                }
                event {
                    click {
                        // With no onClick given, a tap on the link does nothing.
                        onClick?.invoke()
                    }
                }
            }
        } else {
            if (autoFit) {
                addText(lineShrink = true) {
                    attr {
                        text(valueProvider())
                        fontSize(ctx.scaleLimitedGear5(14f))
                        color(ctx.theme.heavyGray)
                        lines(1)
                    }
                }
            } else {
                addText {
                    attr {
                        text(valueProvider())
                        fontSize(ctx.scaleLimitedGear5(14f))
                        color(ctx.theme.heavyGray)
                        lines(1)
                    }
                }
            }
        }
    }
}

/**
 * DSL entry point: creates the view, adds it to this container and applies init to it.
 */
internal fun ViewContainer<*, *>.FuContractInfoView(init: FuContractInfoView.() -> Unit) {
    addChild(FuContractInfoView(), init)
}
