/*
 * Builds a two-button input dialog for renaming a portfolio group and reports the result through
 * IRenameGroupListener. buildDialog creates the text component and attaches a watcher that trims
 * input to the limit counted by GetStringCountUtil. It then schedules the soft keyboard and wires
 * the left and right buttons to onCancel and onConfirm. The editText field is set only inside
 * buildDialog, so the watcher and trimming depend on buildDialog having run. setListener may be
 * called before or after, because each button handler reads the listener field at click time.
 */
package com.tencent.portfolio.groups.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.InputTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.component.CommonInputTextViewComponent;
import com.tencent.basedesignspecification.dialog.component.factory.CommonInputTextViewComponentFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.utils.GetStringCountUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public class RenameGroupDialogDelegate {

    private final Context context;
    /**
     * Identifies the group being renamed and is passed back unchanged to both listener callbacks,
     * so the caller knows which group a result belongs to.
     */
    private final int groupId;
    /**
     * May stay null; the button handlers then do nothing beyond logging.
     */
    private IRenameGroupListener listener;
    private EditText editText;
    /**
     * Stays null when the two-argument constructor is used, in which case onConfirm receives null.
     */
    private PortfolioGroupData groupData;

    public RenameGroupDialogDelegate(Context context, int groupId) {
        this.context = context;
        this.groupId = groupId;
    }


    public RenameGroupDialogDelegate(Context context, int groupId,PortfolioGroupData groupData) {
        this.context = context;
        this.groupId = groupId;
        this.groupData = groupData;
    }

    public void setListener(IRenameGroupListener listener) {
        this.listener = listener;
    }

    public TPBaseSpecificationAlertDialog buildDialog() {
            CommonInputTextViewComponent componentBuilder = new CommonInputTextViewComponentFactory.Builder(context)
                    .setHitText("最多六个字")
                    .build().getComponent();

        // 开始处理输入输出逻辑
        this.editText = componentBuilder.getEditText();
        // The watcher reads this.editText, so the field must be assigned before any text change
        // can fire it.
        editText.addTextChangedListener(textWatcher);
            // The keyboard request is posted on the EditText with a 200 ms delay instead of being
            // made inline while the dialog is still being built.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editText, 0);
                }
            }, 200L);

            // 构建弹框API所需要的参数
            // 1、contentComponents
            ArrayList<IContentComponent> contentComponents = new ArrayList<>();
            contentComponents.add(componentBuilder);

            // 2、menuClickListener
            IDialogMenuClickListener menuClickListener = new IDialogMenuClickListener() {
                @Override
                public void onLeftClick() {
                    QLog.d("RenameGroupDelegate", "dialogLeftListener: 点击了左边的按钮");
                    if (listener != null) {
                        listener.onCancel(groupId);
                    }
                }

                @Override
                public void onRightClick() {
                    // The text is read at click time, so it already reflects any trimming done by
                    // the watcher.
                    String inputStr1 = componentBuilder.getInputText();
                    QLog.d("RenameGroupDelegate", "dialogRightListener: 点击了右边的按钮");
                    QLog.d("RenameGroupDelegate", "inputStr1输入内容为:" + inputStr1);
                    if (listener != null) {
                        listener.onConfirm(inputStr1, groupId,groupData);
                    }
                }
            };

            // 3、lifeCycleListener
            IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    QLog.d("RenameGroupDelegate", "onShow(): dialog" + 10);
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                    QLog.d("RenameGroupDelegate", "onDismiss(): dialog" + 10);
                }
            };

        // 生成弹框
        return new InputTextDialogBuilder.Builder(context, true, BottomMenuStyle.Double)
                    .setCancelable(false)
                    .setLifeCycleListener(lifeCycleListener)
                    .setMenuClickListener(menuClickListener)
                    .setTitleStr("请输入分组名称")
                    .setContentComponents(contentComponents)
                    .build()
                    .build();
    }

    /**
     * Drops the last char one at a time and recounts after each cut until GetStringCountUtil
     * reports at most 6; a string counted as 8 keeps losing chars until its count is 6 or less. A
     * string already within the limit is returned unchanged.
     */
    private String trimToWordLimit(String str) {
        int wordCount = GetStringCountUtil.getWordCount(str);
        int wordLimit = 6;
        int currentMaxCount = str.length();
        while (wordCount > wordLimit) {
            str = str.substring(0, --currentMaxCount);
            currentMaxCount = str.length();
            wordCount = GetStringCountUtil.getWordCount(str);
        }
        return str;
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than s; both hold the same text because this watcher is only
            // added to editText.
            String temp = editText.getText().toString();
            if (!TextUtils.isEmpty(temp)) {
                String newString = trimToWordLimit(temp);
                // Skips the write when trimming leaves nothing, so the watcher never clears the
                // field.
                if (TextUtils.isEmpty(newString)) {
                    return;
                }
                // setText fires this watcher again; on that pass the text is already within the
                // limit, newString equals temp, and the recursion stops. The cursor is then moved
                // to the end, since replacing the text resets it.
                if (!newString.equals(temp)) {
                    editText.setText(newString);
                    editText.setSelection(newString.length());
                }
            }
        }
    };

    /**
     * Implemented by the caller; onConfirm gets the raw input text, which may be empty because
     * nothing here checks it.
     */
    public interface IRenameGroupListener {
        void onConfirm(String name, int groupId, PortfolioGroupData groupData);

        void onCancel(int groupId);
    }
}
