/*
 * Clears references that the platform InputMethodManager keeps to views of a given context. It
 * reads three of its private fields through reflection and nulls each one that holds a View
 * belonging to that context.
 */
package com.tencent.foundation.utility;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodManagerLeak {

    /**
     * 解决输入法内存泄露
     * @param context
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String []arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            // A field missing on the running platform throws here and is only logged, and the loop
            // moves on to the next name.
            try{
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj = f.get(imm);
                if (obj != null && obj instanceof View) {
                    View v = (View) obj;
                    // Only a view created with this exact context is cleared; the first field
                    // pointing to another context's view ends the whole method, leaving any later
                    // fields untouched.
                    if (v.getContext() == context) {
                        f.set(imm, null);
                    } else {
                        QLog.dd("InputMethodManagerLeak", "fixInputMethodManagerLeak break, context is not suitable, get_context=" + v.getContext()+ " dest_context=" + context);
                        return;
                    }
                }
            }catch (Throwable t){
                t.printStackTrace();
            }
        }
    }
}
