/*
 * Deferred task that shows the soft keyboard for a LetterFaceKeyboardView's input field through a
 * stored input method manager; the field is read only when the task runs.
 */
package com.tencent.portfolio.social.common;

import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {
    final LetterFaceKeyboardView keyboardView;
    final InputMethodManager inputManager;

    ShowSoftInputRunnable(LetterFaceKeyboardView keyboardView, InputMethodManager inputManager) {
        this.keyboardView = keyboardView;
        this.inputManager = inputManager;
    }

    @Override
    public void run() {
        this.inputManager.showSoftInput(keyboardView.inputEditText, 0);
    }
}
