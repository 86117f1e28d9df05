/*
 * Adds one child View to a container and passes it to BackgroundView, which gives it the dimmed
 * overlay style.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

internal object BackgroundContainer : (ViewContainer<*, *>) -> Unit {

    override fun invoke(container: ViewContainer<*, *>) {
        container.View(BackgroundView)
    }
}
