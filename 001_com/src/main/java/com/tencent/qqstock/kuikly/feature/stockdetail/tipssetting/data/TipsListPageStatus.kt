/*
 * States a tips list page moves through, including load, delete and login outcomes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

internal enum class TipsListPageStatus {
    INIT,
    LOADING,
    LOAD_FAILED,
    EMPTY,
    NETWORK_ERROR,
    READY,
    DELETING,
    DELETE_FAILED,
    NOT_LOGIN,
}
