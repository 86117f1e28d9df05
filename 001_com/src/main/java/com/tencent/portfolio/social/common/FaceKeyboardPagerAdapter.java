/*
 * Supplies pageCount face page fragments to a pager, handing each fragment its position and the
 * shared context.
 */
package com.tencent.portfolio.social.common;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Builds one face page fragment per position; the fragments keep their page index across state
 * restore.
 */
public class FaceKeyboardPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private final int pageCount;

    public FaceKeyboardPagerAdapter(FragmentManager fm, int pageCount, Context context) {
        super(fm);
        // Positions past 4 show page 0 again, because Expression.getExpressionsOnePage falls back
        // to it; a count of TOTAL_COUNT_OF_VIEWPAGES shows each page once.
        this.pageCount = pageCount;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        ExpressionKeyboardFragment expressionKeyboardFragment = new ExpressionKeyboardFragment();
        expressionKeyboardFragment.setPageData(position, context);
        return expressionKeyboardFragment;
    }

}
