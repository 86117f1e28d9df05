/*
 * Tells whether an arbitrary object is a TextView, or a subclass, whose current text is non-empty;
 * anything else, including null, returns false.
 */
package com.tencent.eventtracker.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * UI控件辅助工具类
 *
 */
public class WidgetUtils {

    /**
     * 有内容的TextView。
     *
     * {@link TextView}及其子类（如AppCompatTextView、AppCompatButton）均满足条件。
     */
    public static boolean isNotEmptyTextView(Object obj) {
        if (obj instanceof TextView) {
            TextView v = (TextView) obj;
            return v.getText() != null && !TextUtils.isEmpty(v.getText().toString());
        }
        return false;
    }

}
