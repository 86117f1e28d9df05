/*
 * Three tabs, each paired with a fixed integer value from 0 to 2.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

enum class TabList(val value: Int) {
    POSITION(0),
    ENTRUST(1),
    HISTORY(2)
}
