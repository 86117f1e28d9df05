/*
 * Builds a specification alert dialog that shows one block of body text, optionally under a title,
 * with either a two-button or a one-button footer. The nested Builder takes the context, title
 * switch, content style and footer style up front. It throws on setters that do not fit the chosen
 * footer or title setting. Builder.build() runs the outer constructor, which lays out the header,
 * body and footer lists and creates the dialog immediately. The body text comes from contentStr,
 * or from a spanned CharSequence when one was given. build(), create() and createDialog() all
 * return the same dialog.
 */
package com.tencent.basedesignspecification.dialog.builder;

import android.content.Context;

import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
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

public class PureTextDialogBuilder implements IDialogBuilder {

    /**
     * Set once by the constructor and returned unchanged by each of the three accessors.
     */
    private TPBaseSpecificationAlertDialog dialog;

    private PureTextDialogBuilder(Builder builder) {
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        // Without a title the header list stays empty. With one, it holds a 22 spacer followed by
        // the title in medium weight and XXL size.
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

        // Gaps above and below the body text are 39 and 39 without a title, and 15 and 20 with
        // one.
        float topSpace = 39;
        float bottomSpace = 39;
        if (builder.hasTitle) {
            // 如果有标题，则上下间距需要重新调整
            topSpace = 15;
            bottomSpace = 20;
        }

        CommonSpacerView topSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, topSpace);
        // Standing alone, the body is XL in HeavyGray. Under a title it switches to M size in
        // MidGray, chosen together with the text color just below.
        TextSizeStyle textSizeStyle = TextSizeStyle.XL;
        if (builder.hasTitle) {
            // 有标题头部的情况下，正文字体需要调整
            textSizeStyle = TextSizeStyle.M;
        }
        // contentStr is passed even when contentText is set, because setContentSpannable keeps it
        // as the plain-text copy. contentStyle is forwarded exactly as given to the Builder
        // constructor.
        CommonTextViewComponent commonTextViewComponent = new CommonTextViewComponentFactory.Builder().setContext(builder.context)
                .setContent(builder.contentStr)
                .setTextColor(builder.hasTitle ? DesignSpecificationColorUtil.getColor(TPColor.MidGray) :
                        DesignSpecificationColorUtil.getColor(TPColor.HeavyGray))
                .setTextWeightStyle(TextWeightStyle.Regular)
                .setTextSizeStyle(textSizeStyle)
                .setContentStyle(builder.contentStyle)
                .build()
                .getComponent();
        // Spanned text replaces the plain content after the component is built. If setContentStr
        // runs after setContentSpannable, contentText still holds the span and wins. For example,
        // setContentSpannable(s) then setContentStr("x") still displays s.
        if (builder.contentText != null) {
            commonTextViewComponent.setContentText(builder.contentText);
        }
        CommonSpacerView bottomSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, bottomSpace);

        // The body order is fixed: spacer, text, spacer.
        ArrayList<IContentComponent> contentComponents = new ArrayList<>();
        contentComponents.add(topSpacer);
        contentComponents.add(commonTextViewComponent);
        contentComponents.add(bottomSpacer);

        // Double gets the left/right footer with menuClickListener. Any other value, including
        // null, gets the single button labelled by centerBtnStr and wired to
        // menuItemClickListener.
        ArrayList<IBottomComponent> bottomComponent = new ArrayList<>();
        if (builder.bottomMenuStyle == BottomMenuStyle.Double) {
            bottomComponent.add(new FooterSelectButtonViewFactory.Builder()
                    .setContext(builder.context)
                    .setLeftButtonText(builder.leftTextStr)
                    .setRightButtonText(builder.rightTextStr)
                    .setMenuClickListener(builder.menuClickListener)
                    .build()
                    .getView());
        } else {
            bottomComponent.add(new FooterTipsButtonViewFactory.Builder(builder.context, 0)
                    .setButtonText(builder.centerBtnStr)
                    .setClickListener(builder.menuItemClickListener)
                    .build()
                    .getView());
        }

        // cancelable defaults to false when setCancelable was never called.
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

    /** build under the other names callers use. */
    public TPBaseSpecificationAlertDialog create() {
        return dialog;
    }

    /**
     * Same dialog as build() and create().
     */
    public TPBaseSpecificationAlertDialog createDialog() {
        return dialog;
    }

    /**
     * contentStr and contentText start null, so the body gets null content unless setContentStr or
     * setContentSpannable runs. The button and title labels start with built-in defaults.
     */
    public static final class Builder {
        Context context;
        ContentStyle contentStyle;
        boolean cancelable;
        IDialogLifeCycleListener lifeCycleListener;
        BottomMenuStyle bottomMenuStyle;
        IDialogMenuClickListener menuClickListener;
        IDialogMenuItemClickListener menuItemClickListener;

        String titleStr;
        String contentStr;
        /**
         * Non-null only after setContentSpannable is called with a non-null argument. The outer
         * constructor lets it override contentStr.
         */
        CharSequence contentText;
        String leftTextStr;
        String rightTextStr;
        String centerBtnStr;
        boolean hasTitle;

        public Builder(Context context, boolean hasTitle, ContentStyle contentStyle, BottomMenuStyle bottomMenuStyle) {
            this.context = context;
            this.bottomMenuStyle = bottomMenuStyle;
            this.hasTitle = hasTitle;
            this.contentStyle = contentStyle;

            leftTextStr = "取消";
            rightTextStr = "确定";
            centerBtnStr = "知道了";
            titleStr = "标题";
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
         * The centre label and menuItemClickListener belong to the one-button footer, so this
         * setter and setMenuItemClickListener throw RuntimeException for Double. With a null style
         * neither group of checks fires, and the one-button footer is used.
         */
        public Builder setCenterBtnStr(String centerBtnStr) {
            this.centerBtnStr = centerBtnStr;
            if (bottomMenuStyle == BottomMenuStyle.Double) {
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置centerBtnStr");
            }
            return this;
        }

        public Builder setMenuItemClickListener(IDialogMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
            if (bottomMenuStyle == BottomMenuStyle.Double) {
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置 IDialogMenuItemClickListener");
            }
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
         * Each call creates a new outer object, and so a new dialog, from the current field
         * values.
         */
        public PureTextDialogBuilder build() {
            return new PureTextDialogBuilder(this);
        }

        /** Content with spans: shown as given, its plain text kept as contentStr. */
        public Builder setContentSpannable(CharSequence content) {
            // A null argument clears both fields, so the body then gets null content. Otherwise
            // contentStr becomes the plain toString() of the spanned text.
            this.contentText = content;
            this.contentStr = content == null ? null : content.toString();
            return this;
        }

    }
}
