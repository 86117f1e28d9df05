/*
 * Renders one industry-news row: a tappable horizontal row holding a text column and an optional
 * thumbnail, then a thin divider below it. The text column shows an optional tag image and tag
 * text, a title cut to two lines, and a meta line with column name, source, optional comment count
 * and relative time. Every value is read from the newsItem and hasRead fields of the view's attr,
 * which is reached through the companion casts. A tap passes newsItem to the event's
 * mainItemClickHandler and then sets hasRead, which decides the title color.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.view

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HangYeItemView : QSBaseComposeView<HangYeItemViewAttr, HangYeItemViewEvent>() {
    /**
     * The framework obtains attr and event through these overrides, and they delegate to newEvent
     * and newAttr.
     */
    override fun createEvent(): HangYeItemViewEvent {
        return newEvent()
    }

    override fun createAttr(): HangYeItemViewAttr {
        return newAttr()
    }

    fun newEvent(): HangYeItemViewEvent = HangYeItemViewEvent()
    fun newAttr(): HangYeItemViewAttr = HangYeItemViewAttr()

    companion object {
        // These casts succeed because createEvent and createAttr return exactly
        // HangYeItemViewEvent and HangYeItemViewAttr.
        fun eventOf(view: HangYeItemView): HangYeItemViewEvent{
            return view.event as HangYeItemViewEvent
        }

        fun attrOf(view: HangYeItemView): HangYeItemViewAttr{
            return view.attr as HangYeItemViewAttr
        }
    }

    /**
     * Only the base setup runs here; this view adds nothing at creation.
     */
    override fun created() {
        super.created()
    }

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionRow()
                    padding(scaleForDensity(15f))
                }
                event {
                    click {
                        // The handler runs before hasRead is set, so it sees the item while it
                        // still counts as unread. If the handler is null, the safe call skips it,
                        // but the row is still marked as read.
                        eventOf(this@HangYeItemView).mainItemClickHandler?.invoke(attrOf(this@HangYeItemView).newsItem)
                        attrOf(this@HangYeItemView).hasRead = true
                    }
                }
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
                        // The tag image is added only for a non-empty tag_bg and is drawn in a
                        // fixed box of 32 by 16 density-scaled units.
                        vif({ attrOf(this@HangYeItemView).newsItem.tag_bg.isNotEmpty() }) {
                            addImage {
                                attr {
                                    this.src(attrOf(this@HangYeItemView).newsItem.tag_bg)
                                    width(scaleForDensity(32f))
                                    height(scaleForDensity(16f))
                                }
                            }
                        }

                        // The tag text is added only when tag_text is non-empty, with 12 units of
                        // scaled margin on each side.
                        vif({ attrOf(this@HangYeItemView).newsItem.tag_text.isNotEmpty() }) {
                            addText {
                                attr {
                                    this.text(attrOf(this@HangYeItemView).newsItem.tag_text)
                                    this.marginLeft(scaleForDensity(12f))
                                    this.marginRight(scaleForDensity(12f))
                                    this.fontSize(scaleWithGear5(12f))
                                }
                            }
                        }
                        // flex(1f) lets the title take whatever row width the tag pieces leave.
                        // Its size and line height use scaleLimitedGear5, while the meta texts
                        // below use scaleWithGear5.
                        addText {
                            attr {
                                flex(1f)
                                lines(2)
                                lineHeight(scaleLimitedGear5(25f))
                                fontWeight400()
                                fontSize(scaleLimitedGear5(17f))
                                text(attrOf(this@HangYeItemView).newsItem.title)
                                // 根据 hasRead 动态设置颜色
                                color(if (attrOf(this@HangYeItemView).hasRead) {
                                    theme.lightGray2
                                } else {
                                    theme.heavyGray
                                })
                            }
                        }
                    }
                    // The meta line sits 5 scaled units below the title row, and each item keeps
                    // an 8-unit right margin.
                    View {
                        attr {
                            flexDirectionRow()
                            marginTop(scaleForDensity(5f))
                            alignItemsCenter()

                        }
                        addText {
                            attr {
                                text(attrOf(this@HangYeItemView).newsItem.column_name)
                                color(theme.link)
                                fontSize(scaleWithGear5(12f))
                                marginRight(scaleForDensity(8f))
                            }
                        }
                        addText {
                            attr {
                                text(attrOf(this@HangYeItemView).newsItem.source)
                                color(theme.lightGray2)
                                fontSize(scaleWithGear5(12f))
                                marginRight(scaleForDensity(8f))
                            }
                        }
                        // The count appears only when it is above zero, so a comment_num of 12
                        // shows "12评" and 0 shows nothing.
                        vif({ attrOf(this@HangYeItemView).newsItem.comment_num > 0 }) {
                            addText {
                                attr {
                                    text("${attrOf(this@HangYeItemView).newsItem.comment_num}评")
                                    color(theme.lightGray2)
                                    fontSize(scaleWithGear5(12f))
                                    marginRight(scaleForDensity(8f))
                                }
                            }
                        }
                        addText {
                            attr {
                                // The relative time comes from BaseUtil.formatFormattedTimeAgo,
                                // which is given the pager and the item's time value.
                                text(BaseUtil.formatFormattedTimeAgo(pager,attrOf(this@HangYeItemView).newsItem.time))
                                color(theme.lightGray2)
                                fontSize(scaleWithGear5(12f))
                                marginRight(scaleForDensity(8f))
                            }
                        }
                    }
                }
                // The right-side thumbnail column appears only when thumbnail and thumbnails are
                // non-empty; without it the text column's flex(1f) fills the full row width.
                vif({ attrOf(this@HangYeItemView).newsItem.thumbnail.isNotEmpty() && !attrOf(this@HangYeItemView).newsItem.thumbnails.isNullOrEmpty() }) {
                    addImage {
                        attr {
                            this.width(scaleForDensity(103f))
                            this.height(scaleForDensity(68f))
                            this.marginLeft(scaleForDensity(12.6f))
                            this.borderRadius(scaleForDensity(4f))
                            // The image source is the first entry of thumbnails, not the thumbnail
                            // string that the condition also checks. If that first entry is null,
                            // src is not set.
                            attrOf(this@HangYeItemView).newsItem.thumbnails?.firstOrNull()?.let { this.src(it) }
                        }
                    }
                }
            }
            // The divider is a sibling placed after the row in the same builder: 0.6 scaled units
            // tall and inset 15 units from both sides.
            View {
                attr {
                    height(scaleForDensity(0.6f))
                    backgroundColor(theme.lightDivider)
                    marginLeft(scaleForDensity(15f))
                    marginRight(scaleForDensity(15f))

                }
            }
        }
    }
}

/**
 * The extension creates a fresh HangYeItemView, adds it as a child and runs init on it, so callers
 * set attr and event inside init.
 */
internal fun ViewContainer<*, *>.HangYeItem(init: HangYeItemView.() -> Unit) {
    addChild(HangYeItemView(), init)
}
