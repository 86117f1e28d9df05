/*
 * Implemented by the stock page so the envelope code can read its content view, check visibility,
 * refresh, and add or remove scroll listeners.
 */
package com.tencent.portfolio.operation.bumpyenvelope.stockdetails

import android.view.View
import android.widget.AbsListView

interface IStockFragmentHandle {

    val contentView : View

    fun refreshContent()

    fun isContentVisible() : Boolean

    fun addScrollListener(scrollListener : AbsListView.OnScrollListener)

    fun removeScrollListener(scrollListener : AbsListView.OnScrollListener)

}
