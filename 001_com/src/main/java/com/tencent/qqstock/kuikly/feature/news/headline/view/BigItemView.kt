/*
 * Renders one large headline news item as a vertical column: a two-line title, a 16:9 cover image,
 * a row of source, comment count, relative publish time and read count, then a thin divider. All
 * displayed data comes from the attr's yaoWenItemModel, and the attr's hasRead flag picks the
 * title color. Tapping the item runs the event's click handler and then marks it read. The BigItem
 * extension is the builder entry point that adds this view to a parent container.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Big headline item: title, cover image, info row and a bottom divider.
 *
 * @Name: BigItemView
 */

internal class BigItemView : QSBaseComposeView<BigItemViewAttr, BigItemViewEvent>() {

    /**
     * Returns the layout lambda; fonts and line heights go through scaleLimitedGear5 so text sizes
     * scale together.
     */
    override fun body(): ViewBuilder {
        // Inside the nested builder lambdas, this refers to each child builder, so the outer view
        // is captured here to reach its attr and event.
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                marginLeft(16f)
                marginRight(16f)
                marginTop(12.5f)
            }

            event {
                click {
                    // The handler is invoked before hasRead is set; the title color expression
                    // reads that flag and switches to lightGray2 once it is true.
                    ctx.event.mainItemClickHandler?.invoke()
                    ctx.attr.hasRead = true
                }
            }

            addText {
                attr {
                    text(ctx.attr.yaoWenItemModel.title)
                    lines(2)
                    fontSize(scaleLimitedGear5(17f))
                    lineHeight(scaleLimitedGear5(24f))
                    fontWeight400()
                    color(if (ctx.attr.hasRead) theme.lightGray2 else theme.heavyGray)
                }
            }

            addImage {
                attr {
                    // 16:9 cover spanning the page width minus horizontal margins
                    width(pagerData.pageViewWidth - 32f)
                    // Example: a page width of 375 gives a 343-wide cover, and 343 / 16 * 9 =
                    // 192.9375 high.
                    height((pagerData.pageViewWidth - 32f) / 16 * 9)
                    src(ctx.attr.yaoWenItemModel.focus_img)
                    borderRadius(4f)
                    marginTop(8.4f)
                }
            }

            View {
                attr {
                    marginTop(4f)
                    flexDirectionRow()
                }
                addText {
                    attr {
                        text(ctx.attr.yaoWenItemModel.source)
                        lineHeight(scaleLimitedGear5(18f))
                        fontSize(scaleLimitedGear5(13f))
                        color(theme.lightGray2)
                    }
                }

                // Counts below 20 are not shown at all; 20 and above are formatted by
                // BaseUtil.formatCommentCount.
                vif({ ctx.attr.yaoWenItemModel.comment_num >= 20 }) {
                    addText {
                        attr {
                            lineHeight(scaleLimitedGear5(18f))
                            fontSize(scaleLimitedGear5(13f))
                            marginLeft(8f)
                            color(theme.lightGray2)
                            text(BaseUtil.formatCommentCount(ctx.attr.yaoWenItemModel.comment_num))
                        }
                    }
                }

                addText {
                    attr {
                        // publish_time is formatted by BaseUtil together with the pager, so no
                        // time is computed in this view.
                        text(BaseUtil.formatEpochSecondsAgo(pager, ctx.attr.yaoWenItemModel.publish_time))
                        lineHeight(scaleLimitedGear5(18f))
                        fontSize(scaleLimitedGear5(13f))
                        color(theme.lightGray2)
                        marginLeft(8f)
                    }
                }

                // The badge appears only for a positive view_num; zero or negative hides it.
                vif({ ctx.attr.yaoWenItemModel.view_num > 0.0 }) {
                    View {
                        attr {
                            border(Border(0.7f, BorderStyle.SOLID, theme.color(0x8098A0B3, 0x8069738C)))
                            borderRadius(2f)
                            paddingLeft(4f)
                            paddingRight(4f)
                            marginLeft(8f)
                            alignSelfCenter()
                        }
                        addText {
                            attr {
                                lineHeight(scaleLimitedGear5(14.7f))
                                fontSize(scaleLimitedGear5(10.5f))
                                color(theme.lightGray2)
                                // view_num is a Double and is put in as-is, so 3.0 renders as
                                // "3.0万阅读" and 1.5 as "1.5万阅读".
                                text("${ctx.attr.yaoWenItemModel.view_num}万阅读")
                            }
                        }
                    }
                }

            }

            // A 0.6-high divider sets each item apart from the next one.
            View {
                attr {
                    height(0.6f)
                    marginTop(16f)
                    backgroundColor(theme.lightDivider)
                }
            }
        }
    }

    /**
     * These two factories provide the event and attr instances that body reads through ctx.
     */
    override fun createEvent() = BigItemViewEvent()

    override fun createAttr() = BigItemViewAttr()

}

/**
 * Creates a new BigItemView, adds it as a child, and applies init to it so callers can set its
 * attr and event.
 */
internal fun ViewContainer<*, *>.BigItem(init: BigItemView.() -> Unit) {
    addChild(BigItemView(), init)
}
