/*
 * Maps the two redbag display states to integer codes: collapse is 0 and open is 1.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

enum class RedbagState(val value: Int) {
    COLLAPSE(0),
    OPEN(1),
}
