/*
 * Shows a text input for a dialog body, with a clear button that is visible only while the field
 * holds text. Construction inflates the layout and wires the clear button and a TextWatcher. It
 * then takes focus and, 200 ms later, asks the input method to show the keyboard. Callers can set
 * a hint and read the result through getInputText or the raw EditText. The dialog reference is
 * ignored.
 */
package com.tencent.basedesignspecification.dialog.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;

/**
 * 公共输入框
 */
public class CommonInputTextViewComponent extends LinearLayout implements IContentComponent {


    /**
     * 输入框
     */
    private EditText inputEditText;


    /**
     * 输入框清除按钮
     */
    private ImageView clearImageView;


    /**
     * 输入框文字改变监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (inputEditText == null) {
                return;
            }
            if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
                clearImageView.setVisibility(VISIBLE);
            } else {
                clearImageView.setVisibility(GONE);
            }
        }
    };


    public CommonInputTextViewComponent(Context context) {
        super(context);
        initView(context);
    }

    public CommonInputTextViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonInputTextViewComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化布局
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.specification_dialog_common_content_input_text_layout, this);
        inputEditText = (EditText) view.findViewById(R.id.alert_dialog_input_text_edit_text_view);
        clearImageView = (ImageView) view.findViewById(R.id.alert_dialog_input_text_clear_image_view);
        // Clicking the clear icon empties the field; the watcher then hides the icon again.
        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearText();
            }
        });
        // Focus is requested at construction so the field is ready for typing when the dialog
        // shows. Before the first text change, the clear icon keeps whatever visibility the layout
        // gives it.
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        inputEditText.addTextChangedListener(textWatcher);
        // The keyboard request is posted on the edit text with a 200 ms delay, so it runs after
        // construction returns rather than during inflation.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) inputEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputEditText, 0);
            }
        }, 200);
    }


    /**
     * 设置输入框提示文本
     *
     * @param hitText
     */
    public void setHitText(String hitText) {
        if (null == inputEditText) {
            return;
        }
        inputEditText.setHint(hitText);
    }


    /**
     * 获取输入框文本
     *
     * @return
     */
    public String getInputText() {
        // Returns an empty string rather than null when no edit text is held, so callers can use
        // the result directly.
        if (null == inputEditText) {
            return "";
        }
        return inputEditText.getText().toString();
    }


    /**
     * 获取编辑框
     *
     * @return
     */
    public EditText getEditText() {
        return inputEditText;
    }


    /**
     * 清除输入文本
     */
    private void clearText() {
        if (null == inputEditText) {
            return;
        }
        inputEditText.setText("");
    }


    @Override
    public LinearLayout getView() {
        return this;
    }


    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }


}
