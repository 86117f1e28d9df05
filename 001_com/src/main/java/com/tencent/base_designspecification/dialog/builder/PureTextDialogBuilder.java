/*
 * Assembles a text-only alert dialog from reusable header, content and footer components. Callers
 * fill in PureTextDialogBuilder.Builder, whose setters reject options that clash with the chosen
 * footer style or title flag. build() hands the Builder to the private constructor, which creates
 * an optional title row, a body text framed by two spacers, and either a two-button or a
 * one-button footer. It then passes the three lists to TPSpecificationAlertDialog.Builder and
 * keeps the finished dialog for getDialog().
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

public class PureTextDialogBuilder implements IDialogBuilder {

    /**
     * Assigned once, at the end of the constructor, so getDialog() returns the same dialog for the
     * life of this object.
     */
    private TPBaseSpecificationAlertDialog dialog;

    @Override
    public TPBaseSpecificationAlertDialog getDialog() {
        return dialog;
    }

    private PureTextDialogBuilder(Builder builder) {

        // Spacing around the content is smaller when a title is shown
        float titleTopHeight = 15;
        float titleBottomHeight = 20;

        // With no title there are 39 units above and 39 below the body. With hasTitle true the
        // branch below swaps in 15 and 20, so the body sits 15 under the title instead of 39 under
        // the dialog top.
        float showTopHeight = 39;
        float showBottomHeight = 39;

        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
        // The title row is a 19-high spacer followed by a Medium, XXL text of titleStr. When
        // hasTitle is false, headerComponents stays empty and titleStr is never read.
        if (builder.hasTitle) {
            CommonSpacerView headerView = CommonSpacerViewFactory.getInstance().create(builder.context, 19);
            CommonTextViewComponent titleComponent = new CommonTextViewComponentFactory.Builder()
                    .setContext(builder.context)
                    .setContentStr(builder.titleStr)
                    .setTextWeightStyle(TextWeightStyle.Medium)
                    .setTextSizeStyle(TextSizeStyle.XXL)
                    .build()
                    .create();
            headerComponents.add(headerView);
            headerComponents.add(titleComponent);
            showTopHeight = titleTopHeight;
            showBottomHeight = titleBottomHeight;
        }
        // Created after the title branch so it picks up the possibly replaced height: no title
        // gives 39, a title gives 15.
        CommonSpacerView topContentHeaderView = CommonSpacerViewFactory.getInstance().create(builder.context, showTopHeight);

        // Body text defaults to size L, and only ContentStyle.MultiLine lowers it to M. The same
        // contentStyle is also passed to the text factory below.
        TextSizeStyle contentTextSizeStyle = TextSizeStyle.L;
        if (ContentStyle.MultiLine == builder.contentStyle){
            contentTextSizeStyle = TextSizeStyle.M;
        }
        // The body shows builder.title, which setTitle fills. titleStr feeds only the header.
        CommonTextViewComponent contentComponent = new CommonTextViewComponentFactory.Builder()
                .setContext(builder.context)
                .setContentStr(builder.title)
                .setTextWeightStyle(TextWeightStyle.Regular)
                .setTextSizeStyle(contentTextSizeStyle)
                .setContentStyle(builder.contentStyle)
                .build()
                .create();

        CommonSpacerView bottomContentMenuView = CommonSpacerViewFactory.getInstance().create(builder.context, showBottomHeight);
        ArrayList<IContentComponent> contentComponents = new ArrayList<>();
        contentComponents.add(topContentHeaderView);
        contentComponents.add(contentComponent);
        contentComponents.add(bottomContentMenuView);

        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
        // Only BottomMenuStyle.Double gets the left/right footer wired to menuClickListener.
        // Single, and also a null style, fall through to the one-button footer that uses
        // centerBtnStr and menuItemClickListener.
        if (builder.bottomMenuStyle == BottomMenuStyle.Double) {
            bottomComponents.add(new FooterSelectButtonViewFactory.Builder()
                    .setContext(builder.context)
                    .setLeftBtnStr(builder.leftBtnStr)
                    .setRightBtnStr(builder.rightBtnStr)
                    .setMenuClickListener(builder.menuClickListener)
                    .build()
                    .create());
        } else {
            bottomComponents.add(new FooterTipsButtonViewFactory.Builder(builder.context, 0)
                    .setCenterBtnStr(builder.centerBtnStr)
                    .setMenuItemClickListener(builder.menuItemClickListener)
                    .build()
                    .create());
        }

        // cancelable stays false unless setCancelable(true) was called. lifeCycleListener is null
        // if it was never set.
        dialog = new TPSpecificationAlertDialog.Builder()
                .setContext(builder.context)
                .setLifeCycleListener(builder.lifeCycleListener)
                .setCanceledOnTouchOutside(builder.cancelable)
                .setHeaderComponents(headerComponents)
                .setContentComponents(contentComponents)
                .setBottomComponents(bottomComponents)
                .build();
    }

    /**
     * Collects the options for one dialog. The context, title flag, content style and footer style
     * are fixed in the constructor. Setters that depend on them check them and throw
     * RuntimeException on a mismatch.
     */
    public final static class Builder {
        Context context;

        ContentStyle contentStyle;
        String title;
        boolean cancelable;

        boolean hasTitle;
        String titleStr;

        BottomMenuStyle bottomMenuStyle;
        String leftBtnStr;
        String centerBtnStr;
        String rightBtnStr;
        IDialogLifeCycleListener lifeCycleListener;
        IDialogMenuClickListener menuClickListener;
        IDialogMenuItemClickListener menuItemClickListener;

        /**
         * Preloads default labels for both footer variants and for the title, so a label left
         * unset still shows text. title, the body text, has no default and stays null until
         * setTitle is called.
         */
        public Builder(Context context, boolean hasTitle, ContentStyle contentStyle, BottomMenuStyle bottomMenuStyle) {
            this.context = context;
            this.bottomMenuStyle = bottomMenuStyle;
            this.hasTitle = hasTitle;
            this.contentStyle = contentStyle;

            leftBtnStr = "取消";
            rightBtnStr = "确定";
            centerBtnStr = "知道了";
            titleStr = "标题";
        }

        public Builder setTitle(String title) {
            this.title = title;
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
         * Allowed only when the footer style is not Single; setRightBtnStr and
         * setMenuClickListener follow the same rule. A null footer style passes every one of these
         * style checks.
         */
        public Builder setLeftBtnStr(String leftBtnStr) {
            this.leftBtnStr = leftBtnStr;
            if (bottomMenuStyle == BottomMenuStyle.Single){
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置leftTextStr");
            }
            return this;
        }

        public Builder setRightBtnStr(String rightBtnStr) {
            this.rightBtnStr = rightBtnStr;
            if (bottomMenuStyle == BottomMenuStyle.Single){
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置rightTextStr");
            }
            return this;
        }

        public Builder setMenuClickListener(IDialogMenuClickListener menuClickListener) {
            this.menuClickListener = menuClickListener;
            if (bottomMenuStyle == BottomMenuStyle.Single){
                throw new RuntimeException("底部按钮类型为单选样式，不可以设置 IDialogMenuClickListener");
            }
            return this;
        }

        /**
         * The single-button counterparts: this method and setMenuItemClickListener throw when the
         * footer style is Double.
         */
        public Builder setCenterBtnStr(String centerBtnStr) {
            this.centerBtnStr = centerBtnStr;
            if (bottomMenuStyle == BottomMenuStyle.Double){
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置centerBtnStr");
            }
            return this;
        }

        public Builder setMenuItemClickListener(IDialogMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
            if (bottomMenuStyle == BottomMenuStyle.Double){
                throw new RuntimeException("底部按钮类型为多选样式，不可以设置 IDialogMenuItemClickListener");
            }
            return this;
        }

        /**
         * Valid only when hasTitle was true at construction, since the constructor reads titleStr
         * only in that case.
         */
        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;
            if (!hasTitle){
                throw new RuntimeException("必须设置hasTitle为true，才可以设置titleStr字段");
            }
            return this;
        }

        public PureTextDialogBuilder build() {
            return new PureTextDialogBuilder(this);
        }
    }
}
