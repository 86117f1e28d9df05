/*
 * Stores, through expandBtnClicked, a callback that receives the new expanded flag; calling it
 * again replaces the earlier handler.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent

class WholeFunctionModuleRowViewEvent : ComposeEvent() {

    var expandBtnClickHandler: ((expanded: Boolean) -> Unit)? = null

    fun expandBtnClicked(handler: ((expanded: Boolean) -> Unit)?) {
        this.expandBtnClickHandler = handler
    }
}
