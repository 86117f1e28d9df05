/*
 * Builds a TPBaseSpecificationAlertDialog whose body is a caller-supplied list of content
 * components, framed by two spacers. It is closed by either a two-button select footer or a single
 * tips button. The nested Builder stores the title, footer texts, listeners and content, and
 * build() passes it to the private constructor, which assembles the header, content and bottom
 * lists for TPSpecificationAlertDialog.Builder. BottomMenuStyle, fixed when the Builder is made,
 * picks the footer and decides whether setMenuClickListener may be called. The dialog is then read
 * through getDialog().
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
 * 多项选择对话框Builder
 */
public class MultiSelectDialogBuilder implements IDialogBuilder {

    private TPBaseSpecificationAlertDialog dialog;

    @Override
    public TPBaseSpecificationAlertDialog getDialog() {
        return dialog;
    }

    /**
     * Runs from Builder.build() and reads Builder fields as they are at that moment.
     */
    private MultiSelectDialogBuilder(Builder builder) {
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        // With a title the header holds a 19f spacer and then a Medium XXL title showing titleStr;
        // without one the header list stays empty.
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

        // Example: a titled dialog gets 15f above and 20f below the body; an untitled one gets 39f
        // on both sides.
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
        // Unlike InputTextDialogBuilder, a null or empty component list is accepted here and
        // leaves only the two spacers.
        if (builder.contentComponents != null && builder.contentComponents.size() > 0) {
            contentComponents.addAll(builder.contentComponents);
        }
        contentComponents.add(spacer2);


        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
        // Double builds the cancel and confirm bar with menuClickListener; Single, or a null
        // style, falls to the tips button.
        if (builder.bottomMenuStyle == BottomMenuStyle.Double) {
            bottomComponents.add(new FooterSelectButtonViewFactory.Builder()
                    .setContext(builder.context)
                    .setLeftBtnStr(builder.cancelStr)
                    .setRightBtnStr(builder.confirmStr)
                    .setMenuClickListener(builder.menuClickListener)
                    .build()
                    .create());
        } else {
            // Index 0 goes to the item listener; this Builder has no setter for centerBtnStr,
            // so it keeps the default text.
            bottomComponents.add(new FooterTipsButtonViewFactory.Builder(builder.context, 0)
                    .setText(builder.centerBtnStr)
                    .setMenuItemClickListener(builder.menuItemClickListener).build().create());
        }

        // No auto-dismiss is requested, so the dialog builder's default applies.
        this.dialog = new TPSpecificationAlertDialog.Builder()
                .setContext(builder.context)
                .setLifeCycleListener(builder.lifeCycleListener) // 生命周期监听
                .setCancelable(builder.cancelable)
                .setHeaderComponents(headerComponents) // 标题组件
                .setContentComponents(contentComponents) // 正文组件
                .setBottomComponents(bottomComponents) // 底部列表组件
                .build();
    }

    /**
     * Fields are package-private and read directly by the enclosing constructor.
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
         * hasTitle and bottomMenuStyle are fixed here because setTitleStr and setMenuClickListener
         * check them. Text fields start as placeholder strings and the content list starts empty.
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
         * Stored by reference; null is accepted and simply skipped at build time.
         */
        public Builder setContentComponents(ArrayList<IContentComponent> contentComponents) {
            this.contentComponents = contentComponents;
            return this;
        }

        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;

            // Fails when hasTitle is false, since only a titled dialog shows titleStr.
            if (!this.hasTitle) {
                throw new RuntimeException("必须设置hasTitle为true，才可以设置titleStr字段");
            }

            return this;
        }


        /**
         * 底部选择菜单组件的点击监听.适用于Double样式的底部组件
         */
        public Builder setMenuClickListener(IDialogMenuClickListener menuClickListener) {
            this.menuClickListener = menuClickListener;

            // Single builders throw, because their footer is the tips button, which never receives
            // this listener.
            if (this.bottomMenuStyle == BottomMenuStyle.Single) {
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置 IDialogMenuClickListener");
            }

            return this;
        }

        /**
         * 底部按钮组件的点击监听.适用于Single样式的底部组件
         */
        public Builder setMenuItemClickListener(IDialogMenuItemClickListener menuItemClickListener) {
            // Unlike InputTextDialogBuilder, this setter does not check the style; on a Double
            // builder the value is stored, but the select footer never receives it.
            this.menuItemClickListener = menuItemClickListener;
            return this;
        }

        /**
         * Each call builds a fresh dialog from the current field values.
         */
        public MultiSelectDialogBuilder build() {
            return new MultiSelectDialogBuilder(this);
        }
    }


}
