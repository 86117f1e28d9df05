/*
 * Component contract exposing unread message counts and marking messages read by id string and
 * type, with a callback for the outcome.
 */
package com.example.libinterfacemodule.modules.messagebox;

import com.example.libinterfacemodule.IComponent;
import com.tencent.portfolio.messagebox.SetReadCallback;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;

public interface MessageBoxModuleComponent extends IComponent {
    MessageUnreadNumData getUnreadNumData();
    boolean setMessagesRead(String msgIds, String type, SetReadCallback callback);
}
