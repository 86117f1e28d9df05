/*
 * Drives a chat input area that switches between the system soft keyboard and a custom expression
 * panel. Every view is looked up by id in the hosting Activity, so the context passed in must be
 * an Activity whose layout already holds these views. Tapping the selector button toggles between
 * the two inputs, and lifting a finger on the text field always goes back to the system keyboard.
 * Showing the panel sets the window to pan mode and hides the soft input. Showing the keyboard
 * raises the soft input, then after a delay hides the panel and sets resize mode. As an expression
 * listener, it inserts the word of a selected expression into the field.
 */
package com.tencent.portfolio.social.common;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.control.GestureViewPager;
import com.tencent.portfolio.function_EditorModle.R;

/**
 * 专门用于聊天键盘的控制
 */
public class LetterFaceKeyboardView implements ExpressionKeyboardListener {

    /**
     * Must be an Activity, because every view lookup and every soft-input mode change casts it.
     */
    private Context context;

    private FaceKeyboardPagerAdapter pagerAdapter;
    private GestureViewPager viewPager;

    private FragmentManager fragmentManager;

    /**
     * String resources for the selector's text: the keyboard label while the panel is visible, the
     * smile label while it is hidden.
     */
    private int keyboardLabelRes = R.string.keyboard;
    private int smileLabelRes = R.string.smile;
    /**
     * 显示表情框的文本
     */
    private TextView expressionSelector;     // 选择表情显示的text
    /**
     * 表情键盘（显示和隐藏）
     */
    private View expressionsLayout;         // 在聊天信息输入后的表情选择键盘布局
    /**
     * 唯一的输入点
     */
    View inputEditText;                      // 唯一输入点

// 表情键盘点击回调接口

    /**
     * 自定义点击接口
     */
    public static interface FaceKeyboardViewClickListener {
        /**
         * 表情键盘已显示
         */
        public void onExpressionPanelShown();
    }

    private FaceKeyboardViewClickListener clickListener;

    /**
     * Builds the whole panel at once, so the Activity's content view must already be set when this
     * runs.
     */
    public LetterFaceKeyboardView(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        initViews();
    }

    /**
     * 初始化所有的表情键盘需要的控件
     */
    private void initViews() {

        // One page per page of the expression set, as FaceKeyboardView's pager has.
        pagerAdapter = new FaceKeyboardPagerAdapter(fragmentManager, Expression.TOTAL_COUNT_OF_VIEWPAGES, context);

        // 加载表情键盘布局
        viewPager = (GestureViewPager) ((Activity) context).findViewById(R.id.expression_keyboard_pager);
        viewPager.setAdapter(pagerAdapter);

// 表情键盘的删除按钮
        ((Activity) context).findViewById(R.id.exp_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The delete button acts on the field only through SocialSuperEditText; any other
                // view type is ignored.
                if (inputEditText instanceof SocialSuperEditText) {
                    ((SocialSuperEditText) inputEditText).deleteBackward();
                }
            }
        });

// 表情键盘显示的查看按钮
        bindSelectorButton((TextView) ((Activity) context).findViewById(R.id.selector_keyboard_expression));

// 唯一的聊天信息输入框
        expressionsLayout = ((Activity) context).findViewById(R.id.expressions_layout);

        // The field is found by id in the Activity, and the touch listener below ties every finger
        // lift on it to the system keyboard.
        inputEditText = (SocialSuperEditText) ((Activity) context).findViewById(R.id.publishSubject_editText);
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    showKeyboard();
                }
                // Returning false leaves the touch to the field itself, so its own focus and
                // cursor handling still happen.
                return false;
            }
        });

    }

    /**
     * 绑定切换表情键盘的按钮
     */
    private void bindSelectorButton(TextView button) {
        // A selector view that was not found is skipped, and expressionSelector stays unset.
        if (button != null) {
            expressionSelector = button;
            expressionSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleKeyboard();
                }
            });
        }
    }

    /**
     * 切换表情键盘
     */
    private void toggleKeyboard() {
        // The panel's visibility decides the direction: if it is visible, switch back to the
        // system keyboard; if it is hidden, open it and notify any listener.
        if (isPanelShown()) {// 已经显示表情键盘了
            showKeyboard();
        } else {// 未显示表情键盘
            showExpressionPanel();
            if (clickListener != null) {
                clickListener.onExpressionPanelShown();
            }
        }
    }


    /**
     * 显示系统键盘
     */
    private void showKeyboard() {
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, 0);
        // The panel is hidden and resize mode is set only 200 ms after the soft input is
        // requested, so for that interval the panel is still visible.
        TPThreadService.getInst().postDelayed(new Runnable() {
            public void run() {
                hidePanel();
                // 输入法弹出时调整布局大小
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 200);
    }

    /**
     * 显示表情键盘
     */
    private void showExpressionPanel() {
        // Calling this again while the panel is up does nothing, so the window mode and soft input
        // are not changed twice.
        if (isPanelShown()) {
            return;
        }
        // Order: the panel is made visible and pan mode is set before the soft input is hidden.
        showPanel();
        // 输入法弹出时平移布局
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        hideSoftInput();
    }

    public void hideSoftInput() {
        // Focus is requested first, and the window token comes from the field's application
        // window.
        inputEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(inputEditText.getApplicationWindowToken(), 0);
    }

    private void showPanel() {
        if (expressionsLayout != null) {
            expressionsLayout.setVisibility(View.VISIBLE);
        }
        expressionSelector.setText(keyboardLabelRes);
    }

    public void hidePanel() {
        if (expressionsLayout != null && expressionsLayout.getVisibility() == View.VISIBLE)
            expressionsLayout.setVisibility(View.GONE);
        // The label is reset even when the panel was already gone.
        expressionSelector.setText(smileLabelRes);
    }

    /**
     * Closes both inputs; the panel is touched only if it is currently visible.
     */
    public void dismissKeyboard() {
        hideSoftInput();
        if (isPanelShown()) {
            hidePanel();
        }
    }

    /**
     * 是否显示自定义的表情键盘
     */
    public boolean isPanelShown() {
        // A layout that was not found counts as not shown.
        return expressionsLayout != null && expressionsLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onExpressionSelected(View itemView, String expWord, String expCode) {
        // The expression's word, not its code, is what gets inserted into the field.
        if (inputEditText instanceof SocialSuperEditText) {
            ((SocialSuperEditText) inputEditText).insertFace(expWord);
        }
    }

    /**
     * Press and release events need no handling here.
     */
    @Override
    public void onExpressionPressed(View itemView, String expWord, String expCode) {

    }

    @Override
    public void onExpressionReleased(View itemView, String expWord, String expCode) {

    }
}
