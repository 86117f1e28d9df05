/*
 * Renders one fund row: a tappable horizontal strip whose left part stacks the fund name over its
 * code and whose right part shows the ratio with a percent sign. body captures the component as
 * ctx so the nested builders read attr, event and theme from it. An empty name or code shows as
 * "--", and the ratio goes through formatPercent. A tap anywhere on the row calls the optional
 * onClick held in FundItemCellEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 基金项目条目
 *
 * 布局：左侧基金名称 + 代码（竖排），右侧占比
 */
class FundItemCell : QSBaseComposeView<FundItemCellAttr, FundItemCellEvent>() {

    override fun createAttr(): FundItemCellAttr = FundItemCellAttr()

    override fun createEvent(): FundItemCellEvent = FundItemCellEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the builder lambdas the receiver changes, so ctx keeps hold of this component.
        val ctx = this

        return {
            // 条目容器
            View {
                attr {
                    // Height is the sum of 28 and 18, each scaled separately through
                    // scaleLimitedGear3.
                    height(ctx.scaleLimitedGear3(28f) + ctx.scaleLimitedGear3(18f))
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(15f)
                    paddingRight(15f)
                    backgroundColor(ctx.theme.contentLayer)
                }

                event {
                    click {
                        // With no handler set, a tap does nothing.
                        ctx.event.onClick?.invoke()
                    }
                }

                // 左侧：名称 + 代码（竖排）
                View {
                    attr {
                        // Flex 2 here against flex 1 on the ratio text splits the remaining width
                        // about 2:1.
                        flex(2f)
                        flexDirectionColumn()
                        justifyContentCenter()
                    }

                    // 基金名称
                    addText {
                        attr {
                            text(ctx.attr.name.ifEmpty { "--" })
                            fontSize(ctx.scaleWithGear3(16f))
                            color(ctx.theme.heavyGray)
                        }
                    }

                    // 基金代码
                    addText {
                        attr {
                            text(ctx.attr.code.ifEmpty { "--" })
                            fontSize(ctx.scaleWithGear3(12f))
                            color(ctx.theme.lightGray2)
                        }
                    }
                }

                // 右侧：占比
                addText {
                    attr {
                        flex(1f)
                        text(formatPercent(ctx.attr.ratio))
                        fontSize(ctx.scaleWithGear3(16f))
                        fontWeightMedium()
                        color(ctx.theme.heavyGray)
                        textAlignRight()
                    }
                }
            }
        }
    }

    /**
     * 格式化占比（添加 % 后缀）
     */
    private fun formatPercent(value: String): String {
        return if (value.isNotEmpty() && value.toDoubleOrNull() != null) {
            "$value%"
        } else "--"
    }
}
