package com.tencent.qqstock.kuikly.feature.news.industry.page

import kotlin.text.MatchResult

// Replaces a match with the first group value of the following match, or with an empty string.
internal object HangYeLiveIdMatcher : (MatchResult) -> CharSequence {
    override fun invoke(result: MatchResult): CharSequence {
        // The last match has no next match, so it is replaced by an empty string.
        return result.next()?.groupValues?.get(0) ?: ""
    }
}
