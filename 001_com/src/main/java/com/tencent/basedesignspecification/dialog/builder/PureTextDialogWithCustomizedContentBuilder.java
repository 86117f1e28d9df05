/*
 * Builds an alert dialog with fixed spacing whose body is a caller-supplied list of content
 * components framed by two spacers. The nested Builder collects the context, the title flag, the
 * footer style, the texts and the listeners, and rejects setters that do not fit the chosen footer
 * or title mode. Its build() runs the private constructor, which assembles the header, content and
 * footer component lists and creates the dialog once. The outer build() then returns that same
 * dialog on every call.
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
 * 纯文本组建的弹窗，内容部分可以自定义
 */
public class PureTextDialogWithCustomizedContentBuilder implements IDialogBuilder {

    /**
     * Created once in the constructor and never replaced, so repeated build() calls share one
     * dialog.
     */
    private TPBaseSpecificationAlertDialog dialog;

    /**
     * 使用{@link PureTextDialogWithCustomizedContentBuilder.Builder}来构建
     */
    private PureTextDialogWithCustomizedContentBuilder(final Builder builder) {
        // With hasTitle false the header list stays empty and no title area is added; otherwise it
        // holds a 22-unit spacer followed by a medium-weight F18 title.
        ArrayList<IHeaderComponent> header = new ArrayList<>();
        if (builder.hasTitle) {
            CommonSpacerView headerSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, 22.0F);
            CommonTextViewComponent title = new CommonTextViewComponentFactory.Builder()
                    .setContext(builder.context)
                    .setContent(builder.titleText)
                    .setTextWeightStyle(TextWeightStyle.Medium)
                    .setTextSizeStyle(TextSizeStyle.F18)
                    .build().getComponent();
            header.add(headerSpacer);
            header.add(title);
        }

        float contentTopMargin;
        float contentBottomMargin;
        // Body padding depends on the title: 15 above and 20 below with a title (35 total), or 39
        // on each side without one (78 total).
        if (builder.hasTitle) {
            contentTopMargin = 15.0F;
            contentBottomMargin = 20.0F;
        } else {
            contentTopMargin = 39.0F;
            contentBottomMargin = 39.0F;
        }
        CommonSpacerView contentTopSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, contentTopMargin);
        CommonSpacerView contentBottomSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, contentBottomMargin);
        // Order is kept as given: the top spacer, then the custom components in list order, then
        // the bottom spacer.
        ArrayList<IContentComponent> contents = new ArrayList<>();
        contents.add(contentTopSpacer);
        // customContent must be set to a non-null list before build, since addAll on null throws
        // NullPointerException; its elements are copied into this new list.
        contents.addAll(builder.customContent);
        contents.add(contentBottomSpacer);

        ArrayList<IBottomComponent> bottoms = new ArrayList<>();
        // Only Double gets the two-button footer with leftText, rightText and menuClickListener;
        // every other value, Single or null included, gets the one-button footer with centerText
        // and menuItemClickListener.
        if (builder.bottomMenuStyle == BottomMenuStyle.Double) {
            bottoms.add(new FooterSelectButtonViewFactory.Builder()
                    .setContext(builder.context)
                    .setLeftButtonText(builder.leftText)
                    .setRightButtonText(builder.rightText)
                    .setMenuClickListener(builder.menuClickListener)
                    .build()
                    .getView());
        } else {
            bottoms.add(new FooterTipsButtonViewFactory.Builder(builder.context, 0)
                    .setButtonText(builder.centerText)
                    .setClickListener(builder.menuItemClickListener)
                    .build()
                    .getView());
        }

        // All components above are created with builder.context, and the dialog is built right
        // away inside the constructor rather than later in build().
        dialog = new TPSpecificationAlertDialog
                .Builder()
                .setContext(builder.context)
                .setLifeCycleListener(builder.lifeCycleListener)
                .setCancelable(builder.cancelable)
                .setHeaderComponents(header)
                .setContentComponents(contents)
                .setBottomComponents(bottoms)
                .build();
    }

    /**
     * Returns the dialog prepared in the constructor without creating a new one.
     */
    @Override
    public TPBaseSpecificationAlertDialog build() {
        return dialog;
    }

    public static final class Builder {

        /**
         * Package-private so the outer constructor can read the settings directly.
         */
        Context context;
        String titleText;
        String centerText;
        String leftText;
        String rightText;
        boolean cancelable;
        boolean hasTitle;
        BottomMenuStyle bottomMenuStyle;
        IDialogMenuClickListener menuClickListener;
        IDialogMenuItemClickListener menuItemClickListener;
        ArrayList<IContentComponent> customContent;
        IDialogLifeCycleListener lifeCycleListener;

        /**
         * Defaults make a dialog built without setters still show button and title labels;
         * cancelable starts false, listeners and customContent start null.
         */
        public Builder(Context context, boolean hasTitle, BottomMenuStyle bottomMenuStyle) {
            this.context = context;
            this.bottomMenuStyle = bottomMenuStyle;
            this.hasTitle = hasTitle;
            leftText = "取消";
            rightText = "确定";
            centerText = "知道了";
            titleText = "标题";
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLifeCycleListener(IDialogLifeCycleListener listener) {
            this.lifeCycleListener = listener;
            return this;
        }

        /**
         * The text is stored before the style check, so under Single the field has already changed
         * when the RuntimeException is thrown.
         */
        public Builder setLeftText(String text) {
            leftText = text;
            if (bottomMenuStyle == BottomMenuStyle.Single) {
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置leftTextStr");
            }
            return this;
        }

        public Builder setRightText(String text) {
            rightText = text;
            if (bottomMenuStyle == BottomMenuStyle.Single) {
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置rightTextStr");
            }
            return this;
        }

        /**
         * Only the two-button footer uses this listener, hence the same Single guard as the texts.
         */
        public Builder setMenuClickListener(IDialogMenuClickListener listener) {
            menuClickListener = listener;
            if (bottomMenuStyle == BottomMenuStyle.Single) {
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置 IDialogMenuClickListener");
            }
            return this;
        }

        /**
         * Mirror of the two-button guards: under Double a center text or item listener is refused
         * with a RuntimeException.
         */
        public Builder setCenterText(String s) {
            centerText = s;
            if (bottomMenuStyle == BottomMenuStyle.Double) {
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置centerBtnStr");
            }
            return this;
        }

        public Builder setMenuItemClickListener(IDialogMenuItemClickListener listener) {
            menuItemClickListener = listener;
            if (bottomMenuStyle == BottomMenuStyle.Double) {
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置 IDialogMenuItemClickListener");
            }
            return this;
        }

        /**
         * hasTitle is fixed by the constructor, so a title can only be set on a builder created
         * with hasTitle true; the value is stored before the check.
         */
        public Builder setTitle(String title) {
            titleText = title;
            if (!hasTitle) {
                throw new RuntimeException("必须设置hasTitle为true，才可以设置titleStr字段");
            }
            return this;
        }

        /**
         * The list is kept by reference and read only when build() runs, so later changes to it
         * before build are included.
         */
        public Builder setCustomContent(ArrayList<IContentComponent> list) {
            customContent = list;
            return this;
        }

        /**
         * Each call makes a new outer object and therefore a new dialog.
         */
        public PureTextDialogWithCustomizedContentBuilder build() {
            return new PureTextDialogWithCustomizedContentBuilder(this);
        }

    }

}
