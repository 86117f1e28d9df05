/*
 * Adapts the message box module interface onto singletons. Unread counts come from
 * MessageDataManager, and marking messages read is forwarded to MessageCallCenter. The init method
 * does nothing.
 */
package com.tencent.portfolio.module;

import com.example.libinterfacemodule.modules.messagebox.MessageBoxModuleComponent;
import com.tencent.portfolio.messagebox.SetReadCallback;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;
import com.tencent.portfolio.messagebox.request.MessageCallCenter;

public class MessageBoxModuleComponentImpl implements MessageBoxModuleComponent {

    @Override
    public MessageUnreadNumData getUnreadNumData() {
        return MessageDataManager.getInstance().getUnreadNumData();
    }

    @Override
    public boolean setMessagesRead(String messageKey, String messageIds, SetReadCallback readCallback) {
        // The returned boolean is whatever requestSetRead reports, and readCallback is handed on
        // unchanged for progress and results.
        return MessageCallCenter.getInstance().requestSetRead(messageKey, messageIds, readCallback);
    }

    @Override
    public void init() {
    }
}
