/*
 * Pairs request outcomes with integer codes: success is 0 and failure is -1.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

enum class RequestState(val value: Int) {
    SUCCESS(0),
    FAILURE(-1),
}
