package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The HK brief's teaching entry, written from its callers (the tree holds its attr and event only):
 * a row with the attr's title and subtitle; a tap reports onTeachingClick.
 */
class HKBriefTeachingView : QSBaseComposeView<HKBriefTeachingViewAttr, HKBriefTeachingViewEvent>() {

    override fun createAttr(): HKBriefTeachingViewAttr = HKBriefTeachingViewAttr()

    override fun createEvent(): HKBriefTeachingViewEvent = HKBriefTeachingViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            briefTeachingRow(ctx, { ctx.attr.title }, { ctx.attr.subtitle }) { ctx.event.onTeachingClick?.invoke() }
        }
    }
}

/**
 * The brief tabs' teaching row (the HK and the US entry): the title over the subtitle, read as the
 * row binds, on the content layer; a tap calls onClick.
 */
internal fun ViewContainer<*, *>.briefTeachingRow(
    view: QSBaseComposeView<*, *>,
    title: () -> String,
    subtitle: () -> String,
    onClick: () -> Unit
) {
    View {
        attr {
            flexDirectionColumn()
            backgroundColor(view.theme.contentLayer)
            paddingLeft(15f)
            paddingRight(15f)
            paddingTop(view.scaleForDensity(12f))
            paddingBottom(view.scaleForDensity(12f))
        }
        event {
            click { onClick() }
        }
        addText {
            attr {
                text(title())
                fontSize(view.scaleLimitedGear5(16f))
                fontWeight500()
                color(view.theme.heavyGray)
            }
        }
        addText {
            attr {
                text(subtitle())
                fontSize(view.scaleLimitedGear5(13f))
                color(view.theme.midGray)
                marginTop(view.scaleForDensity(4f))
            }
        }
    }
}

/**
 * Adds a new teaching entry as a child and applies init to it.
 */
fun ViewContainer<*, *>.HKBriefTeachingView(init: HKBriefTeachingView.() -> Unit) {
    addChild(HKBriefTeachingView(), init)
}
