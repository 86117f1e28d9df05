/*
 * Pages a fixed list of HqIndexFragment objects into a ViewPager, where each list item is itself
 * the page view and is added to or removed from the container directly.
 */
package com.tencent.portfolio.market.index.viewpager

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.tencent.portfolio.market.index.fragment.HqIndexFragment

class IndexFragmentPagerAdapter(private val mHeaderIndexFragments: List<HqIndexFragment>) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The object is whatever instantiateItem returned, so it can be cast back and detached.
        container.removeView(obj as HqIndexFragment)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The same list item is both the added view and the returned key, which is why
        // isViewFromObject compares by identity.
        container.addView(mHeaderIndexFragments[position])
        return mHeaderIndexFragments[position]
    }

    override fun getCount(): Int {
        return mHeaderIndexFragments.size
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page.
        return PagerAdapter.POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
