/*
 * Shows the two tutorial items in a ViewPager with a line indicator and auto-advances once from
 * the first page to the second. The init block builds both items and wires the adapter, page
 * listener and indicator. It then posts message 1 after alternateTime, and the handler answers by
 * calling changePage, which moves one page forward. The listener and the handler share
 * mCurrentPage and isFirstShow: while isFirstShow holds, each selection cancels the pending
 * message and then either ends the cycle on page 1 or schedules another advance.
 */
package com.tencent.portfolio.lockscreen.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener

import com.example.libinterfacemodule.MDMG
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.widget.pager.indicator.SpecificationLinePageIndicator

class LockScreenShowMoreStockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) :
    LinearLayout(context, attrs) {
    private var mCurrentPage: Int = 0
    private val mShowMoreStockViews = ArrayList<LockScreenShowMoreStockItem>()
    private var mainViewPager: ViewPager? = null
    private var mainIndicator: SpecificationLinePageIndicator? = null
    private var mViewPagerAdapter: ShowMoreStockViewPagerAdapter? = null
    /**
     * Stays true until page 1 is first selected; after that, selections no longer touch the
     * handler, so no further auto-advance is queued.
     */
    private var isFirstShow = true

    private val myViewPagerChangerListener: OnPageChangeListener =
        object : OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                mCurrentPage = position
                if (isFirstShow) {
                    // Dropping any queued advance before deciding keeps at most one pending, so a
                    // manual swipe restarts the countdown instead of stacking a second move.
                    mHandler.removeMessages(1)
                    if (mCurrentPage == 1) {
                        isFirstShow = false
                    } else {
                        // Any other page gets another advance alternateTime (2000 ms) later.
                        mHandler.sendEmptyMessageDelayed(1, alternateTime)
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }

    companion object {
        // 轮播图计时循环
        private const val alternateTime = 2000L
    }

    /**
     * Handler() with no Looper argument binds to the Looper of the thread constructing this view.
     */
    private val mHandler: Handler =
        object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == 1) {
                    changePage()
                }
            }
        }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.lockscreen_show_more_stock_view, this)

        // The cast is nullable, so if the layout lacks the indicator, the ?. calls below skip
        // colouring and pager binding.
        mainIndicator = findViewById<View>(R.id.show_more_stock_pager_indicator) as SpecificationLinePageIndicator?
        mainIndicator?.setSelectedColor(Color.parseColor("#FF2F7AED"))
        mainIndicator?.setUnselectedColor(Color.parseColor("#332F7AED"))

        val p1 = LockScreenShowMoreStockItem(context, null, LockScreenShowMoreStockItem.ALTERNATE_PAGE_1)
        val p2 = LockScreenShowMoreStockItem(context, null, LockScreenShowMoreStockItem.ALTERNATE_PAGE_2)

        mShowMoreStockViews.add(p1)
        mShowMoreStockViews.add(p2)

        // 初始化viewpager
        mainViewPager = findViewById<View>(R.id.show_more_stock_view_pager) as ViewPager?
        mViewPagerAdapter = ShowMoreStockViewPagerAdapter(mShowMoreStockViews)
        // !! throws if the layout has no pager with this id.
        mainViewPager!!.adapter = mViewPagerAdapter
        mainViewPager!!.addOnPageChangeListener(myViewPagerChangerListener)

        // Bound after the adapter is set, so the indicator sees the two pages.
        mainIndicator?.setViewPager(mainViewPager)

        // Starts the first countdown: after 2000 ms page 0 scrolls to page 1, whose selection
        // clears isFirstShow.
        mHandler.sendEmptyMessageDelayed(1, alternateTime)
        // Reports the show event once for each view constructed.
        MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.show_more_stock_rule_show")
    }

    fun changePage() {
        // Advances from the last selected position; with mCurrentPage 0 this is setCurrentItem(1,
        // true), an animated scroll that ends in onPageSelected(1).
        mainViewPager!!.setCurrentItem(mCurrentPage + 1, true)
    }

    /**
     * Hands out the same item views it was given, so each page is created once and only attached
     * to and detached from the pager.
     */
    private class ShowMoreStockViewPagerAdapter(
        // 存放view的list
        private var mListViews: List<LockScreenShowMoreStockItem>
    ) :
        PagerAdapter() {
        // 删除当前子控件
        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            `object`: Any,
        ) {
            // Only detaches the view; it stays in the list and is re-added by instantiateItem.
            container.removeView(mListViews[position])
        }

        override fun instantiateItem(
            container: ViewGroup,
            position: Int,
        ): Any {
            container.addView(mListViews[position], 0)
            return mListViews[position]
        }

        override fun getCount(): Int {
            return mListViews.size
        }

        override fun isViewFromObject(
            view: View,
            `object`: Any,
        ): Boolean {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view === `object`
        }
    }
}
