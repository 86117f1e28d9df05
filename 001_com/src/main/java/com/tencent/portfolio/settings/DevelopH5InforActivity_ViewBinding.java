/*
 * Binds and clears the single domain_text view of DevelopH5InforActivity. The constructor looks it
 * up in source as a required TextView and stores it in mDomain_text. unbind() nulls that field and
 * the target, and it throws if called a second time.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class DevelopH5InforActivity_ViewBinding implements Unbinder {
    private DevelopH5InforActivity target;

    public DevelopH5InforActivity_ViewBinding(DevelopH5InforActivity activity, View source) {
        this.target = activity;
        activity.mDomain_text = (TextView) Utils.findRequiredViewAsType(source, R.id.domain_text, "field 'mDomain_text'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DevelopH5InforActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.mDomain_text = null;
    }
}
