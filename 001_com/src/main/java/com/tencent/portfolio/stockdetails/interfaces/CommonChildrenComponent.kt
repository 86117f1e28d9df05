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

    abstract fun onThemeUpdate()

    abstract fun onScreenSizeChanged()

    /**
     * A tap on one of this component's child rows: the list's child click reaches the component
     * as bindChildView.
     */
    abstract fun onChildItemClicked(position: Int, view: View?)

    override fun bindChildView(position: Int, convertView: View?) {
        onChildItemClicked(position, convertView)
    }

    /**
     * The row's view type; 0 unless a component keeps its own type.
     */
    open fun getChildType(position: Int): Int = 0

    override fun getChildViewType(position: Int): Int = getChildType(position)

    /**
     * Releases what the component holds when the page is torn down.
     */
    open fun onDestroy() {
    }

    override fun destroy() {
        onDestroy()
    }

    override fun onShow() {
    }

    override fun onHide() {
    }
}
