/*
 * Renders one news list entry as a tappable row followed by a thin divider. The row has a flexible
 * left column and an optional fixed-size thumbnail on the right. The left column holds an optional
 * tag image, optional tag text and the title, then a meta line with the column name, source,
 * optional comment count and formatted time. Every value is read from attrOf(this).newsItem, and
 * sizes are scaled through the ctx helpers. A tap passes the item to the event's
 * mainItemClickHandler and then sets hasRead, which the title's color expression reads.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.common.BaseUtil
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
internal class HangYeItemView : QSBaseComposeView<HangYeItemViewAttr, HangYeItemViewEvent>() {

    companion object {

        /**
         * The cast relies on createEvent always producing a HangYeItemViewEvent, so the body can
         * reach mainItemClickHandler without casting at each use.
         */
        fun eventOf(view: HangYeItemView): HangYeItemViewEvent {
            return (view.event as HangYeItemViewEvent)
        }

        /**
         * The cast holds for the same reason as in eventOf, because createAttr always returns a
         * HangYeItemViewAttr built by newAttr.
         */
        fun attrOf(view: HangYeItemView): HangYeItemViewAttr {
            return (view.attr as HangYeItemViewAttr)
        }
    }

    /**
     * Delegates to newAttr, so the attribute type stays in one place.
     */
    override fun createAttr(): HangYeItemViewAttr {
        return newAttr()
    }

    /**
     * Delegates to newEvent, which keeps the eventOf cast valid.
     */
    override fun createEvent(): HangYeItemViewEvent {
        return newEvent()
    }

    fun newEvent() = HangYeItemViewEvent()

    fun newAttr() = HangYeItemViewAttr()

    override fun created() {
        super.created()
    }

    override fun body(): ViewBuilder {
        // Captured so that the scaling helpers and pager stay reachable inside the nested DSL
        // lambdas, where this refers to each builder's receiver.
        val ctx = this
        // The builder emits two sibling views: the content row and the divider below it.
        return {
            View {
                attr {
                    flexDirectionRow()
                    padding(ctx.scaleForDensity(15f))
                }

                event {
                    click {
                        // The handler is nullable, so when none is set the tap still marks the
                        // item as read. The handler receives the item before hasRead changes.
                        eventOf(this@HangYeItemView).mainItemClickHandler?.invoke(attrOf(this@HangYeItemView).newsItem)

                        attrOf(this@HangYeItemView).hasRead = true
                    }
                }

                // flex(1f) lets this column take all the width not used by the 103-wide thumbnail
                // and its 12.6 left margin.
                View {

                    attr {
                        flexDirectionColumn()
                        flex(1f)
                    }

                    View {

                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                        }

                        // The tag image and the tag text are gated independently, so a row can
                        // show either one, both or neither before the title.
                        vif({ attrOf(this@HangYeItemView).newsItem.tag_bg.length > 0 }) {

                            addImage {
                                attr {
                                    src(attrOf(this@HangYeItemView).newsItem.tag_bg)
                                    width(ctx.scaleForDensity(32f))
                                    height(ctx.scaleForDensity(16f))
                                }
                            }
                        }

                        // When shown, the tag text gets 12 of margin on each side, which separates
                        // it from the tag image and from the title.
                        vif({ attrOf(this@HangYeItemView).newsItem.tag_text.length > 0 }) {

                            addText {
                                attr {
                                    text(attrOf(this@HangYeItemView).newsItem.tag_text)
                                    marginLeft(ctx.scaleForDensity(12f))
                                    marginRight(ctx.scaleForDensity(12f))
                                    fontSize(ctx.scaleWithGear5(12f))
                                }
                            }
                        }

                        // flex(1f) gives the title the width left after any tag views. lines(2)
                        // caps it at two lines, and the Gear5 line height and font size keep the
                        // text proportions together.
                        addText {
                            attr {
                                flex(1f)
                                lines(2)
                                lineHeight(ctx.scaleLimitedGear5(25f))
                                fontWeight400()
                                fontSize(ctx.scaleLimitedGear5(17f))
                                text(attrOf(this@HangYeItemView).newsItem.title)
                                // Unread titles use heavyGray. Once a tap sets hasRead to true,
                                // this expression evaluates to lightGray2, the same color as the
                                // meta texts.
                                color(if (attrOf(this@HangYeItemView).hasRead) this@HangYeItemView.theme.lightGray2 else this@HangYeItemView.theme.heavyGray)
                            }
                        }
                    }

                    View {
                        attr {
                            flexDirectionRow()
                            marginTop(ctx.scaleForDensity(5f))
                            alignItemsCenter()
                        }

                        addText {

                            attr {
                                text(attrOf(this@HangYeItemView).newsItem.column_name)
                                color(this@HangYeItemView.theme.link)
                                fontSize(ctx.scaleWithGear5(12f))
                                marginRight(ctx.scaleForDensity(8f))
                            }
                        }

                        addText {

                            attr {
                                text(attrOf(this@HangYeItemView).newsItem.source)
                                color(this@HangYeItemView.theme.lightGray2)
                                fontSize(ctx.scaleWithGear5(12f))
                                marginRight(ctx.scaleForDensity(8f))
                            }
                        }

                        // The count is hidden when it is zero or negative. A value of 37 renders
                        // as "37评".
                        vif({ attrOf(this@HangYeItemView).newsItem.comment_num > 0 }) {

                            addText {

                                attr {
                                    text("${attrOf(this@HangYeItemView).newsItem.comment_num}评")
                                    color(this@HangYeItemView.theme.lightGray2)
                                    fontSize(ctx.scaleWithGear5(12f))
                                    marginRight(ctx.scaleForDensity(8f))
                                }
                            }
                        }

                        addText {

                            attr {
                                // The raw time value is formatted by BaseUtil.formatTime, using
                                // the pager from ctx.
                                text(BaseUtil.formatTime(ctx.pager, attrOf(this@HangYeItemView).newsItem.time))
                                color(this@HangYeItemView.theme.lightGray2)
                                fontSize(ctx.scaleWithGear5(12f))
                                marginRight(ctx.scaleForDensity(8f))
                            }
                        }
                    }
                }

                // Shown only when thumbnail and thumbnails are non-empty. The image source comes
                // from the first entry of thumbnails.
                vif({ attrOf(this@HangYeItemView).newsItem.thumbnail.length > 0 && !attrOf(this@HangYeItemView).newsItem.thumbnails.isNullOrEmpty() }) {

                    addImage {

                        attr {
                            width(ctx.scaleForDensity(103f))
                            height(ctx.scaleForDensity(68f))
                            marginLeft(ctx.scaleForDensity(12.6f))
                            borderRadius(ctx.scaleForDensity(4f))
                            attrOf(this@HangYeItemView).newsItem.thumbnails?.firstOrNull()?.let { src(it) }
                        }
                    }
                }
            }

            // 分割线
            View {
                attr {
                    // The divider is a 0.6-high strip inset 15 on each side, matching the row's 15
                    // padding so it lines up with the content edges.
                    height(ctx.scaleForDensity(0.6f))
                    backgroundColor(this@HangYeItemView.theme.lightDivider)
                    marginLeft(ctx.scaleForDensity(15f))
                    marginRight(ctx.scaleForDensity(15f))
                }
            }
        }
    }
}
