/*
 * Converts a numeric level to a Gear and a hex string to a Color.
 */
package com.tencent.qqstock.kuikly.base.screen

import com.tencent.kuikly.core.base.Color

fun toGear(level: Int): Gear {
    // Any level outside 1 to 5 falls back to Gear1.
    return when (level) {
        1 -> Gear.Gear1
        2 -> Gear.Gear2
        3 -> Gear.Gear3
        4 -> Gear.Gear4
        5 -> Gear.Gear5
        else -> Gear.Gear1
    }
}

fun toColor(value: String): Color {
    // A 7-character "#RRGGBB" gets alpha 0xFF; any other length only has "#" replaced by "0x".
    return if (value.length == 7) {
        Color(Color.a(value.replace("#", "0xFF")))
    } else {
        Color(Color.a(value.replace("#", "0x")))
    }
}
