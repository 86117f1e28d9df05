/*
 * Acts as a dialog content component that is itself the content view: getView returns this
 * LinearLayout. The layoutId constructor inflates the given layout as this view's children.
 * setDialog has an empty body, so the component keeps no link to its dialog.
 */
package com.tencent.portfolio.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;

public class LockScreenDialogContentComponent extends LinearLayout implements IContentComponent {
    public LockScreenDialogContentComponent(Context context) {
        this(context, null);
    }

    public LockScreenDialogContentComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockScreenDialogContentComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is the only constructor that adds children; the three standard constructors leave the
     * layout empty.
     */
    public LockScreenDialogContentComponent(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this);
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }
}
