/*
 * Makes a layout resource usable as a content component inside a specification dialog. The
 * component is itself a LinearLayout that holds the inflated layout, getView returns that same
 * object, and setDialog ignores the dialog it receives.
 */
package com.tencent.foundation.utility.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;

/**
 * Content view of the ROM special permission dialog, inflated from a layout resource
 */
public class ROMSpecialPermissionDialogContentComponent extends LinearLayout implements IContentComponent {
    public ROMSpecialPermissionDialogContentComponent(Context context) {
        super(context);
    }

    public ROMSpecialPermissionDialogContentComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ROMSpecialPermissionDialogContentComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the resource with this view as parent, so the layout's children become children of
     * this component. The three standard constructors inflate nothing.
     */
    public ROMSpecialPermissionDialogContentComponent(Context context, int mSourceLayoutResId) {
        super(context);
        LayoutInflater.from(context).inflate(mSourceLayoutResId, this);
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }
}
