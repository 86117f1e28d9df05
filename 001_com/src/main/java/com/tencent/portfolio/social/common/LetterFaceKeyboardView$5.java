/*
 * Runnable that asks the captured InputMethodManager to show the soft keyboard for the owning
 * view's input field whenever it runs.
 */
package com.tencent.portfolio.social.common;

import android.view.inputmethod.InputMethodManager;

class LetterFaceKeyboardView$5 implements Runnable {

    final LetterFaceKeyboardView this$0;

    final InputMethodManager val$inputManager;

    LetterFaceKeyboardView$5(LetterFaceKeyboardView aLetterFaceKeyboardView, InputMethodManager aInputMethodManager) {
        this.this$0 = aLetterFaceKeyboardView;
        this.val$inputManager = aInputMethodManager;
    }

    @Override
    public void run() {
        // The input field is read from the view when run executes, and flags 0 requests no extra
        // show options.
        this.val$inputManager.showSoftInput(this$0.inputEditText, 0);
    }

}
