/*
 * Compose view for the related ETF module that gets its attribute and event objects from the
 * helper methods below, while its body adds no child views.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

class RelatedEtfModuleView : QSBaseComposeView<RelatedEtfModuleAttr, RelatedEtfModuleEvent>() {

    override fun createAttr(): RelatedEtfModuleAttr = createRelatedEtfAttr()
    override fun createEvent(): RelatedEtfModuleEvent = createRelatedEtfEvent()

    override fun body(): ViewBuilder {
        return {
        }
    }

    /**
     * Called through createAttr, and each call returns a fresh attribute object with its default
     * values.
     */
    fun createRelatedEtfAttr(): RelatedEtfModuleAttr {
        return RelatedEtfModuleAttr()
    }

    fun createRelatedEtfEvent(): RelatedEtfModuleEvent {
        return RelatedEtfModuleEvent()
    }
}
