/*
 * Touch-mode callbacks whose default bodies do nothing, so implementers override only what they
 * need.
 */
package com.tencent.portfolio.common.utils

interface TouchModeListener {
    fun enterTouchMode() {}
    fun onTouchLineDisappear() {}
}
