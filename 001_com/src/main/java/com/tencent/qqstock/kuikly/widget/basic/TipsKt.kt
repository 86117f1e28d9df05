/*
 * Builds tip and frosted-glass pieces in the container DSL. The tip bar and the text row set their
 * own attributes first and then run the caller's init, so caller content lands inside the styled
 * box, and the tip bar adds its close button after that content. The blur layer fills its parent
 * absolutely, and ShadowProp packs its values into a BoxShadow whose color defaults to
 * shadowColor.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.BoxShadow
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Blur
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

/**
 * 提示条：backgroundColor 为 ARGB 底色，内容由 init 添加，右侧 × 点击回调 onClose
 */
fun ViewContainer<*, *>.Tips(backgroundColor: Long, onClose: () -> Unit, init: DivView.() -> Unit) {
    View {
        attr {
            flexDirectionRow()
            alignItemsCenter()
            borderRadius(4f)
            backgroundColor(Color(backgroundColor))
        }
        init()
        // Being absolute, this 30-wide close area takes no room in the row and spans the bar's
        // full height at its right edge, so content reaching that edge overlaps it.
        View {
            attr {
                positionAbsolute()
                top(0f)
                right(0f)
                bottom(0f)
                width(30f)
                allCenter()
            }
            event {
                click { onClose() }
            }
            Text {
                attr {
                    text("×")
                    fontSize(16f)
                    color(Color(0xFF5A4536))
                }
            }
        }
    }
}

/**
 * 毛玻璃文字容器：横向排列的内容，底层可由 FrostedGlass() 加毛玻璃
 */
fun ViewContainer<*, *>.FrostedGlassText(init: DivView.() -> Unit) {
    View {
        attr {
            flex(1f)
            flexDirectionRow()
            alignItemsCenter()
        }
        // init runs after the attr block, so any attributes it sets replace these.
        init()
    }
}

/**
 * 毛玻璃底层：铺满父容器的模糊层
 */
fun ViewContainer<*, *>.FrostedGlass() {
    Blur {
        attr {
            absolutePositionAllZero()
            blurRadius(10f)
        }
    }
}

/**
 * 阴影：shadowColor 为阴影色，给出 color 时以 color 为准；默认向下 2、模糊 8
 */
fun ShadowProp(
    shadowColor: Color,
    offsetX: Float = 0f,
    offsetY: Float = 2f,
    radius: Float = 8f,
    color: Color = shadowColor,
): BoxShadow = BoxShadow(offsetX, offsetY, radius, color)
