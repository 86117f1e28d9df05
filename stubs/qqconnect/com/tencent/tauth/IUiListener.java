// Stand-in for QQ Connect (tauth): the result listener of a QQ sign-in or share request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
