/*
 * Listener on the back view: ButterKnife's DebouncingOnClickListener routes the click to doClick,
 * which calls the activity's onBack to close the screen.
 */
package com.tencent.portfolio.market;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

  class LongHuBangListActivity_ViewBinding$1 extends DebouncingOnClickListener {
    final LongHuBangListActivity_ViewBinding binding;

    final LongHuBangListActivity activity;

    LongHuBangListActivity_ViewBinding$1(LongHuBangListActivity_ViewBinding binding, LongHuBangListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    public void doClick(View arg0) {
        activity.onBack();
    }
}
