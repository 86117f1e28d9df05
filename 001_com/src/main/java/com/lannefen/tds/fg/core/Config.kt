package com.lannefen.tds.fg.core

/**
 * Settings of the foreground tool: whether the observers may read the process's own oom files
 * (isAllowPrivatePolice, changed later through ForegroundUtil.updatePrivacyStatus), the listener
 * told of state changes, the listener for the tool's own exceptions, and debug logging.
 */
class Config @JvmOverloads constructor(
    var isAllowPrivatePolice: Boolean = false,
    val stateChangeListener: ForegroundStateChangeListener? = null,
    val exceptionListener: ExceptionListener? = null,
    private val debug: Boolean = false
) {
    fun isDebug(): Boolean = debug
}
