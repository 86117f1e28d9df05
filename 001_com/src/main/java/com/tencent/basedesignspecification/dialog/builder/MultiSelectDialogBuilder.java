/*
 * Builds a specification alert dialog whose body is a list of content components supplied by the
 * caller, framed by two spacers, with an optional title header and either a two-button or a
 * one-button footer. The nested Builder's constructor fixes the context, the title switch and the
 * footer style. Its setters throw when an option contradicts those choices. Builder.build() runs
 * the outer constructor, which assembles the header, content and footer component lists and
 * creates the dialog at once. The outer build() only hands back that already-made dialog.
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

public class MultiSelectDialogBuilder implements IDialogBuilder {
    /**
     * Created once in the constructor, so every build() call returns this same instance.
     */
    private TPBaseSpecificationAlertDialog dialog;

    /**
     * Reads the builder's fields only here, so changes made to the builder after Builder.build()
     * do not reach this dialog.
     */
    private MultiSelectDialogBuilder(Builder builder) {
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        // Without a title the header list stays empty. With one, it holds a 22 spacer followed by
        // the title text in medium weight and XXL size.
        if (builder.hasTitle) {
            CommonSpacerView commonSpacerView1 = CommonSpacerViewFactory.getInstance().createView(builder.context, 22);
            CommonTextViewComponent commonTextViewComponent = new CommonTextViewComponentFactory.Builder().setContext(builder.context)
                    .setContent(builder.titleStr)
                    .setTextWeightStyle(TextWeightStyle.Medium)
                    .setTextSizeStyle(TextSizeStyle.XXL)
                    .build()
                    .getComponent();

            headerComponents.add(commonSpacerView1);
            headerComponents.add(commonTextViewComponent);
        }

        // Gaps around the content are 39 above and 39 below without a title, and 16 above and 20
        // below with one.
        float topSpace = 39;
        float bottomSpace = 39;
        if (builder.hasTitle) {
            // 如果有标题，则上下间距需要重新调整
            topSpace = 16;
            bottomSpace = 20;
        }

        CommonSpacerView topSpacer =
            CommonSpacerViewFactory.getInstance().createView(builder.context, topSpace);
        CommonSpacerView bottomSpacer =
            CommonSpacerViewFactory.getInstance().createView(builder.context, bottomSpace);

        ArrayList<IContentComponent> contentComponents = new ArrayList<>();
        contentComponents.add(topSpacer);
        // A null or empty list is skipped and the body keeps only the two spacers. For example,
        // setContentComponents(null) gives topSpacer then bottomSpacer. Otherwise the caller's
        // components sit between the spacers in list order.
        if (builder.contentComponents != null && builder.contentComponents.size() > 0) {
            contentComponents.addAll(builder.contentComponents);
        }
        contentComponents.add(bottomSpacer);

        ArrayList<IBottomComponent> bottomComponent = new ArrayList<>();
        // Only Double gets the left/right footer, fed by the two labels and menuClickListener. Any
        // other value, including null, falls through to the single tips button.
        if (builder.bottomMenuStyle == BottomMenuStyle.Double) {
            bottomComponent.add(new FooterSelectButtonViewFactory.Builder()
                    .setContext(builder.context)
                    .setLeftButtonText(builder.leftTextStr)
                    .setRightButtonText(builder.rightTextStr)
                    .setMenuClickListener(builder.menuClickListener)
                    .build()
                    .getView());
        } else {
            // Single mode wires menuItemClickListener. tipsBtnStr has no setter and always keeps its
            // default text.
            bottomComponent.add(new FooterTipsButtonViewFactory.Builder(builder.context, 0)
                    .setButtonText(builder.tipsBtnStr)
                    .setClickListener(builder.menuItemClickListener)
                    .build()
                    .getView());
        }

        // cancelable is false unless setCancelable was called, because an unset boolean field
        // defaults to false.
        dialog = new TPSpecificationAlertDialog.Builder()
                .setContext(builder.context)
                .setLifeCycleListener(builder.lifeCycleListener)
                .setCancelable(builder.cancelable)
                .setHeaderComponents(headerComponents)
                .setContentComponents(contentComponents)
                .setBottomComponents(bottomComponent)
                .build();
    }

    @Override
    public TPBaseSpecificationAlertDialog build() {
        return dialog;
    }

    /**
     * Collects the options the outer constructor reads. Every label field starts with a built-in
     * default, so an unset label still shows text.
     */
    public static final class Builder {

        boolean cancelable;
        Context context;
        IDialogLifeCycleListener lifeCycleListener;
        BottomMenuStyle bottomMenuStyle;
        IDialogMenuClickListener menuClickListener;
        IDialogMenuItemClickListener menuItemClickListener;
        boolean hasTitle;
        String titleStr;
        String leftTextStr;
        String rightTextStr;
        String tipsBtnStr;
        ArrayList<IContentComponent> contentComponents;

        public Builder(Context context, boolean hasTitle, BottomMenuStyle bottomMenuStyle) {
            this.context = context;
            this.bottomMenuStyle = bottomMenuStyle;
            this.hasTitle = hasTitle;

            titleStr = "标题";
            leftTextStr = "取消";
            rightTextStr = "确定";
            tipsBtnStr = "知道了";
            contentComponents = new ArrayList<>();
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
         * The list is stored by reference, not copied, so edits to it before Builder.build() show
         * up in the dialog. Passing null is accepted and adds no caller components.
         */
        public Builder setContentComponents(ArrayList<IContentComponent> contentComponents) {
            this.contentComponents = contentComponents;
            return this;
        }

        /**
         * Throws RuntimeException when the builder was created with hasTitle false, because the
         * title is only rendered in that case.
         */
        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;
            if (!hasTitle) {
                throw new RuntimeException("必须设置hasTitle为true，才可以设置titleStr字段");
            }
            return this;
        }

        /**
         * The left and right labels and menuClickListener belong to the Double footer. This
         * setter, setRightTextStr and setMenuClickListener throw RuntimeException when the style
         * is Single.
         */
        public Builder setLeftTextStr(String leftTextStr) {
            this.leftTextStr = leftTextStr;
            if (bottomMenuStyle == BottomMenuStyle.Single) {
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置leftTextStr");
            }
            return this;
        }

        public Builder setRightTextStr(String rightTextStr) {
            this.rightTextStr = rightTextStr;
            if (bottomMenuStyle == BottomMenuStyle.Single) {
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置rightTextStr");
            }
            return this;
        }

        public Builder setMenuClickListener(IDialogMenuClickListener menuClickListener) {
            this.menuClickListener = menuClickListener;
            if (bottomMenuStyle == BottomMenuStyle.Single) {
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置 IDialogMenuClickListener");
            }
            return this;
        }

        /**
         * The single footer button's listener, used in Single mode.
         */
        public Builder setMenuItemClickListener(IDialogMenuItemClickListener menuItemClickListener) {
            // There is no style check here. In Double mode the value is stored, but the footer
            // never reads it.
            this.menuItemClickListener = menuItemClickListener;
            return this;
        }

        /**
         * Each call creates a new outer object, and so a new dialog, from the current field
         * values.
         */
        public MultiSelectDialogBuilder build() {
            return new MultiSelectDialogBuilder(this);
        }
    }
}
