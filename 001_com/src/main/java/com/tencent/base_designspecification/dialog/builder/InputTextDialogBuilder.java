/*
 * Builds a TPBaseSpecificationAlertDialog whose body is a caller-supplied list of content
 * components, framed by two spacers. The nested Builder collects text, style and listeners, and
 * build() passes it to the private constructor. That constructor assembles the header, content and
 * bottom component lists and hands them to TPSpecificationAlertDialog.Builder. The BottomMenuStyle
 * fixed in the Builder constructor decides whether the footer is a two-button select bar or a
 * single tips button, and the setters reject a listener or text that belongs to the other style.
 * The finished dialog is read back through getDialog().
 */
package com.tencent.base_designspecification.dialog.builder;

import android.content.Context;

import com.tencent.base_designspecification.TextSizeStyle;
import com.tencent.base_designspecification.TextWeightStyle;
import com.tencent.base_designspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.base_designspecification.dialog.TPSpecificationAlertDialog;
import com.tencent.base_designspecification.dialog.component.CommonSpacerView;
import com.tencent.base_designspecification.dialog.component.CommonTextViewComponent;
import com.tencent.base_designspecification.dialog.component.factory.CommonSpacerViewFactory;
import com.tencent.base_designspecification.dialog.component.factory.CommonTextViewComponentFactory;
import com.tencent.base_designspecification.dialog.component.factory.FooterSelectButtonViewFactory;
import com.tencent.base_designspecification.dialog.component.factory.FooterTipsButtonViewFactory;
import com.tencent.base_designspecification.dialog.interfaces.IBottomComponent;
import com.tencent.base_designspecification.dialog.interfaces.IContentComponent;
import com.tencent.base_designspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.base_designspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.base_designspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.base_designspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.base_designspecification.dialog.interfaces.IHeaderComponent;

import java.util.ArrayList;

/**
 * 输入文本框弹窗Builder
 */
public class InputTextDialogBuilder implements IDialogBuilder {

    /**
     * Set once in the constructor and never replaced, so getDialog() returns the same instance on
     * every call.
     */
    private TPBaseSpecificationAlertDialog dialog;

    @Override
    public TPBaseSpecificationAlertDialog getDialog() {
        return dialog;
    }

    /**
     * Runs only through Builder.build(), and every choice below reads Builder fields as they stand
     * at that moment, so setters called after build() do not affect this dialog.
     */
    private InputTextDialogBuilder(Builder builder) {

        // Stays empty when there is no title, so the dialog gets no header at all rather than a
        // blank spacer.
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        // With a title the header is a 19f spacer followed by a Medium-weight XXL text showing
        // titleStr, which keeps the Builder's placeholder when setTitleStr is never called.
        if (builder.hasTitle) {
            CommonSpacerView titleTopSpacer = CommonSpacerViewFactory.getInstance().create(builder.context, 19f);
            CommonTextViewComponent titleComponent = new CommonTextViewComponentFactory.Builder().setContext(builder.context)
                    .setText(builder.titleStr)
                    .setTextWeightStyle(TextWeightStyle.Medium)
                    .setTextSizeStyle(TextSizeStyle.XXL)
                    .build().create();
            headerComponents.add(titleTopSpacer);
            headerComponents.add(titleComponent);
        }


        /*
              标题
             间距1 (有标题为 15， 无标题为39)
               正文
             间距2 (有标题为 20， 无标题为39)
        */

        float spacer1Distance;
        float spacer2Distance;

        // Example: hasTitle true gives the content a 15f spacer, then the caller's components,
        // then a 20f spacer; hasTitle false gives 39f on both sides.
        if (builder.hasTitle) {
            spacer1Distance = 15f;
            spacer2Distance = 20f;
        } else {
            spacer1Distance = 39f;
            spacer2Distance = 39f;
        }

        CommonSpacerView spacer1 = CommonSpacerViewFactory.getInstance().create(builder.context, spacer1Distance);
        CommonSpacerView spacer2 = CommonSpacerViewFactory.getInstance().create(builder.context, spacer2Distance);

        ArrayList<IContentComponent> contentComponents = new ArrayList<>();
        contentComponents.add(spacer1);
        // The caller's components keep their order and sit between the spacers; an empty list
        // leaves just the two spacers.
        contentComponents.addAll(builder.contentComponents);
        contentComponents.add(spacer2);


        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
        // Double wires the cancel and confirm strings and the IDialogMenuClickListener into one
        // select footer; any other value, including null, falls to the else branch.
        if (builder.bottomMenuStyle == BottomMenuStyle.Double) {
            bottomComponents.add(new FooterSelectButtonViewFactory.Builder()
                    .setContext(builder.context)
                    .setLeftBtnStr(builder.cancelStr)
                    .setRightBtnStr(builder.confirmStr)
                    .setMenuClickListener(builder.menuClickListener)
                    .build()
                    .create());
        } else {
            // The single tips button is created with index 0 and reports clicks through the
            // IDialogMenuItemClickListener, not through the menu click listener.
            bottomComponents.add(new FooterTipsButtonViewFactory.Builder(builder.context, 0)
                    .setText(builder.centerBtnStr)
                    .setMenuItemClickListener(builder.menuItemClickListener).build().create());
        }

        // setAutoDismiss(true) is requested only by this builder; the other builders in this
        // package leave it unset.
        this.dialog = new TPSpecificationAlertDialog.Builder()
                .setContext(builder.context)
                .setLifeCycleListener(builder.lifeCycleListener) // 生命周期监听
                .setCancelable(builder.cancelable)
                .setHeaderComponents(headerComponents) // 标题组件
                .setContentComponents(contentComponents) // 正文组件
                .setBottomComponents(bottomComponents) // 底部列表组件
                .setAutoDismiss(true) // 底部按钮响应点击后，是否自动关闭Dialog
                .build();
    }


    /**
     * Holds all settings until build(); the fields are package-private so the enclosing
     * constructor reads them directly.
     */
    public static final class Builder {
        String titleStr; // 标题
        boolean hasTitle; // 是否有标题
        Context context;
        BottomMenuStyle bottomMenuStyle;
        boolean cancelable;
        String cancelStr; // 底部left按钮标题
        String confirmStr; // 底部right按钮标题
        String centerBtnStr; // 底部中间按钮标题
        IDialogLifeCycleListener lifeCycleListener; // 对话框生命周期监听
        IDialogMenuClickListener menuClickListener; // 底部按钮的监听
        IDialogMenuItemClickListener menuItemClickListener; // 底部按钮的监听
        ArrayList<IContentComponent> contentComponents;

        /**
         * hasTitle and bottomMenuStyle are fixed here because later setters validate against them.
         * Text fields start from placeholder strings and contentComponents starts as an empty
         * list, so build() works with no further calls.
         */
        public Builder(Context context, boolean hasTitle, BottomMenuStyle bottomMenuStyle) {
            this.context = context;
            this.bottomMenuStyle = bottomMenuStyle;
            this.hasTitle = hasTitle;

            this.titleStr = "标题";
            this.cancelStr = "取消";
            this.confirmStr = "确定";
            this.centerBtnStr = "知道了";
            this.contentComponents = new ArrayList<IContentComponent>();
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLifeCycleListener(IDialogLifeCycleListener lifeCycleListener) {
            this.lifeCycleListener = lifeCycleListener;
            return this;
        }


        /**
         * 底部选择菜单组件的点击监听.适用于Double样式的底部组件
         */
        public Builder setMenuClickListener(IDialogMenuClickListener menuClickListener) {
            this.menuClickListener = menuClickListener;

            // Throws for Single, because only the Double footer receives this listener.
            if (this.bottomMenuStyle == BottomMenuStyle.Single) {
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置 IDialogMenuClickListener");
            }

            return this;
        }

        public Builder setCenterBtnStr(String centerBtnStr) {
            this.centerBtnStr = centerBtnStr;

            // centerBtnStr feeds only the single tips button, so a Double builder rejects it.
            if (this.bottomMenuStyle == BottomMenuStyle.Double) {
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置centerBtnStr");
            }

            return this;
        }


        public Builder setMenuItemClickListener(IDialogMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;


            // This listener is only given to the single tips button, so a Double builder rejects
            // it.
            if (this.bottomMenuStyle == BottomMenuStyle.Double) {
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置 IDialogMenuItemClickListener");
            }
            return this;
        }


        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;

            // Only a titled dialog renders titleStr, so the call fails when hasTitle is false.
            if (!this.hasTitle) {
                throw new RuntimeException("必须设置hasTitle为true，才可以设置titleStr字段");
            }

            return this;
        }

        /**
         * The list reference is kept and read only when build() runs, where its items are copied
         * into a new list, so changes made to it before build() show up in the dialog.
         */
        public Builder setContentComponents(ArrayList<IContentComponent> contentComponents) {
            this.contentComponents = contentComponents;
            return this;
        }

        /**
         * Each call constructs a new dialog from the current field values.
         */
        public InputTextDialogBuilder build() {
            return new InputTextDialogBuilder(this);
        }
    }


}
