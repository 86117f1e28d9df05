/*
 * Puts the design specification screen's three menu rows into the activity's fields and clears
 * them again. The constructor requires each id to resolve to a RelativeLayout under the root view.
 * unbind sets the fields and the activity reference to null, and throws if called a second time.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class DesignSpecificationActivity_ViewBinding implements Unbinder {
    private DesignSpecificationActivity activity;

    public DesignSpecificationActivity_ViewBinding(DesignSpecificationActivity designSpecificationActivity, View view) {
        this.activity = designSpecificationActivity;
        // Each lookup throws if the id is missing or the view is not a RelativeLayout, so the
        // listeners set in onCreate can rely on non-null rows.
        designSpecificationActivity.colorLayout = Utils.findRequiredViewAsType(view, R.id.cell_color, "field 'colorLayout'", RelativeLayout.class);
        designSpecificationActivity.fontLayout = Utils.findRequiredViewAsType(view, R.id.cell_font_style, "field 'fontLayout'", RelativeLayout.class);
        designSpecificationActivity.dialogLayout = Utils.findRequiredViewAsType(view, R.id.cell_dialog_style, "field 'dialogLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DesignSpecificationActivity designSpecificationActivity = this.activity;
        if (designSpecificationActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields marks this instance as used, so any later
        // unbind reaches the exception above.
        this.activity = null;
        designSpecificationActivity.colorLayout = null;
        designSpecificationActivity.fontLayout = null;
        designSpecificationActivity.dialogLayout = null;
    }
}
