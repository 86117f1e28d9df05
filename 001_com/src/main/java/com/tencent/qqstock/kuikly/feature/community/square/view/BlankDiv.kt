/*
 * A no-op builder that leaves the DivView it receives unchanged.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView

internal object BlankDiv : Function1<DivView, Unit> {
    override fun invoke(div: DivView) {}
}
