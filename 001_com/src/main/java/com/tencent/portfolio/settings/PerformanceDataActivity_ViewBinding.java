/*
 * A ButterKnife binder for PerformanceDataActivity that stores four text views in the activity's
 * fields when it is built and clears them in unbind(). No listeners are set here, so unbind only
 * has field references to release.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class PerformanceDataActivity_ViewBinding implements Unbinder {

    private PerformanceDataActivity activity;

    public PerformanceDataActivity_ViewBinding(PerformanceDataActivity activity, View view) {
        this.activity = activity;

        // Each lookup throws if the id is missing from the view or the view is not a TextView, so
        // a layout that lacks any of these four views fails while binding.
        activity.mApplicationTextView = Utils.findRequiredViewAsType(view, R.id.application_init_text_view, "field 'mApplicationTextView'", TextView.class);
        activity.mSplashTextView = Utils.findRequiredViewAsType(view, R.id.splash_init_text_view, "field 'mSplashTextView'", TextView.class);
        activity.mQQStockTextView = Utils.findRequiredViewAsType(view, R.id.qq_stock_init_text_view, "field 'mQQStockTextView'", TextView.class);
        activity.mTotalStartUpText = Utils.findRequiredViewAsType(view, R.id.app_start_up_text_view, "field 'mTotalStartUpText'", TextView.class);
    }

    @Override
    public void unbind() {
        PerformanceDataActivity activity = this.activity;
        // Calling unbind() a second time finds the field already null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared first, so if the activity is released, a repeated unbind() fails at
        // the check above.
        this.activity = null;

        activity.mApplicationTextView = null;
        activity.mSplashTextView = null;
        activity.mQQStockTextView = null;
        activity.mTotalStartUpText = null;
    }
}
