/*
 * Builds the confirmation dialog for removing one stock from one group and reports the user's
 * answer to an IDeleteStockListener. createDialog makes a single menu listener and hands it to one
 * of two dialog shapes: a plain text dialog, or a dialog with one checkbox when showCheckbox is
 * true. The right button reads the checkbox through dialogView, which only the checkbox variant
 * sets, so the plain variant always reports deleteAllStock as false. The listener is read when a
 * button is clicked, so setListener may come after createDialog; with no listener, clicks are only
 * logged.
 */
package com.tencent.portfolio.groups;

import android.content.Context;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.MultiSelectDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.MultiSelectItemState;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.component.CommonSelectViewComponent;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSelectViewComponentFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

/**
 * 插入一个独立的类，专门负责删除股票的对话框的创建及管理
 */
class DeleteStockDialogDelegate {

    private final Context context;
    private String message = "";
    private String checkboxText = "";
    private final boolean showCheckbox;
    private boolean deleteAllStock = false; //仅自建分组的股票需进行删除类型确认
    private final PortfolioGroupData groupData;
    private final BaseStockData stockData;
    /**
     * Stays null unless createCheckboxDialog ran; onRightClick relies on that null to tell the two
     * dialog variants apart.
     */
    private CommonSelectViewComponent dialogView;

    /**
     * Read at click time rather than at build time, so it can be set or replaced after the dialog
     * is created.
     */
    private IDeleteStockListener listener;

    DeleteStockDialogDelegate(Context context, String message, String checkboxText, boolean showCheckbox, PortfolioGroupData groupData, BaseStockData stockData){
        this.context = context;
        this.message = message;
        this.checkboxText = checkboxText;
        this.showCheckbox = showCheckbox;
        this.groupData = groupData;
        this.stockData = stockData;
    }

    TPBaseSpecificationAlertDialog createDialog() {
        IDialogMenuClickListener dialogMenuClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("DeleteStockDelegate", "dialogLeftListener: 点击了左边的按钮");
                if (listener != null){
                    listener.onCancelDelete();
                }
            }

            @Override
            public void onRightClick() {
                QLog.d("DeleteStockDelegate", "dialogRightListener: 点击了右边的按钮");
                if (dialogView != null) {
                    // Only SELECT counts as "delete all"; the checkbox starts as UNSELECT, so
                    // confirming without ticking it passes false.
                    deleteAllStock = dialogView.getMultiSelectItemState() == MultiSelectItemState.SELECT;
                    QLog.d("DeleteStockDelegate", "当前是删除自建分组股票的类型: deleteAllStock值为：" + deleteAllStock);
                } else {
                    QLog.d("DeleteStockDelegate", "当前是删除系统分组或者自动分组股票的类型: deleteAllStock值为：" + deleteAllStock);
                }
                if (listener != null){
                    // The group and stock given to the constructor are passed back unchanged, so
                    // the receiver knows exactly which entry to remove.
                    listener.onConfirmDelete(deleteAllStock, groupData, stockData);
                }
            }
        };
        // Both variants share the same click listener, so cancel and confirm behave the same apart
        // from reading the checkbox.
        if (showCheckbox) {
            return createCheckboxDialog(dialogMenuClickListener);
        } else {
            PureTextDialogBuilder dialog = new PureTextDialogBuilder
                    .Builder(context, false, ContentStyle.SingleLine,  BottomMenuStyle.Double)
                    .setContentStr(message)
                    .setLeftTextStr("取消")
                    .setRightTextStr("确定")
                    .setCancelable(false)
                    .setMenuClickListener(dialogMenuClickListener)
                    .setLifeCycleListener(null)
                    .build();
            // The first build() yields the builder object; this second build() produces the actual
            // dialog. createCheckboxDialog uses the same two-step pattern.
            return dialog.build();
        }
    }

    void setListener(IDeleteStockListener listener) {
        this.listener = listener;
    }

    private TPBaseSpecificationAlertDialog createCheckboxDialog(final IDialogMenuClickListener dialogMenuClickListener){
        ArrayList<IContentComponent> componentList = new ArrayList<>();
        CommonSelectViewComponentFactory componentFactory = new CommonSelectViewComponentFactory
                .Builder(context)
                .setContent(checkboxText)
                .setSelectState(MultiSelectItemState.UNSELECT)
                .build();
        // Keeping the component in a field is what lets onRightClick read its state later;
        // building the dialog again replaces it.
        dialogView = componentFactory.getComponent();
        componentList.add(dialogView);
        // Here the message is used as the title, while the plain variant shows it as body content.
        MultiSelectDialogBuilder dialog = new MultiSelectDialogBuilder.Builder(context ,true, BottomMenuStyle.Double)
                .setCancelable(false)
                .setMenuClickListener(dialogMenuClickListener)
                .setTitleStr(message)
                .setContentComponents(componentList)
                .setLeftTextStr("取消")
                .setRightTextStr("确定")
                .build();
        return dialog.build();
    }

    /**
     * 移除自选股对话框的回调
     */
    interface IDeleteStockListener {
        /**
         * 取消删除自选股票时的回调
         */
        void onCancelDelete();

        /**
         * 确认删除自选股票时的回调
         * @param deleteAll 是否全部删除
         * @param removedGroup 被删除的股票对应的分组
         * @param data 被删除的股票对应的信息
         */
        void onConfirmDelete(boolean deleteAll, PortfolioGroupData removedGroup, BaseStockData data);
    }
}
