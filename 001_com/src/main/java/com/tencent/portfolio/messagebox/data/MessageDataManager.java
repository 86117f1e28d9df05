package com.tencent.portfolio.messagebox.data;

import android.os.Handler;
import android.os.Looper;

import com.tencent.portfolio.messagebox.request.MessageCallCenter;

/**
 * Holds the message box data the app shares between pages; for now the unread badge state, which
 * it asks the server for on request and, once polling started, every few minutes.
 */
public class MessageDataManager implements MessageCallCenter.MessageReminderCallback {

    private static final long REMINDER_POLL_INTERVAL_MS = 5 * 60 * 1000L;

    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            requestReminder();
            pollHandler.postDelayed(this, REMINDER_POLL_INTERVAL_MS);
        }
    };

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

    public void requestReminder() {
        MessageCallCenter.getInstance().requestReminder(this);
    }

    /**
     * Asks for the unread state now and then every REMINDER_POLL_INTERVAL_MS; a second call
     * restarts the cycle.
     */
    public void startPollingReminder() {
        pollHandler.removeCallbacks(pollTask);
        pollHandler.post(pollTask);
    }

    @Override
    public void onGetReminderComplete(Object object) {
        if (object instanceof MessageUnreadNumData) {
            MessageUnreadNumData data = (MessageUnreadNumData) object;
            unreadNumData.setReminder(data.unreadCount, data.reminderType);
        }
    }

    @Override
    public void onGetReminderFailed(int code, int httpCode) {
    }
}
