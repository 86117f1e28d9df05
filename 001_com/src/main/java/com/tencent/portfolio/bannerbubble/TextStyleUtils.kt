/*
 * Rewrites reward text using a task config's regex and HTML template, and returns the input
 * unchanged whenever no rewrite applies.
 */
package com.tencent.portfolio.bannerbubble

import com.tencent.portfolio.awardtask.data.TaskConfig
import java.util.regex.Pattern

object TextStyleUtils {
    fun formatTextStyle(original: String?, taskConfig: TaskConfig?): String {
        if (original == null) return ""
        if (taskConfig != null) {
            val regEx = taskConfig.textRegularExpression
            val replaceHtml = taskConfig.textReplaceHtml
            if (!regEx.isNullOrBlank() && !replaceHtml.isNullOrBlank()) {
                // A bad pattern or a replacement error is swallowed, so the original text is
                // returned.
                try {
                    val pattern = Pattern.compile(taskConfig.textRegularExpression)
                    val matcher = pattern.matcher(original)
                    // Example: with regex \d+, template <b>${reward_desc}</b> and input 得5元, the
                    // result is 得<b>5</b>元; every match is replaced with the first match's text.
                    if (matcher.find()) {
                        val rewardDesc = matcher.group()
                        val replaceTxt = taskConfig.textReplaceHtml.replace("\${reward_desc}", rewardDesc)
                        val formattedTxt = matcher.replaceAll(replaceTxt)
                        if (!formattedTxt.isNullOrBlank()) {
                            return formattedTxt
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        return original
    }
}
