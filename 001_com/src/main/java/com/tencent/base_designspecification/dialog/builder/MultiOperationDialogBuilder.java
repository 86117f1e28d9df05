/*
 * Builds a TPBaseSpecificationAlertDialog that shows one text body above a run of footer buttons,
 * one per MultiOperationItem. The nested Builder gathers the title, body text, content style,
 * items and listeners, and build() passes it to the private constructor. That constructor lays out
 * the header, content and bottom lists and hands them to TPSpecificationAlertDialog.Builder.
 * ContentStyle chooses both the text size and the line mode of the body. The result is read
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
import com.tencent.base_designspecification.dialog.component.factory.FooterTipsButtonViewFactory;
import com.tencent.base_designspecification.dialog.interfaces.IBottomComponent;
import com.tencent.base_designspecification.dialog.interfaces.IContentComponent;
import com.tencent.base_designspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.base_designspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.base_designspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.base_designspecification.dialog.interfaces.IHeaderComponent;

import java.util.ArrayList;

/**
 * 多个操作项对话框Builder
 */
public class MultiOperationDialogBuilder implements IDialogBuilder {

    private TPBaseSpecificationAlertDialog dialog;

    @Override
    public TPBaseSpecificationAlertDialog getDialog() {
        return dialog;
    }

    /**
     * Reads Builder fields only here, at build() time, so later setter calls do not reach this
     * dialog.
     */
    private MultiOperationDialogBuilder(Builder builder) {

        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        // Titled dialogs get a 19f spacer and a Medium XXL title in the header; untitled ones get
        // an empty header list. titleStr has no default in this Builder, so a titled dialog
        // without setTitleStr passes null to the text factory.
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

        // Same spacing rule as the other builders: 15f above and 20f below the body with a title,
        // 39f on both sides without one.
        if (builder.hasTitle) {
            spacer1Distance = 15f;
            spacer2Distance = 20f;
        } else {
            spacer1Distance = 39f;
            spacer2Distance = 39f;
        }

        CommonSpacerView spacer1 = CommonSpacerViewFactory.getInstance().create(builder.context, spacer1Distance);
        // Example: SingleLine, or a null contentStyle, keeps size L; MultiLine switches to M. The
        // style itself is also forwarded to the text factory below.
        TextSizeStyle textSizeStyle = TextSizeStyle.L;
        if (builder.contentStyle == ContentStyle.MultiLine) {
            textSizeStyle = TextSizeStyle.M;
        }
        CommonTextViewComponent contentComponent = new CommonTextViewComponentFactory.Builder()
                .setContext(builder.context)
                .setText(builder.contentStr)
                .setTextWeightStyle(TextWeightStyle.Regular)
                .setTextSizeStyle(textSizeStyle)
                .setContentStyle(builder.contentStyle)
                .build()
                .create();


        CommonSpacerView spacer2 = CommonSpacerViewFactory.getInstance().create(builder.context, spacer2Distance);

        ArrayList<IContentComponent> contentComponents = new ArrayList<>();
        contentComponents.add(spacer1);
        contentComponents.add(contentComponent);
        contentComponents.add(spacer2);


        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();

        // A null or empty items list yields no footer buttons at all.
        if (builder.items != null && builder.items.size() > 0) {
            for (int i = 0; i < builder.items.size(); i++) {
                MultiOperationItem item = builder.items.get(i);
                // The loop index becomes each button's index, so items [A, B, C] give buttons 0, 1
                // and 2 in list order, each with its item's text and color and all sharing one
                // IDialogMenuItemClickListener.
                bottomComponents.add(new FooterTipsButtonViewFactory.Builder(builder.context, i)
                        .setText(item.getItemStr())
                        .setTextColor(item.getItemColor())
                        .setMenuItemClickListener(builder.menuItemClickListener)
                        .build()
                        .create());
            }
        }

        // Auto-dismiss is not set here, so it keeps whatever default
        // TPSpecificationAlertDialog.Builder has.
        this.dialog = new TPSpecificationAlertDialog.Builder()
                .setContext(builder.context)
                .setLifeCycleListener(builder.lifeCycleListener) // 生命周期监听
                .setCancelable(builder.cancelable)
                .setHeaderComponents(headerComponents) // 标题组件
                .setContentComponents(contentComponents) // 正文组件
                .setBottomComponents(bottomComponents) // 底部列表组件
                .build();
    }


    public static final class Builder {
        String contentStr; // 正文字段
        boolean hasTitle; // 是否有标题
        String titleStr; // 对话框的标题字段

        ContentStyle contentStyle;


        Context context;
        ArrayList<MultiOperationItem> items;
        boolean cancelable;
        IDialogLifeCycleListener lifeCycleListener; // 对话框生命周期监听
        IDialogMenuItemClickListener menuItemClickListener; // 底部按钮的监听

        /**
         * Only these three values are fixed up front; every other field starts null or false, so
         * contentStr and titleStr stay null unless they are set.
         */
        public Builder(Context context, boolean hasTitle, ContentStyle contentStyle) {
            this.context = context;
            this.hasTitle = hasTitle;
            this.contentStyle = contentStyle;
        }

        public Builder setContentStr(String contentStr) {
            this.contentStr = contentStr;
            return this;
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
         * The list is stored by reference and read at build() time.
         */
        public Builder setItems(ArrayList<MultiOperationItem> items) {
            this.items = items;
            return this;
        }

        public Builder setMenuItemClickListener(IDialogMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
            return this;
        }


        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;

            // titleStr is only rendered when hasTitle is true, so the call fails on an untitled
            // builder.
            if (!this.hasTitle) {
                throw new RuntimeException("必须设置hasTitle为true，才可以设置titleStr字段");
            }

            return this;
        }

        /**
         * Each call makes a new dialog from the current field values.
         */
        public MultiOperationDialogBuilder build() {
            return new MultiOperationDialogBuilder(this);
        }
    }


}
