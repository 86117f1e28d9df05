/*
 * Binds TrackMasterAllTradeActivity's title and list fields and its back button by id, throwing if
 * a required view is absent. The back click is wrapped in a debouncing listener that calls onBack.
 * unbind clears both fields, detaches the listener and forgets the target, so a second call
 * throws.
 */
package com.tencent.portfolio.match.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.R;

public class TrackMasterAllTradeActivity_ViewBinding<T extends TrackMasterAllTradeActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View cancelView;

    @UiThread
    public TrackMasterAllTradeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mNavibarTitle = Utils.findRequiredViewAsType(source, R.id.match_trackmaster_all_trade_navibar_title,
                "field 'mNavibarTitle'", TextView.class);
        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.match_trackmaster_all_trade_listview,
                "field 'mRefreshListView'", PullToRefreshListView.class);
        cancelView = Utils.findRequiredView(source, R.id.match_trackmaster_all_trade_navibar_cancel,
                "method 'onBack'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNavibarTitle = null;
        target.mRefreshListView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
