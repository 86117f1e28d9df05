/*
 * Binds TradeListActivity's back button to the activity's back() method, and unbind() undoes that
 * binding, in the ButterKnife binding style.
 */
package com.tencent.portfolio.find;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class TradeListActivity_ViewBinding<T extends TradeListActivity> implements Unbinder {
    protected T target;
    private View navBackView;

    @UiThread
    public TradeListActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws if the layout has no view with this id, so a missing button
        // fails at bind time rather than on click.
        View view = Utils.findRequiredView(source, R.id.trade_data_list_nav_back, "method 'back'");
        this.navBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind() throws, because the first one clears target.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Removing the listener stops the view from keeping the activity reachable after unbind.
        this.navBackView.setOnClickListener(null);
        this.navBackView = null;
        this.target = null;
    }
}
