/*
 * Wraps the platform URL codec so that encoding and decoding never throw. Whenever the codec fails
 * or returns an empty result, the input text is returned instead.
 */
package com.tencent.qqstock.kuikly.feature.community.util

import com.tencent.kuikly.core.module.CodecModule
import com.tencent.qqstock.kuikly.module.CryptionModule

class SafeDecoder {
    companion object {
        fun encodeSafe(codecModule: CryptionModule, s: String?): String {
            if (s == null) return ""
            return try {
                codecModule.urlEncode(s)
            } catch (_: Throwable) {
                s
            }
        }

        /**
         * Null or blank input comes back unchanged, so callers must still handle null.
         */
        fun decodeSafe(codecModule: CodecModule, s: String?): String? {
            return try {
                if (s == null || s.isBlank()) return s
                val result = codecModule.urlDecode(s)
                if (result == "") s else result
            } catch (_: Throwable) {
                s
            }
        }

        /**
         * Works like decodeSafe, except that null input becomes an empty string.
         */
        fun decodeSafeNullable(codecModule: CodecModule, s: String?): String {
            return try {
                if (s == null || s.isBlank()) return s ?: ""
                val result = codecModule.urlDecode(s)
                if (result == "") s else result
            } catch (_: Throwable) {
                s ?: ""
            }
        }
    }
}
