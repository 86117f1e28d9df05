/*
 * Holds one optional footer click callback, taking a String, on top of the base search-result view
 * event.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.qqstock.kuikly.pages.search.CSearchResultBaseViewEvent

class WholeXuanGuModuleViewEvent : CSearchResultBaseViewEvent() {
    
    var footerClickHandler: ((String) -> Unit)? = null
    
    fun footerClicked(handler: (String) -> Unit) {
        this.footerClickHandler = handler
    }
    
}
