/*
 * Wraps an OrientationDetectAlertDialog whose body is built from three ordered lists of
 * components: header, content and bottom. The Builder collects the context, the lists, a lifecycle
 * listener and two flags; the private constructor creates the inner dialog at once, with one of
 * two themes and a 0.5 dim. Each show() inflates a new layout, moves every component's view into
 * it, hands each component this wrapper, hooks the inner dialog's show and dismiss events to the
 * listener and then displays it. lifeCycleListener is cleared after the first onDismiss and
 * refilled from initialLifeCycleListener on the next show, so each show reports at most one
 * dismiss.
 */
package com.tencent.basedesignspecification.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.portfolio.widget.OrientationDetectAlertDialog;

import java.util.ArrayList;

/**
 * 规范弹窗
 * 由头部、内容、底部三部分组件组成
 */
public class TPSpecificationAlertDialog extends TPBaseSpecificationAlertDialog{

    private Context context;
    private boolean cancelable;
    private OrientationDetectAlertDialog dialog;
    private IDialogLifeCycleListener lifeCycleListener;
    /**
     * Keeps the listener given to the Builder so show() can restore lifeCycleListener after a
     * dismiss has set it to null.
     */
    private IDialogLifeCycleListener initialLifeCycleListener;
    private ArrayList<IHeaderComponent> headerComponents;
    private ArrayList<IBottomComponent> bottomComponents;
    private ArrayList<IContentComponent> contentComponents;
    private boolean softwareStyle;


    private TPSpecificationAlertDialog(Builder builder){
        this.context = builder.context;
        this.cancelable = builder.cancelable;
        this.lifeCycleListener = builder.lifeCycleListener;
        this.initialLifeCycleListener = builder.lifeCycleListener;
        this.headerComponents = builder.headerComponents;
        this.bottomComponents = builder.bottomComponents;
        this.contentComponents = builder.contentComponents;
        this.softwareStyle = builder.softwareStyle;
        // softwareStyle chooses the theme here, and show() uses it again to set the window's focus
        // and keyboard flags.
        dialog = builder.softwareStyle? new OrientationDetectAlertDialog(context, R.style.specificationAlertDialogStyleSoftware):new OrientationDetectAlertDialog(context, R.style.specificationAlertDialogStyle);
        if (dialog.getWindow()!=null){
            dialog.getWindow().setDimAmount(0.5f);
        }
    }

    @Override
    public void dismiss() {
        if (dialog!=null){
            TPDialogHelper.dismiss(dialog);
        }
        // If the dismiss listener installed by show() has already delivered onDismiss,
        // lifeCycleListener is null and this block is skipped, so the listener hears one dismiss.
        // Before any show no such dismiss listener exists, and a call here still reports onDismiss
        // because the constructor set lifeCycleListener.
        if (lifeCycleListener!=null){
            lifeCycleListener.onDismiss(dialog);
            lifeCycleListener = null;
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Removes a view from its current ViewGroup parent and leaves views that are null or have
     * another kind of parent alone. show() needs this on every pass because the components, and so
     * their views, outlive the layout: a second show inflates a new layout while each view still
     * sits in the old one, and ViewGroup.addView rejects a view that already has a parent.
     */
    private static void detachFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void show() {
        if (dialog != null) {
            if (context != null) {
                // A finishing Activity gets nothing: the method returns before the listener is
                // restored or any view is built.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                // Refills the listener that the previous dismiss set to null, so this show gets
                // its own onShow and onDismiss.
                lifeCycleListener = initialLifeCycleListener;
                LayoutInflater inflater = LayoutInflater.from(context);
                // A new layout is inflated on every show with no parent, so the three containers
                // below start empty each time.
                View content = inflater.inflate(R.layout.specification_single_content_dialog, null);
                /**
                 * 头部组件添加
                 * */
                LinearLayout headerContainer = content.findViewById(R.id.common_dialog_header_layout);
                // Views are added in list order, headers first, then content, then bottom. A null
                // list passed to a Builder setter makes these loops throw NullPointerException.
                for(IHeaderComponent headerItem : headerComponents){
                    // Components receive this wrapper rather than the inner
                    // OrientationDetectAlertDialog.
                    headerItem.setDialog(this);
                    // A component view can have only one parent, so it is detached from any
                    // earlier container first.
                    detachFromParent(headerItem.getView());
                    headerContainer.addView(headerItem.getView());
                }
                /**
                 * 内容组件添加
                 * */
                LinearLayout contentContainer = content.findViewById(R.id.common_dialog_content_layout);
                for(IContentComponent contentItem : contentComponents){
                    contentItem.setDialog(this);
                    detachFromParent(contentItem.getView());
                    contentContainer.addView(contentItem.getView());
                }
                /**
                 * 底部组件添加
                 * */
                LinearLayout bottomContainer = content.findViewById(R.id.common_dialog_bottom_layout);
                for(IBottomComponent bottomItem : bottomComponents){
                    bottomItem.setDialog(this);
                    detachFromParent(bottomItem.getView());
                    bottomContainer.addView(bottomItem.getView());
                }
                // Both listeners are installed before the dialog is shown so its show event is not
                // missed; they are replaced on every show.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        if (lifeCycleListener!=null){
                            lifeCycleListener.onShow(dialog);
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (lifeCycleListener!=null){
                            lifeCycleListener.onDismiss(dialog);
                            lifeCycleListener = null;
                        }
                    }
                });
                // The content view is put on the window only after show2; if the window is null
                // the method returns with the dialog on screen but without this layout, the
                // outside-touch setting or the keyboard flags.
                TPDialogHelper.show2(dialog);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setContentView(content);
                } else {
                    return;
                }
                // cancelable governs only touches outside the window; nothing in this class sets
                // back-key cancelling.
                dialog.setCanceledOnTouchOutside(cancelable); // 设置点击屏幕外部是否关闭Dialog

                if (softwareStyle){
                    // 允许弹窗获取焦点并弹出软键盘
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to appear when the window
                    // gets focus.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        }
    }


    /**
     * Defaults: not cancelable, no lifecycle listener, empty component lists and the standard
     * theme; context has no default, and show() does nothing while it is null. The list setters
     * keep the given list itself, so later changes to it reach the built dialog, which holds the
     * same reference.
     */
    public static final class Builder {
        Context context;
        boolean cancelable;
        IDialogLifeCycleListener lifeCycleListener;
        ArrayList<IHeaderComponent> headerComponents;
        ArrayList<IBottomComponent> bottomComponents;
        ArrayList<IContentComponent> contentComponents;
        boolean softwareStyle;

        public Builder(){
            this.cancelable = false;
            this.headerComponents = new ArrayList<>();
            this.bottomComponents = new ArrayList<>();
            this.contentComponents = new ArrayList<>();
            softwareStyle = false;
        }

        public Builder setContext(Context context){
            this.context = context;
            return this;
        }

        public Builder setLifeCycleListener(IDialogLifeCycleListener lifeCycleListener){
            this.lifeCycleListener = lifeCycleListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setBottomComponents(ArrayList<IBottomComponent> bottomComponents){
            this.bottomComponents = bottomComponents;
            return this;
        }

        public Builder setContentComponents(ArrayList<IContentComponent> contentComponents){
            this.contentComponents = contentComponents;
            return this;
        }

        public Builder setHeaderComponents(ArrayList<IHeaderComponent> headerComponents){
            this.headerComponents = headerComponents;
            return this;
        }

        public Builder setSoftwareStyle(boolean softwareStyle){
            this.softwareStyle = softwareStyle;
            return this;
        }

        /**
         * Each call creates a new wrapper with its own inner dialog; wrappers from one Builder
         * share its component lists and so the same views.
         */
        public TPSpecificationAlertDialog build(){
            TPSpecificationAlertDialog dialog = new TPSpecificationAlertDialog(this);
            return dialog;
        }

    }
}
