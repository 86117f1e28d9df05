/*
 * Rewrites a regex match as "@" followed by that match's third capture group, as a replacement
 * function.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import kotlin.text.MatchResult

internal object MentionTransform : (MatchResult) -> CharSequence {
    override fun invoke(matchResult: MatchResult): CharSequence {
        // 取第三个分组作为 @ 后的名称
        return "@${matchResult.groupValues[3]}"
    }
}
