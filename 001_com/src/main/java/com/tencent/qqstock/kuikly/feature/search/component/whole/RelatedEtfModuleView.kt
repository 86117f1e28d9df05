package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

class RelatedEtfModuleView : QSBaseComposeView() {

    /**
     * Both overrides delegate to the typed factories below, so this view's attr and event are
     * always RelatedEtfModuleAttr and RelatedEtfModuleEvent.
     */
    override fun createAttr(): Attr = createRelatedEtfAttr()
    override fun createEvent(): Event = createRelatedEtfEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
        }
    }

    fun createRelatedEtfAttr(): RelatedEtfModuleAttr {
        return RelatedEtfModuleAttr()
    }

    fun createRelatedEtfEvent(): RelatedEtfModuleEvent {
        return RelatedEtfModuleEvent()
    }
}
