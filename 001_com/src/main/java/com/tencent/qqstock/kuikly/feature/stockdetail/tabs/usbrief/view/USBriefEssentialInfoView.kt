/*
 * Renders a company-facts card for the US stock detail page. It has a title, a column of
 * label/value rows built with InfoRow from attr.data, and a foldable multi-line row for data's
 * jianjie field. Row values are read from attr.data inside attr blocks, and a missing or empty
 * field shows as "--". Two observable flags control folding. The jianjie text's layout callback
 * sets textOverflow from its measured height, and isFolded starts true and flips when the text or
 * the toggle row is tapped. Clipping and the toggle row appear only while textOverflow is true,
 * and each fold change is reported through event.onJianjieToggle.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.a as onLayoutFrame
import com.tencent.kuikly.core.directives.a as vif
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a as observable
import com.tencent.kuikly.core.views.a as View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 美股简况 - 公司核心信息
 *
 * 结构：
 * - 标题「公司简介」
 * - 信息行：所属板块（可点击）、公司名称、上市日期、交易所、公司网址（链接）、总股本、
 *   公司简介（多行文本 + 折叠/展开）
 */
class USBriefEssentialInfoView : QSBaseComposeView<USBriefEssentialInfoViewAttr, USBriefEssentialInfoViewEvent>() {

    // 折叠状态：true=默认折叠（显示 3 行），false=展开
    var isFolded: Boolean by observable(ObservableThreadSafetyMode.a(), true)

    // 文字是否超过 3 行（只有超过才显示「查看更多」）
    var textOverflow: Boolean by observable(ObservableThreadSafetyMode.a(), false)

    /**
     * createAttr and createEvent supply the concrete attr and event types that body reaches as
     * ctx.attr.data and ctx.event callbacks.
     */
    override fun createAttr(): USBriefEssentialInfoViewAttr = USBriefEssentialInfoViewAttr()
    override fun createEvent(): USBriefEssentialInfoViewEvent = USBriefEssentialInfoViewEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // ctx captures the view itself so the nested DSL lambdas, whose receivers are child views,
        // can still reach its attr, event, theme and fold flags.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor_2(ctx.theme.contentLayer)
                }
                // 标题
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsFlexStart()
                        paddingLeft(15f)
                        paddingTop(20f)
                    }
                    addText {
                        attr {
                            text("公司简介")
                            fontSize(ctx.scaleLimitedGear5(16f))
                            fontWeight500()
                            color(ctx.theme.heavyGray)
                            lineHeight(ctx.scaleForDensity(20f))
                        }
                    }
                }
                // 信息列表
                View {
                    attr {
                        flexDirectionColumn()
                        paddingTop(8f)
                        paddingBottom(0f)
                    }

                    // The industry row passes isLink as always true, so it is tinted as a link and
                    // a tap fires onIndustryClick even when the value shown is "--".
                    InfoRow(
                        ctx,
                        "所属板块",
                        { ctx.attr.data?.industryName.orEmpty().ifEmpty { "--" } },
                        { true },
                        { ctx.event.onIndustryClick?.invoke() }
                    )

                    // Plain rows pass neither isLink nor onClick, so their value is heavyGray and
                    // InfoRow registers no click handler for them.
                    InfoRow(ctx, "公司名称", { ctx.attr.data?.gsmc.orEmpty().ifEmpty { "--" } })

                    InfoRow(ctx, "上市日期", { ctx.attr.data?.ssrq.orEmpty().ifEmpty { "--" } })

                    InfoRow(ctx, "交易所", { ctx.attr.data?.jys.orEmpty().ifEmpty { "--" } })

                    InfoRow(
                        ctx,
                        "公司网址",
                        { ctx.attr.data?.website.orEmpty().ifEmpty { "--" } },
                        {
                            // The website counts as a link only when it is non-empty and not "--";
                            // otherwise the row is drawn in heavyGray and InfoRow ignores taps.
                            val web = ctx.attr.data?.website.orEmpty()
                            web.isNotEmpty() && web != "--"
                        },
                        { ctx.event.onWebsiteClick?.invoke() }
                    )

                    // isLast drops this final row's bottom margin, leaving the jianjie row's own
                    // marginTop(10f) to set the gap below it.
                    InfoRow(ctx, "总股本", { ctx.attr.data?.zgb.orEmpty().ifEmpty { "--" } }, isLast = true)

                    // The jianjie row is built only for a non-null, non-empty field. Its label
                    // width of 72 and value marginLeft of 12 mirror InfoRow so the columns line
                    // up, but the value uses a line height of 21 instead of 20.
                    vif({ !ctx.attr.data?.jianjie.isNullOrEmpty() }) {
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsFlexStart()
                                minHeight_2(ctx.scaleForDensity(20f))
                                paddingLeft(15f)
                                paddingRight(15f)
                                marginTop(10f)
                                // Clipping applies only after layout has reported overflow and
                                // while folded. If scaleForDensity(21f) gives 21 and
                                // scaleForDensity(2f) gives 2, the cap is 21*3+2 = 65.
                                if (ctx.textOverflow && ctx.isFolded) {
                                    // 折叠时限制为 3 行文本高度（行高 21）再加 2
                                    maxHeight_2(ctx.scaleForDensity(21f) * 3 + ctx.scaleForDensity(2f))
                                    overflow(true)
                                } else {
                                    // 展开或无溢出时自适应
                                    maxHeight_2(Float.NaN)
                                    overflow(false)
                                }
                            }
                            // 「公司简介」标签：固定宽度 72
                            addText {
                                attr {
                                    text("公司简介")
                                    fontSize(ctx.scaleLimitedGear5(14f))
                                    color(ctx.theme.midGray)
                                    width_2(ctx.scaleForDensity(72f))
                                    lineHeight(ctx.scaleForDensity(20f))
                                    lines(1)
                                }
                            }
                            // 简介内容，用 flex 填满剩余宽度
                            addText {
                                attr {
                                    text(ctx.attr.data?.jianjie ?: "--")
                                    fontSize(ctx.scaleLimitedGear5(14f))
                                    color(ctx.theme.heavyGray)
                                    flex_2(1f)
                                    marginLeft(12f)
                                    lineHeight(ctx.scaleForDensity(21f))
                                }
                                event {
                                    // 大于 3 行判定：测量时 height > 21*3.5（行高约 21）认为超过 3 行
                                    onLayoutFrame { frame ->
                                        val threshold = ctx.scaleForDensity(21f) * 3.5f
                                        ctx.textOverflow = frame.height > threshold
                                        // 文字不足 3 行时恢复默认折叠状态
                                        if (!ctx.textOverflow && !ctx.isFolded) {
                                            // If a later layout finds the text fits while
                                            // expanded, the view returns to folded and reports the
                                            // change, so text that grows again starts collapsed.
                                            ctx.isFolded = true
                                            ctx.event.onJianjieToggle?.invoke()
                                        }
                                    }
                                    // 点击内容文字也能触发展开/折叠
                                    click {
                                        // Tapping the text toggles only once overflow has been
                                        // measured, so a short text ignores taps.
                                        if (ctx.textOverflow) {
                                            ctx.isFolded = !ctx.isFolded
                                            ctx.event.onJianjieToggle?.invoke()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // 折叠按钮（根据文本是否超过 3 行显示）
                    vif({ ctx.textOverflow }) {
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                paddingTop(ctx.scaleForDensity(2f))
                                paddingBottom(ctx.scaleForDensity(2f))
                                // 与简介内容左侧对齐：标签宽(72) + 行 paddingLeft(15) + 内容 marginLeft(12)
                                paddingLeft(ctx.scaleForDensity(72f) + 15f + 12f)
                            }
                            event {
                                click {
                                    // Unlike the text tap, this handler does not check
                                    // textOverflow; it depends on vif keeping the row absent when
                                    // the text fits.
                                    ctx.isFolded = !ctx.isFolded
                                    ctx.event.onJianjieToggle?.invoke()
                                }
                            }
                            addText {
                                attr {
                                    // The label and the icon glyph both follow isFolded, so each
                                    // toggle swaps them together.
                                    text(if (ctx.isFolded) "查看更多" else "收起")
                                    fontSize(ctx.scaleLimitedGear5(14f))
                                    color(ctx.theme.lightGray)
                                    lineHeight(ctx.scaleForDensity(20f))
                                }
                            }
                            addText {
                                attr {
                                    fontFamily(iconFontFamily)
                                    text(if (ctx.isFolded) "\uE639" else "\uE63A")
                                    fontSize(ctx.scaleLimitedGear5(10f))
                                    color(ctx.theme.icon2)
                                    lineHeight(ctx.scaleForDensity(20f))
                                    marginLeft(4f)
                                }
                            }
                        }
                    }
                }
                // 底部间距
                View {
                    // The spacer keeps the card colour, while the 6-high band below uses
                    // theme.background to set this card apart from whatever follows.
                    attr {
                        height_2(10f)
                        backgroundColor_2(ctx.theme.contentLayer)
                    }
                }
                // 分隔线
                View {
                    attr {
                        height_2(6f)
                        backgroundColor_2(ctx.theme.background)
                    }
                }
            }
        }
    }
}
