/*
 * Replaces a regex match with its third group wrapped in hashes, so a group 3 of "abc" gives
 * "#abc#".
 */
package com.tencent.qqstock.kuikly.pages.community.square

        internal object SubjectFuncViewFormatShareContent1Totext1 : (MatchResult) -> CharSequence {
            override fun invoke(it: MatchResult) = 
                "#" + it.groupValues[3] + "#"
        }
