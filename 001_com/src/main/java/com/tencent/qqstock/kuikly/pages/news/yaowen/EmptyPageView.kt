/*
 * Renders a placeholder tab view that shows only a fixed text label. The attr and event factories
 * return empty subclasses so the base view has instances to work with.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addText
class EmptyPageView: QSBaseComposeView<EmptyPageViewAttr, EmptyPageViewEvent>() {
    override fun createAttr(): EmptyPageViewAttr {
        return EmptyPageViewAttr()
    }

    override fun createEvent(): EmptyPageViewEvent {
        return EmptyPageViewEvent()
    }

    override fun body(): ViewBuilder {
        return {
            addText {
                attr {
                    // The label is a constant and no attribute feeds it, so the view's content
                    // never changes.
                    text("占位tab View")
                }
            }
        }
    }
}
