package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

/**
 * Text sizes of the stock cell's lines.
 */
internal object Style {
    const val stockPrimaryHead = 16f
    const val stockPrimarySctn = 14f
    const val stockTertiaryHead = 12f
}

/**
 * A text size drawn in the medium weight.
 */
internal class FontSpec(val size: Float)

internal fun fontMedium(size: Float): FontSpec = FontSpec(size)

internal fun TextAttr.font(spec: FontSpec): TextAttr {
    fontSize(spec.size)
    return fontWeightMedium()
}

internal object CommonUtil {
    /**
     * The accessibility name of a view's part: view, kind and name joined by "_".
     */
    fun commonAccessibility(view: String, type: String, name: String): String = "${view}_${type}_$name"
}

/**
 * The app shows one language, so a text is its own localized form.
 */
internal val String.localized: String
    get() = this

/**
 * One run of a rich text: its words and their look.
 */
internal class FontSpan(val text: String) {
    var color: Color? = null
    var fontSize: Float = 0f
    var backgroundColor: Color? = null
    var marginHorizontal: Float = 0f
    var marginVertical: Float = 0f

    fun color(color: Color) {
        this.color = color
    }

    fun fontSize(size: Float) {
        fontSize = size
    }

    fun backgroundColor(color: Color) {
        backgroundColor = color
    }

    fun margin(horizontal: Float, vertical: Float) {
        marginHorizontal = horizontal
        marginVertical = vertical
    }
}

/**
 * The runs of a rich text in order. A run's raw text may hold <font color='..'>..</font> marks;
 * each marked part becomes a run of its own in that colour.
 */
internal class RichTextBuilder {
    val spans = mutableListOf<FontSpan>()
    val images = mutableListOf<String>()

    fun addFont(rawText: String): FontSpan {
        var last: FontSpan? = null
        var pos = 0
        for (m in FONT_MARK.findAll(rawText)) {
            if (m.range.first > pos) last = FontSpan(rawText.substring(pos, m.range.first)).also { spans.add(it) }
            last = FontSpan(m.groupValues[2]).also { span ->
                m.groupValues[1].toLongOrNull()?.let { span.color(Color(it and 0xFFFFFFFFL)) }
                spans.add(span)
            }
            pos = m.range.last + 1
        }
        if (pos < rawText.length || last == null) last = FontSpan(rawText.substring(pos)).also { spans.add(it) }
        return last
    }

    fun addImg(url: String, marginHorizontal: Float, marginVertical: Float) {
        images.add(url)
    }

    fun plainText(): String = spans.joinToString("") { it.text }

    private companion object {
        val FONT_MARK = Regex("<font color='(-?\\d+)'>(.*?)</font>")
    }
}

/**
 * Builds the text from its runs; the view shows their words in order.
 */
internal fun TextAttr.richText(init: RichTextBuilder.() -> Unit): TextAttr = text(RichTextBuilder().apply(init).plainText())
