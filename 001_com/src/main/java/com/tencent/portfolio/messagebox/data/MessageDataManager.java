package com.tencent.portfolio.messagebox.data;

/**
 * Holds the message box data the app shares between pages; for now the unread badge state.
 */
public class MessageDataManager {

    private static volatile MessageDataManager instance = null;

    private final MessageUnreadNumData unreadNumData = new MessageUnreadNumData();

    private MessageDataManager() {
    }

    public static MessageDataManager getInstance() {
        if (instance == null) {
            synchronized (MessageDataManager.class) {
                if (instance == null) {
                    instance = new MessageDataManager();
                }
            }
        }
        return instance;
    }

    public MessageUnreadNumData getUnreadNumData() {
        return unreadNumData;
    }
}
