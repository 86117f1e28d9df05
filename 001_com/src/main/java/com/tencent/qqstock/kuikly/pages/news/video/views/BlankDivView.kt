/*
 * Gives a no-op DivView body, so the placeholder div keeps its default attributes and gets no
 * children.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView

/** Blank 占位视图的空配置。 */
internal object BlankDivView : (DivView) -> Unit {
    override fun invoke(divView: DivView) = Unit
}
