/*
 * Listener interface whose single method signals that red envelope data changed.
 */
package com.tencent.portfolio.operation.bumpyenvelope

interface EnvelopeReqCallBack {
    fun onDataChanged()
}
