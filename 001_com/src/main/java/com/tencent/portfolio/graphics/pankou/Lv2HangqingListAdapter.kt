package com.tencent.portfolio.graphics.pankou

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * Rows of one side (buy or sell) of the Lv2 all-quotes list: the parent adapter holds the quote
 * lists and builds each row, this adapter only feeds the side's rows to its list view.
 */
class Lv2HangqingListAdapter(private val parentAdapter: Lv2PankouAdapter, private val isBuy: Boolean) : BaseAdapter() {

    override fun getCount(): Int {
        val list = if (isBuy) parentAdapter.buyList() else parentAdapter.sellList()
        return list?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        val list = if (isBuy) parentAdapter.buyList() else parentAdapter.sellList()
        return list?.getOrNull(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return parentAdapter.getListItemView(isBuy, position, convertView, parent)
    }
}
