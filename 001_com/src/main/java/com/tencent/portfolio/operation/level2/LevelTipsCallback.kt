/*
 * Listener notified by Level2TipsNotifier whenever the Level2 tip state may have changed.
 */
package com.tencent.portfolio.operation.level2

interface LevelTipsCallback {
    fun onTipsChanged()
}
