/*
 * Builds the stock title block of a rank list row from the values set on its attr. The first line
 * is the stock name. The second line is a row holding a market icon, the code without its first
 * two characters, an optional delay icon and an optional bordered tag. Every value is read through
 * attrOf() each time it is needed. Sizes go through the density and gear scaling helpers, which
 * are reached with ctx.run because they need the view as receiver.
 */
package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntWithGear3
import com.tencent.qqstock.kuikly.base.screen.scaleIntWithGear5
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.common.model.QSMarketType
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 排行榜中的股票标题块：第一行为股票名称，
 * 第二行为「市场 icon + 代码 + 可选小标签」。
 */
class QSRankListStockTitleView : QSBaseComposeView<QSRankListStockTitleAttr, QSRankListStockTitleEvent>() {

    /**
     * Both factory overrides delegate to the public newAttr/newEvent methods, so each type is
     * constructed in one place.
     */
    override fun createAttr(): QSRankListStockTitleAttr = newAttr()

    override fun createEvent(): QSRankListStockTitleEvent = newEvent()

    /** 方法式事件工厂。 */
    fun newEvent(): QSRankListStockTitleEvent = QSRankListStockTitleEvent()

    /** 方法式 attr 工厂。 */
    fun newAttr(): QSRankListStockTitleAttr = QSRankListStockTitleAttr()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the returned lambda, this is the container being built, so the view is captured
        // here to reach its attr, theme and scaling helpers.
        val ctx = this
        return {
            attr {
                // Takes the free main-axis space of the parent and stacks the two lines
                // vertically, centred.
                flex(1f)
                flexDirectionColumn()
                justifyContentCenter()
            }

            // 股票名称
            addText(true) {
                attr {
                    text(ctx.attrOf().name)
                    // ctx.run makes the view the receiver, so the scaling helpers and theme
                    // resolve against it while fontSize and color still apply to this text's attr.
                    ctx.run {
                        fontSize(scaleIntWithGear5(15))
                        color(theme.heavyGray)
                    }
                    lines(1)
                    // The name and the second row each get the same 5-unit density-scaled top
                    // margin.
                    marginTop(ctx.run { scaleForDensity(5f) })
                }
            }

            // 市场 icon + 代码 + 可选小标签
            Row {
                attr {
                    alignItemsCenter()
                    marginTop(ctx.run { scaleForDensity(5f) })
                }

                addImage {
                    attr {
                        alignSelfCenter()
                        ctx.run {
                            // The market icon is 13 by 10 using the limited gear-3 scaling, while
                            // the delay icon below uses scaleWithGear3.
                            size(scaleLimitedGear3(13f), scaleLimitedGear3(10f))
                        }
                        borderRadius(1f)

                        // The icon is chosen from the full code, prefix included, together with
                        // stockType.
                        val marketIcon = QSMarketType.getMarketIcon(
                            ctx.attrOf().code,
                            ctx.attrOf().stockType
                        )
                        src(ImageUri.a(marketIcon))
                    }
                }

                addText {
                    attr {
                        ctx.run {
                            marginLeft(scaleForDensity(4f))
                        }
                        // 去掉市场前缀，只显示代码
                        text(ctx.codeOf())
                        ctx.run {
                            fontSize(scaleIntWithGear3(12))
                            color(theme.lightGray2)
                        }
                        lines(1)
                    }
                }

                // 延时行情时在代码后显示延时图标
                vif({ ctx.attrOf().showDelayIcon }) {
                    addImage {
                        attr {
                            alignSelfCenter()
                            marginLeft(ctx.run { scaleForDensity(2f) })
                            ctx.run {
                                size(scaleWithGear3(11f), scaleWithGear3(11f))
                            }
                            // The image comes from the theme's common skin assets.
                            src(ctx.theme.commonSkinImageAssert("portfolio_delay.png"))
                            resizeContain()
                        }
                    }
                }

                // 标签文本非空时才显示标签
                vif({ ctx.attrOf().tagText.isNotEmpty() }) {
                    View {
                        attr {
                            ctx.run {
                                marginLeft(scaleForDensity(8f))
                                borderRadius(scaleForDensity(2f))
                                // One tagColor drives both parts of the tag: the border draws it
                                // at half alpha and the text at full alpha.
                                border(
                                    Border(
                                        scaleForDensity(0.5f),
                                        BorderStyle.SOLID,
                                        withAlpha(ctx.attrOf().tagColor, 0.5)
                                    )
                                )
                                paddingLeft(scaleForDensity(3f))
                                paddingRight(scaleForDensity(3f))
                                paddingTop(scaleForDensity(1f))
                                paddingBottom(scaleForDensity(1f))
                            }
                        }

                        addText {
                            attr {
                                text(ctx.attrOf().tagText)
                                ctx.run {
                                    fontSize(scaleIntWithGear3(10))
                                }
                                color(ctx.attrOf().tagColor)
                                textAlignCenter()
                                lines(1)
                            }
                        }
                    }
                }
            }
        }
    }

    // ── attr / code 访问助手 ──
    private fun attrOf(): QSRankListStockTitleAttr = attr as QSRankListStockTitleAttr

    /** 去掉 code 的前两位市场前缀用于展示。长度 ≤2 时原样返回。 */
    private fun codeOf(): String {
        val code = attrOf().code
        // The first two characters are dropped without checking them: "sh600000" gives "600000",
        // but "600000" also loses two characters and gives "0000".
        return if (code.length > 2) code.substring(2) else code
    }
}
