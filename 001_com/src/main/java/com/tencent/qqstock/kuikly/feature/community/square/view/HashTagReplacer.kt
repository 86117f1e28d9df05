/*
 * Replaces a regex match with its third group wrapped in '#', so abc becomes #abc#.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import kotlin.text.MatchResult

internal val HashTagReplacer: (MatchResult) -> CharSequence = {
    "#${it.groupValues[3]}#"
}
