/*
 * Defines a private DivView builder lambda that styles its receiver and then adds three child
 * views in order. Each view and text gets its attributes from a function reference passed to attr.
 * Only the last child has children of its own: two texts, a nested view and an image.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addImage

private val HsDaPanAnalyzeViewBlock6: DivView.() -> Unit = {
    attr(::HsDaPanAnalyzeViewBlock6Part1)
    View {
        attr(::HsDaPanAnalyzeViewBlock6Part2)
    }
    View {
        attr(::HsDaPanAnalyzeViewBlock6Part3)
    }
    View {
        // Its children are added in this order, so the two texts, the nested view and the image
        // appear in that sequence inside this view.
        attr(::HsDaPanAnalyzeViewBlock6Part4)

        addText {
            attr(::HsDaPanAnalyzeViewBlock6Part4Text2)
        }
        addText {
            attr(::HsDaPanAnalyzeViewBlock6Part4Text3)
        }
        View {
            attr(::HsDaPanAnalyzeViewBlock6Part4Div)
        }
        addImage {
            attr(::HsDaPanAnalyzeViewBlock6Part4Image)
        }
    }
}
