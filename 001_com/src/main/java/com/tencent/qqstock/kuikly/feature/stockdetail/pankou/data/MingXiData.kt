/*
 * Mutable holder of an index, a Long date and a list of EachDeal entries, which starts empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

import java.util.ArrayList

data class MingXiData(var mIndex: Int = 0, var mDate: Long = 0L, var mMxItems: ArrayList<EachDeal> = arrayListOf())
