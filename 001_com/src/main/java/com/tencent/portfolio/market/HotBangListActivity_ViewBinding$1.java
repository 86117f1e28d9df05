/*
 * Forwards a click on the bound view to the activity's onBack method once the debouncing base
 * class lets it through; the view binding creates it with itself and the target.
 */
package com.tencent.portfolio.market;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HotBangListActivity_ViewBinding$1 extends DebouncingOnClickListener {
    final HotBangListActivity_ViewBinding binding;
    final HotBangListActivity target;

    HotBangListActivity_ViewBinding$1(HotBangListActivity_ViewBinding binding, HotBangListActivity hotBangListActivity) {
        this.binding = binding;
        this.target = hotBangListActivity;
    }

    @Override
    public void doClick(View p0) {
        this.target.onBack();
    }
}
