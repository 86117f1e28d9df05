// Stand-in for the Kuikly framework's built-in views (com.tencent.kuikly.core.views): div, text,
// image, list, scroller, modal, transition, rich text with spans and the rest, with the DSL builders
// the pages call. Attributes are kept as props and events as handlers; nothing is drawn.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.IImageAttr
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.base.event.EventName
import com.tencent.kuikly.core.layout.FlexNode
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.layout.MeasureOutput
import com.tencent.kuikly.core.reactive.ReactiveBinding
import com.tencent.kuikly.core.reactive.ReactiveObserver

// ---- div

open class DivAttr : ContainerAttr()
open class DivEvent : Event()

open class DivView : ViewContainer<DivAttr, DivEvent>() {
    override fun createAttr(): DivAttr = DivAttr()
    override fun createEvent(): DivEvent = DivEvent()
    override fun viewName(): String = "KRView"
}

fun ViewContainer<*, *>.View(init: DivView.() -> Unit) {
    addChild(DivView(), init)
}

fun ViewContainer<*, *>.Div(init: DivView.() -> Unit) = View(init)

fun ViewContainer<*, *>.div(init: DivView.() -> Unit) = View(init)

fun ViewContainer<*, *>.a(init: DivView.() -> Unit) = View(init)
// The shortened name some pieces call Canvas by (imported as Canvas), with its init and draw blocks
fun ViewContainer<*, *>.a(init: CanvasView.() -> Unit, draw: (context: CanvasContext, width: Float, height: Float) -> Unit) = Canvas(init, draw)

// ---- text

enum class TextAlign(val value: String) { LEFT("left"), CENTER("center"), RIGHT("right") }

enum class FontWeight(val value: String) {
    NORMAL("400"), MEDIUM("500"), SEMI_BOLD("600"), BOLD("700")
}

enum class FontStyle(val value: String) { NORMAL("normal"), ITALIC("italic") }

open class TextAttr : Attr() {
    fun text(text: String): TextAttr = apply { setProp("text", text) }
    fun value(text: String): TextAttr = text(text)
    fun fontSize(size: Float, scaleFontSizeEnable: Boolean? = null): TextAttr = apply { setProp("fontSize", size) }
    fun fontSize(size: Int): TextAttr = fontSize(size.toFloat())
    fun color(color: Color): TextAttr = apply { setProp("color", color) }
    fun color(color: Long): TextAttr = color(Color(color))
    fun justifyContentSpaceEvenly(): TextAttr = apply { setProp("justifyContent", "space-evenly") }
    fun lines(lines: Int): TextAttr = apply { setProp("numberOfLines", lines) }
    fun lineHeight(height: Float): TextAttr = apply { setProp("lineHeight", height) }
    fun lineSpacing(spacing: Float): TextAttr = apply { setProp("lineSpacing", spacing) }
    fun lineHeightMultiplier(multiplier: Float): TextAttr = apply { setProp("lineHeightMultiplier", multiplier) }
    fun letterSpacing(spacing: Float): TextAttr = apply { setProp("letterSpacing", spacing) }
    fun fontFamily(family: String): TextAttr = apply { setProp("fontFamily", family) }
    fun fontWeight(weight: FontWeight): TextAttr = apply { setProp("fontWeight", weight.value) }
    fun fontWeight300(): TextAttr = apply { setProp("fontWeight", "300") }
    fun fontWeight400(): TextAttr = apply { setProp("fontWeight", "400") }
    fun fontWeight500(): TextAttr = apply { setProp("fontWeight", "500") }
    fun fontWeight600(): TextAttr = apply { setProp("fontWeight", "600") }
    fun fontWeight700(): TextAttr = apply { setProp("fontWeight", "700") }
    fun fontWeightNormal(): TextAttr = fontWeight400()
    fun fontWeightMedium(): TextAttr = fontWeight500()
    fun fontWeightSemiBold(): TextAttr = fontWeight600()
    fun fontWeightSemisolid(): TextAttr = fontWeight600()
    fun fontWeightBold(): TextAttr = fontWeight700()
    fun fontStyle(style: FontStyle): TextAttr = apply { setProp("fontStyle", style.value) }
    fun fontStyleItalic(): TextAttr = fontStyle(FontStyle.ITALIC)
    fun textAlign(align: TextAlign): TextAttr = apply { setProp("textAlign", align.value) }
    fun textAlignLeft(): TextAttr = textAlign(TextAlign.LEFT)
    fun textAlignCenter(): TextAttr = textAlign(TextAlign.CENTER)
    fun textAlignRight(): TextAttr = textAlign(TextAlign.RIGHT)
    fun textOverFlowTail(): TextAttr = apply { setProp("lineBreakMode", "tail") }
    fun textOverFlowMiddle(): TextAttr = apply { setProp("lineBreakMode", "middle") }
    fun textOverFlowClip(): TextAttr = apply { setProp("lineBreakMode", "clip") }
    fun lineBreakModeTailTruncation(): TextAttr = textOverFlowTail()
    fun textDecorationUnderLine(): TextAttr = apply { setProp("textDecoration", "underline") }
    fun textDecorationLineThrough(): TextAttr = apply { setProp("textDecoration", "line-through") }
    fun useDpFontSizeDim(use: Boolean = true): TextAttr = apply { setProp("useDpFontSizeDim", use) }
    fun textShadow(offsetX: Float, offsetY: Float, radius: Float, color: Color): TextAttr =
        apply { setProp("textShadow", "$offsetX $offsetY $radius $color") }
}

open class TextEvent : Event()

open class TextView : DeclarativeBaseView<TextAttr, TextEvent>() {
    override fun createAttr(): TextAttr = TextAttr()
    override fun createEvent(): TextEvent = TextEvent()
    override fun viewName(): String = "KRTextView"

    /**
     * Sizes the text within [width] x [height]. Nothing is drawn, so the size is estimated from
     * the font size: one em per character, lines wrapping at [width].
     */
    open fun measure(node: FlexNode, width: Float, height: Float, measureOutput: MeasureOutput) {
        // Kuikly sizes text through the host renderer's own text layout, but this stub never asks
        // the host and only estimates, so sizes laid out here will not match a device. The font
        // size falls back to 15 and the text to empty when those props are unset or hold another
        // type.
        val fontSize = (getViewAttr().getProp("fontSize") as? Float) ?: 15f
        val text = (getViewAttr().getProp("text") as? String) ?: ""
        val fullWidth = text.length * fontSize
        val maxWidth = if (width.isNaN() || width <= 0f) fullWidth else width
        // Worked estimate: 4 characters at font size 15 give a fullWidth of 60. With a width of 40
        // that is ceil(60 / 40) = 2 lines, so the output is 40 wide and 2 × 15 × 1.4 = 42 high. A
        // NaN or non-positive width keeps the text on one line, and a numberOfLines of 0 or less
        // sets no cap.
        val lines = if (maxWidth <= 0f) 1 else Math.max(1, Math.ceil((fullWidth / maxWidth).toDouble()).toInt())
        val maxLines = (getViewAttr().getProp("numberOfLines") as? Int)?.takeIf { it > 0 } ?: lines
        measureOutput.width = Math.min(fullWidth, maxWidth)
        measureOutput.height = Math.min(lines, maxLines) * fontSize * 1.4f
    }
}

fun ViewContainer<*, *>.Text(init: TextView.() -> Unit) {
    addChild(TextView(), init)
}

// ---- image

open class ImageAttr : Attr(), IImageAttr {
    fun src(src: String, isDotNineImage: Boolean = false): ImageAttr = apply { setProp("src", src) }
    fun src(uri: ImageUri, isDotNineImage: Boolean = false): ImageAttr = src(uri.toUrl(), isDotNineImage)
    override fun a(uri: ImageUri): ImageAttr = src(uri)
    fun a(src: String): ImageAttr = src(src)  // the shortened name the pieces call with an address
    fun placeholderSrc(src: String): ImageAttr = apply { setProp("placeholder", src) }
    fun resizeCover(): ImageAttr = apply { setProp("resize", "cover") }
    fun resizeContain(): ImageAttr = apply { setProp("resize", "contain") }
    fun resizeContain_2(): ImageAttr = resizeContain()
    fun resizeStretch(): ImageAttr = apply { setProp("resize", "stretch") }
    fun tintColor(color: Color): ImageAttr = apply { setProp("tintColor", color) }
    fun blurRadius(radius: Float): ImageAttr = apply { setProp("blurRadius", radius) }
    fun capInsets(top: Float, left: Float, bottom: Float, right: Float): ImageAttr =
        apply { setProp("capInsets", "$top $left $bottom $right") }
}

class LoadSuccessParams(val src: String)

open class ImageEvent : Event() {
    fun loadSuccess(handler: (LoadSuccessParams) -> Unit) {
        register("loadSuccess") { handler(LoadSuccessParams((it as? String) ?: "")) }
    }

    fun loadFailure(handler: (Any?) -> Unit) {
        register("loadFailure", handler)
    }
}

open class ImageView : DeclarativeBaseView<ImageAttr, ImageEvent>() {
    override fun createAttr(): ImageAttr = ImageAttr()
    override fun createEvent(): ImageEvent = ImageEvent()
    override fun viewName(): String = "KRImageView"
}

fun ViewContainer<*, *>.Image(init: ImageView.() -> Unit) {
    addChild(ImageView(), init)
}

// ---- scroller and list

class ScrollParams(
    val offsetX: Float,
    val offsetY: Float,
    val contentWidth: Float,
    val contentHeight: Float,
    val viewWidth: Float,
    val viewHeight: Float,
    val isDragging: Boolean
)

open class ScrollerAttr : ContainerAttr() {
    fun showScrollerIndicator(show: Boolean): ScrollerAttr = apply { setProp("showScrollerIndicator", show) }
    fun scrollEnable(enable: Boolean): ScrollerAttr = apply { setProp("scrollEnabled", enable) }
    fun bouncesEnable(enable: Boolean): ScrollerAttr = apply { setProp("bouncesEnable", enable) }
    fun pagingEnable(enable: Boolean): ScrollerAttr = apply { setProp("pagingEnabled", enable) }
    fun flingEnable(enable: Boolean): ScrollerAttr = apply { setProp("flingEnable", enable) }
    fun firstContentLoadMaxIndex(index: Int): ScrollerAttr = apply { setProp("firstContentLoadMaxIndex", index) }
}

open class ScrollerEvent : Event() {
    fun scroll(handler: (ScrollParams) -> Unit) = register("scroll") { handler(it as ScrollParams) }
    /** The same scroll event, under the name some pages register it by. */
    fun didScroll(handler: (ScrollParams) -> Unit) = scroll(handler)
    fun dragBegin(handler: (ScrollParams) -> Unit) = register("dragBegin") { handler(it as ScrollParams) }
    fun dragEnd(handler: (ScrollParams) -> Unit) = register("dragEnd") { handler(it as ScrollParams) }
    fun willDragEndBySync(handler: (ScrollParams) -> Unit) = register("willDragEnd") { handler(it as ScrollParams) }
    fun scrollEnd(handler: (ScrollParams) -> Unit) = register("scrollEnd") { handler(it as ScrollParams) }
    fun contentSizeChanged(handler: (Float, Float) -> Unit) = register("contentSizeChanged") {
        val size = it as Pair<*, *>
        handler(size.first as Float, size.second as Float)
    }

    /** A list's refresh header and footer follow its scrolling before the page's handler runs. */
    override fun onFireEvent(eventName: String, data: Any?): Boolean {
        if (data is ScrollParams) (ownerView as? ScrollerView<*, *>)?.notifyRefreshViews(eventName, data)
        return super.onFireEvent(eventName, data)
    }
}

open class ScrollerContentView : ViewContainer<ContainerAttr, Event>() {
    override fun createAttr(): ContainerAttr = ContainerAttr()
    override fun createEvent(): Event = Event()
    override fun viewName(): String = "KRScrollContentView"
}

open class ScrollerView<A : ScrollerAttr, E : ScrollerEvent> : ViewContainer<A, E>() {
    @Suppress("UNCHECKED_CAST")
    override fun createAttr(): A = ScrollerAttr() as A

    @Suppress("UNCHECKED_CAST")
    override fun createEvent(): E = ScrollerEvent() as E
    override fun viewName(): String = "KRScrollView"

    var contentOffsetX: Float = 0f
        private set
    var contentOffsetY: Float = 0f
        private set

    /**
     * In Kuikly this hands the offset to the host scroll view, which then scrolls on screen. This
     * stub only stores the two values and ignores animated and springAnimation. It fires no scroll
     * event, so refresh headers, footers and tab strips do not react to it.
     */
    fun setContentOffset(offsetX: Float, offsetY: Float, animated: Boolean = false, springAnimation: Any? = null) {
        contentOffsetX = offsetX
        contentOffsetY = offsetY
    }

    /**
     * This body is empty in this stub, so the insets and animated are ignored. Kuikly passes the
     * inset on to the host scroll view instead.
     */
    fun setContentInset(top: Float = 0f, left: Float = 0f, bottom: Float = 0f, right: Float = 0f, animated: Boolean = false) {}
}

fun ViewContainer<*, *>.Scroller(init: ScrollerView<ScrollerAttr, ScrollerEvent>.() -> Unit) {
    addChild(ScrollerView(), init)
}

open class ListAttr : ScrollerAttr()
open class ListEvent : ScrollerEvent()

open class ListView<A : ListAttr, E : ListEvent> : ScrollerView<A, E>() {
    @Suppress("UNCHECKED_CAST")
    override fun createAttr(): A = ListAttr() as A

    @Suppress("UNCHECKED_CAST")
    override fun createEvent(): E = ListEvent() as E
    override fun viewName(): String = "KRListView"

    /** Scrolls so the item at [index] is at the top, moved by [offset]; items are this list's children in order. */
    fun scrollToIndex(index: Int, offset: Int = 0, animated: Boolean = false) {
        val y = children.take(index).sumOf { it.frame.height.toDouble() }.toFloat()
        setContentOffset(contentOffsetX, y + offset, animated)
    }
}

fun ViewContainer<*, *>.List(init: ListView<ListAttr, ListEvent>.() -> Unit) {
    addChild(ListView(), init)
}

open class ListContentView : ScrollerContentView()

// ---- page list (a list that scrolls one page at a time)

open class PageListAttr : ListAttr() {
    /** true: pages side by side (horizontal); false: one under another. */
    fun pageDirection(horizontal: Boolean): PageListAttr = apply { setProp("pageDirection", horizontal) }
    fun pageItemWidth(width: Float): PageListAttr = apply { setProp("pageItemWidth", width) }
    fun pageItemHeight(height: Float): PageListAttr = apply { setProp("pageItemHeight", height) }
    fun keepItemAlive(keep: Boolean): PageListAttr = apply { setProp("keepItemAlive", keep) }
    fun defaultPageIndex(index: Int): PageListAttr = apply { setProp("defaultPageIndex", index) }
}

open class PageListEvent : ListEvent() {
    /** Called with {"index": n} once the list has moved to page n. */
    fun pageIndexDidChanged(handler: (Any?) -> Unit) = register(PAGE_INDEX_DID_CHANGED, handler)

    internal companion object {
        const val PAGE_INDEX_DID_CHANGED = "pageIndexDidChanged"
    }
}

open class PageListView<A : PageListAttr, E : PageListEvent> : ListView<A, E>() {
    @Suppress("UNCHECKED_CAST")
    override fun createAttr(): A = PageListAttr() as A

    @Suppress("UNCHECKED_CAST")
    override fun createEvent(): E = PageListEvent() as E

    private var movedToIndex: Int? = null

    /** The page shown: the one last moved to, else the default page index. */
    val currentPageIndex: Int
        get() = movedToIndex ?: (attr.getProp("defaultPageIndex") as? Int) ?: 0

    /** Moves to page [index] (its offset is index pages along) and reports the new index. */
    fun scrollToPageIndex(index: Int, animated: Boolean = false) {
        val horizontal = attr.getProp("pageDirection") == true
        val pageWidth = (attr.getProp("pageItemWidth") as? Float) ?: frame.width
        val pageHeight = (attr.getProp("pageItemHeight") as? Float) ?: frame.height
        if (horizontal) setContentOffset(index * pageWidth, 0f, animated) else setContentOffset(0f, index * pageHeight, animated)
        if (index == currentPageIndex) return
        movedToIndex = index
        event.onFireEvent(PageListEvent.PAGE_INDEX_DID_CHANGED, com.tencent.kuikly.core.nvi.serialization.json.JSONObject().put("index", index))
    }
}

fun ViewContainer<*, *>.PageList(init: PageListView<PageListAttr, PageListEvent>.() -> Unit) {
    addChild(PageListView(), init)
}

// ---- hover (a list child that sticks to the list's top while its section scrolls past)

open class HoverAttr : ContainerAttr()

open class HoverView : ViewContainer<HoverAttr, Event>() {
    override fun createAttr(): HoverAttr = HoverAttr()
    override fun createEvent(): Event = Event()
    override fun viewName(): String = "KRHoverView"
}

fun ViewContainer<*, *>.Hover(init: HoverView.() -> Unit) {
    addChild(HoverView(), init)
}

// ---- modal

open class ModalAttr : ContainerAttr() {
    fun inWindow(inWindow: Boolean): ModalAttr = apply { setProp("inWindow", inWindow) }
}

open class ModalEvent : Event() {
    fun willDismiss(handler: () -> Unit) = register("willDismiss") { handler() }
}

open class ModalView : ViewContainer<ModalAttr, ModalEvent>() {
    override fun createAttr(): ModalAttr = ModalAttr()
    override fun createEvent(): ModalEvent = ModalEvent()
    override fun viewName(): String = "KRModalView"
}

fun ViewContainer<*, *>.Modal(inWindow: Boolean = false, init: ModalView.() -> Unit) {
    addChild(ModalView(), {
        attr { inWindow(inWindow) }
        init()
    })
}

// ---- transition

enum class TransitionType { FADE_IN_OUT, DIRECTION_FROM_BOTTOM, DIRECTION_FROM_TOP, DIRECTION_FROM_LEFT, DIRECTION_FROM_RIGHT, CUSTOM }

open class TransitionAttr : ContainerAttr() {
    /** Shown (true) or hidden; the host plays the transition between the two. */
    fun transitionAppear(appear: Boolean): TransitionAttr = apply { setProp("transitionAppear", appear) }
    fun customAnimation(appearAttr: Attr.() -> Unit, disappearAttr: Attr.() -> Unit): TransitionAttr =
        apply { setProp("customAnimation", true) }

    fun customAnimation(animation: com.tencent.kuikly.core.base.Animation): TransitionAttr =
        apply { setProp("customAnimation", animation) }

    /** Style the content starts from (custom type); kept as props of a separate Attr. */
    fun customBeginAnimationAttr(init: Attr.() -> Unit): TransitionAttr =
        apply { setProp("customBeginAnimationAttr", Attr().apply(init)) }

    /** Style the content ends at (custom type). */
    fun customEndAnimationAttr(init: Attr.() -> Unit): TransitionAttr =
        apply { setProp("customEndAnimationAttr", Attr().apply(init)) }
}

open class TransitionEvent : Event() {
    fun transitionFinish(handler: (Boolean) -> Unit) = register("transitionFinish") { handler(it == true) }
}

open class TransitionView(val type: TransitionType = TransitionType.FADE_IN_OUT) : ViewContainer<TransitionAttr, TransitionEvent>() {
    override fun createAttr(): TransitionAttr = TransitionAttr()
    override fun createEvent(): TransitionEvent = TransitionEvent()
    override fun viewName(): String = "KRView"
}

fun ViewContainer<*, *>.Transition(type: TransitionType = TransitionType.FADE_IN_OUT, init: TransitionView.() -> Unit) {
    addChild(TransitionView(type), init)
}

fun ViewContainer<*, *>.TransitionView(type: TransitionType = TransitionType.FADE_IN_OUT, init: TransitionView.() -> Unit) = Transition(type, init)

// ---- rich text

interface ISpan {
    fun spanValue(): Map<String, Any?>
}

open class TextSpan : TextAttr(), ISpan {
    val text: String
        get() = (getProp("text") as? String) ?: ""

    internal var clickHandler: ((ClickParams) -> Unit)? = null

    fun click(handler: (ClickParams) -> Unit) {
        clickHandler = handler
    }

    override fun spanValue(): Map<String, Any?> = getProps()
}

open class ImageSpan : Attr(), ISpan {
    fun src(src: String): ImageSpan = apply { setProp("src", src) }
    fun src(uri: ImageUri): ImageSpan = src(uri.toUrl())
    fun a(uri: ImageUri): ImageSpan = src(uri)
    fun resizeContain(): ImageSpan = apply { setProp("resize", "contain") }
    fun resizeCover(): ImageSpan = apply { setProp("resize", "cover") }
    fun resizeStretch(): ImageSpan = apply { setProp("resize", "stretch") }

    internal var clickHandler: ((ClickParams) -> Unit)? = null

    fun click(handler: (ClickParams) -> Unit) {
        clickHandler = handler
    }

    override fun spanValue(): Map<String, Any?> = getProps()
}

open class PlaceholderSpan : Attr(), ISpan {
    fun placeholderSize(width: Float, height: Float): PlaceholderSpan = apply {
        setProp("placeholderWidth", width)
        setProp("placeholderHeight", height)
    }

    override fun spanValue(): Map<String, Any?> = getProps()
}

open class RichTextAttr : TextAttr() {
    private val spans = ArrayList<ISpan>()

    fun getSpans(): List<ISpan> = spans

    internal fun addSpan(span: ISpan) {
        spans.add(span)
    }

    internal fun clearSpans() {
        spans.clear()
    }
}

open class RichTextEvent : TextEvent() {
    fun textOverflow(handler: (Boolean) -> Unit) = register("textOverflow") { handler(it == true) }
}

open class RichTextView : DeclarativeBaseView<RichTextAttr, RichTextEvent>() {
    override fun createAttr(): RichTextAttr = RichTextAttr()
    override fun createEvent(): RichTextEvent = RichTextEvent()
    override fun viewName(): String = "KRRichTextView"

    /** Spans are rebuilt with the attributes: a re-run of attr starts from none. */
    override fun attr(init: RichTextAttr.() -> Unit) {
        super.attr {
            clearSpans()
            init()
        }
    }

    internal fun <S> addSpan(span: S, init: S.() -> Unit): S where S : Attr, S : ISpan {
        span.pagerId = pagerId
        span.init()
        attr.addSpan(span)
        return span
    }

    /** Calls the click handler of the span at [index], as a tap on that span would. */
    fun clickSpan(index: Int, params: ClickParams) {
        when (val span = attr.getSpans().getOrNull(index)) {
            is TextSpan -> span.clickHandler?.invoke(params)
            is ImageSpan -> span.clickHandler?.invoke(params)
        }
    }
}

fun ViewContainer<*, *>.RichText(init: RichTextView.() -> Unit) {
    addChild(RichTextView(), init)
}

fun RichTextView.Span(init: TextSpan.() -> Unit) {
    addSpan(TextSpan(), init)
}

fun RichTextView.ImageSpan(init: ImageSpan.() -> Unit) {
    addSpan(ImageSpan(), init)
}

fun RichTextView.PlaceholderSpan(init: PlaceholderSpan.() -> Unit) {
    addSpan(PlaceholderSpan(), init)
}

// ---- blur, indicator, safe area

open class BlurAttr : ContainerAttr() {
    fun blurRadius(radius: Float): BlurAttr = apply { setProp("blurRadius", radius) }
}

open class BlurView : ViewContainer<BlurAttr, Event>() {
    override fun createAttr(): BlurAttr = BlurAttr()
    override fun createEvent(): Event = Event()
    override fun viewName(): String = "KRBlurView"
}

fun ViewContainer<*, *>.Blur(init: BlurView.() -> Unit) {
    addChild(BlurView(), init)
}

open class ActivityIndicatorAttr : Attr() {
    fun isGrayStyle(gray: Boolean): ActivityIndicatorAttr = apply { setProp("style", if (gray) "gray" else "white") }
    fun color(color: Color): ActivityIndicatorAttr = apply { setProp("color", color) }
    /** Applies [init] to this attr itself. */
    fun self(init: ActivityIndicatorAttr.() -> Unit): ActivityIndicatorAttr = apply(init)
    /** Layout values for the PC (desktop) renderer, kept as props. */
    fun pcMarginLeft(v: Float): ActivityIndicatorAttr = apply { setProp("pcMarginLeft", v) }
    fun pcMarginRight(v: Float): ActivityIndicatorAttr = apply { setProp("pcMarginRight", v) }
    fun pcFlex(v: Float): ActivityIndicatorAttr = apply { setProp("pcFlex", v) }
    fun pcHeight(v: Float): ActivityIndicatorAttr = apply { setProp("pcHeight", v) }
}

open class ActivityIndicatorView : DeclarativeBaseView<ActivityIndicatorAttr, Event>() {
    override fun createAttr(): ActivityIndicatorAttr = ActivityIndicatorAttr()
    override fun createEvent(): Event = Event()
    override fun viewName(): String = "KRActivityIndicatorView"
}

fun ViewContainer<*, *>.ActivityIndicator(init: ActivityIndicatorView.() -> Unit) {
    addChild(ActivityIndicatorView(), init)
}

fun ViewContainer<*, *>.SafeArea(init: DivView.() -> Unit) {
    View {
        attr {
            paddingTop(pagerData.safeAreaInsets.top)
            paddingBottom(pagerData.safeAreaInsets.bottom)
        }
        init()
    }
}

// ---- canvas

/** Records the drawing calls a canvas block makes; the host would replay them. */
class CanvasContext(val width: Float, val height: Float) {
    /**
     * Kuikly's canvas context forwards each drawing call to the host canvas view. This stub only
     * appends each call here as a line of text, so nothing is drawn, and each draw() starts a
     * fresh list.
     */
    val commands = ArrayList<String>()

    private fun record(cmd: String) {
        commands.add(cmd)
    }

    fun beginPath() = record("beginPath")
    fun closePath() = record("closePath")
    fun moveTo(x: Float, y: Float) = record("moveTo $x $y")
    fun lineTo(x: Float, y: Float) = record("lineTo $x $y")
    fun arc(centerX: Float, centerY: Float, radius: Float, startAngle: Float, endAngle: Float, counterclockwise: Boolean) =
        record("arc $centerX $centerY $radius $startAngle $endAngle $counterclockwise")
    fun quadraticCurveTo(controlX: Float, controlY: Float, x: Float, y: Float) = record("quadraticCurveTo $controlX $controlY $x $y")
    fun bezierCurveTo(cp1x: Float, cp1y: Float, cp2x: Float, cp2y: Float, x: Float, y: Float) =
        record("bezierCurveTo $cp1x $cp1y $cp2x $cp2y $x $y")
    fun stroke() = record("stroke")
    fun fill() = record("fill")
    fun strokeStyle(color: Color) = record("strokeStyle $color")
    fun fillStyle(color: Color) = record("fillStyle $color")
    fun lineWidth(width: Float) = record("lineWidth $width")
    fun lineCapRound() = record("lineCap round")
    fun lineCapButt() = record("lineCap butt")
    fun lineCapSquare() = record("lineCap square")
    fun setLineDash(intervals: List<Float>) = record("lineDash $intervals")
    fun font(size: Float, family: String = "") = record("font $size $family")
    /** The shortened name the pages call [font] by. */
    fun a(size: Float) = font(size)
    fun font(style: FontStyle, weight: FontWeight, size: Float, family: String = "") =
        record("font ${style.value} ${weight.value} $size $family")
    fun textAlign(align: TextAlign) = record("textAlign ${align.value}")
    fun fillText(text: String, x: Float, y: Float) = record("fillText $text $x $y")
    fun strokeText(text: String, x: Float, y: Float) = record("strokeText $text $x $y")
    fun save() = record("save")
    fun restore() = record("restore")
    fun clip() = record("clip")
    fun translate(x: Float, y: Float) = record("translate $x $y")
    fun scale(x: Float, y: Float) = record("scale $x $y")
    fun rotate(angle: Float) = record("rotate $angle")

    /** The width of [text] at the current font, estimated from its length (nothing is measured). */
    fun measureText(text: String): TextMetrics = TextMetrics(text.length * 10f, 0f, text.length * 10f, 8f, 2f)
}

open class CanvasAttr : ContainerAttr()
open class CanvasEvent : Event()

open class CanvasView : ViewContainer<CanvasAttr, CanvasEvent>() {
    internal var drawBlock: ((CanvasContext, Float, Float) -> Unit)? = null

    override fun createAttr(): CanvasAttr = CanvasAttr()
    override fun createEvent(): CanvasEvent = CanvasEvent()
    override fun viewName(): String = "KRCanvasView"

    /** Runs the draw block against a context of the view's size; returns what it drew. */
    fun draw(): CanvasContext {
        val context = CanvasContext(frame.width, frame.height)
        drawBlock?.invoke(context, frame.width, frame.height)
        return context
    }

    private var drawBinding: ReactiveBinding? = null

    /** Draws once laid out, and again whenever what the draw block read changes. */
    override fun layoutFrameDidChanged(frame: Frame) {
        super.layoutFrameDidChanged(frame)
        drawBinding?.let {
            it.dispose()
            bindings.remove(it)
        }
        drawBinding = ReactiveObserver.bind { draw() }.also { bindings.add(it) }
    }
}

fun ViewContainer<*, *>.Canvas(init: CanvasView.() -> Unit, draw: (context: CanvasContext, width: Float, height: Float) -> Unit) {
    addChild(CanvasView(), {
        drawBlock = draw
        init()
    })
}

/** The state a list's footer shows while more rows load. */
enum class FooterRefreshState {
    IDLE,
    REFRESHING,
    NONE_MORE_DATA,
    FAILURE
}
