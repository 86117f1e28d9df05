/*
 * Holds a named state code together with a mutable map of string details.
 */
package com.lannefen.tds.fg.core

import java.util.HashMap

data class AppStateInfo(
    val name: String = "unknown",
    val state: Int = 0
) {
    /**
     * Outside the constructor, so equals, hashCode and copy ignore this map; the toString below
     * adds it back.
     */
    val extraInfo: HashMap<String, String> = HashMap()

    override fun toString(): String {
        return "AppStateInfo(name='$name', state=$state, extraInfo=$extraInfo)"
    }
}
