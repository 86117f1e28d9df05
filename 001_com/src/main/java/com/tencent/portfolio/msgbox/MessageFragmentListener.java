/*
 * Declares one callback taking a show flag and a MessageFragementInterface.
 */
package com.tencent.portfolio.msgbox;

public interface MessageFragmentListener {
    public void onUpdateClearBtn(boolean show, MessageFragementInterface mMessageFragement);
}
