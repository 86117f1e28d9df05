/*
 * Text input component for a dialog's content list: an EditText plus a clear button whose
 * visibility follows whether the field is empty. Construction focuses the field and, 200 ms later,
 * asks the input method to show the keyboard. getInputText reads the current text back.
 */
package com.tencent.base_designspecification.dialog.component;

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

import com.tencent.base_designspecification.R;
import com.tencent.base_designspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.base_designspecification.dialog.interfaces.IContentComponent;

public class CommonInputTextViewComponent extends LinearLayout implements IContentComponent {
    private EditText inputEdit;
    private ImageView clearImage;

    /**
     * Runs on every edit, but only afterTextChanged acts. It shows clearImage for non-empty text
     * and hides it for empty text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (inputEdit != null){
                if (!TextUtils.isEmpty(inputEdit.getText().toString())){
                    clearImage.setVisibility(VISIBLE);
                }else{
                    clearImage.setVisibility(GONE);
                }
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

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View rootView = inflater.inflate(R.layout.specification_dialog_common_content_input_text_layout,this);
        inputEdit = rootView.findViewById(R.id.alert_dialog_input_text_edit_text_view);
        clearImage = rootView.findViewById(R.id.alert_dialog_input_text_clear_image_view);
        // Clearing goes through setText, which fires the watcher, so the clear button hides itself
        // again.
        clearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearText();
            }
        });

        // The focusable flags are set first because requestFocus has no effect on a view that
        // cannot take focus.
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        inputEdit.addTextChangedListener(textWatcher);

        // The keyboard request is posted with a 200 ms delay rather than run during construction,
        // while the view is not yet shown. showSoftInput is called with flags 0.
        inputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputEdit, 0);
            }
        },200);
    }

    /**
     * Sets the EditText hint, the placeholder shown while the field is empty.
     */
    public void setHitText(String text){
        if (inputEdit != null){
            inputEdit.setHint(text);
        }
    }

    /**
     * Returns an empty string when the field was not found, and never null.
     */
    public String getInputText(){
        if (inputEdit == null) return "";
        return inputEdit.getText().toString();
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {
    }

    private void clearText() {
        if (inputEdit != null){
            inputEdit.setText("");
        }
    }
}
