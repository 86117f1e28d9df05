package com.tencent.portfolio.operation.openaccount

/**
 * Keeps a process-wide list of callbacks with no nulls or duplicates and calls onChange on each in
 * the order added. It iterates over a copy, so a callback may remove itself during notification,
 * as close does. removeCallBack returns whether anything was removed.
 */
object OpenAccountNotifier {

    private val mCallbacks = ArrayList<OpenAccountCallback>()

    fun addCallBack(callBack: OpenAccountCallback?) {
        if (callBack == null || mCallbacks.contains(callBack)) return
        mCallbacks.add(callBack)
    }

    fun notifyCallBacks() {
        if (mCallbacks.isEmpty()) {
            return
        }

        val copyCallBacks = ArrayList(mCallbacks)
        copyCallBacks.forEach{
            it?.onChange()
        }
    }


    fun removeCallBack(callBack: OpenAccountCallback?) = if (callBack == null) {
        false
    } else mCallbacks.remove(callBack)
}
