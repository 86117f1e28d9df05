/*
 * Regex replace transform that returns a match's first capture group; a pattern with no group
 * throws.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

internal class KuaiXunPageViewShareContent1 : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        return match.groupValues[1]
    }

}
