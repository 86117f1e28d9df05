/*
 * Single-method callback that receives a new app state code together with a possibly null
 * observer.
 */
package com.lannefen.tds.fg.core

import com.lannefen.tds.fg.observer.IAppStateObserver

/**
 * 状态改变监听器
 */
fun interface ForegroundStateChangeListener {
    fun onChange(appState: Int, observer: IAppStateObserver?)
}
