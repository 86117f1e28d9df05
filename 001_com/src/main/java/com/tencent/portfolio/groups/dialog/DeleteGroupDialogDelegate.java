/*
 * Builds the confirm dialog shown before a stock group is deleted: a title, one checkbox and
 * cancel and confirm buttons. createDialog wraps the button callbacks and hands them to
 * buildDialog, which also creates the checkbox component and stores it in selectComponent. On
 * confirm the checkbox state is read at that moment and passed to the listener together with the
 * group given to the constructor. The listener field is read only at click time, so
 * setDeleteListener may be called before or after createDialog.
 */
package com.tencent.portfolio.groups.dialog;

import android.content.Context;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.MultiSelectDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.MultiSelectItemState;
import com.tencent.basedesignspecification.dialog.component.CommonSelectViewComponent;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSelectViewComponentFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

/**
 * 删除股票分组的确认弹窗工具类
 * <p>
 * 1. 弹窗包含文本, checkbox选项及两个按钮
 * 2. 弹窗内的checkbox支持选中状态, 并支持回调
 */
public class DeleteGroupDialogDelegate {

    private String message = ""; // 删除提示标题文字内容
    private String selectLabel = "";

    /**
     * Starts unchecked and is overwritten from the checkbox on each confirm click.
     */
    private boolean deleteAllStock = false; // 默认不勾选

    private final Context context;
    private IDeleteSelfGroupListener listener;
    private final PortfolioGroupData groupData;

    /**
     * Set by buildDialog, and each createDialog call replaces it, so a confirm click reads the
     * checkbox of the delegate's most recently built dialog.
     */
    private CommonSelectViewComponent selectComponent;

    public DeleteGroupDialogDelegate(Context context, String message, String selectLabel, PortfolioGroupData groupData) {
        this.context = context;
        this.message = message;
        this.selectLabel = selectLabel;
        this.groupData = groupData;
    }

    public void setDeleteListener(IDeleteSelfGroupListener listener) {
        this.listener = listener;
    }

    public TPBaseSpecificationAlertDialog createDialog() {
        IDialogMenuClickListener dialogListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("DeleteGroupDelegate", "dialogLeftListener: 点击了左边的按钮");
                // With no listener set, the cancel click does nothing here beyond logging.
                if (null != DeleteGroupDialogDelegate.this.listener) {
                    DeleteGroupDialogDelegate.this.listener.onCancel();
                }
            }

            @Override
            public void onRightClick() {
                QLog.d("DeleteGroupDelegate", "dialogRightListener: 点击了右边的按钮");
                if (null != selectComponent) {
                    // Example: the user ticks the box, the state is SELECT, so onConfirm receives
                    // true; if the box is left untouched it stays UNSELECT and false is passed.
                    deleteAllStock = (selectComponent.getMultiSelectItemState() == MultiSelectItemState.SELECT);
                    QLog.d("DeleteGroupDelegate", "是否需要将股票从所有分组中删除: deleteAllStock值为：" + deleteAllStock);
                }
                if (null != DeleteGroupDialogDelegate.this.listener) {
                    DeleteGroupDialogDelegate.this.listener.onConfirm(deleteAllStock, groupData);
                }
            }
        };

        return buildDialog(dialogListener);
    }


    /**
     * The checkbox starts UNSELECT on every build, whatever earlier confirms reported, and the
     * dialog is marked non-cancelable; the first build() returns the builder and its build()
     * yields the dialog.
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
     * onConfirm gets the checkbox state as delete and the group from the constructor, while
     * onCancel carries nothing.
     */
    public interface IDeleteSelfGroupListener {
        void onCancel();

        void onConfirm(boolean delete, PortfolioGroupData groupData);
    }
}
