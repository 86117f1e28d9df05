/*
 * Binds the activity's views by hand. The constructor finds the cancel button and the
 * pull-to-refresh list in source, stores them in the target's fields and routes debounced cancel
 * clicks to returnBack. unbind clears those fields and the listener.
 */
package com.tencent.portfolio.stockdetails.hszq;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.R;

public class HSZQStockListActivity_ViewBinding implements Unbinder {

    private HSZQStockListActivity target;

    private View cancelButtonView;

    public HSZQStockListActivity_ViewBinding(final HSZQStockListActivity target, View source) {
        this.target = target;

        // findRequiredView fails with the given description when the id is missing from source.
        View view = Utils.findRequiredView(source, R.id.hszq_list_navi_bar_btn_Cancel, "method 'returnBack'");
        target.mCancelBtn = Utils.castView(view, R.id.hszq_list_navi_bar_btn_Cancel, "field 'mCancelBtn'", ImageView.class);
        // Kept so unbind can detach the click listener.
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnBack();
            }
        });
        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.hszq_RefreshListView, "field 'mRefreshListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        // A second unbind returns here, because the first one cleared target.
        if (target == null) {
            return;
        }
        target.mCancelBtn = null;
        target.mRefreshListView = null;
        target = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
