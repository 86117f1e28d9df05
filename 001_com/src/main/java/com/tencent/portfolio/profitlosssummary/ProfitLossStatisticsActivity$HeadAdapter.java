/*
 * Feeds the header ViewPager directly from the activity's headerFragments and tabTitles lists,
 * which refreshTabs rebuilds before it installs a new adapter.
 */
package com.tencent.portfolio.profitlosssummary;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Head部的Adapter，负责ViewPager管理的Fragment
 */
public class ProfitLossStatisticsActivity$HeadAdapter extends FragmentStatePagerAdapter {

    final ProfitLossStatisticsActivity activity;

    public ProfitLossStatisticsActivity$HeadAdapter(final ProfitLossStatisticsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or a position past its end returns null rather than throwing.
        return activity.headerFragments != null && position < activity.headerFragments.size()
                ? (Fragment) activity.headerFragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // A position with no matching title yields an empty string.
        if (activity.tabTitles != null && position < activity.tabTitles.size()) {
            title = (String) activity.tabTitles.get(position);
        }
        return title;
    }

    @Override
    public int getCount() {
        // The page count follows headerFragments alone, so any page past the end of tabTitles
        // shows an empty title.
        return activity.headerFragments == null ? 0 : activity.headerFragments.size();
    }

}
