/*
 * Holds a notification response: a status code, a message and one GlobalNotification payload. The
 * payload keeps its id, content and time window as strings, and both classes provide toString for
 * logging.
 */
package com.tencent.portfolio.groups;

public class GlobalNotificationData {

    public int code;
    public String msg;
    public   GlobalNotification data;

    /**
     * data starts non-null, which MyGroupGlobalNotifyManager relies on when it reads data's fields
     * without a null check.
     */
    public GlobalNotificationData(){
        data = new GlobalNotification();
    }

    @Override
    public String toString() {
        return "GlobalNotificationData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class GlobalNotification {
        public String messageId;
        public String messageContent;
        public String startTime;
        public String endTime;

        @Override
        public String toString() {
            return "GlobalNotification{" +
                    "messageId='" + messageId + '\'' +
                    ", messageContent='" + messageContent + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    '}';
        }
    }

}
