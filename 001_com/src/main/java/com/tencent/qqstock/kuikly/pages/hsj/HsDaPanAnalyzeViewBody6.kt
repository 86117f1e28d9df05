/*
 * Fills a DivView with three bare child views and then a nested view holding two texts, a view and
 * an image; every attr and builder block here is empty.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.image

internal fun DivView.hsDaPanAnalyzeSection() {
    attr { }
    View { }
    View { }
    // Only this child has nested content; its order sets the order of the texts, view and image.
    View {
        attr { }
        addText { }
        addText { }
        View { }
        image { }
    }
}
