/*
 * Builds an AlertDialog whose window content is a fixed layout filled with header, content and
 * bottom component views. The Builder collects a context, the component lists, a lifecycle
 * listener and two flags; the constructor only creates an empty AlertDialog with a theme chosen by
 * softwareInput. Each show call inflates the layout again, gives every component this dialog,
 * moves each view into the new layout, shows the dialog and then replaces the window content. The
 * lifeCycleListener field is shared by show, dismiss and the dialog's own listeners, so
 * onDialogDismiss is reported once per show.
 */
package com.tencent.base_designspecification.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.base_designspecification.R;
import com.tencent.base_designspecification.dialog.interfaces.IBottomComponent;
import com.tencent.base_designspecification.dialog.interfaces.IContentComponent;
import com.tencent.base_designspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.base_designspecification.dialog.interfaces.IHeaderComponent;

import java.util.ArrayList;

public class TPSpecificationAlertDialog extends TPBaseSpecificationAlertDialog {

    private Context context;
    private boolean canceledOnTouchOutside;
    private IDialogLifeCycleListener lifeCycleListener;
    /**
     * Copy of the Builder's listener; show restores it into lifeCycleListener because each dismiss
     * path clears that field.
     */
    private IDialogLifeCycleListener initialLifeCycleListener;
    /**
     * These are the same list objects the Builder held, not copies, so later changes to those
     * lists appear on the next show call.
     */
    private ArrayList<IHeaderComponent> headerComponents;
    private ArrayList<IBottomComponent> bottomComponents;
    private ArrayList<IContentComponent> contentComponents;
    /**
     * 是否含有软键盘,如果要输入的话要设定为true
     * */
    private boolean softwareInput;

    private AlertDialog alertDialog;

    private TPSpecificationAlertDialog(Builder builder) {
        this.context = builder.context;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;

        this.lifeCycleListener = builder.lifeCycleListener;
        this.initialLifeCycleListener = builder.lifeCycleListener;
        this.headerComponents = builder.headerComponents;
        this.bottomComponents = builder.bottomComponents;
        this.contentComponents = builder.contentComponents;
        this.softwareInput = builder.softwareInput;

        // The theme can only be given when the AlertDialog is created, so softwareInput selects it
        // here, and show only adjusts the window flags.
        if (builder.softwareInput) {
            alertDialog = new AlertDialog.Builder(context, R.style.specificationAlertDialogStyleSoftware).create();
        } else {
            alertDialog = new AlertDialog.Builder(context, R.style.specificationAlertDialogStyle).create();
        }
    }

    @Override
    public void dismiss() {
        if (alertDialog != null) {
            TPDialogHelper.dismiss(alertDialog);
        }
        // Called directly with the AlertDialog and then cleared, so the dismiss listener set in
        // show, which Dialog runs afterwards through a message, finds null and does not report a
        // second time. This also runs when the dialog was never shown, as long as the Builder
        // supplied a listener.
        if (lifeCycleListener != null) {
            lifeCycleListener.onDialogDismiss(alertDialog);
            lifeCycleListener = null;
        }
    }

    @Override
    public void show() {
        // Showing is skipped when there is no context or the owning Activity is finishing, since
        // the dialog would need a window that is going away.
        if (null == alertDialog || null == context || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return;
        }
        // Restoring the listener lets a dialog shown again after a dismissal report its new show
        // and dismiss.
        lifeCycleListener = initialLifeCycleListener;

        /**
         * 用头部、内容和底部组件组装视图
         * */
        View v;
            v = LayoutInflater.from(context).inflate(R.layout.specification_single_content_dialog, null);

            LinearLayout headerLayout = v.findViewById(R.id.common_dialog_header_layout);
            // The component lists must not be null; a null list set through the Builder throws
            // here. Each component receives this dialog before its view is added.
            for (IHeaderComponent component : headerComponents) {
                component.setDialog(this);
                // A view can have only one parent, so detached removes it from the layout of an
                // earlier show before addView.
                headerLayout.addView(detached(component.getView()));
            }

            LinearLayout contentLayout = v.findViewById(R.id.common_dialog_content_layout);
            for (IContentComponent component : contentComponents) {
                component.setDialog(this);
                contentLayout.addView(detached(component.getView()));
            }

            LinearLayout bottomLayout = v.findViewById(R.id.common_dialog_bottom_layout);
            for (IBottomComponent component : bottomComponents) {
                component.setDialog(this);
                bottomLayout.addView(detached(component.getView()));
            }

        /**
         * 设置显示和关闭时的生命周期回调
         * */
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Reports through the current field, so after dismiss has cleared it this callback
                // stays silent.
                if (lifeCycleListener != null) {
                    lifeCycleListener.onDialogShow(dialog);
                }
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Covers dismissals not made through dismiss(), such as the back key or a touch
                // outside; clearing the field keeps the report to one per show.
                if (lifeCycleListener != null) {
                    lifeCycleListener.onDialogDismiss(dialog);
                    lifeCycleListener = null;
                }
            }
        });

        // Calling show again rebuilds the view and moves the component views into the new layout.
        alertDialog.show();
        /**
         * 一定要放在show()方法后面,否则无效
         * */
        if (null != alertDialog.getWindow()) {
            // AlertDialog installs its own layout when it is created during its first show, which
            // would replace content set earlier; that is why this call comes after show.
            alertDialog.getWindow().setContentView(v);
            alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (softwareInput) {
                // AlertDialog marks its window as not taking the input method when its own content
                // has no text field. Clearing these flags lets text fields inside the components
                // open the keyboard, and SOFT_INPUT_STATE_VISIBLE asks for it when the window
                // gains focus.
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }

    }

    /**
     * Returns the same view so it can be passed straight to addView; null is returned unchanged.
     */
    private static View detached(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Collects the settings for a dialog. build can be called more than once, and each dialog it
     * returns shares these component lists.
     */
    public static final class Builder {
        Context context;
        boolean canceledOnTouchOutside = false;
        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
        ArrayList<IContentComponent> contentComponents;
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        IDialogLifeCycleListener lifeCycleListener;
        boolean softwareInput = false;

        /**
         * The header and content lists start empty here, and the bottom list starts empty from its
         * field initializer, so a list that is never set adds no views.
         */
        public Builder() {
            this.headerComponents = new ArrayList<>();
            this.contentComponents = new ArrayList<>();
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLifeCycleListener(IDialogLifeCycleListener listener) {
            this.lifeCycleListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setBottomComponents(ArrayList<IBottomComponent> arrayList) {
            this.bottomComponents = arrayList;
            return this;
        }

        public Builder setContentComponents(ArrayList<IContentComponent> arrayList) {
            this.contentComponents = arrayList;
            return this;
        }

        public Builder setHeaderComponents(ArrayList<IHeaderComponent> headerComponents) {
            this.headerComponents = headerComponents;
            return this;
        }

        /**
         * 是否含有软键盘,如果要输入的话要设定为true
         * */
        public Builder setSoftwareInput(boolean softwareInput) {
            this.softwareInput = softwareInput;
            return this;
        }

        public TPSpecificationAlertDialog build() {
            return new TPSpecificationAlertDialog(this);
        }
    }

}
