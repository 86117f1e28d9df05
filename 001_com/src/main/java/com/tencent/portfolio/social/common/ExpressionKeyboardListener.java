/*
 * Declares three callbacks, for when an expression is selected, pressed or released; each receives
 * the view, the group name and the code.
 */
package com.tencent.portfolio.social.common;

import android.view.View;

/**
 * 表情键盘输入状态监听器
 */
public interface ExpressionKeyboardListener {
    void onExpressionSelected(View view, String groupName, String code);

    void onExpressionPressed(View view, String groupName, String code);

    void onExpressionReleased(View view, String groupName, String code);
}
