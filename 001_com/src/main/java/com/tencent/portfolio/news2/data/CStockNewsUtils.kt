/*
 * Keeps one shared list of stock news items, reached through shared(), which updateStockNewsData
 * either replaces or appends to.
 */
package com.tencent.portfolio.news2.data

class CStockNewsUtils {

    var mStockNewsList = ArrayList<CEachNews2ListItem>()

    companion object {
        private val inst = CStockNewsUtils()

        @JvmStatic
        fun shared(): CStockNewsUtils {
            return inst
        }
    }

    /**
     * Null input returns null and leaves the list unchanged, while clear mode keeps the caller's
     * list itself.
     */
    fun updateStockNewsData(listItems: ArrayList<CEachNews2ListItem>?, clearMode: Boolean): ArrayList<CEachNews2ListItem>? {
        listItems ?: return null

        if (clearMode) {
            mStockNewsList = listItems
        } else {
            mStockNewsList.addAll(listItems)
        }

        return mStockNewsList
    }

}
