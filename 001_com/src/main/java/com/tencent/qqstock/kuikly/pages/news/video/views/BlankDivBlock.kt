/*
 * Leaves the DivView it is given untouched, adding no attributes or children.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView

internal object BlankDivBlock: (DivView) -> Unit {
    override fun invoke(blank: DivView) {
        
    }
}
