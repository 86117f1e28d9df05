/*
 * Assembles a TPSpecificationAlertDialog for text input: an optional title, the caller's content
 * components between two spacers, and either a two-button or a one-button footer. The nested
 * Builder gathers strings, listeners and components, and its build() runs the private constructor,
 * which creates the components and the dialog at once. The outer build() then hands out that same
 * dialog each time it is called. The dialog always uses the soft-input style, so its window can
 * take focus and bring up the keyboard. Some setters meant for one footer style throw
 * RuntimeException under the other, as does setting a title without hasTitle.
 */
package com.tencent.basedesignspecification.dialog.builder;

import android.content.Context;

import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.TPSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.component.CommonSpacerView;
import com.tencent.basedesignspecification.dialog.component.CommonTextViewComponent;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSpacerViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.CommonTextViewComponentFactory;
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
 * 一个标题、一个输入区、底部按钮（双按钮或单按钮）
 * 内容区：自定义内容组件
 * 底部区：双按钮或单按钮
 */
public class InputTextDialogBuilder implements IDialogBuilder{

    private TPBaseSpecificationAlertDialog dialog;

    private InputTextDialogBuilder(Builder builder){

        /**
         * 头部组件
         * */
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        // With a title the header is a 22 spacer followed by the title text in XXL Medium; without
        // one the header list stays empty.
        if (builder.hasTitle){
            CommonSpacerView headerSpacerView = CommonSpacerViewFactory.getInstance().createView(builder.context, 22f);
            CommonTextViewComponent headerTextView = new CommonTextViewComponentFactory.Builder().
                    setContext(builder.context).
                    setContent(builder.titleStr).
                    setTextWeightStyle(TextWeightStyle.Medium).
                    setTextSizeStyle(TextSizeStyle.XXL).
                    build().getComponent();
            headerComponents.add(headerSpacerView);
            headerComponents.add(headerTextView);
        }

        /**
         * 内容组件
         * */
        float topSpacerHeight = 39f;
        float bottomSpacerHeight = 39f;
        // Spacing around the content shrinks when a title is present: 15 above and 20 below,
        // against 39 on both sides when hasTitle is false.
        if (builder.hasTitle){
            topSpacerHeight = 15f;
            bottomSpacerHeight = 20f;
        }
        CommonSpacerView topSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, topSpacerHeight);
        CommonSpacerView bottomSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, bottomSpacerHeight);
        ArrayList<IContentComponent> contentViews = new ArrayList<>();
        contentViews.add(topSpacer);
        // The caller's components keep their order between the two spacers; a null list from
        // setContentComponents throws NullPointerException in addAll.
        contentViews.addAll(builder.contentComponents);
        contentViews.add(bottomSpacer);

        /**
         * 底部组件
         * */
        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
        // Only Double yields the cancel-left, confirm-right footer with menuClickListener; Single,
        // and also a null style, yields the single button with centerBtnStr and
        // menuItemClickListener.
        if (builder.bottomMenuStyle == BottomMenuStyle.Double){
            bottomComponents.add(new FooterSelectButtonViewFactory.Builder().
                    setContext(builder.context).
                    setLeftButtonText(builder.cancelStr).
                    setRightButtonText(builder.confirmStr).
                    setMenuClickListener(builder.menuClickListener).
                    build().getView());
        }else {
            // The single button is given position 0.
            bottomComponents.add(new FooterTipsButtonViewFactory.Builder(builder.context, 0).
                    setButtonText(builder.centerBtnStr).
                    setClickListener(builder.menuItemClickListener).
                    build().getView());
        }


        // setSoftwareStyle(true) is fixed here, unlike MultiOperationDialogBuilder, which leaves
        // it false.
        dialog = new TPSpecificationAlertDialog.Builder().setContext(builder.context)
                .setLifeCycleListener(builder.lifeCycleListener)
                .setCancelable(builder.cancelable)
                .setHeaderComponents(headerComponents)
                .setContentComponents(contentViews)
                .setBottomComponents(bottomComponents)
                .setSoftwareStyle(true)
                .build();

    }

    @Override
    public TPBaseSpecificationAlertDialog build() {
        // Returns the one dialog made in the constructor, so repeated calls share it and its
        // listener state.
        return dialog;
    }


    public static final class Builder {
        Context context;
        boolean cancelable;
        boolean hasTitle;
        IDialogLifeCycleListener lifeCycleListener;
        String titleStr;
        String cancelStr;
        String confirmStr;
        String centerBtnStr;
        ArrayList<IContentComponent> contentComponents;
        BottomMenuStyle bottomMenuStyle;
        IDialogMenuClickListener menuClickListener;
        IDialogMenuItemClickListener menuItemClickListener;

        /**
         * Defaults for the title and the three button labels are set here; cancelable starts false
         * and both listeners start null.
         */
        public Builder(Context context,boolean hasTitle, BottomMenuStyle bottomMenuStyle){
            this.context = context;
            this.bottomMenuStyle = bottomMenuStyle;
            this.hasTitle = hasTitle;
            this.titleStr = "标题";
            this.cancelStr = "取消";
            this.confirmStr = "确定";
            this.centerBtnStr ="知道了";
            this.contentComponents = new ArrayList<>();
        }
        /**
         * 弹窗配置设置
         * */
        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }
        public Builder setLifeCycleListener(IDialogLifeCycleListener lifeCycleListener){
            this.lifeCycleListener = lifeCycleListener;
            return this;
        }

        /**
         * 底部按钮设置
         * */
        public Builder setMenuClickListener(IDialogMenuClickListener menuClickListener){
            // Throws for Single, whose footer never reads menuClickListener; a null style is not
            // rejected.
            this.menuClickListener = menuClickListener;
            if (bottomMenuStyle == BottomMenuStyle.Single){
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置 IDialogMenuClickListener");
            }
            return this;
        }
        /**
         * Not checked against the style; under Single this label and confirmStr are stored but
         * never shown.
         */
        public Builder setCancelStr(String cancelStr){
            this.cancelStr = cancelStr;
            return this;
        }
        public Builder setConfirmStr(String confirmStr){
            this.confirmStr = confirmStr;
            return this;
        }
        public Builder setCenterBtnStr(String centerBtnStr){
            this.centerBtnStr = centerBtnStr;
            // Throws for Double, whose two-button footer never reads centerBtnStr.
            if (bottomMenuStyle == BottomMenuStyle.Double){
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置centerBtnStr");
            }
            return this;
        }

        public Builder setMenuItemClickListener(IDialogMenuItemClickListener menuItemClickListener){
            this.menuItemClickListener = menuItemClickListener;
            // Throws for Double; there the two-button footer takes its clicks through
            // IDialogMenuClickListener instead.
            if (bottomMenuStyle == BottomMenuStyle.Double){
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置 IDialogMenuItemClickListener");
            }
            return this;
        }

        public Builder setTitleStr(String titleStr){
            this.titleStr = titleStr;
            // Throws when hasTitle is false, because the constructor then builds no header and
            // titleStr would never be shown.
            if (!hasTitle){
                throw new RuntimeException("必须设置hasTitle为true，才可以设置titleStr字段");
            }
            return this;
        }
        public Builder setContentComponents(ArrayList<IContentComponent> contentComponents){
            this.contentComponents = contentComponents;
            return this;
        }
        /**
         * Each call builds a new outer object with fresh components and a new dialog.
         */
        public InputTextDialogBuilder build(){
            InputTextDialogBuilder InputTextDialogBuilder = new InputTextDialogBuilder(this);
            return InputTextDialogBuilder;
        }
    }

}
