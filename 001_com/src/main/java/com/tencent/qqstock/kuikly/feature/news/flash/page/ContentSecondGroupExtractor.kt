/*
 * Maps a regex match to capture group one, not group two; the pattern must define it.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import kotlin.text.MatchResult

private val contentSecondGroupExtractor: (MatchResult) -> CharSequence = { match ->
    match.groupValues[1]
}
