/*
 * Renders a contract details card as two columns: a left column of twelve fixed labels and a right
 * column of twelve values read from attr.data. A label and its value line up only because both are
 * the same position in their column and share the same padding, font size and single-line limit.
 * Adding, removing or reordering a field therefore means editing both columns together. The body
 * reads attr.showTitle to choose between a bold heading row and a plain spacer. The last value row
 * is a link whose click forwards attr.data?.url to event.onLinkClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fucontract.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.screen.absPageWidth

/**
 * createAttr and createEvent supply the attr and event objects that body reads through ctx.
 */
class FuContractInfoView : QSBaseComposeView<FuContractInfoViewAttr, FuContractInfoViewEvent>() {
    override fun body(): ViewBuilder {
        // Captured so the lambdas nested inside View, attr and addText blocks reach this view's
        // attr, event and theme rather than the receiver of the inner block.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                    paddingLeft(ctx.scaleForDensity(15f))
                    paddingRight(ctx.scaleForDensity(15f))
                }
                // This block and the one at 43 test opposite values of showTitle, so exactly one
                // of them is built. With the heading, the gap above the rows is 6 plus 16 scaled
                // units; without it, only a 12-unit spacer.
                vif({ ctx.attr.showTitle }) {
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            paddingTop(ctx.scaleForDensity(6f))
                            paddingBottom(ctx.scaleForDensity(16f))
                        }
                        addText {
                            attr {
                                text("合约资料")
                                fontSize(ctx.scaleLimitedGear5(16f))
                                fontWeightBold()
                                color(ctx.theme.heavyGray)
                            }
                        }
                    }
                }
                vif({ !ctx.attr.showTitle }) {
                    View {
                        attr {
                            paddingTop(ctx.scaleForDensity(12f))
                        }
                    }
                }
                View {
                    attr {
                        flexDirectionRow()
                    }
                    View {
                        attr {
                            flexDirectionColumn()
                            // With flex 0 the label column keeps its content width. The value
                            // column below, with flex 1, takes the remaining width after its
                            // 12-unit left margin.
                            flex(0f)
                        }
                        contractKey(ctx, "合约名称")
                        contractKey(ctx, "合约代码")
                        contractKey(ctx, "标的")
                        contractKey(ctx, "交易所")
                        contractKey(ctx, "合约类型")
                        contractKey(ctx, "合约规模")
                        contractKey(ctx, "货币")
                        contractKey(ctx, "最小变动单位")
                        contractKey(ctx, "合约价值")
                        contractKey(ctx, "交易时间")
                        contractKey(ctx, "所在时区")
                        contractKey(ctx, "交易所规格")
                    }
                    View {
                        attr {
                            flexDirectionColumn()
                            flex(1f)
                            marginLeft(ctx.scaleForDensity(12f))
                        }
                        // Missing or empty values are shown as "--"
                        contractValue(ctx) { ctx.attr.data?.name?.ifEmpty { "--" } ?: "--" }
                        contractValue(ctx) { ctx.attr.data?.code?.ifEmpty { "--" } ?: "--" }
                        contractValue(ctx) { ctx.attr.data?.subject?.ifEmpty { "--" } ?: "--" }
                        contractValue(ctx) { ctx.attr.data?.location?.ifEmpty { "--" } ?: "--" }
                        contractValue(ctx) { ctx.attr.data?.type?.ifEmpty { "--" } ?: "--" }
                        contractValue(ctx) { ctx.attr.data?.scope?.ifEmpty { "--" } ?: "--" }
                        contractValue(ctx) { ctx.attr.data?.currency?.ifEmpty { "--" } ?: "--" }
                        contractValue(ctx) { ctx.attr.data?.unit?.ifEmpty { "--" } ?: "--" }
                        contractValue(ctx) { ctx.attr.data?.value?.ifEmpty { "--" } ?: "--" }
                        // This is the only row that passes autoFit = true, so it is the only one
                        // built with addText(autoFit = true).
                        contractValue(ctx, autoFit = true) { ctx.attr.data?.tradeTime?.ifEmpty { "--" } ?: "--" }
                        contractValue(ctx) { ctx.attr.data?.timeZone?.ifEmpty { "--" } ?: "--" }
                        // The link text is a constant and not taken from data. When data or url is
                        // null, the click passes an empty string to onLinkClick. If no onLinkClick
                        // handler is set, the click does nothing.
                        contractValue(ctx, isLink = true, onClick = { ctx.event.onLinkClick?.invoke(ctx.attr.data?.url ?: "") }) { "规格链接" }
                    }
                }
            }
        }
    }

    override fun createAttr(): FuContractInfoViewAttr {
        return FuContractInfoViewAttr()
    }

    override fun createEvent(): FuContractInfoViewEvent {
        return FuContractInfoViewEvent()
    }
}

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
 * Both contractKey and contractValue use this for top and bottom padding, so paired rows get equal
 * heights. It is scaled with absPageWidth, not the scaleForDensity used in body.
 */
private const val ROW_VERTICAL_PADDING = 7f

/**
 * Adds one single-line, mid-gray, 14-unit label row. Each call appends a row, so call order sets
 * row order.
 */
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

/**
 * isLink is checked first, so isLink = true with autoFit = true gets link styling and plain
 * addText, and autoFit is ignored. onClick is only attached in the link branch. valueProvider is
 * read inside the attr block of whichever branch runs.
 */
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
                        onClick?.invoke()
                    }
                }
            }
        } else {
            if (autoFit) {
                addText(autoFit = true) {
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
 * Builds a new FuContractInfoView, adds it as a child of this container and applies init to it.
 * Because the function shares the class name, callers write FuContractInfoView { ... } inside a
 * container.
 */
internal fun ViewContainer<*, *>.FuContractInfoView(init: FuContractInfoView.() -> Unit) {
    addChild(FuContractInfoView(), init)
}
