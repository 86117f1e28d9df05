/*
 * Wires the views of a DesignSpecificationDialogActivity layout into that activity's fields and
 * clears them again. The constructor looks up the close image and sixteen dialog buttons in the
 * given source view and stores each one in the matching activity field. unbind() nulls the same
 * fields and drops the reference to the activity. The constructor must run first, and unbind() may
 * run only once per instance.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class DesignSpecificationDialogActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binder fills. It becomes null once unbind() has run, which is how
     * a second unbind() is detected.
     */
    private DesignSpecificationDialogActivity target;

    /**
     * Each lookup uses Butter Knife's findRequiredViewAsType. It throws, naming the field in its
     * message, if an ID is missing from source or the view is not of the requested class, so the
     * layout must contain all seventeen IDs.
     */
    public DesignSpecificationDialogActivity_ViewBinding(DesignSpecificationDialogActivity activity, View source) {
        this.target = activity;
        activity.backImage = (ImageView) Utils.findRequiredViewAsType(source, R.id.developers_options_close_button, "field 'backImage'", ImageView.class);
        // The sixteen buttons follow one pattern: field baseDialogBtnN is bound to ID
        // single_content_without_title_dialogN, and the first has no suffix. Adding a button needs
        // a matching line here and another in unbind().
        activity.baseDialogBtn = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog, "field 'baseDialogBtn'", Button.class);
        activity.baseDialogBtn2 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog2, "field 'baseDialogBtn2'", Button.class);
        activity.baseDialogBtn3 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog3, "field 'baseDialogBtn3'", Button.class);
        activity.baseDialogBtn4 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog4, "field 'baseDialogBtn4'", Button.class);
        activity.baseDialogBtn5 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog5, "field 'baseDialogBtn5'", Button.class);
        activity.baseDialogBtn6 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog6, "field 'baseDialogBtn6'", Button.class);
        activity.baseDialogBtn7 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog7, "field 'baseDialogBtn7'", Button.class);
        activity.baseDialogBtn8 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog8, "field 'baseDialogBtn8'", Button.class);
        activity.baseDialogBtn9 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog9, "field 'baseDialogBtn9'", Button.class);
        activity.baseDialogBtn10 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog10, "field 'baseDialogBtn10'", Button.class);
        activity.baseDialogBtn11 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog11, "field 'baseDialogBtn11'", Button.class);
        activity.baseDialogBtn12 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog12, "field 'baseDialogBtn12'", Button.class);
        activity.baseDialogBtn13 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog13, "field 'baseDialogBtn13'", Button.class);
        activity.baseDialogBtn14 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog14, "field 'baseDialogBtn14'", Button.class);
        activity.baseDialogBtn15 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog15, "field 'baseDialogBtn15'", Button.class);
        activity.baseDialogBtn16 = (Button) Utils.findRequiredViewAsType(source, R.id.single_content_without_title_dialog16, "field 'baseDialogBtn16'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Reading target into a local and checking it for null makes a repeated unbind() throw,
        // instead of silently clearing fields that are already cleared.
        DesignSpecificationDialogActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target and every bound field means this binder no longer holds the activity or
        // its views after unbinding.
        this.target = null;
        activity.backImage = null;
        activity.baseDialogBtn = null;
        activity.baseDialogBtn2 = null;
        activity.baseDialogBtn3 = null;
        activity.baseDialogBtn4 = null;
        activity.baseDialogBtn5 = null;
        activity.baseDialogBtn6 = null;
        activity.baseDialogBtn7 = null;
        activity.baseDialogBtn8 = null;
        activity.baseDialogBtn9 = null;
        activity.baseDialogBtn10 = null;
        activity.baseDialogBtn11 = null;
        activity.baseDialogBtn12 = null;
        activity.baseDialogBtn13 = null;
        activity.baseDialogBtn14 = null;
        activity.baseDialogBtn15 = null;
        activity.baseDialogBtn16 = null;
    }
}
