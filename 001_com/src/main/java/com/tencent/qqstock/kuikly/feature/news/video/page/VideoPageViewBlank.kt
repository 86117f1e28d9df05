package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivView

// Empty spacer content; the blank view needs no setup.
object VideoPageViewBlank : ((DivView) -> Unit) {
    /**
     * Intentionally empty.
     */
    override fun invoke(it: DivView) {
    }
}
