/*
 * Static helpers for the huodong feature: time formatting, asset reading and persistence of check
 * results. The relative-time, remaining-days and absolute formatters all treat a 10-digit value as
 * seconds and scale it to milliseconds. Refresh labels are cached in static fields and backed by
 * SharedPreferences keys. The getters load a label lazily and the setters replace it.
 * saveCheckData merges a fresh check result with the serialized HuoDong and Message objects on
 * disk. The Message file name is prefixed with the logged-in user's UIN (empty when logged out),
 * while the HuoDong file is shared by everyone.
 */
package com.tencent.portfolio.huodong.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPIoUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.huodong.data.HuoDongMessageCheckData;
import com.tencent.portfolio.huodong.data.HuoDongMessageCheckData.HuoDong;
import com.tencent.portfolio.huodong.data.HuoDongMessageCheckData.Message;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.data.HuoDongData.HuoDongBaseData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class HuoDongConstantUtil {
    /**
     * Returns true when the stored show flag is false or absent, so messages count as hidden until
     * the flag is set to true; if reading preferences throws, it reports false.
     */
    public static boolean isMessageHidden() {
        try {
            return !PConfiguration.sSharedPreferences.getBoolean("huodong_message_isshow", false);
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint({"DefaultLocale"})
    public static String formatRelativeTime(Long time) {
        String string = "";
        // Any 10-digit value is taken as seconds and multiplied by 1000, while 13-digit
        // millisecond values pass through unchanged.
        if (time.toString().length() == 10) {
            time = Long.valueOf(time.longValue() * 1000);
        }
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(time.longValue());
        // Calendar fields 2, 5, 11 and 12 are MONTH (zero-based, hence the +1), DAY_OF_MONTH,
        // HOUR_OF_DAY and MINUTE, read in the device's default time zone.
        int msgMonth = msgCal.get(2) + 1;
        int msgDay = msgCal.get(5);
        int msgHour = msgCal.get(11);
        int msgMinute = msgCal.get(12);
        int todayDay = Calendar.getInstance().get(5);
        long diff = System.currentTimeMillis() - time.longValue();
        // A time in the future falls back to the month-day label.
        if (diff < 0) {
            string = String.format(Locale.US, "%d月%d日", new Object[]{Integer.valueOf(msgMonth), Integer.valueOf(msgDay)});
        } else if (diff < 60000) {
            string = "1分钟前";
        } else if (diff >= 60000 && diff < 1800000) {
            string = (diff / 60000) + "分钟前";
        } else if (diff < 1800000) {
            return string;
        } else {
            // From 30 minutes on, a message whose day of month matches today's shows zero-padded
            // hour and minute; otherwise it shows month and day.
            if (todayDay == msgDay) {
                string = String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(msgHour), Integer.valueOf(msgMinute)});
            } else {
                string = String.format(Locale.US, "%d月%d日", new Object[]{Integer.valueOf(msgMonth), Integer.valueOf(msgDay)});
            }
        }
        return string;
    }

    /**
     * Gives a countdown label only for end times up to three days ahead, and the empty string for
     * past end times or anything further out.
     */
    @SuppressLint({"DefaultLocale"})
    public static String formatRemainingDays(Long time) {
        String string = "";
        if (time.toString().length() == 10) {
            time = Long.valueOf(time.longValue() * 1000);
        }
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(time.longValue());
        long diff = endCal.getTimeInMillis() - System.currentTimeMillis();
        if (diff < 0) {
            return string;
        }
        // Thresholds are whole days in milliseconds (86,400,000 per day) with inclusive upper
        // bounds: an end 30 hours away (108,000,000 ms) gets the two-day label.
        if (diff <= 86400000) {
            string = "仅剩1天";
        } else if (diff <= 172800000 && diff > 86400000) {
            string = "仅剩2天";
        } else if (diff <= 259200000 && diff > 172800000) {
            string = "仅剩3天";
        }
        return string;
    }

    /**
     * Formats in a fixed GMT+08:00 zone whatever the device zone is; an invalid pattern or a null
     * timestamp is caught and yields the empty string.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static String formatTime(Long timestamp, String format) {
        String dateTime = "";
        try {
            if (timestamp.toString().length() == 10) {
                timestamp = Long.valueOf(1000 * timestamp.longValue());
            }
            Date date = new Date(timestamp.longValue());
            SimpleDateFormat f = new SimpleDateFormat(format);
            f.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            dateTime = f.format(date);
            return dateTime;
        } catch (Exception e) {
            e.printStackTrace();
            return dateTime;
        }
    }

    /**
     * Returns null for a null or empty name, and the empty string if opening or reading the asset
     * fails. Otherwise it returns the UTF-8 text with every line, the last included, ended by one
     * newline, so CRLF endings come back as LF.
     */
    public static synchronized String readAssetFile(Context context, String fileName) {
        String content = null;
        synchronized (HuoDongConstantUtil.class) {
            if (!(fileName == null || fileName.equals(""))) {
                String fileText = "";
                try {
                    StringBuilder sb = new StringBuilder(4096);
                    BufferedReader br = null;
                    try {
                        br = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
                        for (String line = br.readLine(); line != null; line = br.readLine()) {
                            sb.append(line).append("\n");
                        }
                        fileText = sb.toString();
                    } catch (IOException e) {
                    } finally {
                        // Runs on success and on failure, so the asset stream is closed either
                        // way.
                        TPIoUtil.closeSafely(br);
                    }
                    content = fileText;
                } catch (Exception e2) {
                    content = fileText;
                }
            }
        }
        return content;
    }

    public static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Cached label for the huodong_last_update_time key; null until it is first read or written.
     */
    private static String lastUpdateTime = null;

    public static String getLastUpdateTime() {
        // Reads preferences only while the cache is empty, so after the first call the label is
        // not re-read even if the stored time changes another way.
        if (TextUtils.isEmpty(lastUpdateTime)) {
            lastUpdateTime = loadRefreshTimeText("huodong_last_update_time");
        }
        return lastUpdateTime;
    }

    /**
     * Persists the time, replaces the cached label and returns the new text.
     */
    public static String setLastUpdateTime(long time) {
        lastUpdateTime = saveRefreshTime(time, "huodong_last_update_time");
        return lastUpdateTime;
    }

    /**
     * Separate cache for the message refresh label, kept with the same lazy-load pattern.
     */
    private static String messageLastUpdateTime = null;

    public static String getMessageLastUpdateTime() {
        if (TextUtils.isEmpty(messageLastUpdateTime)) {
            messageLastUpdateTime = loadRefreshTimeText("huodong_message_last_update_time");
        }
        return messageLastUpdateTime;
    }

    public static String setMessageLastUpdateTime(long time) {
        messageLastUpdateTime = saveRefreshTime(time, "huodong_message_last_update_time");
        return messageLastUpdateTime;
    }

    /**
     * Builds the label from the localized prefix, a space and the time in the resource pattern
     * (GMT+08:00), and stores the raw milliseconds under key with a synchronous commit.
     */
    public static String saveRefreshTime(long time, String key) {
        String pattern = PConfiguration.sApplicationContext.getResources().getString(R.string.pull_to_refresh_time_format);
        String date = formatTime(Long.valueOf(time), pattern);
        String text = PConfiguration.sApplicationContext.getResources().getString(R.string.pull_to_refresh_last_update) + " " + date;
        PConfiguration.sSharedPreferences.edit().putLong(key, time).commit();
        return text;
    }

    public static String loadRefreshTimeText(String key) {
        // When nothing is stored, the current time is used, so the first read shows now instead of
        // an empty label.
        long time = PConfiguration.sSharedPreferences.getLong(key, System.currentTimeMillis());
        String pattern = PConfiguration.sApplicationContext.getResources().getString(R.string.pull_to_refresh_time_format);
        return PConfiguration.sApplicationContext.getResources().getString(R.string.pull_to_refresh_last_update) + " " + formatTime(Long.valueOf(time), pattern);
    }

    /**
     * Deletes the Message cache file of the current user, or the empty-prefix file when nobody is
     * logged in; the shared HuoDong file stays.
     */
    public static void clearMessageCache() {
        String userId = "";
        PortfolioLogin loginCom = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginCom != null && loginCom.isLogin()) {
            userId = loginCom.getUserUIN();
        }
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath(userId + "huodong_message_file.v.cache", 8577914));
    }

    /**
     * Merges a check result into the on-disk cache and writes the merged objects back into data,
     * so the caller sees them too. With data null, both cached objects are simply rewritten as
     * read.
     */
    public static void saveCheckData(HuoDongMessageCheckData data) {
        HuoDong oldHuoDong = readHuoDong();
        HuoDong huoDong = data != null ? data.mHuoDong : null;
        if (oldHuoDong != null) {
            if (huoDong == null) {
                huoDong = oldHuoDong;
            } else {
                // A cached "true" new_activity overrides any newer value, so the flag stays set
                // through later merges; an empty new message text keeps the cached text.
                if ("true".equals(oldHuoDong.new_activity)) {
                    huoDong.new_activity = oldHuoDong.new_activity;
                }
                if (TextUtils.isEmpty(huoDong.message)) {
                    huoDong.message = oldHuoDong.message;
                }
            }
        }
        if (data != null) {
            data.mHuoDong = huoDong;
        }
        saveHuoDong(huoDong);
        // Load times are stored only for a positive time, so a zero time leaves the previous value
        // in place.
        if (data != null && data.time > 0) {
            saveHuoDongLoadTime(data.time);
        }
        // The Message merge works the same way but with no text fallback, and it uses the file of
        // whoever is logged in now.
        Message oldMessage = readMessage();
        Message message = null;
        if (data != null) {
            message = data.mMessage;
        }
        if (oldMessage != null) {
            if (message == null) {
                message = oldMessage;
            } else if ("true".equals(oldMessage.new_message)) {
                message.new_message = oldMessage.new_message;
            }
        }
        if (data != null) {
            data.mMessage = message;
        }
        saveMessage(message);
        if (data != null && data.time > 0) {
            saveMessageLoadTime(data.time);
        }
    }

    /**
     * The HuoDong cache path has no user prefix, so all accounts share it.
     */
    public static void saveHuoDong(HuoDong huoDong) {
        TPFileSysUtil.writeObjectToFile(huoDong, TPPathUtil.getFullPath("huodong_file.v.cache", 8577914));
    }

    public static HuoDong readHuoDong() {
        Object readObjectFromFile = TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("huodong_file.v.cache", 8577914));
        // A missing file or an object of another type gives null, since instanceof is false for
        // null.
        if (readObjectFromFile instanceof HuoDong) {
            return (HuoDong) readObjectFromFile;
        }
        return null;
    }

    /**
     * The file name is prefixed with the UIN when logged in, so each account keeps its own Message
     * cache; readMessage finds it only under the same login state.
     */
    public static void saveMessage(Message message) {
        String userId = "";
        PortfolioLogin loginCom = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginCom != null && loginCom.isLogin()) {
            userId = loginCom.getUserUIN();
        }
        TPFileSysUtil.writeObjectToFile(message, TPPathUtil.getFullPath(userId + "huodong_message_file.v.cache", 8577914));
    }

    public static Message readMessage() {
        String userId = "";
        PortfolioLogin loginCom = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!(loginCom == null || !loginCom.isLogin())) {
            userId = loginCom.getUserUIN();
        }
        Object readObjectFromFile = TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(userId + "huodong_message_file.v.cache", 8577914));
        if (readObjectFromFile instanceof Message) {
            return (Message) readObjectFromFile;
        }
        return null;
    }

    /**
     * Clears the cached message's new-message flag, which saveCheckData never clears on its own.
     */
    public static void clearNewMessageFlag() {
        // Rewrites the file only when the flag is "true", so a message that is missing or already
        // cleared costs no write.
        Message message = readMessage();
        if (message != null && "true".equals(message.new_message)) {
            message.new_message = "false";
            saveMessage(message);
        }
    }

    /**
     * Stored as a decimal string, not a long, under a key shared by all users.
     */
    public static void saveHuoDongLoadTime(long time) {
        PConfiguration.sSharedPreferences.edit().putString("load_huodong_lasttime", String.valueOf(time)).commit();
    }

    /**
     * Nothing is saved when logged out; otherwise the key is prefixed with the UIN.
     */
    public static void saveMessageLoadTime(long time) {
        PortfolioLogin loginCom = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginCom != null && loginCom.isLogin()) {
            String userId = loginCom.getUserUIN();
            PConfiguration.sSharedPreferences.edit().putString(userId + "load_huodong_message_lasttime", String.valueOf(time)).commit();
        }
    }

    /**
     * Returns the largest numeric id among non-null entries whose status is not 2, logging and
     * skipping ids that fail to parse. Null, empty or fully skipped input gives 0, and negative
     * ids never win because max starts at 0. Example: ids "5", "12" (status 2), "x" and "9" give
     * 9.
     */
    public static long maxHuoDongId(ArrayList<HuoDongBaseData> arrayList) {
        long max = 0;
        if (arrayList != null) {
            if (arrayList.size() <= 0) {
                return 0;
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                HuoDongBaseData huoDongBaseData = (HuoDongBaseData) it.next();
                if (!(huoDongBaseData == null || huoDongBaseData.status == 2)) {
                    try {
                        long id = Long.parseLong(huoDongBaseData.id);
                        if (id > max) {
                            max = id;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return max;
    }

    public static void saveReadLastId(long id) {
        // Uses apply, so unlike the commits above the write finishes asynchronously.
        PConfiguration.sSharedPreferences.edit().putLong("huodong_list_read_last_id", id).apply();
    }
}
