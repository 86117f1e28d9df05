/*
 * Builds the confirm dialog shown before stocks are removed from a group, in one of two forms
 * chosen by useMultiSelect: a titled dialog with one checkbox, or a single-line text dialog with
 * none. Both forms share one click listener created in createDialog. On confirm it reports whether
 * the checkbox was ticked, and the plain text form reports the field's current value, false unless
 * changed. Listeners are looked up at click time, so setDeleteListener can follow createDialog.
 */
package com.tencent.portfolio.groups.dialog;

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
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;

public class DeleteStockDialogDelegate {
    private String message = "";
    private String selectLabel = "";

    /**
     * Stays false in the plain text form, because only the checkbox form assigns selectComponent
     * and so updates this on confirm.
     */
    private boolean deleteAllStock = false;

    private IDeleteStockListener listener;

    private boolean useMultiSelect = false;
    private Context context;
    /**
     * Null until buildDialog runs; onRightClick uses whether it is null to tell which form is
     * showing.
     */
    private CommonSelectViewComponent selectComponent;

    /**
     * 使用默认的菜单按钮进行构建.
     *
     * @param message 标题或提示文字
     * @param checkboxLabel 多选文案label
     * @param useMultiSelect 是否使用多选提示类型
     */
    public DeleteStockDialogDelegate(Context context, String message, String checkboxLabel, boolean useMultiSelect) {
        this.context = context;
        this.message = message;
        this.selectLabel = checkboxLabel;
        this.useMultiSelect = useMultiSelect;
    }

    public TPBaseSpecificationAlertDialog createDialog() {
        IDialogMenuClickListener dialogListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("DeleteGroupDelegate", "dialogLeftListener: 点击了左边的按钮");
                if (null != listener) {
                    listener.onCancel();
                }
            }

            @Override
            public void onRightClick() {
                QLog.d("DeleteGroupDelegate", "dialogRightListener: 点击了右边的按钮");
                // 获取勾选状态
                if (null != selectComponent) {
                    deleteAllStock = (selectComponent.getMultiSelectItemState() == MultiSelectItemState.SELECT);
                    QLog.d("DeleteGroupDelegate", "当前是删除自建分组股票的类型: deleteAllStock值为：" + deleteAllStock);
                } else {
                    QLog.d("DeleteGroupDelegate", "当前是删除系统分组或者自动分组股票的类型: deleteAllStock值为：" + deleteAllStock);
                }

                if (null != listener) {
                    listener.onConfirm(deleteAllStock);
                }
            }
        };


        // The message becomes the title in the checkbox form but the single-line body text in the
        // plain form.
        if (useMultiSelect) {
            return buildDialog(dialogListener);
        } else {
            // The null argument is cast so Java resolves the IDialogLifeCycleListener overload of
            // the setter, and build() is called twice: the first returns an object whose own
            // build() yields the dialog.
            return (new PureTextDialogBuilder.Builder(context, false, ContentStyle.SingleLine, BottomMenuStyle.Double))
                    .setContentStr(message)
                    .setLeftTextStr("取消")
                    .setRightTextStr("确定")
                    .setCancelable(false)
                    .setMenuClickListener(dialogListener)
                    .setLifeCycleListener((IDialogLifeCycleListener) null)
                    .build().build();
        }
    }


    public void setDeleteListener(IDeleteStockListener listener) {
        this.listener = listener;
    }

    /**
     * Built the same way as the group-deletion dialog: a fresh checkbox starting UNSELECT, stored
     * in selectComponent, inside a non-cancelable dialog with cancel and confirm buttons.
     */
    private TPBaseSpecificationAlertDialog buildDialog(IDialogMenuClickListener menuClickListener) {
        ArrayList<IContentComponent> contentComponents = new ArrayList<>();
        selectComponent = new CommonSelectViewComponentFactory
                .Builder(context)
                .setContent(selectLabel)
                .setSelectState(MultiSelectItemState.UNSELECT) // 默认是不选中
                .build().getComponent();
        contentComponents.add(selectComponent);

        MultiSelectDialogBuilder builder = new MultiSelectDialogBuilder
                .Builder(context, true, BottomMenuStyle.Double)
                .setCancelable(false)
                .setMenuClickListener(menuClickListener)
                .setTitleStr(message)
                .setContentComponents(contentComponents)
                .setLeftTextStr("取消")
                .setRightTextStr("确定")
                .build();

        return builder.build();
    }

    /**
     * onConfirm carries only the checkbox state; the delegate holds no stock data, so the caller
     * supplies which stocks are affected.
     */
    public interface IDeleteStockListener {
        void onCancel();

        void onConfirm(boolean delete);
    }
}
