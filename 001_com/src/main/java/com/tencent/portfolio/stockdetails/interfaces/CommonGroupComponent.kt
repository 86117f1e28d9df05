/*
 * Wraps a group header view behind a show flag: while it is true, getGroupView hands off to
 * realGetGroupView; while it is false, a blank placeholder View is returned instead.
 */
package com.tencent.portfolio.stockdetails.interfaces

import android.content.Context
import android.view.View

/**
 * 扩展的GroupView View，加入前置判断
 */
abstract class CommonGroupComponent(private val mContext: Context?) : IGroupComponentEx {
    private var mEmptyGroupView: View? = null

    private var shouldShowComponent = true
    fun setShouldShow(shouldShow: Boolean) {
        shouldShowComponent = shouldShow
    }

    fun shouldShow() = shouldShowComponent

    override fun getGroupView(convertView: View?): View {
        return if (shouldShowComponent){
            realGetGroupView(convertView)
        }else{
            // The blank View is built once, on the first hidden call, and reused after that;
            // convertView is ignored in this branch.
            mEmptyGroupView = mEmptyGroupView ?: View(mContext)
            return mEmptyGroupView!!
        }
    }

    abstract fun realGetGroupView(convertView: View?): View
}
