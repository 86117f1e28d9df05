/*
 * Replaces the whole regex match with only its fourth group's text, dropping the rest.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import kotlin.text.MatchResult

internal val TailGroupReplacer: (MatchResult) -> CharSequence = {
    it.groupValues[4]
}
