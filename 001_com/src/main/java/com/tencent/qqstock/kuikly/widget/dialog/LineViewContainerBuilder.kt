/*
 * Adds one divider view to a container. isVertical decides which side gets the 0.5 density-scaled
 * thickness in LineViewAttr.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

internal class LineViewContainerBuilder(
    private val isVertical: Boolean,
    private val ctx: QSAlertDialogView
) : (ViewContainer<*, *>) -> Unit {

    override fun invoke(container: ViewContainer<*, *>) {
        container.View(LineViewBuilder(isVertical, ctx))
    }
}
