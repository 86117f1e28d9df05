/*
 * Single no-argument callback that signals data has changed to listeners.
 */
package com.tencent.portfolio.market.kzz

interface IKzzListener {
    fun onDataUpdated();
}
