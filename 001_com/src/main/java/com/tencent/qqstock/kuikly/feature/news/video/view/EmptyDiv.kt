/*
 * Singleton no-op builder: applying it to a DivView adds nothing.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView

internal object EmptyDiv : (DivView) -> Unit {
    override fun invoke(it: DivView) {
    }
}
