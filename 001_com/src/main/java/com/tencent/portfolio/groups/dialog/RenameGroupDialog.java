/*
 * Shows a one-field dialog used both to rename a group and to name a new one, with the mode set by
 * the operation constant given at construction. The text watcher keeps confirm disabled while the
 * field is empty. It also cuts input whose GetStringCountUtil count exceeds six back to the
 * longest prefix within the limit. Confirm sends the trimmed text, the operation and the group
 * object to the listener, while cancel sends only the operation. Dismissing is left to the
 * listener.
 */
package com.tencent.portfolio.groups.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.GetStringCountUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

public class RenameGroupDialog extends Dialog {

    public static final int OPERATION_RENAME = 0;
    public static final int OPERATION_NEW_GROUP = 1;

    /**
     * Echoed back to the listener from both buttons, so one listener can tell a rename from a new
     * group.
     */
    private int mCurrentOperation = OPERATION_RENAME;

    private Context mContext;
    private EditText inputNameEditText;
    private TextView confirmTextView;
    private IRenameGroupListener mRenameGroupListener;
    private static final int LIMIT_SUBSTRING_LENGTH = 6; // 输入框文字长度的限制，按GetStringCountUtil计数
    /**
     * Left null by the three-argument constructor and passed to the listener as is.
     */
    private PortfolioGroupData mCurrentPortfolioGroupData;

    public void setRenameGroupListener(IRenameGroupListener renameGroupListener) {
        mRenameGroupListener = renameGroupListener;
    }

    /*
     * 重命名适用
     * */
    public RenameGroupDialog(@NonNull Context context, @StyleRes int themeResId, int operation) {
        super(context, themeResId);
        mContext = context;
        mCurrentOperation = operation;
    }

    /*
     * 自选股组合名称重命名，附带当前组合数据
     * */
    public RenameGroupDialog(@NonNull Context context, @StyleRes int themeResId, int operation, PortfolioGroupData portfolioGroupData) {
        super(context, themeResId);
        mContext = context;
        mCurrentOperation = operation;
        mCurrentPortfolioGroupData = portfolioGroupData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadRenameGroupDialogUI();
    }

    private void loadRenameGroupDialogUI() {
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.my_groups_rename_group_name_dialog, null);
        inputNameEditText = (EditText) view.findViewById(R.id.my_group_setting_rename_text_edit_view);
        inputNameEditText.addTextChangedListener(mGroupNameTextWatcher);
        // Delays the keyboard request by 200 ms so it runs after onCreate returns and the dialog
        // is being shown, not while the view is still being built.
        inputNameEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputNameEditText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputNameEditText, 0);
            }
        }, 200);

        confirmTextView = (TextView) view.findViewById(R.id.my_group_setting_rename_dialog_buttons_confirm);
        TextView cancelTextView = (TextView) view.findViewById(R.id.my_group_setting_rename_dialog_buttons_cancel);

        setContentView(view);

        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed here but not in the watcher, so input of only spaces enables confirm yet
                // sends an empty string.
                String inputNameStr = inputNameEditText.getText().toString().trim();
                if (mRenameGroupListener != null) {
                    mRenameGroupListener.onRenameConfirmed(inputNameStr, mCurrentOperation, mCurrentPortfolioGroupData);
                }
            }
        });

        // Starts disabled; only the watcher enables it, on the first non-empty text.
        confirmTextView.setEnabled(false);  // 默认确认不可点击

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRenameGroupListener != null) {
                    mRenameGroupListener.onRenameCancelled(mCurrentOperation);
                }
            }
        });
    }

    /***
     * 全角半角文字显示长度问题:6个, 获取截断后的字符串部分
     * */
    private String getLimitSubstring(String s) {
        // Drops one char from the end at a time and recounts until the count is at most six. For
        // example, if each char counted as one, "abcdefgh" would lose two chars and become
        // "abcdef".
        int totalCount = GetStringCountUtil.getWordCount(s);
        int deleteLength = s.length();
        while (totalCount > LIMIT_SUBSTRING_LENGTH) {
            s = s.substring(0, --deleteLength);
            totalCount = GetStringCountUtil.getWordCount(s);
        }
        return s;
    }

    // 重命名分组按钮交互的接口
    public interface IRenameGroupListener {
        /**
         * operationType is the constant given at construction, so one implementation can serve
         * both modes.
         */
        void onRenameConfirmed(String result, int operationType, PortfolioGroupData portfolioGroupData);
        void onRenameCancelled(int operationType);
    }

    // 控制确认按钮是否可点，并截断过长的输入
    private TextWatcher mGroupNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            /* 当输入为空时，我们使确认按钮不可点， */
            String textStr = inputNameEditText.getText().toString();
            // Reads the field rather than s; both hold the same text after the change.
            if (!TextUtils.isEmpty(textStr)) {
                confirmTextView.setEnabled(true);

                String limitSubstring = getLimitSubstring(textStr);
                // 当输入超过限制长度时，截取限制内的部分
                if (!TextUtils.isEmpty(limitSubstring) && !limitSubstring.equals(textStr)) {
                    // setText re-enters this watcher. On that pass the text is already within the
                    // limit, so the prefix equals the text and no further setText happens. The
                    // empty check keeps the field from being cleared when no prefix fits.
                    inputNameEditText.setText(limitSubstring);
                    // Places the cursor after the kept text so typing continues at the end.
                    inputNameEditText.setSelection(limitSubstring.length());
                }
            } else {
                confirmTextView.setEnabled(false);
            }
        }
    };
}
