/*
 * Replaces a regex match with '@' and its third group, so abc gives @abc.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import kotlin.text.MatchResult

internal val MentionReplacer: (MatchResult) -> CharSequence = {
    "@${it.groupValues[3]}"
}
