/*
 * Draws a row of equal-width text segments inside one bordered, rounded container, filling the
 * segment whose index equals selectedIndex and giving it a different text color. Colors come from
 * optional attribute pairs passed to theme.color, each with a fixed default pair. Tapping another
 * segment only reports its index through onTabChanged; the view never writes selectedIndex, so the
 * highlight moves only when the caller sets it.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 实心分段控件基础组件 QSFilledSegmentView。
 *
 * 提供分段项容器、外边框、选中背景/文字色切换、分隔线绘制、点击事件分发等核心能力。
 */
class QSFilledSegmentView : QSBaseComposeView<QSFilledSegmentViewAttr, QSFilledSegmentViewEvent>() {

    override fun createAttr(): QSFilledSegmentViewAttr = QSFilledSegmentViewAttr()
    override fun createEvent(): QSFilledSegmentViewEvent = QSFilledSegmentViewEvent()

    /**
     * Casts the generic attr and event to this view's concrete types; the casts hold because
     * createAttr and createEvent return exactly these classes.
     */
    private val QSFilledSegmentView.attrOf: QSFilledSegmentViewAttr get() = attr as QSFilledSegmentViewAttr
    private val QSFilledSegmentView.eventOf: QSFilledSegmentViewEvent get() = event as QSFilledSegmentViewEvent

    private val QSFilledSegmentView.defaultBorderColor: Color get() = theme.color(0xFF868E9E, 0xFF676D79)
    private val QSFilledSegmentView.defaultNormalTextColor: Color get() = theme.color(0xFF868E9E, 0xFF676D79)
    private val QSFilledSegmentView.defaultSelectedTextColor: Color get() = theme.color(0xFFFFFFFF, 0xFF101419)
    private val QSFilledSegmentView.defaultSelectedBgColor: Color get() = theme.color(0xFF868E9E, 0xFF676D79)

    /**
     * Each color getter turns an optional attribute pair into a theme color, or uses its default
     * when the attribute is null; border, normal text and selected background share the same
     * default pair.
     */
    private val QSFilledSegmentView.borderColor: Color
        get() {
            return attrOf.borderColorValue?.let { theme.color(it.first, it.second) } ?: defaultBorderColor
        }

    private val QSFilledSegmentView.normalTextColor: Color
        get() {
            return attrOf.normalTextColor?.let { theme.color(it.first, it.second) } ?: defaultNormalTextColor
        }

    private val QSFilledSegmentView.selectedTextColor: Color
        get() {
            return attrOf.selectedTextColor?.let { theme.color(it.first, it.second) } ?: defaultSelectedTextColor
        }

    private val QSFilledSegmentView.selectedBgColor: Color
        get() {
            return attrOf.selectedBgColor?.let { theme.color(it.first, it.second) } ?: defaultSelectedBgColor
        }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    // A width of zero or less leaves the width unset, so the row takes whatever
                    // width layout gives it.
                    if (ctx.attrOf.containerWidth > 0) {
                        width(ctx.attrOf.containerWidth)
                    }
                    // Heights of zero or less fall back to 24 scaled by scaleForDensity.
                    height(if (ctx.attrOf.containerHeight > 0) ctx.attrOf.containerHeight else ctx.scaleForDensity(24f))
                    border(Border(ctx.attrOf.borderLineWidth, BorderStyle.SOLID, ctx.borderColor))
                    borderRadius(ctx.attrOf.containerBorderRadius)
                    overflow(true)
                }
                val titles = ctx.attrOf.titles
                val segmentCount = titles.size
                titles.forEachIndexed { index, title ->
                    View {
                        attr {
                            // flex(1f) on every segment splits the container width equally; for
                            // example, three titles get one third each.
                            flex(1f)
                            alignItemsCenter()
                            justifyContentCenter()
                            backgroundColor(if (index == ctx.attrOf.selectedIndex) ctx.selectedBgColor else Color.TRANSPARENT)
                            // Dividers go on the right edge of every segment but the last, whose
                            // right side meets the container border; with three titles only
                            // indices 0 and 1 get one.
                            if (ctx.attrOf.showDividers && index < segmentCount - 1) {
                                borderRight(Border(ctx.attrOf.borderLineWidth, BorderStyle.SOLID, ctx.borderColor))
                            }
                        }
                        event {
                            click {
                                // Tapping the already selected segment does nothing, and a null
                                // onTabChanged makes every tap a no-op.
                                if (index != ctx.attrOf.selectedIndex) {
                                    val callback = ctx.eventOf.onTabChanged
                                    if (callback != null) {
                                        callback(index)
                                    }
                                }
                            }
                        }
                        addText {
                            attr {
                                text(title)
                                // Uses tabFontSize when it is positive, otherwise 13 scaled by
                                // scaleLimitedGear5.
                                fontSize(if (ctx.attrOf.tabFontSize > 0) ctx.attrOf.tabFontSize else ctx.scaleLimitedGear5(13f))
                                color(if (index == ctx.attrOf.selectedIndex) ctx.selectedTextColor else ctx.normalTextColor)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds a new QSFilledSegmentView as a child of this container and runs init on it to set its
 * attributes and events.
 */
fun ViewContainer<*, *>.QSFilledSegment(init: QSFilledSegmentView.() -> Unit) {
    addChild(QSFilledSegmentView(), init)
}
