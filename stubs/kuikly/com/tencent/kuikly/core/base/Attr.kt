// Stand-in for the Kuikly framework's attributes (com.tencent.kuikly.core.base.Attr and ContainerAttr):
// each style call stores a named prop on the view; nothing is laid out or drawn.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.kuikly.core.layout.FlexWrap
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.pager.PageData

open class Attr : BaseObject(), IPagerId {

    override var pagerId: String = ""

    /** The view these attributes belong to. */
    var ownerView: AbstractBaseView<*, *>? = null
        internal set

    /** The view these attributes belong to (Kuikly's Attr.view()). */
    fun view(): AbstractBaseView<*, *>? = ownerView

    private val props = LinkedHashMap<String, Any?>()

    /** Animation that applies to the props set while it is current (see [animate]). */
    private var currentAnimation: Animation? = null

    val pager: IPager
        get() = PagerManager.getPager(pagerId)

    @JvmName("pagerOf")
    fun getPager(): IPager = pager

    val pagerData: PageData
        get() = pager.pageData

    /**
     * Unlike Kuikly, where setting a prop also passes it on to the view so the native render view
     * gets it, this stub only records the value in props. Nothing outside this object sees the
     * change.
     */
    open fun setProp(propKey: String, propValue: Any) {
        props[propKey] = propValue
        currentAnimation?.let { props["animation"] = it }
    }

    fun getProp(propKey: String): Any? = props[propKey]

    /** Every prop set so far, by name. */
    fun getProps(): Map<String, Any?> = props

    infix fun String.with(value: Any): Attr = prop(this, value)

    protected fun prop(key: String, value: Any): Attr {
        setProp(key, value)
        return this
    }

    // size
    fun width(width: Float): Attr = prop(StyleConst.WIDTH, width)
    /**
     * In Kuikly, size, margin, padding, flex-item and position setters feed the view's flex layout
     * node rather than becoming props. ContainerAttr's flex-container setters do the same. Here
     * each is only stored under its name, and can be read back with getProp.
     */
    fun height(height: Float): Attr = prop(StyleConst.HEIGHT, height)
    fun size(width: Float, height: Float): Attr {
        width(width)
        height(height)
        return this
    }
    fun minWidth(v: Float): Attr = prop("minWidth", v)
    fun maxWidth(v: Float): Attr = prop("maxWidth", v)
    fun minHeight(v: Float): Attr = prop("minHeight", v)
    fun maxHeight(v: Float): Attr = prop("maxHeight", v)

    // flex item
    fun flex(flex: Float): Attr = prop("flex", flex)
    fun flexGrow(v: Float): Attr = prop("flexGrow", v)
    fun flexShrink(v: Float): Attr = prop("flexShrink", v)
    fun flexBasis(v: Float): Attr = prop("flexBasis", v)
    fun alignSelf(align: FlexAlign): Attr = prop("alignSelf", align.value)
    fun alignSelfCenter(): Attr = alignSelf(FlexAlign.CENTER)
    fun alignSelfFlexStart(): Attr = alignSelf(FlexAlign.FLEX_START)
    fun alignSelfFlexEnd(): Attr = alignSelf(FlexAlign.FLEX_END)
    fun alignSelfStretch(): Attr = alignSelf(FlexAlign.STRETCH)

    // margin and padding
    fun margin(all: Float): Attr = margin(all, all, all, all)
    fun margin(top: Float = Float.NaN, left: Float = Float.NaN, bottom: Float = Float.NaN, right: Float = Float.NaN): Attr {
        if (!top.isNaN()) marginTop(top)
        if (!left.isNaN()) marginLeft(left)
        if (!bottom.isNaN()) marginBottom(bottom)
        if (!right.isNaN()) marginRight(right)
        return this
    }
    fun marginTop(v: Float): Attr = prop("marginTop", v)
    fun marginLeft(v: Float): Attr = prop("marginLeft", v)
    fun marginBottom(v: Float): Attr = prop("marginBottom", v)
    fun marginRight(v: Float): Attr = prop("marginRight", v)
    fun padding(all: Float): Attr = padding(all, all, all, all)
    fun padding(top: Float = Float.NaN, left: Float = Float.NaN, bottom: Float = Float.NaN, right: Float = Float.NaN): Attr {
        if (!top.isNaN()) paddingTop(top)
        if (!left.isNaN()) paddingLeft(left)
        if (!bottom.isNaN()) paddingBottom(bottom)
        if (!right.isNaN()) paddingRight(right)
        return this
    }
    fun paddingTop(v: Float): Attr = prop("paddingTop", v)
    fun paddingLeft(v: Float): Attr = prop("paddingLeft", v)
    fun paddingBottom(v: Float): Attr = prop("paddingBottom", v)
    fun paddingRight(v: Float): Attr = prop("paddingRight", v)

    // position
    fun positionType(type: FlexPositionType): Attr = prop("positionType", type.value)
    fun positionAbsolute(): Attr = positionType(FlexPositionType.ABSOLUTE)
    fun positionRelative(): Attr = positionType(FlexPositionType.RELATIVE)
    fun top(v: Float): Attr = prop("top", v)
    fun left(v: Float): Attr = prop("left", v)
    fun bottom(v: Float): Attr = prop("bottom", v)
    fun right(v: Float): Attr = prop("right", v)
    fun absolutePosition(top: Float = Float.NaN, left: Float = Float.NaN, bottom: Float = Float.NaN, right: Float = Float.NaN): Attr {
        positionAbsolute()
        if (!top.isNaN()) top(top)
        if (!left.isNaN()) left(left)
        if (!bottom.isNaN()) bottom(bottom)
        if (!right.isNaN()) right(right)
        return this
    }
    fun absolutePositionAllZero(): Attr = absolutePosition(0f, 0f, 0f, 0f)

    // look
    fun backgroundColor(color: Color): Attr = prop("backgroundColor", color)
    fun backgroundColor(color: Long): Attr = backgroundColor(Color(color))
    fun backgroundImage(src: String): Attr = prop("backgroundImage", src)
    /** The background picture with its own image settings (e.g. its resize mode), kept beside it. */
    fun backgroundImage(src: String, imageAttr: com.tencent.kuikly.core.views.ImageAttr.() -> Unit): Attr {
        val image = com.tencent.kuikly.core.views.ImageAttr()
        imageAttr(image)
        prop("backgroundImageAttr", image)
        return backgroundImage(src)
    }
    fun backgroundLinearGradient(direction: Direction, vararg colorStops: ColorStop): Attr =
        prop("backgroundImage", "linear-gradient(${direction.value}," + colorStops.joinToString(",") + ")")
    fun opacity(v: Float): Attr = prop("opacity", v)
    fun visibility(visible: Boolean): Attr = prop("visibility", visible)
    fun overflow(clip: Boolean): Attr = prop("overflow", clip)
    fun zIndex(index: Int, useOutline: Boolean = true): Attr = prop("zIndex", index)
    fun touchEnable(enable: Boolean): Attr = prop("touchEnable", enable)
    fun superTouch(enable: Boolean): Attr = prop("superTouch", enable)
    fun border(border: Border): Attr = prop("border", border)
    fun borderTop(border: Border): Attr = prop("borderTop", border)
    fun borderLeft(border: Border): Attr = prop("borderLeft", border)
    fun borderBottom(border: Border): Attr = prop("borderBottom", border)
    fun borderRight(border: Border): Attr = prop("borderRight", border)
    fun borderRadius(radius: Float): Attr = prop("borderRadius", radius)
    fun borderRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float): Attr =
        prop("borderRadius", BorderRectRadius(topLeft, topRight, bottomLeft, bottomRight))
    fun borderRadius(radius: BorderRectRadius): Attr = prop("borderRadius", radius)
    fun boxShadow(shadow: BoxShadow, useShadowPath: Boolean = false): Attr = prop("boxShadow", shadow)
    fun transform(scale: Scale): Attr = prop("transform", scale)
    fun transform(rotate: Rotate): Attr = prop("transform", rotate)
    fun transform(translate: Translate): Attr = prop("transform", translate)
    fun transform(rotate: Rotate = Rotate(0f), scale: Scale = Scale(1f, 1f), translate: Translate = Translate(0f, 0f), anchor: Anchor = Anchor()): Attr =
        prop("transform", "$rotate|$scale|$translate")
    fun accessibility(text: String): Attr = prop("accessibility", text)
    fun debugName(name: String): Attr = prop("debugName", name)
    fun keepAlive(keep: Boolean): Attr = prop("keepAlive", keep)

    /** Sets [animation] on the props the host animates when [value] changes. */
    fun animate(animation: Animation, value: Any): Attr = prop("animation", "$animation $value")

    fun animation(animation: Animation, value: Any): Attr = animate(animation, value)

    /** Props set inside [block] are animated with [animation]. */
    fun animate(animation: Animation, block: () -> Unit) {
        val previous = currentAnimation
        currentAnimation = animation
        try {
            block()
        } finally {
            currentAnimation = previous
        }
    }

    // The same setters under the decompiler's overload names (name_N) that the pages call.
    fun width_2(width: Float): Attr = width(width)
    fun height_2(height: Float): Attr = height(height)
    fun minHeight_2(v: Float): Attr = minHeight(v)
    fun maxHeight_2(v: Float): Attr = maxHeight(v)
    fun flex_2(flex: Float): Attr = flex(flex)
    fun top_4(v: Float): Attr = top(v)
    fun left_2(v: Float): Attr = left(v)
    fun bottom_2(v: Float): Attr = bottom(v)
    fun right_2(v: Float): Attr = right(v)
    fun backgroundColor_2(color: Color): Attr = backgroundColor(color)
    fun opacity_2(v: Float): Attr = opacity(v)
    fun border_2(border: Border): Attr = border(border)
    fun animation_2(animation: Animation, value: Any): Attr = animation(animation, value)
    // Shortened names the mock-trade pieces call: a(Int) is zIndex, a(rotate, scale, translate, anchor) is transform
    fun a(index: Int): Attr = zIndex(index)
    fun a(rotate: Rotate = Rotate(0f), scale: Scale = Scale(1f, 1f), translate: Translate = Translate(0f, 0f), anchor: Anchor = Anchor()): Attr =
        transform(rotate, scale, translate, anchor)

    object StyleConst {
        const val WIDTH = "width"
        const val HEIGHT = "height"
    }
}

open class ContainerAttr : Attr() {
    fun flexDirection(direction: FlexDirection): Attr = prop("flexDirection", direction.value)
    fun flexDirectionRow(): Attr = flexDirection(FlexDirection.ROW)
    fun flexDirectionColumn(): Attr = flexDirection(FlexDirection.COLUMN)
    fun flexWrap(wrap: FlexWrap): Attr = prop("flexWrap", wrap.value)
    fun flexWrapWrap(): Attr = flexWrap(FlexWrap.WRAP)
    fun flexWrapNoWrap(): Attr = flexWrap(FlexWrap.NOWRAP)
    fun justifyContent(justify: FlexJustifyContent): Attr = prop("justifyContent", justify.value)
    fun justifyContentCenter(): Attr = justifyContent(FlexJustifyContent.CENTER)
    fun justifyContentFlexStart(): Attr = justifyContent(FlexJustifyContent.FLEX_START)
    fun justifyContentFlexEnd(): Attr = justifyContent(FlexJustifyContent.FLEX_END)
    fun justifyContentSpaceBetween(): Attr = justifyContent(FlexJustifyContent.SPACE_BETWEEN)
    fun justifyContentSpaceAround(): Attr = justifyContent(FlexJustifyContent.SPACE_AROUND)
    fun justifyContentSpaceEvenly(): Attr = justifyContent(FlexJustifyContent.SPACE_EVENLY)
    fun alignItems(align: FlexAlign): Attr = prop("alignItems", align.value)
    fun alignItemsCenter(): Attr = alignItems(FlexAlign.CENTER)
    fun alignItemsFlexStart(): Attr = alignItems(FlexAlign.FLEX_START)
    fun alignItemsFlexEnd(): Attr = alignItems(FlexAlign.FLEX_END)
    fun alignItemsStretch(): Attr = alignItems(FlexAlign.STRETCH)
    fun flexDirection_2(direction: FlexDirection): Attr = flexDirection(direction)
    fun justifyContent_2(justify: FlexJustifyContent): Attr = justifyContent(justify)
    fun alignItems_2(align: FlexAlign): Attr = alignItems(align)

    /** Centres the children on both axes. */
    fun allCenter(): Attr {
        justifyContentCenter()
        alignItemsCenter()
        return this
    }
}
