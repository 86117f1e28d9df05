/*
 * Replaces each mention-tag regex match with "@" followed by its third capture group.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import kotlin.text.MatchResult

internal object MentionTagReplacer : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        return "@${match.groupValues[3]}"
    }
}
