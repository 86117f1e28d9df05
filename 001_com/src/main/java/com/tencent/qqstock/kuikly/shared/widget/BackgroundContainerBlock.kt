/*
 * Adds the mask view as a child of any container.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

/**
 * 背景容器组件 - 对应 ViewContainer
 *
 * 背景容器，包含背景视图
 */
internal object BackgroundContainerBlock : (ViewContainer<*, *>) -> Unit {

    override fun invoke(container: ViewContainer<*, *>) {
        // The container's type parameters are not used; any container takes the same view.
        container.View(BackgroundViewBlock)
    }
}
