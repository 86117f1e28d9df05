/*
 * Builds a specification alert dialog whose body is a sequence of blocks, each a title plus
 * paragraphs, one per TitleContentDataItem and separated by fixed gaps. It has an optional title
 * header and a one-button or two-button footer. The nested Builder fixes the context, title switch
 * and footer style in its constructor and throws when certain setters do not fit them.
 * Builder.build() runs the outer constructor, which lays out the header, body and footer and
 * creates the dialog immediately. The outer build() returns that one dialog.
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
import com.tencent.basedesignspecification.dialog.component.factory.CommonTitleContentTextComponentFactory;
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
import java.util.List;

public class TitleContentTextDialogBuilder implements IDialogBuilder {
    /**
     * Assigned once in the constructor; every build() call returns this same instance.
     */
    private final TPBaseSpecificationAlertDialog dialog;

    private TitleContentTextDialogBuilder(Builder builder) {
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        // With a title, the header is a 19 spacer, the title in medium XXL, then a 16 spacer.
        // Without one, it is a single 20 spacer, so the header always ends in a gap before the
        // body.
        if (builder.hasTitle) {
            CommonSpacerView commonSpacerView1 = CommonSpacerViewFactory.getInstance().createView(builder.context, 19);
            CommonTextViewComponent commonTextViewComponent = new CommonTextViewComponentFactory.Builder().setContext(builder.context)
                    .setContent(builder.titleStr)
                    .setTextWeightStyle(TextWeightStyle.Medium)
                    .setTextSizeStyle(TextSizeStyle.XXL)
                    .build()
                    .getComponent();
            CommonSpacerView commonSpacerView2 = CommonSpacerViewFactory.getInstance().createView(builder.context, 16);

            headerComponents.add(commonSpacerView1);
            headerComponents.add(commonTextViewComponent);
            headerComponents.add(commonSpacerView2);
        } else {
            CommonSpacerView commonSpacerView1 = CommonSpacerViewFactory.getInstance().createView(builder.context, 20);
            headerComponents.add(commonSpacerView1);
        }

        // The body's top gap is 0 because the header already ends with a spacer. The bottom gap is
        // 20, or 19 with a title.
        float topSpace = 0;
        float bottomSpace = 20;
        if (builder.hasTitle) {
            // 如果有标题，则底部间距需要重新调整
            bottomSpace = 19;
        }

        CommonSpacerView topSpacer =
                CommonSpacerViewFactory.getInstance().createView(builder.context, topSpace);
        CommonSpacerView bottomSpacer =
                CommonSpacerViewFactory.getInstance().createView(builder.context, bottomSpace);

        ArrayList<IContentComponent> contentComponents = new ArrayList<>();
        contentComponents.add(topSpacer);
        // A null or empty list yields only the two spacers. Otherwise n items give n blocks with a
        // 20 spacer between neighbours and none after the last. For example, three items produce
        // topSpacer, block, 20, block, 20, block, bottomSpacer: seven entries in all.
        if (builder.titleContentDataItems != null && builder.titleContentDataItems.size() > 0) {
            // 有 TitleContentDataItem 的情况
            for (int i = 0; i < builder.titleContentDataItems.size(); i++) {
                TitleContentDataItem dataItem = builder.titleContentDataItems.get(i);
                contentComponents.add(new CommonTitleContentTextComponentFactory.Builder(builder.context)
                        .setData(dataItem)
                        .build()
                        .getComponent());
                // 前N-1个 TitleContentDataItem
                if (i != builder.titleContentDataItems.size() - 1) {
                    CommonSpacerView commonSpacerView = CommonSpacerViewFactory.getInstance().createView(builder.context, 20);
                    contentComponents.add(commonSpacerView);
                }
            }
        }
        contentComponents.add(bottomSpacer);

        ArrayList<IBottomComponent> bottomComponent = new ArrayList<>();
        // Double gets the left/right footer, labelled by leftTextStr and rightTextStr. Any other
        // value, including null, gets the single button labelled by centerBtnStr.
        if (builder.bottomMenuStyle == BottomMenuStyle.Double) {
            bottomComponent.add(new FooterSelectButtonViewFactory.Builder()
                    .setContext(builder.context)
                    .setLeftButtonText(builder.leftTextStr)
                    .setRightButtonText(builder.rightTextStr)
                    .setMenuClickListener(builder.menuClickListener)
                    .build()
                    .getView());
        } else {
            // In non-Double mode this footer uses menuItemClickListener; Double mode uses
            // menuClickListener.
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

    /**
     * Collects the options the outer constructor reads. The label fields start with built-in
     * defaults, and the item list starts empty.
     */
    public static final class Builder {
        Context context;
        boolean cancelable;
        IDialogLifeCycleListener lifeCycleListener;
        BottomMenuStyle bottomMenuStyle;
        IDialogMenuClickListener menuClickListener;
        IDialogMenuItemClickListener menuItemClickListener;

        String titleStr;
        String leftTextStr;
        String rightTextStr;
        String centerBtnStr;
        boolean hasTitle;
        // TitleContent Dialog 一行数据 -> [标题 + N 行正文]
        List<TitleContentDataItem> titleContentDataItems;

        public Builder(Context context, boolean hasTitle, BottomMenuStyle bottomMenuStyle) {
            this.context = context;
            this.bottomMenuStyle = bottomMenuStyle;
            this.hasTitle = hasTitle;

            titleStr = "标题";
            leftTextStr = "取消";
            rightTextStr = "确定";
            centerBtnStr = "知道了";
            // Starts as an empty list, so a builder without items produces a body made only of
            // spacers.
            titleContentDataItems = new ArrayList<>();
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
         * Neither this setter nor setMenuItemClickListener checks the footer style. A listener
         * that does not match the style is stored and never read.
         */
        public Builder setMenuClickListener(IDialogMenuClickListener menuClickListener) {
            this.menuClickListener = menuClickListener;
            return this;
        }

        public Builder setMenuItemClickListener(IDialogMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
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
         * The left and right labels belong to the Double footer, so this setter and
         * setRightTextStr throw RuntimeException when the style is Single.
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

        /**
         * The centre label belongs to the one-button footer, so this setter throws
         * RuntimeException when the style is Double.
         */
        public Builder setCenterBtnStr(String centerBtnStr) {
            this.centerBtnStr = centerBtnStr;
            if (bottomMenuStyle == BottomMenuStyle.Double) {
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置centerBtnStr");
            }
            return this;
        }

        /**
         * Stored by reference, not copied. null is accepted and treated like an empty list by the
         * constructor.
         */
        public Builder setTitleContentDataItems(List<TitleContentDataItem> titleContentDataItems) {
            this.titleContentDataItems = titleContentDataItems;
            return this;
        }

        /**
         * Each call creates a new outer object, and so a new dialog, from the current field
         * values.
         */
        public TitleContentTextDialogBuilder build() {
            return new TitleContentTextDialogBuilder(this);
        }

    }
}
