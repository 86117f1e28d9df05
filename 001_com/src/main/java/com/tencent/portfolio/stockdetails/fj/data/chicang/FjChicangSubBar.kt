/*
 * Provides a two-tab sub-navigation bar for realtime and season holdings. The init block has the
 * base view fill mTabTv with the two titles, highlights tab 0 and attaches one shared click
 * listener. A tap maps the view id to a FjChicangSubIndex value, stores it in mSubIndex, then
 * calls onSubTabClicked, which notifies checkedListener before recolouring the tabs. The offset
 * provider from ISection1FundFlowSubBar is accepted and ignored.
 */
package com.tencent.portfolio.stockdetails.fj.data.chicang

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.stockdetails.section1provider.ISection1FundFlowSubBar
import com.tencent.portfolio.widget.navigation.GeGuThirdNavigationScorllView

class FjChicangSubBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GeGuThirdNavigationScorllView(context, attrs), ISection1FundFlowSubBar {

    private val mTabTv = arrayOfNulls<DesignSpecificationTextView>(2)

    private var mSubIndex = FjChicangSubIndex.REALTIME

    private val listener = OnClickListener { v: View ->
        when (v.id) {
            R.id.gegu_third_navigation1 -> {
                mSubIndex = FjChicangSubIndex.REALTIME
            }
            R.id.gegu_third_navigation2 -> {
                mSubIndex = FjChicangSubIndex.SEASON
            }
            else -> {
                // Clicks from any other id return early, leaving mSubIndex unchanged and notifying
                // no one.
                return@OnClickListener
            }
        }
        onSubTabClicked(mSubIndex)
    }

    init {
        init(context, mTabTv, arrayOf("实时持仓", "季度持仓"))
        selectcBtn(0)
        for (view in mTabTv) {
            view?.setOnClickListener(listener)
        }
    }

    /**
     * The listener is called even for an index outside 0..1, but in that case selectcBtn leaves
     * the colours unchanged.
     */
    fun onSubTabClicked(subIndex: Int) {
        checkedListener?.onChecked(subIndex)
        selectcBtn(subIndex)
    }

    /**
     * For an index in range, exactly one tab is drawn as selected and every other tab as
     * unselected.
     */
    private fun selectcBtn(index: Int) {
        if (index in 0..1) {
            for (i in mTabTv.indices) {
                updateBtnColorByState(mTabTv[i], i == index)
            }
        }
    }


    /**
     * Counts the non-null tabs that are currently VISIBLE, so the result ranges from 0 to 2.
     */
    fun getVisibleBtnCount(): Int {
        var count = 0
        for (i in mTabTv.indices) {
            mTabTv[i]?.let {
                if (it.visibility == View.VISIBLE) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Maps a position among the visible tabs to its array index. For example, if tab 0 is hidden,
     * index 0 selects tab 1. An index past the visible tabs does nothing. This only recolours the
     * tabs and neither updates mSubIndex nor notifies the listener.
     */
    fun selectVisibleBtn(index: Int) {
        var visibleIndex = 0
        for (i in mTabTv.indices) {
            mTabTv[i]?.let {
                if (it.visibility == View.VISIBLE) {
                    if (visibleIndex == index) {
                        selectcBtn(i)
                        return
                    }
                }
            }
            // Null slots also advance the counter here; hidden tabs do not.
            if ((mTabTv[i]?.visibility ?: View.VISIBLE) == View.VISIBLE) {
                visibleIndex++
            }
        }
    }

    private fun resetScollPostion(index: Int) {}
    override fun setOffsetProvider(offsetProvider: ISection1FundFlowSubBar.IOffsetProvider?) {}

    var checkedListener: CheckListener? = null

    interface CheckListener {
        fun onChecked(index: Int)
    }
}
