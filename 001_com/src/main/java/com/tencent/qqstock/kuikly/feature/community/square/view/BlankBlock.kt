/*
 * Leaves the given div unchanged, adding no attributes, events or children.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView

internal object BlankBlock :
    Function1<DivView, Unit> {
    override fun invoke(blank: DivView) {}
}
