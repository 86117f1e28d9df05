package com.tencent.portfolio.messagebox.data;

import java.util.ArrayList;

/**
 * The message box's unread state shown as the badge on the tab headers: the unread count and how
 * it is shown (reminderType 0 a plain dot, 1 the count). Headers register as observers while they
 * are on screen.
 */
public class MessageUnreadNumData {

    public interface ReminderObserver {
        void updateReminder(int unreadCount, int reminderType);
    }

    public int unreadCount = 0;
    public int reminderType = 0;

    private final ArrayList<ReminderObserver> observers = new ArrayList<>();

    public void addReminderObserver(ReminderObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeReminderObserver(ReminderObserver observer) {
        observers.remove(observer);
    }

    /**
     * Takes a new unread state and tells every registered header.
     */
    public void setReminder(int count, int type) {
        unreadCount = count;
        reminderType = type;
        for (ReminderObserver observer : new ArrayList<>(observers)) {
            observer.updateReminder(count, type);
        }
    }
}
