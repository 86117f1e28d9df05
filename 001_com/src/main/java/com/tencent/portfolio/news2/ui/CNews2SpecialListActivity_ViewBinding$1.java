/*
 * Click listener the binding attaches to the back view; a click that gets past ButterKnife's
 * debounce filter calls the activity's back().
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CNews2SpecialListActivity_ViewBinding$1 extends DebouncingOnClickListener
{
    final CNews2SpecialListActivity_ViewBinding binding;

    final CNews2SpecialListActivity activity;

    CNews2SpecialListActivity_ViewBinding$1(CNews2SpecialListActivity_ViewBinding binding,
                                            CNews2SpecialListActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        // The binding is stored, but only the activity is used when the click is handled.
        this.activity.back();
    }
}
