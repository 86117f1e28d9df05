/*
 * Builds a specification-styled alert dialog with no header, content made only of caller-supplied
 * components, and a footer of one or two buttons. The nested Builder collects the context, footer
 * style, button texts, listeners and cancelable flag. Its build() runs the private constructor,
 * which puts together the three component lists and creates the dialog at once. The outer build()
 * then returns that one instance on every call.
 */
package com.tencent.basedesignspecification.dialog.builder;

import android.content.Context;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.TPSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.component.factory.FooterSelectButtonViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.FooterTipsButtonViewFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;

import java.util.ArrayList;

/**
 * 此弹窗满足基础组件设计规范弹窗，包含 内容（全部由调用方定制）-> Menu（单选，或者双选）
 */
public class PureTextDialogAllCustomizedContentBuilder implements IDialogBuilder {
    /**
     * Created once in the constructor, so every build() call hands back the same dialog object.
     */
    private final TPBaseSpecificationAlertDialog dialog;

    private PureTextDialogAllCustomizedContentBuilder(Builder builder) {

        // Left empty, so the dialog never gets a header component.
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();

        // 内容完全由调用方定制
        ArrayList<IContentComponent> contentComponents = new ArrayList<>(builder.contentComponents);

        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();

        // Only Double gets two buttons. Single, or a null style, falls through to the one-button
        // footer.
        if (builder.bottomMenuStyle == BottomMenuStyle.Double) {
            // 取消 | 确定
            bottomComponents.add(new FooterSelectButtonViewFactory
                    .Builder()
                    .setContext(builder.context)
                    .setLeftButtonText(builder.leftTextStr)
                    .setRightButtonText(builder.rightTextStr)
                    .setMenuClickListener(builder.menuClickListener)
                    .build()
                    .getView());

        } else {
            // 知道了
            bottomComponents.add(new FooterTipsButtonViewFactory.Builder(builder.context, 0).setButtonText(builder.centerBtnStr).setClickListener(builder.menuItemClickListener).build().getView());
        }

        // The dialog is built here, inside the constructor, with the builder's values as they were
        // when Builder.build() was called.
        dialog = new TPSpecificationAlertDialog.Builder()
                .setContext(builder.context)
                .setLifeCycleListener(builder.lifeCycleListener)
                .setCancelable(builder.cancelable)
                .setHeaderComponents(headerComponents)
                .setContentComponents(contentComponents)
                .setBottomComponents(bottomComponents)
                .build();
    }

    /**
     * Does no building itself; it returns the dialog made in the constructor.
     */
    @Override
    public TPBaseSpecificationAlertDialog build() {
        return dialog;
    }

    /**
     * Its fields are package-private so the outer constructor can read them directly.
     */
    public static final class Builder {
        Context context;

        // 弹窗底部的按钮类型
        BottomMenuStyle bottomMenuStyle;
        String centerBtnStr; // 底部按钮文案 （当弹窗底部按钮为一个按钮的时候）
        String leftTextStr;  // 底部按钮文案 （当弹窗底部按钮为两个按钮的时候，左侧按钮文案）
        String rightTextStr; // 底部按钮文案 （当弹窗底部按钮为两个按钮的时候，右侧按钮文案）

        IDialogLifeCycleListener lifeCycleListener; // 可选
        IDialogMenuClickListener menuClickListener; // 可选 （底部按钮为两个按钮的时候的接口）
        IDialogMenuItemClickListener menuItemClickListener; // 可选 （底部按钮为单个按钮的时候的接口）
        /**
         * Defaults to false unless setCancelable is called.
         */
        boolean cancelable;
        /**
         * Must be set before build(), because copying a null list with new ArrayList<>(null)
         * throws NullPointerException.
         */
        ArrayList<IContentComponent> contentComponents;

        /**
         * 构建函数
         *
         * @param context         上下文
         * @param bottomMenuStyle 弹窗底部的按钮类型
         */
        public Builder(Context context, BottomMenuStyle bottomMenuStyle) {
            this.context = context;
            this.bottomMenuStyle = bottomMenuStyle;


            // Default texts, kept unless changed: the left and right texts feed the two-button
            // footer, and the center text feeds the one-button footer.
            this.leftTextStr = "取消";
            this.rightTextStr = "确定";
            this.centerBtnStr = "知道了";

        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLifeCycleListener(IDialogLifeCycleListener lifeCycleListener) {
            this.lifeCycleListener = lifeCycleListener;
            return this;
        }

        public Builder setMenuClickListener(IDialogMenuClickListener menuClickListener) {
            this.menuClickListener = menuClickListener;
            // Throws for Single. Double, or a null style, is accepted.
            if (bottomMenuStyle == BottomMenuStyle.Single) {
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置 IDialogMenuClickListener");
            }
            return this;
        }

        /**
         * Keeps the caller's list itself. Changes made to it before build() show up in the dialog;
         * later changes do not, because the constructor copies it.
         */
        public Builder setContentComponents(ArrayList<IContentComponent> components) {
            this.contentComponents = components;
            return this;
        }

        /**
         * Each call creates a new outer builder, and with it a new dialog.
         */
        public PureTextDialogAllCustomizedContentBuilder build() {
            return new PureTextDialogAllCustomizedContentBuilder(this);
        }
    }
}
