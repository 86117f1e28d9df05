/*
 * Builds the content div of a related-fund cell: ContentAttrInit styles it, a body view is added,
 * then a vif/velseif pair shows the add-stock row from VelseIfInit only when
 * ContentVisibleCondition is false and RelatedFundPtCondition is true.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class ContentViewInit(private val view: SearchRelatedFundCellView): (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(ContentAttrInit)
        // The cast exposes the container extensions View, vif and velseif on the div.
        @Suppress("UNCHECKED_CAST")
        val container = (div as ViewContainer<DivAttr, DivEvent>)
        container.View(ContentBodyInit(view))
        container.vif(ContentVisibleCondition(view), ContentElseInit(view))
        // velseif pairs with the vif added just before it, so these two calls must stay adjacent
        // and in this order.
        container.velseif(RelatedFundPtCondition(view), VelseIfInit(view))
    }
}
