// Stand-in for the Kuikly framework's compose button (com.tencent.kuikly.core.views.compose): a
// container with a title text and an optional image, and a highlight colour while pressed.
package com.tencent.kuikly.core.views.compose

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextAttr

class ButtonAttr : ComposeAttr() {
    internal var titleAttrInit: (TextAttr.() -> Unit)? = null
    internal var imageAttrInit: (ImageAttr.() -> Unit)? = null

    fun titleAttr(init: TextAttr.() -> Unit) {
        titleAttrInit = init
    }

    fun imageAttr(init: ImageAttr.() -> Unit) {
        imageAttrInit = init
    }

    /**
     * In this stub the colour is only stored as a property, and nothing in the button's body
     * reacts to a press, unlike Kuikly's button, which shows this background while it is being
     * touched.
     */
    fun highlightBackgroundColor(color: Color) {
        setProp("highlightBackgroundColor", color)
    }
}

class ButtonEvent : ComposeEvent()

class ButtonView : ComposeView<ButtonAttr, ButtonEvent>() {
    override fun createAttr(): ButtonAttr = ButtonAttr()
    override fun createEvent(): ButtonEvent = ButtonEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                flexDirectionRow()
                allCenter()
            }
            ctx.attr.imageAttrInit?.let { init ->
                Image { attr { init() } }
            }
            ctx.attr.titleAttrInit?.let { init ->
                Text { attr { init() } }
            }
        }
    }
}

fun ViewContainer<*, *>.Button(init: ButtonView.() -> Unit) {
    addChild(ButtonView(), init)
}

fun ViewContainer<*, *>.a(init: ButtonView.() -> Unit) = Button(init)
