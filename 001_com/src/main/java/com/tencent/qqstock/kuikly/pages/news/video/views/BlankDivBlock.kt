package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.base.ViewBuilder

/**
 * Stateless builder that leaves the given view unchanged, for slots that need no content.
 */
internal object BlankDivBlock: ViewBuilder<DivView> {
    override fun invoke(blank: DivView) {
        
    }
}
