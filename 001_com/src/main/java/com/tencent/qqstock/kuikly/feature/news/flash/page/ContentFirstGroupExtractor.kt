/*
 * Maps a regex match to its first capture group; the pattern must define one.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import kotlin.text.MatchResult

private val contentFirstGroupExtractor: (MatchResult) -> CharSequence = { match ->
    match.groupValues[1]
}
