/*
 * Builds a static header for a US stock dividends section: a title row with a help icon and a
 * "view details" link, then a row of two column headings. Colors come from the theme, read through
 * the view captured before the builder lambdas, and most sizes pass through density-scaling
 * helpers. Taps on the icon and on the link are forwarded to optional callbacks on the event
 * object. The extension function at the end adds the view as a child and runs init, where callers
 * can set those callbacks.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 美股 - 分红送配 Section 头部组件
 *
 * 功能：
 * - 显示标题行（分红送配 + 提示 + 查看详情按钮）
 * - 显示列头行（除权日期 + 方案）
 * - 处理点击事件
 */
class USBriefDividendsHeaderView : QSBaseComposeView<
        USBriefDividendsHeaderViewAttr,
        USBriefDividendsHeaderViewEvent>() {

    /**
     * The click handlers below cast ctx.event to this type, so that cast holds only while this
     * returns a USBriefDividendsHeaderViewEvent.
     */
    override fun createEvent(): USBriefDividendsHeaderViewEvent {
        return USBriefDividendsHeaderViewEvent()
    }

    override fun createAttr(): USBriefDividendsHeaderViewAttr {
        return USBriefDividendsHeaderViewAttr()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the nested builder lambdas, this refers to each child being built, so the header
        // view is kept in ctx to reach its theme and event.
        val ctx = this
        return {
            View {
                attr {
                    // 背景色
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }

                // 标题行
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        paddingTop(16f)
                        // Only the bottom padding is scaled for density; the top and side paddings
                        // stay fixed.
                        paddingBottom(scaleForDensity(4f))
                        paddingLeft(15f)
                        paddingRight(15f)
                    }

                    // 标题文字
                    addText {
                        attr {
                            text("分红送配")
                            fontSize(scaleLimitedGear5(16f))
                            fontWeight500()
                            color(ctx.theme.heavyGray)
                        }
                    }

                    // (?) 提示图标 - 热区 22pt
                    View {
                        attr {
                            marginLeft(4f)
                            // Width and height both go through scaleIntForDensity(22), so the tap
                            // area stays square and larger than the 14-size glyph centered inside
                            // it.
                            width(scaleIntForDensity(22))
                            height(scaleIntForDensity(22))
                            alignItemsCenter()
                            justifyContentCenter()
                        }
                        event {
                            // Because of ?.invoke, a tap does nothing when onInfoClick is null.
                            click {
                                (ctx.event as USBriefDividendsHeaderViewEvent).onInfoClick?.invoke()
                            }
                        }
                        addText {
                            attr {
                                // This is an icon-font code point, not readable text, so it
                                // renders correctly only with iconFontFamily applied.
                                text("\ue694")
                                fontFamily(iconFontFamily)
                                fontSize(scaleLimitedGear5(14f))
                                color(ctx.theme.icon2)
                            }
                        }
                    }

                    // 留白
                    View {
                        // flex(1f) makes this empty view take up all the leftover width, which
                        // pushes the details button to the right edge of the row.
                        attr { flex(1f) }
                    }

                    // 查看详情按钮
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        event {
                            // The click is attached to the container, so both the label and the
                            // arrow glyph open the details through onDetailClick; a null callback
                            // does nothing.
                            click {
                                (ctx.event as USBriefDividendsHeaderViewEvent).onDetailClick?.invoke()
                            }
                        }
                        addText {
                            attr {
                                text("查看详情")
                                fontSize(scaleLimitedGear5(14f))
                                color(ctx.theme.lightGray)
                            }
                        }
                        addText {
                            attr {
                                text("\ue603")
                                fontFamily(iconFontFamily)
                                fontSize(scaleLimitedGear5(12f))
                                color(ctx.theme.icon2)
                                marginLeft(2f)
                            }
                        }
                    }
                }

                // 列头行
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        // Space-between puts the two headings at opposite edges, inside the
                        // 15-unit side padding.
                        justifyContentSpaceBetween()
                        paddingTop(12f)
                        paddingBottom(scaleForDensity(11f))
                        paddingLeft(15f)
                        paddingRight(15f)
                    }

                    addText {
                        attr {
                            text("除权日期")
                            fontSize(scaleLimitedGear5(13f))
                            color(ctx.theme.lightGray)
                        }
                    }

                    addText {
                        attr {
                            text("方案")
                            fontSize(scaleLimitedGear5(13f))
                            color(ctx.theme.lightGray)
                            // textAlignRight aligns text only within this label's own box; the
                            // row's space-between layout is what places the label on the right.
                            textAlignRight()
                        }
                    }
                }
            }
        }
    }
}

/** Adds a dividends header as a child and applies init to it (written from the dividends view, its caller). */
fun ViewContainer<*, *>.USBriefDividendsHeaderView(init: USBriefDividendsHeaderView.() -> Unit) {
    // addChild receives a new header instance and applies init to it, so each call adds a separate
    // header.
    addChild(USBriefDividendsHeaderView(), init)
}
