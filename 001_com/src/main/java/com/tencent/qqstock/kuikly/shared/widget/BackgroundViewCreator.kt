/*
 * Adds a dimming layer that fills the container it is invoked on; being an object, one shared
 * instance serves every call.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

internal object BackgroundViewCreator : Function1<ViewContainer<*, *>, Unit> {

    override fun invoke(container: ViewContainer<*, *>) {
        container.View {
            attr {
                // Zero offsets on all edges stretch the layer over the whole container.
                absolutePositionAllZero()
                backgroundColor(Color(0, 0, 0, 0.2f))
            }
        }
    }
}
