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
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                    paddingLeft(15f)
                    paddingRight(15f)
                    paddingTop(ctx.scaleForDensity(12f))
                    paddingBottom(ctx.scaleForDensity(12f))
                }
                event {
                    click { ctx.event.onTeachingClick?.invoke() }
                }
                addText {
                    attr {
                        text(ctx.attr.title)
                        fontSize(ctx.scaleLimitedGear5(16f))
                        fontWeight500()
                        color(ctx.theme.heavyGray)
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.subtitle)
                        fontSize(ctx.scaleLimitedGear5(13f))
                        color(ctx.theme.midGray)
                        marginTop(ctx.scaleForDensity(4f))
                    }
                }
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
