/*
 * Keeps a list of LevelTipsCallback listeners, with no nulls or duplicates, and calls
 * onTipsChanged on each when Level2ExpiredNotice reports a change.
 */
package com.tencent.portfolio.operation.level2

object Level2TipsNotifier {

    /**
     * 广播回调list
     */
    private val mCallbacks: MutableList<LevelTipsCallback> = ArrayList()

    /**
     * 添加一个广播回调
     * @param callBack
     */
    fun addCallBack(callBack: LevelTipsCallback?) {
        if (callBack == null) {
            return
        }
        if (mCallbacks.contains(callBack)) {
            return
        }
        mCallbacks.add(callBack)
    }

    /**
     * 通知所有回调
     */
    fun notifyCallBacks() {
        if (mCallbacks.isEmpty()) {
            return
        }
        // Iterating a copy lets a callback add or remove listeners during notification without a
        // ConcurrentModificationException.
        val callbacks: List<LevelTipsCallback> = ArrayList(mCallbacks)
        for (callBack in callbacks) {
            callBack?.onTipsChanged()
        }
    }

    /**
     * 删除一个广播回调
     * @param callBack
     */
    fun removeCallBack(callBack: LevelTipsCallback?): Boolean {
        // A null or unregistered callback returns false.
        return if (callBack == null) {
            false
        } else mCallbacks.remove(callBack)
    }
}
