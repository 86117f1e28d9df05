/*
 * Sends push log text to QLog and, only while PConfigurationCore.__use_push_file_log is on,
 * appends it with a timestamp to a per-day file under the type-1003 log directory. logInfo and
 * logError differ only in QLog level; both hand the write to a background task through
 * writeLogToFile. The first background write in the process first runs deleteExpiredLogs, guarded
 * by the static cleanupChecked flag, so the directory is trimmed to at most four .txt files before
 * anything is appended.
 */
package com.tencent.portfolio.pushsdk;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * PushLog实现打印Push日志并以4天期限保存到文件的功能
 *
 */
public class PushLog {

    /**
     * Shared by all background writes and set after the first cleanup, so later writes skip the
     * directory scan.
     */
    private static boolean cleanupChecked = false;

    public static void logInfo(String toSaveString) {
        QLog.d("PushLog", toSaveString);

        // With the flag off, the message reaches QLog only and no file is touched.
        if (PConfigurationCore.__use_push_file_log) {
            writeLogToFile(toSaveString, getLogFilePath());
        }

    }

    public static void logError(String toSaveString) {
        QLog.e("PushLog", toSaveString);

        if (PConfigurationCore.__use_push_file_log) {
            writeLogToFile(toSaveString, getLogFilePath());
        }
    }

    private static String getLogFilePath() {
        // The name starts with the current yyyy-MM-dd date, so every call on the same day appends
        // to one file and a new file starts each day.
        return TPPathUtil.getLogPathByType(1003) + "/" + TPDateTimeUtil.getCurrentTime("yyyy-MM-dd") + "_push.txt";
    }

    /**
     * 向日志文件写入日志
     *
     * @param toSaveString 要写入的日志
     * @param filePath     文件路径
     */
    private static void writeLogToFile(final String toSaveString, final String filePath) {
        // The file work runs off the caller's thread; the caller returns before the text is
        // written.
        TPThreadService.getInst().runBackgroundTask(new Runnable() {
            @Override
            public void run() {
                // 第一次启动进程，如果有Push的日志，首先清除一下，只保留4天的日志。
                if (!cleanupChecked) {
                    QLog.d("PushLog", "首次启动Push进程写日志的方法，检查是否有过期的文件日志需要被删除，最多只保留4天的");
                    deleteExpiredLogs();
                    cleanupChecked = true;
                }
                // 写log操作
                try {
                    String appendString;

                    // Each entry becomes "yyyy-MM-dd HH:mm:ss: message  ." followed by the CRLF
                    // written below.
                    appendString = formatCurrentTime() + ": " + toSaveString + "  .";
                    File file = new File(filePath);

                    if (!file.exists()) {
                        // Missing parent folders are created first, since createNewFile fails when
                        // the directory does not exist.
                        new File(file.getParent()).mkdirs();
                        file.createNewFile();
                    }

                    // Opened in append mode so each call adds a line instead of replacing the
                    // day's file; the stream is closed even if a write fails.
                    FileOutputStream fos = new FileOutputStream(file, true);
                    try {
                        fos.write(appendString.getBytes());
                        fos.write("\r\n".getBytes());
                    } finally {
                        fos.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 为当前时间加了一个format
     *
     * @return format过的时间
     */
    private static String formatCurrentTime() {
        // 以GMT+8时区格式化时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The zone is fixed to GMT+8, so entry times do not follow the device's own time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 删除 push Log前4天以前的日志文件
     * 最多保留4个文件，如果超过4个文件就找出最早的，删了
     */
    private static void deleteExpiredLogs() {
        // Each pass re-lists the directory and deletes one file; with six .txt files, two passes
        // delete one each and the third sees four and returns.
        while (true) {
            // 遍历路径
            List<String> vFileNameList = TPFileSysUtil.getFileListInDir(TPPathUtil.getLogPathByType(1003), ".txt");
            if (vFileNameList.size() > 4) {
                String vOldestFileName = vFileNameList.get(0);
                for (int nSubCount = 1; nSubCount < vFileNameList.size(); nSubCount++) {
                    String vEachFileName = vFileNameList.get(nSubCount);
                    // Plain string order picks the oldest because names built by getLogFilePath
                    // begin with a zero-padded year-month-day date.
                    if (vEachFileName.compareTo(vOldestFileName) < 0) {
                        vOldestFileName = vEachFileName;
                    }
                }

                // 删除最早的一个
                TPFileSysUtil.deleteFile(TPPathUtil.getLogPathByType(1003) + "/" + vOldestFileName);
            } else {
                return;
            }
        }
    }
}
