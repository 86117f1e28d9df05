package com.tencent.portfolio.appinit.tail;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class TailsUtils {
    /**
     * SimpleDateFormat is not thread safe, and this shared static instance is used without
     * locking.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "MM-dd HH:mm:ss.SSSSSS");

    /**
     * Splits msg into chunks of maxLength stored as watcher_info_0, watcher_info_1 and so on. The
     * loop runs until the whole message is stored. Example: 250 chars with maxLength 100 gives
     * watcher_info_0 and watcher_info_1 holding 100 chars each and watcher_info_2 holding 50.
     */
    public static void splitIntoWatcherInfo(
            LinkedHashMap<String, String> infoMap, String msg, int maxLength) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        int length = msg.length();
        int offset = 0;
        String templateKey = "watcher_info_";
        int keyIndex = 0;

        while (offset < length && maxLength > 0) {
            if (length > offset + maxLength) {
                infoMap.put(templateKey + keyIndex,
                        msg.substring(offset, offset + maxLength));
                offset += maxLength;
                keyIndex++;
            } else {
                if (offset == 0) {
                    infoMap.put(templateKey + keyIndex, msg);
                } else {
                    infoMap.put(templateKey + keyIndex,
                            msg.substring(offset, length));
                }
                break;
            }
        }
    }

    public static String formatTime(long curTime) {
        return timeFormat.format(new Date(curTime));
    }
}
