/*
 * Adds one plain View to the given container and hands its setup to BackgroundViewConfig, which
 * produces the backdrop.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

internal object BackgroundCreator : (ViewContainer<*, *>) -> Unit {
    override fun invoke(container: ViewContainer<*, *>) {
        container.View(BackgroundViewConfig)
    }
}
