/*
 * Shared no-op builder: a DivView given it keeps default attributes.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView

internal class EmptyDivView {
    companion object {
        val INSTANCE: (DivView) -> Unit = { }
    }
}
