/*
 * Assembles a TPSpecificationAlertDialog with an optional title, one block of text, and one footer
 * button per MultiOperationItem. The Builder takes the title flag and ContentStyle up front and
 * the rest through setters; its build() runs the private constructor, which creates every
 * component and the dialog immediately. Each footer button gets its item's text and color, its
 * position in the list and the one shared menuItemClickListener. The outer build() returns that
 * same dialog on every call.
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
import com.tencent.basedesignspecification.dialog.component.factory.FooterTipsButtonViewFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;

import java.util.ArrayList;

/**
 * 一个标题、一段文字、一个或多个按钮<br/>
 * 其中内容区：一段文字
 * 底部区：一个或多个按钮
 */
public class MultiOperationDialogBuilder implements IDialogBuilder{

    private TPBaseSpecificationAlertDialog dialog;

    private MultiOperationDialogBuilder(Builder builder){

        /**
         * 头部组件
         * */
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        // The title header is a 22 spacer then the title in XXL Medium; with hasTitle false no
        // header is added.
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
        // With a title the text sits 15 below it and 20 above the footer; without one it gets 39
        // on each side.
        if (builder.hasTitle){
            topSpacerHeight = 15f;
            bottomSpacerHeight = 20f;
        }
        CommonSpacerView topSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, topSpacerHeight);
        // Text size is chosen in three steps: L by default, M for ContentStyle.MultiLine, and any
        // size from setContentTextSize over both. For example, MultiLine with no size set gives M,
        // while MultiLine with L set gives L.
        TextSizeStyle contentTextSize = TextSizeStyle.L;
        if (builder.contentStyle == ContentStyle.MultiLine){
            contentTextSize = TextSizeStyle.M;
        }
        // A size set on the builder replaces the style's default.
        if (builder.contentTextSize != null) {
            contentTextSize = builder.contentTextSize;
        }
        // contentStyle is passed on unchanged, null included.
        CommonTextViewComponent contentTextView = new CommonTextViewComponentFactory.Builder().
                setContext(builder.context).
                setContent(builder.contentStr).
                setTextWeightStyle(TextWeightStyle.Regular).
                setTextSizeStyle(contentTextSize).
                setContentStyle(builder.contentStyle).
                build().getComponent();
        CommonSpacerView bottomSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, bottomSpacerHeight);
        ArrayList<IContentComponent> contentViews = new ArrayList<>();
        contentViews.add(topSpacer);
        contentViews.add(contentTextView);
        contentViews.add(bottomSpacer);

        /**
         * 底部组件
         * */
        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
        // A null or empty items list leaves the footer without buttons. Otherwise buttons follow
        // the list order, each built with its index i, so the first item gets 0 and the third gets
        // 2.
        if (builder.items != null && builder.items.size() > 0){
            for (int i = 0; i < builder.items.size(); i++){
                MultiOperationItem operationItem = builder.items.get(i);
                bottomComponents.add(new FooterTipsButtonViewFactory.Builder(builder.context,i).
                        setButtonText(operationItem.getItemStr()).
                        setButtonTextColor(operationItem.getItemColor()).
                        setClickListener(builder.menuItemClickListener).
                        build().getView());
            }
        }


        // softwareStyle is left at its default of false, so the standard theme is used and show()
        // sets no keyboard flags.
        dialog = new TPSpecificationAlertDialog.Builder().setContext(builder.context)
                .setLifeCycleListener(builder.lifeCycleListener)
                .setCancelable(builder.cancelable)
                .setHeaderComponents(headerComponents)
                .setContentComponents(contentViews)
                .setBottomComponents(bottomComponents)
                .build();
    }

    @Override
    public TPBaseSpecificationAlertDialog build() {
        // Returns the dialog made in the constructor; repeated calls share it and its listener
        // state.
        return dialog;
    }

    public static final class Builder {
        Context context;
        boolean cancelable;
        boolean hasTitle;
        IDialogLifeCycleListener lifeCycleListener;
        String titleStr;
        String contentStr;
        ContentStyle contentStyle;
        TextSizeStyle contentTextSize;
        ArrayList<MultiOperationItem> items;
        IDialogMenuItemClickListener menuItemClickListener;

        /**
         * Only context, hasTitle and contentStyle are set here; titleStr, contentStr,
         * contentTextSize, items and both listeners stay null and cancelable stays false until
         * their setters run.
         */
        public Builder(Context context, boolean hasTitle, ContentStyle contentStyle){
            this.context = context;
            this.hasTitle = hasTitle;
            this.contentStyle = contentStyle;
        }

        /**
         * 内容设置
         * */
        public Builder setContentStr(String contentStr){
            this.contentStr = contentStr;
            return this;
        }

        /**
         * A non-null size overrides the style-based choice in the constructor; null leaves that
         * choice in place.
         */
        public Builder setContentTextSize(TextSizeStyle contentTextSize){
            this.contentTextSize = contentTextSize;
            return this;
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
        public Builder setItems(ArrayList<MultiOperationItem> items){
            // The list is kept by reference and read once, when build() runs the constructor.
            this.items = items;
            return this;
        }

        public Builder setMenuItemClickListener(IDialogMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
            return this;
        }

        /**
         * 标题设置
         * */
        public Builder setTitleStr(String titleStr){
            // Throws when hasTitle is false, since no header would be built to show titleStr.
            this.titleStr = titleStr;
            if (!hasTitle){
                throw new RuntimeException("必须设置hasTitle为true，才可以设置titleStr字段");
            }
            return this;
        }

        /**
         * Every call builds new components and a new dialog from the current settings.
         */
        public MultiOperationDialogBuilder build(){
            MultiOperationDialogBuilder MultiOperationDialogBuilder = new MultiOperationDialogBuilder(this);
            return MultiOperationDialogBuilder;
        }
    }

}
