/*
 * Switches a list header's left side between plain text and a circled-text container, one visible
 * at a time.
 */
package com.tencent.portfolio.market

import android.view.View
import android.widget.TextView

class HsListHeaderLeftView {
    var mText1: TextView? = null
    var mTextCircleContainer: View? = null
    var mTextCircle: TextView? = null
    var mTextCircleContent: TextView? = null
    fun showCircle() {
        mText1?.setVisibility(View.GONE)
        mTextCircleContainer?.setVisibility(View.VISIBLE)
    }

    /**
     * Restores mText1 and hides the circle container.
     */
    fun hideCirlce() {
        mText1?.setVisibility(View.VISIBLE)
        mTextCircleContainer?.setVisibility(View.GONE)
    }
}
