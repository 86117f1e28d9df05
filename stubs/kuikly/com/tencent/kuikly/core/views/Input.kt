// Stand-in for the Kuikly framework's single-line text input and on/off switch
// (com.tencent.kuikly.core.views InputView / SwitchView): the views keep their attributes as props
// and hold their text / on state; focus, blur, text changes and toggles call the pages' handlers.
// There is no keyboard and nothing is drawn.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event

// ---- input

class InputParams(val text: String)

open class InputAttr : TextAttr() {
    fun placeholder(text: String): InputAttr = apply { setProp("placeholder", text) }
    fun placeholderColor(color: Color): InputAttr = apply { setProp("placeholderColor", color) }
    fun tintColor(color: Color): InputAttr = apply { setProp("tintColor", color) }
    fun autofocus(focus: Boolean): InputAttr = apply { setProp("autofocus", focus) }
    fun keyboardTypeNumber(): InputAttr = apply { setProp("keyboardType", "number") }
}

open class InputEvent : Event() {
    /** Called with the new text each time it changes; [sync] asks for the call before the next edit. */
    fun textDidChange(sync: Boolean = false, handler: (InputParams) -> Unit) {
        register(TEXT_DID_CHANGE) { handler(it as InputParams) }
    }

    fun inputFocus(handler: (InputParams) -> Unit) = register(INPUT_FOCUS) { handler(it as InputParams) }
    fun inputBlur(handler: (InputParams) -> Unit) = register(INPUT_BLUR) { handler(it as InputParams) }
    fun inputReturn(handler: (InputParams) -> Unit) = register(INPUT_RETURN) { handler(it as InputParams) }

    internal companion object {
        const val TEXT_DID_CHANGE = "textDidChange"
        const val INPUT_FOCUS = "inputFocus"
        const val INPUT_BLUR = "inputBlur"
        const val INPUT_RETURN = "inputReturn"
    }
}

open class InputView : DeclarativeBaseView<InputAttr, InputEvent>() {
    override fun createAttr(): InputAttr = InputAttr()
    override fun createEvent(): InputEvent = InputEvent()
    override fun viewName(): String = "KRTextFieldView"

    val text: String
        get() = (attr.getProp("text") as? String) ?: ""

    var isFocused: Boolean = false
        private set

    /** Replaces the text, as typing would: the change handler is called. */
    fun setText(text: String) {
        if (text == this.text) return
        attr.setProp("text", text)
        event.onFireEvent(InputEvent.TEXT_DID_CHANGE, InputParams(text))
    }

    fun focus() {
        if (isFocused) return
        isFocused = true
        event.onFireEvent(InputEvent.INPUT_FOCUS, InputParams(text))
    }

    fun blur() {
        if (!isFocused) return
        isFocused = false
        event.onFireEvent(InputEvent.INPUT_BLUR, InputParams(text))
    }

    /** The return key: the return handler gets the current text. */
    fun returnKey() {
        event.onFireEvent(InputEvent.INPUT_RETURN, InputParams(text))
    }

    fun c() = focus()

    fun d() = blur()
}

fun ViewContainer<*, *>.Input(init: InputView.() -> Unit) {
    addChild(InputView(), init)
}

// ---- switch

open class SwitchAttr : Attr() {
    fun isOn(on: Boolean): SwitchAttr = apply { setProp("value", on) }
    fun onColor(color: Color): SwitchAttr = apply { setProp("onColor", color) }
    fun unOnColor(color: Color): SwitchAttr = apply { setProp("unOnColor", color) }
}

open class SwitchEvent : Event() {
    fun switchOnChanged(handler: (Boolean) -> Unit) = register(SWITCH_ON_CHANGED) { handler(it == true) }

    internal companion object {
        const val SWITCH_ON_CHANGED = "switchOnChanged"
    }
}

open class SwitchView : DeclarativeBaseView<SwitchAttr, SwitchEvent>() {
    override fun createAttr(): SwitchAttr = SwitchAttr()
    override fun createEvent(): SwitchEvent = SwitchEvent()
    override fun viewName(): String = "KRSwitchView"

    val isOn: Boolean
        get() = attr.getProp("value") == true

    /** A tap: the state flips and the change handler gets the new state. */
    fun toggle() {
        val on = !isOn
        attr.setProp("value", on)
        event.onFireEvent(SwitchEvent.SWITCH_ON_CHANGED, on)
    }
}

fun ViewContainer<*, *>.Switch(init: SwitchView.() -> Unit) {
    addChild(SwitchView(), init)
}
