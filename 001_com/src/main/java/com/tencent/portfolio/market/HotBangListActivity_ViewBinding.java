/*
 * Wires the activity's settingIcon view to its onBack handler, and undoes that wiring on request.
 * The constructor finds the view in source and attaches a debounced listener; unbind detaches the
 * listener and drops both references.
 */
package com.tencent.portfolio.market;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class HotBangListActivity_ViewBinding<T extends HotBangListActivity> implements Unbinder {
    protected T target;
    private View backView;

    public HotBangListActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.settingIcon, "method 'onBack'");
        this.backView = view;
        view.setOnClickListener(new HotBangListActivity_ViewBinding$1(this, target));
    }

    @Override
    public void unbind() {
        // A second unbind throws here because the first one ends by nulling target.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
