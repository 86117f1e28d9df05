/*
 * Enumerates five content states, from showing an image to request outcomes.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

internal enum class ContentState {
    IMAGE,
    REQUESTING,
    NETWORK_FAILED,
    SERVER_ERROR,
    NETWORK_SUCCESS,
}
