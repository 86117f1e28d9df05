/*
 * Writes smoothness and jank messages to QLog and, while saveLogToFile is true, appends them as
 * timestamped lines to a per-day text file in the log directory of type 1007. On the first file
 * write of the process it trims that directory so that at most four .txt files remain, removing
 * the smallest names first.
 */
package com.tencent.foundation.utility.smoothness;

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

public class JankMonitorLog {
    /**
     * 是否保存日志到文件
     */
    public static boolean saveLogToFile = true;

    /**
     * Compared with the count of every .txt file in the log directory, not only the smoothness
     * ones, so a fifth file of any name triggers deletion.
     */
    private static final int MAX_LOG_FILE_NUM = 4;// 最多留4天的日志文件


    /**
     * Set after the first trim, so the trim runs once per process, before the first file write.
     */
    private static boolean hasCheckExpireLog = false;

    public static final String TAG = "JankMonitorLog";

    public static void d(String inputLog) {
        QLog.d(TAG, inputLog);

        if (saveLogToFile) {
            saveFile(inputLog, getLogFilePath());
        }
    }

    /**
     * A line of a given kind (the ANR watchers pass 2); it goes to the same daily log, marked with
     * its kind.
     */
    public static void d(int type, String inputLog) {
        d("[" + type + "] " + inputLog);
    }

    public static void e(String inputLog) {
        QLog.e(TAG, inputLog);
        if (saveLogToFile) {
            saveFile(inputLog, getLogFilePath());
        }
    }

    private static String getLogFilePath() {
        // The name begins with the date in yyyy-MM-dd form, so one file collects a whole day and
        // names sort by day.
        return TPPathUtil.getLogPathByType(1007) + "/" + TPDateTimeUtil.getCurrentTime("yyyy-MM-dd") + "_smoothness.txt";
    }

    private static void saveFile(String inputLog, String inputFileName) {

        if(!hasCheckExpireLog){
            QLog.d(TAG,"首次启动,检查是否有过期的文件日志需要被删除，最多只保留4天的");
            deleteExpireLogFiles();//删除过期日志
            hasCheckExpireLog = true;
        }

        try {
            String strPath = inputFileName;
            String strParam = inputLog;

            // Each line becomes timestamp, colon, message and a trailing "  .", followed by CRLF.
            strParam = getCurrentstrTime()+": "+strParam+"  .";
            // 打开文件，若不存在，则创建此文件；若存在，则追加内容。
            File file = new File(strPath);
            if (!file.exists()) {
                // 创建路径中的多级文件夹
                File parent = new File(file.getParent());
                parent.mkdirs();
                // 创建当前文件
                file.createNewFile();
            }
            // Opened in append mode so the day's earlier lines are kept; the finally block closes
            // the stream even when a write throws.
            FileOutputStream out = new FileOutputStream(file, true);
            try {
                out.write(strParam.getBytes());
                out.write("\r\n".getBytes());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getCurrentstrTime() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Timestamps are fixed to GMT+8 whatever the device zone is.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    private static void deleteExpireLogFiles() {
        // Removes one file per pass and lists the directory again until at most MAX_LOG_FILE_NUM
        // remain; six files take two passes.
        while (true) {
            List<String> fileList = TPFileSysUtil.getFileListInDir(TPPathUtil.getLogPathByType(1007), ".txt");
            if (fileList.size() <= MAX_LOG_FILE_NUM) {
                break;
            }

            // The smallest name by string order is the oldest, since names start with a yyyy-MM-dd
            // date.
            String oldestFile = fileList.get(0);
            for (int count = 1; count < fileList.size(); count++) {
                String tmpFileName = fileList.get(count);
                if (tmpFileName.compareTo(oldestFile) < 0) {
                    oldestFile = tmpFileName;
                }
            }

            TPFileSysUtil.deleteFile(TPPathUtil.getLogPathByType(1007) + "/" + oldestFile);
        }
    }
}
