/*
 * Enumerates five display states, from showing an image through request outcomes.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

enum class ContentState {
    IMAGE,
    REQUESTING,
    NETWORK_FAILED,
    SERVER_ERROR,
    NETWORK_SUCCESS
}
