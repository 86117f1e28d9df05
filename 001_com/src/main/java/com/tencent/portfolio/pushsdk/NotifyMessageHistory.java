/*
 * Keeps a history of push messages per user in a serialized file, used to detect already-notified
 * messages and to list pending ones. The singleton loads its queue lazily on first use and writes
 * the whole queue back after each change made by addMessage, keeping at most the 50 most recently
 * added items. addMessage only moves an item from received to notified. The pending queries pick
 * received items for one uin whose tryTimes is 20 or less, and isNotified and isDuplicate check
 * whether an equal item is already notified.
 */
package com.tencent.portfolio.pushsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class NotifyMessageHistory {
    private static NotifyMessageHistory instance;

    /**
     * Null until first use; addMessage, the pending queries and isNotified load it from disk when
     * null, and clearHistory sets it back to null.
     */
    private Queue<MessageItem> messageQueue = null;

    private NotifyMessageHistory() {
    }

    public static NotifyMessageHistory getInstance() {
        if (instance == null) {
            instance = new NotifyMessageHistory();
        }

        return instance;
    }

    /**
     * Serializable because the whole queue is written to a file; identity is the message id joined
     * to uin, so one message for two users counts as two entries.
     */
    public static class MessageItem implements Serializable {
        private static final long serialVersionUID = -7290590243887154255L;
        public static final int MSG_RECEIVED = 1;
        public static final int MSG_NOTIFIED = 2;
        public int state = MSG_RECEIVED;
        /**
         * This class never changes tryTimes; the pending queries skip items once it exceeds 20.
         */
        public int tryTimes = 0;
        /**
         * Creation time in milliseconds; none of the lookups in this class read it.
         */
        public long time = System.currentTimeMillis();
        public PushMessage pm;
        public String uin;

        public MessageItem(PushMessage pm, String uin) {
            this.uin = uin;
            this.pm = pm;
        }

        @Override
        public boolean equals(Object paramObject) {
            if (paramObject == null) {
                return false;
            }

            if (paramObject instanceof MessageItem) {
                MessageItem temp = (MessageItem) paramObject;
                // Equality compares the "msg_id_uin" keys.
                return key().equals(temp.key());
            }

            return false;
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }

        /**
         * E.g. msg_id "m1" and uin "42" give "m1_42"; a null pm gives "_42".
         */
        private String key() {
            String messageID = "";
            if (pm != null) {
                messageID = pm.msg_id;
            }

            return messageID + "_" + uin;
        }
    }

    /**
     * When the read returns null a new empty LinkedList is returned; otherwise the stored object
     * is cast to a queue unchecked.
     */
    public Queue<MessageItem> loadHistory() {
        Object queue = TPFileHandle.readObjectFromPath(TPPathUtil.getFullPath("messagehhhistorys30.d", 8577914));

        if (queue == null) {
            return new LinkedList<MessageItem>();
        }

        return (Queue<MessageItem>) queue;
    }

    /**
     * Writes the current queue object to the same path loadHistory reads.
     */
    public boolean saveHistory() {
        return TPFileHandle.writeObjectToFilePath(messageQueue, TPPathUtil.getFullPath("messagehhhistorys30.d", 8577914));
    }

    /**
     * Drops the in-memory queue and deletes the file, returning the deletion result; the next
     * query reloads from disk and starts empty once the file is gone.
     */
    public boolean clearHistory() {
        if (messageQueue != null) {
            messageQueue.clear();
            messageQueue = null;
        }
        boolean res = TPFileHandle.removeFileAtPath(TPPathUtil.getFullPath("messagehhhistorys30.d", 8577914));

        loadHistory();

        return res;
    }

    public void addMessage(MessageItem item) {
        if (item == null)
            return;

        if (messageQueue == null) {
            messageQueue = loadHistory();
        }

        // A duplicate key never adds a second entry; it can only raise the stored state to
        // notified, and only then is the file rewritten.
        Iterator<MessageItem> it = messageQueue.iterator();
        while (it.hasNext()) {
            MessageItem temp = it.next();
            if (temp.equals(item)) {
                if (temp.state != item.state &&
                        item.state == MessageItem.MSG_NOTIFIED) {
                    temp.state = item.state;
                    saveHistory();
                }
                return;
            }
        }

        messageQueue.offer(item);
        // Queue order is insertion order, so going over 50 removes the oldest; e.g. adding a 51st
        // item drops the first one added.
        while (messageQueue.size() > 50) {
            messageQueue.poll();
        }

        saveHistory();
    }

    /**
     * Returns null rather than an empty list when nothing is pending.
     */
    public ArrayList<MessageItem> getPendingMessages(String uin, Context context) {

        if (messageQueue == null)
            messageQueue = loadHistory();

        ArrayList<MessageItem> list = null;

        Iterator<MessageItem> it = messageQueue.iterator();
        while (it.hasNext()) {
            MessageItem temp = it.next();

            // tryTimes <= 20 admits the values 0 through 20.
            if (temp.state == MessageItem.MSG_RECEIVED
                    && temp.uin.equals(uin)
                    && temp.tryTimes <= 20) {

                // Type "2002" items get one more check: while the news_push_running preference is
                // true, which is also its default, they are left out when no network is available.
                if (temp.pm != null && temp.pm.type != null
                        && temp.pm.type.equals("2002")) {

                    SharedPreferences shp;

                    // Multi-process mode is requested only above GINGERBREAD_MR1; older versions
                    // open the same file as private.
                    if( Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ) {
                        shp = context.getSharedPreferences("qqstock",
                                Activity.MODE_MULTI_PROCESS);
                    } else {
                        shp = context.getSharedPreferences("qqstock",
                                Activity.MODE_PRIVATE);
                    }

                    boolean news_push_running = shp.getBoolean("news_push_running", true);

                    if (news_push_running) {
                        boolean netsate = NetworkUtil.isNetworkAvailable(context);
                        if (!netsate)
                            continue;
                    }
                }

                if (list == null) {
                    list = new ArrayList<MessageItem>();
                }

                list.add(temp);
            }
        }

        return list;
    }

    /**
     * Uses the same uin, state and tryTimes filters as getPendingMessages but not the "2002"
     * network check, so the count can exceed that list's size.
     */
    public int countPendingMessages(String uin) {
        if (messageQueue == null) {
            messageQueue = loadHistory();
        }

        int count = 0;
        Iterator<MessageItem> it = messageQueue.iterator();
        while (it.hasNext()) {
            MessageItem temp = it.next();
            if (temp.state == MessageItem.MSG_RECEIVED
                    && temp.uin.equals(uin)
                    && temp.tryTimes <= 20) {
                count++;
            }
        }

        return count;
    }

    public boolean isNotified(MessageItem item) {
        if (item == null)
            return false;

        if (messageQueue == null) {
            messageQueue = loadHistory();
        }

        Iterator<MessageItem> it = messageQueue.iterator();
        while (it.hasNext()) {
            MessageItem temp = it.next();

            if (temp.equals(item)
                    && temp.state == MessageItem.MSG_NOTIFIED)
                return true;

            // For uin "000000" a notified entry with an equal PushMessage under any uin also
            // counts.
            if (item.uin.equals("000000") && item.pm.equals(temp.pm)
                    && temp.state == MessageItem.MSG_NOTIFIED) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null message counts as a duplicate; otherwise it is one only when isNotified finds a
     * matching notified entry.
     */
    public boolean isDuplicate(PushMessage pushMsg, String uin) {
        if (pushMsg == null) return true;

        MessageItem msg = new NotifyMessageHistory.MessageItem(pushMsg, uin);
        if (NotifyMessageHistory.getInstance().isNotified(msg)) {
            return true;
        } else {
            return false;
        }
    }
}
