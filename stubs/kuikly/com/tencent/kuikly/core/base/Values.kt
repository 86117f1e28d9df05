// Stand-in for the Kuikly framework's value types (com.tencent.kuikly.core.base): colours, borders,
// shadows, gradients, transforms and animations, as the pages build them and hand them to attributes.
package com.tencent.kuikly.core.base

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** An ARGB colour. */
class Color(val value: Long) {

    constructor(value: Int) : this(value.toLong() and 0xFFFFFFFFL)

    /** [hex] is 0xRRGGBB or 0xAARRGGBB; [alpha] (0..1) replaces its alpha. */
    constructor(hex: Long, alpha: Float) : this(((alpha.coerceIn(0f, 1f) * 255).toLong() shl 24) or (hex and 0xFFFFFF))

    constructor(red: Int, green: Int, blue: Int, alpha: Float) :
        this(((alpha.coerceIn(0f, 1f) * 255).toLong() shl 24) or ((red.toLong() and 0xFF) shl 16) or ((green.toLong() and 0xFF) shl 8) or (blue.toLong() and 0xFF))

    constructor(hex: String) : this(a(hex))

    val hexColor: Long
        get() = value

    val alpha: Float
        get() = ((value shr 24) and 0xFF) / 255f

    /** The ARGB value as a 32-bit int. */
    fun toInt(): Int = value.toInt()

    /** The colour as the host reads it: its ARGB value in decimal. */
    override fun toString(): String = value.toString()

    override fun equals(other: Any?): Boolean = other is Color && other.value == value
    override fun hashCode(): Int = value.hashCode()

    companion object {
        val WHITE = Color(0xFFFFFFFFL)
        val BLACK = Color(0xFF000000L)
        val TRANSPARENT = Color(0x00000000L)
        val RED = Color(0xFFFF0000L)
        val GREEN = Color(0xFF00FF00L)
        val BLUE = Color(0xFF0000FFL)
        val GRAY = Color(0xFF999999L)
        val YELLOW = Color(0xFFFFFF00L)

        /** Parses "0xAARRGGBB", "#RRGGBB" or plain hex digits into the colour value. */
        fun a(hex: String): Long {
            val digits = hex.trim().removePrefix("#").removePrefix("0x").removePrefix("0X")
            return digits.toLongOrNull(16) ?: 0L
        }

        fun a(): Color = BLACK
        fun b(): Color = GRAY
        fun c(): Color = RED
        fun d(): Color = GREEN
        fun e(): Color = WHITE
        fun f(): Color = BLUE
        fun g(): Color = TRANSPARENT
        fun h(): Color = YELLOW
        fun i(): Color = Color(0xFF666666L)
    }
}

/** The colour value as hex digits (AARRGGBB). */
fun a(value: Long): String = java.lang.Long.toHexString(value and 0xFFFFFFFFL)

@JvmName("hexOf")
fun Long.a(): String = a(this)

/** A non-zero number counts as true. */
fun a(value: Int): Boolean = value != 0

@JvmName("booleanOf")
fun Int.a(): Boolean = this != 0

fun Int.toBoolean(): Boolean = this != 0

fun intToBoolean(value: Int): Boolean = value != 0

enum class BorderStyle(val value: String) {
    SOLID("solid"), DASHED("dashed"), DOTTED("dotted")
}

class Border(val lineWidth: Float, val lineStyle: BorderStyle, val color: Color) {
    override fun toString(): String = "$lineWidth ${lineStyle.value} $color"
}

class BorderRectRadius(val topLeft: Float, val topRight: Float, val bottomLeft: Float, val bottomRight: Float) {
    override fun toString(): String = "$topLeft,$topRight,$bottomLeft,$bottomRight"
}

class BoxShadow(val offsetX: Float, val offsetY: Float, val shadowRadius: Float, val shadowColor: Color) {
    override fun toString(): String = "$offsetX $offsetY $shadowRadius $shadowColor"
}

enum class Direction(val value: Int) {
    TO_TOP(0), TO_BOTTOM(1), TO_LEFT(2), TO_RIGHT(3), TO_TOP_LEFT(4), TO_TOP_RIGHT(5), TO_BOTTOM_LEFT(6), TO_BOTTOM_RIGHT(7)
}

class ColorStop(val color: Color, val stopIn01: Float) {
    override fun toString(): String = "$color $stopIn01"
}

class Scale(val x: Float = 1f, val y: Float = 1f) {
    override fun toString(): String = "$x|$y"
}

class Rotate(val angle: Float) {
    override fun toString(): String = angle.toString()
}

class Translate(val percentageX: Float = 0f, val percentageY: Float = 0f, val offsetX: Float = 0f, val offsetY: Float = 0f) {
    override fun toString(): String = "$percentageX|$percentageY|$offsetX|$offsetY"
}

class Anchor(val x: Float = 0.5f, val y: Float = 0.5f)

class Size(val width: Float, val height: Float)

/** An animation the host plays when the attributes set under it change. */
class Animation(val type: String, val duration: Float, val damping: Float = 0f, val velocity: Float = 0f, val key: String = "") {
    var delaySeconds: Float = 0f
        private set
    var repeatForever: Boolean = false
        private set

    fun delay(seconds: Float): Animation {
        delaySeconds = seconds
        return this
    }

    fun repeatForever(repeat: Boolean): Animation {
        repeatForever = repeat
        return this
    }

    override fun toString(): String = "$type $duration $damping $velocity $delaySeconds $key"

    companion object {
        /** A spring animation. */
        fun a(duration: Float, damping: Float = 0.9f, velocity: Float = 0f, key: String = ""): Animation =
            Animation("spring", duration, damping, velocity, key)

        /** Linear timing. */
        fun b(duration: Float, key: String = ""): Animation = Animation("linear", duration, key = key)

        /** A spring with the given damping and start velocity. */
        fun b(duration: Float, damping: Float, velocity: Float, key: String = ""): Animation =
            Animation("spring", duration, damping, velocity, key)

        /** Ease in and out. */
        fun c(duration: Float, key: String = ""): Animation = Animation("easeInOut", duration, key = key)

        /** Ease out. */
        fun d(duration: Float, key: String = ""): Animation = Animation("easeOut", duration, key = key)

        fun easeIn(duration: Float, key: String = ""): Animation = Animation("easeIn", duration, key = key)
        fun easeOut(duration: Float, key: String = ""): Animation = Animation("easeOut", duration, key = key)
        fun easeInOut(duration: Float, key: String = ""): Animation = Animation("easeInOut", duration, key = key)
        fun linear(duration: Float, key: String = ""): Animation = Animation("linear", duration, key = key)
        fun springEaseInOut(duration: Float, damping: Float, velocity: Float, key: String = ""): Animation =
            Animation("spring", duration, damping, velocity, key)
    }
}

open class BaseObject {
    val extProps: MutableMap<String, Any> by lazy { HashMap<String, Any>() }
}

interface IPagerId {
    var pagerId: String
}

/** One value per page, made the first time the page asks for it. */
class PagerIdLazyImpl<T>(private val creator: (String) -> T) : ReadOnlyProperty<IPagerId, T> {
    private val values = HashMap<String, T>()

    override fun getValue(thisRef: IPagerId, property: KProperty<*>): T =
        values.getOrPut(thisRef.pagerId) { creator(thisRef.pagerId) }
}
