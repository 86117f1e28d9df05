/*
 * Placeholder tab page: a compose view whose body is a single text label, paired with attribute
 * and event classes that add nothing to their base types.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addText

class EmptyPageView : QSBaseComposeView<EmptyPageViewAttr, EmptyPageViewEvent>() {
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
                    text("占位tab View")
                }
            }
        }
    }

}
