/*
 * Sends tagged debug and error messages to a swappable LogImp sink, which by default is
 * consoleLogger writing to logcat. Before each message, trimLog builds the day's log file path
 * from getLogDirectory and a Shanghai-time yyyyMMdd stamp, and empties that file once it grows
 * past 3 MB. Text goes through String.format only when arguments are given, then reaches the sink
 * with the process id, the calling thread id and the main thread id.
 */
package com.tencent.portfolio.shdynamic.log;

import android.content.Context;
import android.os.Looper;

import com.tencent.portfolio.shdynamic.cache.FileUtilsNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class L {
	/**
	 * Read by trimLog and by LogToastRunnable; nothing in this class assigns it, so it stays null
	 * until other code sets it.
	 */
	public static Context appContext;
	private final static String deviceInfo;
	private static LogImp consoleLogger = new LogImp() {
		
		@Override
		public void debug(String tag, String sourceFile, String func, int line, int pid, long tid, long maintid, String msg) {
			// logLevel is never assigned here, so it keeps its default of 0 and both debug (up to
			// 1) and error (up to 4) output appear.
			if(logLevel<=1){
				android.util.Log.d(tag,msg);
			}
		}
		
		@Override
		public void error(String tag, String sourceFile, String func, int line, int pid, long tid, long maintid, String msg) {
			if(logLevel<=4){
				android.util.Log.e(tag,msg);
			}
		}
	};

    private static int logLevel;
	/**
	 * consoleLogger is declared above, so it is already built here; a null logger would turn every
	 * log call into a no-op.
	 */
	private static LogImp logger = consoleLogger;
	
	public static void error(String tag, String log) {
		// The null arrives as the varargs array itself, so args is null and the text is logged
		// verbatim, with any % never passed to String.format.
		error(tag,log,null);
	}

	public static void debug(String tag, String log) {
		debug(tag,log,null);
	}
	
	public static void error(String tag, Throwable paramThrowable) {
		error(tag,android.util.Log.getStackTraceString(paramThrowable),null);
	}
	
	public static void error(String tag, String log, Object... args){
		if(logger != null){
			trimLog(appContext);
			String message = log;
			// Formatting happens only with real arguments; for example "code %d" with args {5}
			// becomes "code 5".
			if(args != null){
				message = String.format(log,args);
			}
			// A null log with null args would reach the sink as null, so it becomes an empty
			// string.
			if(message == null){
				message = "";
			}
			logger.error(tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
		}		
	}
	
	public static void debug(String tag, String log, Object... args){
		if(logger != null){
			trimLog(appContext);
			String message = log;
			if(args != null){
				message = String.format(log,args);
			}
			if(message == null){
				message = "";
			}
			logger.debug(tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
		}
	}
	
	/**
	 * 检查文件是否大于SPECIAL_FILE_SIZE
	 * 
	 * @param filePath
	 *            要检查的文件路径
	 * @return 如果大于SPECIAL_FILE_SIZE则返回ture,否则返回false
	 */
	public static boolean isFileLargerThan(String filePath,long SPECIAL_FILE_SIZE) {
		File file = new File(filePath);
		// A missing path or a directory counts as not larger, and the test is strict, so a file
		// exactly at the limit is kept.
		if (file.exists() && file.isFile()) { // 存在并且是文件
			long size = FileUtilsNew.getFileSize(filePath);
			if (size > SPECIAL_FILE_SIZE) {
				return true;
			}
		}
		return false;
	}
	
	public static void truncateLogFile(String filePath,long SPECIAL_FILE_SIZE) {
		if (isFileLargerThan(filePath,SPECIAL_FILE_SIZE)) {
			System.out.println("Clear log content!!!");
			OutputStreamWriter oStreamWriter = null;
			FileOutputStream fos = null;
			try {
				// Opening without append mode cuts the file to zero bytes; the empty write adds
				// nothing, so the file is just emptied.
				fos = new FileOutputStream(filePath);
				oStreamWriter = new OutputStreamWriter(fos, "UTF-8");
				oStreamWriter.write("");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (oStreamWriter != null) {
					try {
						oStreamWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

    public static String getLogFilePath(Context paramContext) {
        String logPath = getLogDirectory(paramContext) + "/Xlog/log" + "/";
        Date nowDate = new Date();
        // The date stamp gives one file per day, so the size limit applies to each day's file
        // separately.
        String nowDateStr = createDateFormat("yyyyMMdd").format(nowDate);
        return logPath + "Xlog_" + nowDateStr + ".xlog"; // 按照年月日取
    }

    public static void trimLog(Context paramContext) {
        String filePath = getLogFilePath(paramContext);
        truncateLogFile(filePath,1024 * 1024 * 3);
    }

    public static SimpleDateFormat createDateFormat(String pattern) {
        // Each call builds its own SimpleDateFormat, which is not thread-safe, so threads that log
        // never share one.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // With a fixed zone, the daily file switches at Shanghai midnight whatever the device
            // zone is.
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        } catch (Exception paramString) {
            error("Tools", paramString);
        }
        return sdf;
    }

    public static String getLogDirectory(Context paramContext) {
        return "";
    }
	
	static
    {
        // The Build fields are read once at class load; if a Throwable is thrown, the text
        // appended before it is kept.
        StringBuilder deviceInfoBuilder = new StringBuilder();
        try{
            //设备信息
            deviceInfoBuilder.append("VERSION.RELEASE:[" + android.os.Build.VERSION.RELEASE);
            deviceInfoBuilder.append("] VERSION.CODENAME:[" + android.os.Build.VERSION.CODENAME);
            deviceInfoBuilder.append("] VERSION.INCREMENTAL:[" + android.os.Build.VERSION.INCREMENTAL);
            deviceInfoBuilder.append("] BOARD:[" + android.os.Build.BOARD);
            deviceInfoBuilder.append("] DEVICE:[" + android.os.Build.DEVICE);
            deviceInfoBuilder.append("] DISPLAY:[" + android.os.Build.DISPLAY);
            deviceInfoBuilder.append("] FINGERPRINT:[" + android.os.Build.FINGERPRINT);
            deviceInfoBuilder.append("] HOST:[" + android.os.Build.HOST);
            deviceInfoBuilder.append("] MANUFACTURER:[" + android.os.Build.MANUFACTURER);
            deviceInfoBuilder.append("] MODEL:[" + android.os.Build.MODEL);
            deviceInfoBuilder.append("] PRODUCT:[" + android.os.Build.PRODUCT);
            deviceInfoBuilder.append("] TAGS:[" + android.os.Build.TAGS);
            deviceInfoBuilder.append("] TYPE:[" + android.os.Build.TYPE);
            deviceInfoBuilder.append("] USER:[" + android.os.Build.USER + "]");
        }
        catch(Throwable e){
        	e.printStackTrace();
        }
        deviceInfo = deviceInfoBuilder.toString();
    }
	
	/**
	 * The sink contract that L forwards every message to; the default sink reads only tag and log.
	 */
	public interface LogImp {
		/**
		 * 输出error日志
		 * @param tag 日志标签
		 * @param sourcefile_name 源文件名
		 * @param function_name 函数名
		 * @param line 日志所在代码行数
		 * @param pid 进程id
		 * @param threadID 线程id
		 * @param maintID 主线程id
		 * @param log 格式化后的输出日志内容
		 * */
		public void error(String tag, String sourcefile_name, String function_name, int line, int pid, long threadID, long maintID,String log);

		/**
		 * 输出debug日志
		 * @param tag 日志标签
		 * @param sourcefile_name 源文件名
		 * @param function_name 函数名
		 * @param line 日志所在代码行数
		 * @param pid 进程id
		 * @param threadID 线程id
		 * @param maintID 主线程id
		 * @param log 格式化后的输出日志内容
		 * */
		public void debug(String tag, String sourcefile_name, String function_name, int line, int pid, long threadID, long maintID, String log);
	}
}
