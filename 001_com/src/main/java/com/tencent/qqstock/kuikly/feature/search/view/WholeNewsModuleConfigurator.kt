/*
 * Configures a news module by applying its attributes and then its events, passing on the module's
 * index and the search view.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeNewsModuleView

internal class WholeNewsModuleConfigurator(private val index: Int, private val view: CSearchAllView) :
    (WholeNewsModuleView) -> Unit {
    override fun invoke(module: WholeNewsModuleView) {
        module.attr(WholeNewsModuleAttrBuilder(this.index, this.view))
        module.event(WholeNewsModuleEventBuilder(this.view))
    }
}
