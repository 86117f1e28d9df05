/*
 * Replaces a regex match with its fourth group; if that group captured nothing, the result is an
 * empty string.
 */
package com.tencent.qqstock.kuikly.pages.community.square

        internal object SubjectFuncViewFormatShareContent1Totext3 : (MatchResult) -> CharSequence {
            override fun invoke(it: MatchResult) = 
                it.groupValues[4]
        }
