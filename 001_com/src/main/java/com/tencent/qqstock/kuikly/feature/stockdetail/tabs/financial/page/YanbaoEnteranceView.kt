/*
 * Renders a single 44-high tappable row with a fixed label on the left and an arrow glyph on the
 * right. The whole row forwards taps to YanbaoEnteranceEvent.onClick. The internal DSL entry adds
 * the view and applies the caller's init.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The financial tab's research-report entry (written from its caller, the BJ/NQ financial tab, which
 * shows it when the stock has research reports): one tappable row that hands the tap to onClick.
 */
class YanbaoEnteranceView : QSBaseComposeView<YanbaoEnteranceAttr, YanbaoEnteranceEvent>() {
    override fun createAttr(): YanbaoEnteranceAttr = YanbaoEnteranceAttr()
    override fun createEvent(): YanbaoEnteranceEvent = YanbaoEnteranceEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    backgroundColor(ctx.theme.contentLayer)
                    paddingLeft(15f)
                    paddingRight(15f)
                    height(44f)
                }
                event {
                    // The click sits on the row, so taps on either text trigger it; with onClick
                    // unset nothing happens.
                    click { ctx.event.onClick?.invoke() }
                }
                addText {
                    attr {
                        text("研报分析")
                        fontSize(ctx.scaleLimitedGear5(16f))
                        fontWeight500()
                        color(ctx.theme.heavyGray)
                        // flex(1f) lets the label take the free width, which pushes the glyph to
                        // the right edge.
                        flex(1f)
                    }
                }
                addText {
                    attr {
                        // A code point of iconFontFamily, drawn as an icon only because that font
                        // family is set on the next line.
                        text("\ue603")
                        fontFamily(iconFontFamily)
                        fontSize(ctx.scaleLimitedGear5(12f))
                        color(ctx.theme.icon2)
                    }
                }
            }
        }
    }
}

/**
 * Only the event side carries data: the attr class is created, but body reads nothing from it.
 */
class YanbaoEnteranceEvent : ComposeEvent() {
    var onClick: (() -> Unit)? = null
}

internal fun ViewContainer<*, *>.YanbaoEnteranceView(init: YanbaoEnteranceView.() -> Unit) {
    addChild(YanbaoEnteranceView(), init)
}
