/*
 * Supplies a list of item names and the currently selected name.
 */
package com.tencent.portfolio.common.control

interface ViewItemInterface {
    fun getNameList(): List<CharSequence?>?
    fun getSelectedItemName(): CharSequence?
}
