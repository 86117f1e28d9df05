/*
 * Stateless view-builder lambda that leaves the given div view unchanged.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.DivView

object EmptyViewBlock : (DivView) -> Unit {
    override fun invoke(view: DivView) {

    }
}
