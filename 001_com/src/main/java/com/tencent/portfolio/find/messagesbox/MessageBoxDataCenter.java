/*
 * A single shared instance keeps a list of listeners. refreshMessageState reads the unread count
 * once and pushes the same yes/no answer to every listener registered at that moment. Nothing is
 * stored between refreshes.
 */
package com.tencent.portfolio.find.messagesbox;

import com.tencent.portfolio.social.SocialDataCacheManager;

import java.util.ArrayList;

/**
 * The find page's message-box state, written from its caller FindPageFragment: listeners learn
 * whether the stock circle holds unread system messages (SocialDataCacheManager's unread count).
 */
public class MessageBoxDataCenter {
    private static final MessageBoxDataCenter INSTANCE = new MessageBoxDataCenter();
    private final ArrayList<OnMessageUpdate> listeners = new ArrayList<>();

    public interface OnMessageUpdate {
        void onMessageUpdate(boolean hasNew);
    }

    public static MessageBoxDataCenter getInstance() {
        return INSTANCE;
    }

    public void addMessageUpdateListener(OnMessageUpdate listener) {
        // Null listeners and listeners already in the list are ignored, so each listener is told
        // once per refresh.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageUpdateListener(OnMessageUpdate listener) {
        listeners.remove(listener);
    }

    public void refreshMessageState() {
        boolean hasNew = SocialDataCacheManager.getInstance().getUnReadCount() > 0;
        // Iterating over a copy lets a listener add or remove listeners during its own callback
        // without breaking the loop.
        for (OnMessageUpdate listener : new ArrayList<>(listeners)) {
            listener.onMessageUpdate(hasNew);
        }
    }
}
