/*
 * Acts as the process's uncaught-exception handler and turns a crash into a text report of device,
 * storage, memory, activity and bitmap details, followed by the RequestLogger dump. If crash
 * logging to the SD card is enabled and the card is mounted, it writes the stack trace and the
 * report to a timestamped file, and it can also dump the heap. It then wraps the crash in a
 * TPReportException carrying the report and hands it to the stored default handler, if there is
 * one.
 */
package com.tencent.foundation.utility;

import android.os.Debug;
import android.os.Environment;

import com.tencent.foundation.AppEnvironment;
import com.tencent.foundation.FoundationConfig;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

   /**
    * Created eagerly when the class loads, so a handler object exists before any crash happens.
    */
   private static CrashReporter instance = new CrashReporter();

   /**
    * Receives the wrapped exception at the end of uncaughtException; if it is null, nothing
    * further happens after the report is written.
    */
   private Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的UncaughtException处理类

   private String osSig = ""; // OS签名
   private String channelId = ""; // 渠道ID

   // 私有的构造函数，保证是单例的
   private CrashReporter() {}

   // 当UncaughtException发生时会转入此重载函数来处理
   @Override
   public void uncaughtException(Thread thread, Throwable ex) {

      // 写Crash信息
      StringBuilder sb = new StringBuilder(16 * 1024);

      // Keeps "--" in the report if formatting the date throws.
      String time = "--";
      try {
         Date date = new Date();
         // Uses HH, the 24-hour clock, so morning and evening times are distinct.
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         time = format.format(date);
      } catch(Exception e) {
         // 时间格式化失败时保留默认值
      }

      // Portfolio的binding信息
      sb.append("========= BGN Binding Info ========");
      // Format tag of the report layout; anything that reads these reports depends on the field
      // labels below.
      sb.append("\n   LogVer: " + "1.2"); // 自定义的一个日志格式版本
      sb.append("\nPortfolio: " + AppEnvironment.appTag);
      sb.append("\n  App Ver: " + AppEnvironment.deviceSerial);
      sb.append("\nChannelID: " + channelId);
      sb.append("\n   OS Ver: " + AppEnvironment.osVersion);
      sb.append("\n   OS Sig: " + osSig);
      sb.append("\n Dev Name: " + AppEnvironment.deviceModel);
      sb.append("\n     User: " + AppEnvironment.loginState);
      sb.append("\n    OmgId: " + AppEnvironment.userAccount);
      sb.append("\n  FC Time: " + time);
      sb.append("\n     IMEI: " + AppEnvironment.deviceId);
      sb.append("\n" + AppEnvironment.getSdCardInfo());
      sb.append("\n" + AppEnvironment.getPhoneStorageInfo());
      sb.append("\n[MemInfo]\n");
      sb.append(AppEnvironment.getMemoryInfo());
      sb.append("[Activity Refs]\n"); // 打印当前活动Activity的数量
      sb.append(AppEnvironment.getActivityNames()); // 打印当前活动Activity的名称
      sb.append("[Bitmap Refs]\n"); // 打印Bitmap的个数
      sb.append(AppEnvironment.getBitmapInfo(true)); // 打印内存中Bitmap的信息
      sb.append("[Activity Stack]\n"); // 打印Activity Stack
      sb.append(AppEnvironment.application.getActivityStackInfo(true));
      sb.append("======== End Binding Info ========");
      sb.toString();

      // 附加RequestLogger的日志，然后清空
      String appendString = sb.toString() + RequestLogger.getInstance().dump();
      // Cleared after dumping so a later report does not repeat the same request log.
      RequestLogger.getInstance().clear();

      // crashLogToSdcard表示把Crash的日志存到Sdcard
      if (FoundationConfig.crashLogToSdcard && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
         // The file name's timestamp uses Locale.US, so the name does not depend on the device
         // locale.
         String sdPath = Environment.getExternalStorageDirectory().toString();

         // filename 用来描述SD卡中Crash文件的名称格式
         String fileName = "portfolio_crash_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date()) + ".txt";
         String filePath = null;
         // Avoids a double slash when the storage path already ends with one.
         if (sdPath != null && sdPath.endsWith("/")) {
            filePath = sdPath + fileName;
         } else {
            filePath = sdPath + "/" + fileName;
         }

         PrintStream ps = null;
         try {
            File f = new File(filePath);
            ps = new PrintStream(f);
            // The file holds the stack trace first and then the report text.
            ex.printStackTrace(ps);
            ps.append(appendString);
         } catch(Exception e) {
            // 写文件失败时忽略
         } finally {
            // Closing in finally releases the file even if writing throws; a failure to open
            // leaves ps null.
            if (ps != null) {
               ps.close();
            }
         }

         // Nested in the SD card branch, so a heap dump needs crashLogToSdcard, a mounted card and
         // dumpHeapOnCrash all at once.
         if (FoundationConfig.dumpHeapOnCrash) {
            dumpHeap();
         }
      }

      // TPReportException除了Crash日志的内容，多了AppendInfo，即Binding信息等用户注册的其他信息
      TPReportException ex2 = new TPReportException(ex == null ? null : ex.toString(), appendString, ex);
      if (defaultHandler != null)
         defaultHandler.uncaughtException(thread, ex2);
   } // 结束uncaughtException

   /**
    * Writes an hprof heap dump into a memoryleak folder on external storage, named by the current
    * time; it does nothing when storage isn't mounted.
    */
   public static void dumpHeap() {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
         String sdPath = Environment.getExternalStorageDirectory().toString();

         SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
         File dir = new File(sdPath + "/memoryleak/");
         // mkdir creates only this one level, which is enough because the storage root already
         // exists.
         if (!dir.exists()) {
            dir.mkdir();
         }

         try {
            Debug.dumpHprofData(sdPath + "/memoryleak/memoryleak_" + timeFormat.format(new java.util.Date()) + ".hprof");
         } catch(IOException e) {
            e.printStackTrace();
         }
      } // 结束判断SD卡的状态
   } // 结束dumpHeap

} // 结束CrashReporter
