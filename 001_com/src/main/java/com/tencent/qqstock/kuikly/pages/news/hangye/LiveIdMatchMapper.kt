/*
 * Maps a regex match to the following match's full text, or to empty if none follows.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import kotlin.text.MatchResult

internal object LiveIdMatchMapper : (MatchResult) -> CharSequence {
    override fun invoke(it: MatchResult): CharSequence {
        return it.next()?.groupValues?.get(0) ?: ""
    }
}
