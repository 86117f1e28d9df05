// Stand-in for the Kuikly framework's flex layout types (com.tencent.kuikly.core.layout): the values
// the pages pass to attributes, and the frame the host reports. No layout is computed.
package com.tencent.kuikly.core.layout

data class Frame(val x: Float = 0f, val y: Float = 0f, val width: Float = 0f, val height: Float = 0f) {
    fun maxX(): Float = x + width
    fun maxY(): Float = y + height
    fun midX(): Float = x + width / 2
    fun midY(): Float = y + height / 2
    fun minY(): Float = y
    fun isDefaultValue(): Boolean = this == zero

    companion object {
        val zero = Frame(0f, 0f, 0f, 0f)
    }
}

enum class FlexDirection(val value: String) {
    COLUMN("column"), COLUMN_REVERSE("column-reverse"), ROW("row"), ROW_REVERSE("row-reverse")
}

enum class FlexJustifyContent(val value: String) {
    FLEX_START("flex-start"), CENTER("center"), FLEX_END("flex-end"), SPACE_BETWEEN("space-between"),
    SPACE_AROUND("space-around"), SPACE_EVENLY("space-evenly")
}

enum class FlexAlign(val value: String) {
    AUTO("auto"), FLEX_START("flex-start"), CENTER("center"), FLEX_END("flex-end"), STRETCH("stretch")
}

enum class FlexPositionType(val value: String) {
    RELATIVE("relative"), ABSOLUTE("absolute")
}

enum class FlexWrap(val value: String) {
    NOWRAP("nowrap"), WRAP("wrap")
}

class MeasureOutput(var width: Float = 0f, var height: Float = 0f)

class FlexNode {
    var measureFunction: ((FlexNode, Float, Float, MeasureOutput) -> Unit)? = null
    var layoutFrame: Frame = Frame.zero
    fun markDirty() {}

    /** No layout is computed here, so a node never waits for one. */
    fun isDirty(): Boolean = false
}
