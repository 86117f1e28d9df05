/*
 * Lets a ListView step back from touch handling. While nested mode is on, it neither intercepts
 * nor consumes touch events, so children and the enclosing parent get them. Nested mode is off by
 * default, and the view then acts as a plain ListView.
 */
package com.tencent.portfolio.graphics.pankou

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ListView

class NestedOutsideListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ListView(context, attrs, defStyleAttr, defStyleRes) {

    private var mNestedMode = false

    fun setNestedWorkingMode(mode: Boolean) {
        mNestedMode = mode
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (mNestedMode) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (mNestedMode) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }

}
