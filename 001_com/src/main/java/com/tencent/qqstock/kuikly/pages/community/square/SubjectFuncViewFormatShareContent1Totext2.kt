/*
 * Replaces a regex match with "@" plus its third group, so "abc" becomes "@abc".
 */
package com.tencent.qqstock.kuikly.pages.community.square

        internal object SubjectFuncViewFormatShareContent1Totext2 : (MatchResult) -> CharSequence {
            override fun invoke(it: MatchResult) = 
                "@" + it.groupValues[3]
        }
