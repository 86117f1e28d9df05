/*
 * Builds the header of a stock alert settings screen as a two-row column. The first row shows the
 * stock name and, only while a latest price is present, a right-aligned price. The second row
 * holds a fixed label and a tappable "全部提醒" entry. Text and colours are read from the component's
 * attr fields, and a tap on the entry is passed to the event's onAllTipsClick callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 个股提醒设置页顶部 Header 组件
 *
 * 布局：
 * 第一行：股票名称（flex:1）+ 价格（flex:2, 右对齐，最新价为空时不显示）
 * 第二行："设置" 标题 + "全部提醒" 按钮
 */
class TipsConfigHeaderView : QSBaseComposeView<TipsConfigHeaderAttr, TipsConfigHeaderEvent>() {

    /**
     * The framework gets the attr and event objects through these overrides, and each call returns
     * a new instance from newAttr or newEvent.
     */
    override fun createAttr(): TipsConfigHeaderAttr = newAttr()
    override fun createEvent(): TipsConfigHeaderEvent = newEvent()

    override fun body(): ViewBuilder {
        // The component is captured as ctx because, inside the nested builder lambdas, `this`
        // refers to the view being built rather than this component.
        val ctx = this
        return {
            // Container
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.background)
                }

                // ── 第一行：股票信息 ──
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        backgroundColor(ctx.theme.contentLayer)
                        // Sizes are given as baseline values and passed through scaleForDensity,
                        // so the 50f row height and 15f side padding scale with screen density.
                        height(ctx.scaleForDensity(50f))
                        paddingLeft(ctx.scaleForDensity(15f))
                        paddingRight(ctx.scaleForDensity(15f))
                    }
                    // 股票名称
                    addText(true) {
                        attr {
                            text(ctx.attr.stockName)
                            // The name's font size uses scaleLimitedGear5, while every other text
                            // here uses scaleForDensity, so it follows a different scaling rule.
                            fontSize(ctx.scaleLimitedGear5(17f))
                            color(ctx.theme.heavyGray)
                            // Flex 1 for the name against flex 2 for the price container splits
                            // the row's free width 1:2. For example, 300 units of free width gives
                            // 100 to the name and 200 to the price.
                            flex(1f)
                        }
                    }
                    // 价格（右对齐）
                    View {
                        attr {
                            flex(2f)
                            flexDirectionRow()
                            justifyContentFlexEnd()
                            alignItemsCenter()
                        }
                        // The check is on latestPrice, but the text shows priceDisplay. When
                        // latestPrice is empty, the text node is not created, and the empty
                        // container still takes its flex-2 share.
                        vif({ ctx.attr.latestPrice.isNotEmpty() }) {
                            addText(true) {
                                attr {
                                    text(ctx.attr.priceDisplay)
                                    fontSize(ctx.scaleForDensity(14f))
                                    color(ctx.attr.priceColor)
                                    marginLeft(ctx.scaleForDensity(10f))
                                    textAlignRight()
                                    flex(1f)
                                }
                            }
                        }
                    }
                }

                // ── 第二行：设置 + 全部提醒 ──
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        // Space-between pins the label to the left edge and the "全部提醒" entry to
                        // the right edge.
                        justifyContentSpaceBetween()
                        height(ctx.scaleForDensity(50f))
                        paddingLeft(ctx.scaleForDensity(15f))
                        paddingRight(ctx.scaleForDensity(15f))
                    }
                    // "设置" 标题
                    addText {
                        attr {
                            text("设置")
                            fontSize(ctx.scaleForDensity(14f))
                            color(ctx.theme.midGray)
                        }
                    }
                    // "全部提醒" 按钮
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        // The click handler sits on the row that wraps both the label text and the
                        // icon, so tapping either one fires it. If no onAllTipsClick handler is
                        // set, the safe call makes the tap do nothing.
                        event {
                            click {
                                ctx.event.onAllTipsClick?.invoke()
                            }
                        }
                        addText {
                            attr {
                                text("全部提醒")
                                fontSize(ctx.scaleForDensity(14f))
                                color(ctx.theme.primary)
                            }
                        }
                        addText {
                            attr {
                                // This glyph is drawn with iconFontFamily in the same primary
                                // colour as the label, 2 units to its right.
                                text("\uE603")
                                fontFamily(iconFontFamily)
                                fontSize(ctx.scaleForDensity(14f))
                                color(ctx.theme.primary)
                                marginLeft(ctx.scaleForDensity(2f))
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * These public factories are what createAttr and createEvent return.
     */
    fun newAttr(): TipsConfigHeaderAttr = TipsConfigHeaderAttr()
    fun newEvent(): TipsConfigHeaderEvent = TipsConfigHeaderEvent()
}
