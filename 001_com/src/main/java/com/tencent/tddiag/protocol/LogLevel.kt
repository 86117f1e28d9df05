/*
 * Integer log levels ordered from VERBOSE 1 to NONE 7. The receiver accepts only that range, which
 * excludes UNKNOWN 0.
 */
package com.tencent.tddiag.protocol

@Retention(AnnotationRetention.RUNTIME)
annotation class LogLevel {
    companion object {
        const val UNKNOWN = 0
        const val VERBOSE = 1
        const val DEBUG = 2
        const val INFO = 3
        const val WARN = 4
        const val ERROR = 5
        const val FATAL = 6
        const val NONE = 7
    }
}
