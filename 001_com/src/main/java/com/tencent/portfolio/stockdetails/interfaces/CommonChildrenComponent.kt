package com.tencent.portfolio.stockdetails.interfaces

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * 扩展的ChildrenView View，加入前置判断
 */
abstract class CommonChildrenComponent(private val componentContext: Context) : IChildrenComponent {
    /**
     * Created lazily on the first hidden call and reused after that, so every hidden child
     * position gets this same placeholder instance.
     */
    private var mEmptyChildrenView: View? = null

    private var shouldShowComponent = true
    fun setShouldShow(shouldShow: Boolean) {
        shouldShowComponent = shouldShow
    }

    fun shouldShow() = shouldShowComponent

    override fun getChildView(pos: Int, convertView: View?): View {
        return if (shouldShowComponent){
            realGetChildView(pos, convertView, null)
        }else{
            // A hidden component still has to return a non-null View, so an empty plain View
            // stands in for the real one.
            mEmptyChildrenView = mEmptyChildrenView ?: View(componentContext)
            return mEmptyChildrenView!!
        }
    }

    abstract fun realGetChildView(pos: Int, convertView: View?, parent: ViewGroup?): View
}
