package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView

/**
 * Blank spacer; it needs no configuration.
 */
internal object VideoCardBlank : (DivView) -> Unit {
    /**
     * The body is intentionally empty; the spacer takes its size from the caller's layout.
     */
    override fun invoke(blank: DivView) {
    }
}
