/*
 * Builds an alert dialog whose body is one combined text-and-image component framed by two
 * spacers. The nested Builder fixes the title mode, content style and footer style in its
 * constructor, then collects the text, span, image resource and listeners, and rejects setters
 * that do not fit the footer or title mode. Its build() runs the private constructor, which
 * creates the header, content and footer lists and the dialog once. The outer build() returns that
 * dialog each time.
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
import com.tencent.basedesignspecification.dialog.component.CommonTextViewMixedImageComponent;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSpacerViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.CommonTextViewComponentFactory;
import com.tencent.basedesignspecification.dialog.component.factory.CommonTextViewMixedImageComponentFactory;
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

public class TextImageMixedDialogBuilder implements IDialogBuilder {

    /**
     * Assigned once in the constructor; build() hands out this same instance.
     */
    private TPBaseSpecificationAlertDialog dialog;

    /**
     * 使用{@link TextImageMixedDialogBuilder.Builder}来构建
     */
    private TextImageMixedDialogBuilder(final TextImageMixedDialogBuilder.Builder builder) {
        // Same header as the pure-text variant: empty without a title, else a 22-unit spacer plus
        // a medium F18 title.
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
        // With a title the body gets 15 above and 20 below; without one, 39 on each side.
        if (builder.hasTitle) {
            contentTopMargin = 15.0F;
            contentBottomMargin = 20.0F;
        } else {
            contentTopMargin = 39.0F;
            contentBottomMargin = 39.0F;
        }
        CommonSpacerView contentTopSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, contentTopMargin);

        // The text is made larger and darker when there is no title: F17 with HeavyGray, against
        // F14 with MidGray under a title.
        TextSizeStyle textStyle = TextSizeStyle.F17;
        if (builder.hasTitle) {
            textStyle = TextSizeStyle.F14;
        }

        // contentText, imageRes, contentSpan and contentStyle are passed through unchanged; how
        // they are combined is left to the factory. Unset values arrive as null, or 0 for
        // imageRes.
        CommonTextViewMixedImageComponent content = new CommonTextViewMixedImageComponentFactory.Builder()
                .setContext(builder.context)
                .setContentStr(builder.contentText)
                .setContentImageRes(builder.imageRes)
                .setContentText(builder.contentSpan)
                .setTextColor(builder.hasTitle ? DesignSpecificationColorUtil.getColor(TPColor.MidGray) : DesignSpecificationColorUtil.getColor(TPColor.HeavyGray))
                .setTextWeightStyle(TextWeightStyle.Regular)
                .setTextSizeStyle(textStyle)
                .setContentStyle(builder.contentStyle)
                .build().getComponent();
        CommonSpacerView contentBottomSpacer = CommonSpacerViewFactory.getInstance().createView(builder.context, contentBottomMargin);

        // Exactly three content entries: the top spacer, the mixed component and the bottom
        // spacer.
        ArrayList<IContentComponent> contents = new ArrayList<>();
        contents.add(contentTopSpacer);
        contents.add(content);
        contents.add(contentBottomSpacer);

        ArrayList<IBottomComponent> bottoms = new ArrayList<>();
        // Only Double gets the two-button footer; any other value, null included, gets the single
        // center button.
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

        // Assembles the dialog from the three lists; the lifecycle listener is null unless it was
        // set.
        dialog = new TPSpecificationAlertDialog
                .Builder()
                .setContext(builder.context)
                .setLifeCycleListener(builder.lifeCycleListener)
                .setCancelable(builder.imageEnabled)
                .setHeaderComponents(header)
                .setContentComponents(contents)
                .setBottomComponents(bottoms)
                .build();
    }

    @Override
    public TPBaseSpecificationAlertDialog build() {
        return dialog;
    }

    public static final class Builder {

        Context context;
        /**
         * Read directly by the outer constructor; the texts get defaults in the builder
         * constructor.
         */
        String titleText;
        String centerText;
        String leftText;
        String rightText;
        String contentText;
        CharSequence contentSpan;
        boolean imageEnabled;
        boolean hasTitle;
        /**
         * bottomMenuStyle, contentStyle and hasTitle are set only by the constructor, so the
         * setter guards always check the values chosen at creation.
         */
        BottomMenuStyle bottomMenuStyle;
        ContentStyle contentStyle;
        IDialogMenuClickListener menuClickListener;
        IDialogMenuItemClickListener menuItemClickListener;
        IDialogLifeCycleListener lifeCycleListener;
        /**
         * Stays 0 unless setImageRes is called.
         */
        int imageRes;

        /**
         * The constructor decides the title mode, the content style and the footer style, and the
         * setters below are checked against them.
         */
        public Builder(Context context, boolean hasTitle, ContentStyle contentStyle, BottomMenuStyle bottomMenuStyle) {
            this.context = context;
            this.bottomMenuStyle = bottomMenuStyle;
            this.hasTitle = hasTitle;
            this.contentStyle = contentStyle;
            leftText = "取消";
            rightText = "确定";
            centerText = "知道了";
            titleText = "标题";
        }

        /**
         * Both the plain text and the span are stored separately and both reach the content
         * factory.
         */
        public Builder setContentText(String content) {
            contentText = content;
            return this;
        }

        public Builder setImageRes(int res) {
            imageRes = res;
            return this;
        }

        public Builder setContentSpan(CharSequence contentSpan) {
            this.contentSpan = contentSpan;
            return this;
        }

        public Builder setImageEnabled(boolean imageEnabled) {
            this.imageEnabled = imageEnabled;
            return this;
        }

        public Builder setLifeCycleListener(IDialogLifeCycleListener listener) {
            this.lifeCycleListener = listener;
            return this;
        }

        /**
         * Stores the text first, then throws a RuntimeException if the footer style is Single.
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
         * This listener only serves the two-button footer, so Single rejects it after storing it.
         */
        public Builder setMenuClickListener(IDialogMenuClickListener listener) {
            menuClickListener = listener;
            if (bottomMenuStyle == BottomMenuStyle.Single) {
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置 IDialogMenuClickListener");
            }
            return this;
        }

        /**
         * Under Double a center text is refused, since that footer has no center button.
         */
        public Builder setCenterText(String s) {
            centerText = s;
            if (bottomMenuStyle == BottomMenuStyle.Double) {
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置centerBtnStr");
            }
            return this;
        }

        /**
         * The item listener belongs to the single-button footer; Double rejects it after it is
         * stored.
         */
        public Builder setMenuItemClickListener(IDialogMenuItemClickListener listener) {
            menuItemClickListener = listener;
            if (bottomMenuStyle == BottomMenuStyle.Double) {
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置 IDialogMenuItemClickListener");
            }
            return this;
        }

        /**
         * Needs a builder created with hasTitle true, otherwise it throws after storing the title.
         */
        public Builder setTitle(String title) {
            titleText = title;
            if (!hasTitle) {
                throw new RuntimeException("必须设置hasTitle为true，才可以设置titleStr字段");
            }
            return this;
        }

        /**
         * Every call builds a new outer object and a new dialog from the current settings.
         */
        public TextImageMixedDialogBuilder build() {
            return new TextImageMixedDialogBuilder(this);
        }

    }

}
