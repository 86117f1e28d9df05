/*
 * Adds the dim backdrop view to a container. Its look comes from BackgroundViewBuilder and
 * BackgroundViewAttr.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

internal object BackgroundContainerBuilder : (ViewContainer<*, *>) -> Unit {

    override fun invoke(container: ViewContainer<*, *>) {
        container.View(BackgroundViewBuilder)
    }
}
