/*
 * Recognizes expired-session return codes by matching them against one fixed eight-character
 * pattern.
 */
package com.tencent.qqstock.kmp.lib.core.traderequest.internal

import com.tencent.qqstock.kmp.lib.core.traderequest.api.SessionExpiredValidator
import kotlin.text.Regex

/**
 * Default session expiration validator implementation
 */
class DefaultSessionExpiredValidator : SessionExpiredValidator {

    companion object {
        private val SESSION_EXPIRED_PATTERN = Regex("^510010\\d\\d$")
    }

    override fun isSessionExpired(retcode: String?): Boolean {
        // Whole-string match: "51001003" counts as expired, while "5100100" and null do not.
        return retcode?.matches(SESSION_EXPIRED_PATTERN) ?: false
    }
}
