/*
 * Routes app log messages to Android logcat and, when sLogToRemote is set, also to the
 * NSLoggerHelper remote logger, with every logging call gated by JarConfig.__open_qlog_logcat.
 * Most e, w and d overloads prefix the text with the caller's class, method and line, which
 * buildMessage finds. The tagged overloads return early on a null tag. File output goes under
 * getLogFileRootPath()/portfolio: startWriteLogCatToFile spawns a logcat process that keeps
 * writing, dumpLogsToFile copies the current logcat buffer on its own thread, and logToFile
 * appends single lines through a lazily created single-thread executor that shutdownQLog stops.
 * JarConfig.sApplicationContext must be set before any file path is built.
 */
package com.tencent.foundation.utility;

import android.os.Environment;
import android.util.Log;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.utility.remotelog.NSLoggerHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QLog
{
	/**
	 * When true, each logging method also forwards the bare message, without the caller prefix, to
	 * NSLoggerHelper.sDroidLoggerInstance with a numeric level: 0 verbose, 1 debug, 2 info, 3
	 * warn, 4 error.
	 */
	public static boolean sLogToRemote;
	/** Switch for the detailed traces callers print only on demand (page addresses...); off by default. */
	public static boolean sIsPrintLog = false;
	
	/**
	 * Single-thread executor that runs logToFile writes one at a time in call order; logToFile
	 * creates it on first use, and shutdownQLog shuts it down and sets it to null so the next
	 * logToFile builds a fresh one.
	 */
	private static ExecutorService mExecutor;
	private static final String LOGCAT_COMMAND_DUMP_LOGS = "logcat -d";
	private static final String LOGCAT_COMMAND_CLEAR_LOGS = "logcat -c";
	/**
	 * Placeholders are the output file, the tag and the level, in that order; -r 5000 rotates the
	 * file once it reaches 5000 KB, and the filter keeps AndroidRuntime errors plus the given tag
	 * at the given level while *:S silences every other tag.
	 */
	private static final String LOGCAT_COMMAND_WRITE_TO_FILE = "logcat -v time -r 5000 -f %s AndroidRuntime:E %s:%s *:S";
	public static final String LOG_TAG = "QQStock";
	private static final String LOG_DUMP_FILE_NAME = "QQStockLogDump_%s.txt";
	public static final boolean LOG_TO_FILE = false;
	private static final String LOG_OUTPUT_FOLDER = "portfolio";
	private static final String LOG_OUTPUT_FILE_NAME = "portfoliolog.txt";
	
	public static final String LOG_LEVEL_VERBOL = "V";
	public static final String LOG_LEVEL_DEBUG = "D";
	public static final String LOG_LEVEL_INFO = "I";
	public static final String LOG_LEVEL_WARN = "W";
	public static final String LOG_LEVEL_ERROR = "E";
	
	public static final String DERRIC_FOCUSED = "Derric: ";
	
	public static void startQLog()
	{
		if (JarConfig.__open_qlog_logcat)
		{
			configure();
		}
	}
	
	/**
	 * shutdown lets tasks already queued by logToFile finish rather than cancelling them, and
	 * clearing the field lets a later logToFile start a new executor.
	 */
	public static void shutdownQLog()
	{
		if (mExecutor != null)
		{
			mExecutor.shutdown();
			mExecutor = null;
		}
	}
	
	/**
	 * Clears the logcat buffer, then starts a background logcat process that keeps appending this
	 * app's tag at logLevel to a file in the portfolio folder; logLevel defaults to V when it is
	 * null or empty.
	 */
	public static void startWriteLogCatToFile(String logLevel)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			d("start logcat to file");
			// Nothing is started unless external storage reports MEDIA_MOUNTED; otherwise only a
			// warning is logged.
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			
			if (sdCardExist)
			{
				SimpleDateFormat format = new SimpleDateFormat("MMdd_HHmmss",
						Locale.CHINA);
				String date = format.format(new Date(System
						.currentTimeMillis()));
				
				StringBuffer buffer = new StringBuffer(getLogFileRootPath()
						+ File.separator);
				buffer.append(LOG_OUTPUT_FOLDER);
				File f = new File(buffer.toString());
				// If the folder path is taken by a plain file, that file is deleted so the
				// directory can be created in its place.
				if (!f.exists()) // create log folder
				{
					f.mkdir();
				}
				else if (!f.isDirectory())
				{
					f.delete();
					f.mkdir();
				}
				
				buffer.append(File.separator).append(
						String.format(LOG_OUTPUT_FILE_NAME, date));
				d(DERRIC_FOCUSED + "Create log file: " + buffer.toString());
				
				if (logLevel == null || logLevel.length() == 0)
				{
					logLevel = LOG_LEVEL_VERBOL;
				}
				try
				{
					if (buffer.length() > 0)
					{
						// specified log level
						d(DERRIC_FOCUSED + "Output log to log file " + buffer.toString());
						// With logLevel "D", for example, the filter part becomes
						// "AndroidRuntime:E QQStock:D *:S", keeping debug-and-above lines for this
						// app's tag.
						String logCommand = String.format(LOGCAT_COMMAND_WRITE_TO_FILE,
								buffer.toString(), LOG_TAG, logLevel);
						Runtime.getRuntime().exec(LOGCAT_COMMAND_CLEAR_LOGS);
						Runtime.getRuntime().exec(logCommand);
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				w(DERRIC_FOCUSED + "The SDCard is not exist, can't record log to file!");
			}
		}
	}
	
	/**
	 * Writes a one-off snapshot of the current logcat buffer to a new file whose name carries a
	 * month-day_hour-minute-second stamp; the work runs on a new thread, so the caller is not
	 * blocked while logcat runs.
	 */
	public static void dumpLogsToFile()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				boolean sdCardExist = Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED);
				
				if (sdCardExist)
				{
					SimpleDateFormat format = new SimpleDateFormat("MMdd_HHmmss",
							Locale.CHINA);
					String date = format.format(new Date(System
							.currentTimeMillis()));
					
					StringBuffer buffer = new StringBuffer(getLogFileRootPath()
							+ File.separator);
					buffer.append(LOG_OUTPUT_FOLDER);
					File f = new File(buffer.toString());
					if (!f.exists()) // create log folder
					{
						f.mkdir();
					}
					else if (!f.isDirectory())
					{
						f.delete();
						f.mkdir();
					}
					
					buffer.append(File.separator).append(
							String.format(LOG_DUMP_FILE_NAME, date));
					File file = new File(buffer.toString());
					// A failure here is only printed; the FileOutputStream opened below creates
					// the file itself or fails on its own.
					if (!file.exists())
					{
						try
						{
							file.createNewFile(); // create file
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					d(DERRIC_FOCUSED + "Create log file: " + buffer.toString());
					
					// The command string has no placeholders, so it stays "logcat -d", which
					// prints the buffer and exits; that exit is what ends the read loop below.
					String logCommand = String.format(LOGCAT_COMMAND_DUMP_LOGS,
								LOG_TAG, LOG_LEVEL_VERBOL);
					
					d(DERRIC_FOCUSED + "Run command: " + logCommand);
					try
					{
						FileOutputStream fos = new FileOutputStream(
								buffer.toString(), true);
						Process process = Runtime.getRuntime().exec(logCommand);
						BufferedReader bufferedReader = new BufferedReader(
								new InputStreamReader(process
										.getInputStream()), 4028);
						// Each line gets CRLF appended; because the file is opened in append mode,
						// a second dump within the same second adds to the same file.
						for (String line = bufferedReader.readLine(); line != null; line = bufferedReader
									.readLine())
						{
							fos.write(line.getBytes());
							fos.write("\r\n".getBytes());
						}
						fos.flush();
						fos.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					w(DERRIC_FOCUSED + "The SDCard is not exist, can't record log to file!");
				}
			}
		}).start();
	}
	
	/**
	 * Appends one timestamped line to portfolio/portfoliolog.txt; the task is queued on mExecutor,
	 * so the file I/O runs off the caller's thread and lines keep call order, and nothing is
	 * queued once that executor is shut down.
	 */
	public static void logToFile(final String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if (mExecutor == null)
				mExecutor = Executors.newSingleThreadExecutor();
			
			Runnable writeTask = new Runnable()
			{
				public void run()
				{
					boolean sdCardExist = Environment.getExternalStorageState()
							.equals(Environment.MEDIA_MOUNTED);
					
					if (sdCardExist)
					{						
						StringBuilder sb = new StringBuilder();
						String timeStr = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss:SSS", Locale.US)
								.format(new Date());
						sb.append(timeStr);
						sb.append(": ");
						// The resulting line has the form "yyyy-MM-dd HH:mm:ss:SSS: msg" followed
						// by CRLF.
						sb.append(msg).append("\r\n");
						
						String logFilePath = getLogFileRootPath()
								+ File.separator
								+ LOG_OUTPUT_FOLDER + File.separator
								+ LOG_OUTPUT_FILE_NAME;
						File file = new File(logFilePath);
						try
						{
							if (!file.exists())
							{
								file.createNewFile(); // create file
							}
							FileOutputStream fos = new FileOutputStream(
									logFilePath, true);
							fos.write(sb.toString().getBytes());
							fos.flush();
							fos.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			};
			if (!mExecutor.isShutdown())
				mExecutor.execute(writeTask);
		}
	}
	
	// error log
	public static void e(String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			// Logcat gets the caller-prefixed text, while the remote logger gets the bare msg.
			Log.e(LOG_TAG, buildMessage(msg));
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(LOG_TAG, 4, msg);
		}
	}
	
	public static void e(String msg, Throwable tr)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			Log.e(LOG_TAG, buildMessage(msg), tr);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(LOG_TAG, 4, msg);
		}
	}
	
	public static void e(String TAG, String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			// A null tag makes the call a no-op, including the remote copy.
			if(null == TAG)return;
			Log.e(TAG, buildMessage(msg));
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 4, msg);
		}
	}
	
	public static void e(String TAG, String msg, Throwable tr)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			Log.e(TAG, buildMessage(msg), tr);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 4, msg, tr);
		}
	}
	
	/** A detailed trace, printed at error level like de. */
	public static void se(String TAG, String msg)
	{
		de(TAG, msg);
	}
	
	public static void de(String TAG, String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			// Unlike e(TAG, msg), this logs msg without the caller prefix, still at error level.
			Log.e(TAG, msg);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 4, msg);
		}
	}
	
	// warn logs
	public static void w(String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			Log.w(LOG_TAG, buildMessage(msg));
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(LOG_TAG, 3, msg);
		}
	}
	
	public static void w(String msg, Throwable tr)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			Log.w(LOG_TAG, buildMessage(msg), tr);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(LOG_TAG, 3, msg, tr);
		}
	}
	
	public static void w(String TAG, String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			Log.w(TAG, buildMessage(msg));
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 3, msg);
		}
	}
	
	public static void w(String TAG, String msg, Throwable tr)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			Log.w(TAG, buildMessage(msg), tr);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 3, msg, tr);
		}
	}
	
	public static void dw(String TAG, String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			// Warn-level counterpart of de: msg is logged without the caller prefix.
			Log.w(TAG, msg);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 3, msg);
		}
	}
	
	// debug logs
	public static void d(String msg)
	{	
		if (JarConfig.__open_qlog_logcat)
		{
			Log.d(LOG_TAG, buildMessage(msg));
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(LOG_TAG, 1, msg);
		}
	}
	
	public static void d(String msg, Throwable tr)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			Log.d(LOG_TAG, buildMessage(msg), tr);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(LOG_TAG, 1, msg, tr);
		}
	}
	
	public static void d(String TAG, String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			// This overload logs msg as-is, without buildMessage, unlike the other d overloads.
			Log.d(TAG, msg);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 1, msg);
		}
	}
	
	public static void d(String TAG, String msg, Throwable tr)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			Log.d(TAG, buildMessage(msg), tr);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 1, msg, tr);
		}
	}
	
	public static void dd(String TAG, String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			Log.d(TAG, msg);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 1, msg);
		}
	}
	
	public static void dd(String TAG, String msg, boolean save_file)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			Log.d(TAG, buildMessage(msg));
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(LOG_TAG, 1, msg);
		}
		// The file copy is written whenever save_file is set in publish mode, even when logcat
		// output is switched off; it goes to the path TPPathUtil returns for type 1006.
		if(save_file && JarConfig.__mIsPublishMode)
		{
			saveFile(TAG + "     "+ msg , TPPathUtil.getLogPathByType(1006));
		}
	}
	
	// logs a long message in chunks of 2000 characters
	public static void longlog(String msg)
	{
		// Concatenating with an empty string turns a null msg into "null", so the loop never sees
		// null.
		String src = msg + "";
		String exception = " ";
		int counter = 2000;
		int i = 0;
		// For a 4500-character message the chunks are [0,2000), [2000,4000) and [4000,4500), each
		// logged with QLog.e; the next pass has i == j == 4500 and returns. An empty message
		// returns before logging anything.
		while (exception.length() > 1) {
			int j = counter;
			if (j > src.length()) {
				j = src.length();
			}
			if (i == j) {
				return;
			}
			exception = src.substring(i, j);
			QLog.e(exception);
			i = j;
			counter += 2000;
		}
		
	}
	
	// info logs
	public static void i(String msg)
	{		
		if (JarConfig.__open_qlog_logcat)
		{
			// The info and verbose overloads log msg as-is, without the caller prefix.
			Log.i(LOG_TAG, msg);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(LOG_TAG, 2, msg);
		}
	}
	
	
	public static void i(String TAG, String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			Log.i(TAG, msg);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 2, msg);
		}
	}
	
	// verbose logs
	public static void v(String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			Log.v(LOG_TAG, msg);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(LOG_TAG, 0, msg);
		}
	}
	
	public static void v(String TAG, String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			Log.v(TAG, msg);
			if (sLogToRemote)
				NSLoggerHelper.sDroidLoggerInstance.log(TAG, 0, msg);
		}
	}
	
	public static void Assert(boolean expression)
	{
		if (JarConfig.__open_qlog_logcat)
		{
		}
	}
	
	public static void Assert(boolean expression, String msg)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			// A false expression is only logged as a warning; nothing is thrown and execution
			// continues.
			if (!expression) // if need assert
			{
				w(msg);
			}
		}
	}
	
	public static void printStackTrace()
	{
		if (JarConfig.__open_qlog_logcat)
		{
			Throwable throwable = new Throwable();
			// Logs the current call stack one frame per debug line, starting with this method's
			// own frame; each line's prefix names printStackTrace, since that is d's caller.
			StackTraceElement[] elements = throwable.fillInStackTrace()
					.getStackTrace();
			for (StackTraceElement stackTraceElement : elements)
			{
				d(stackTraceElement.toString());
			}
		}
	}
	
	public static void printStackTrace(String TAG)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			if(null == TAG)return;
			Throwable throwable = new Throwable();
			StackTraceElement[] elements = throwable.fillInStackTrace()
					.getStackTrace();
			for (StackTraceElement stackTraceElement : elements)
			{
				d(TAG, stackTraceElement.toString());
			}
		}
	}
	
	public static void printStackTrace(Throwable e)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			// Logs the frames recorded in e, not the current stack; e must be non-null.
			StackTraceElement[] elements = e
					.getStackTrace();
			for (StackTraceElement stackTraceElement : elements)
			{
				d(stackTraceElement.toString());
			}
		}
	}
	
	public static void printStackTrace(String TAG, Throwable e)
	{
		if (JarConfig.__open_qlog_logcat)
		{
			// There is no null check here, but d(TAG, ...) returns on a null TAG, so nothing is
			// logged in that case.
			StackTraceElement[] elements = e
					.getStackTrace();
			for (StackTraceElement stackTraceElement : elements)
			{
				d(TAG, stackTraceElement.toString());
			}
		}
	}
	
	public static void configure()
	{
	}
	
	private QLog()
	{
	}
	
	// for format
	private static String buildMessage(String msg)
	{
		Throwable tr = new Throwable();
		StackTraceElement element = tr.fillInStackTrace().getStackTrace()[2];
		StringBuffer buf = new StringBuffer();
		buf.append(" - ");
		buf.append(element.getClassName()).append(
				".");
		buf.append(element.getMethodName()).append("()");
		buf.append("@");
		buf.append(element.getLineNumber());
		buf.append(": ");
		buf.append(msg);
		return buf.toString();
	}
	
	private static void saveFile(String content, String path)
	{
		
		try
		{
			// Each entry becomes "time: content  ." followed by CRLF, and missing parent
			// directories are created before the file; any exception is only printed, so a failed
			// write is dropped.
			String str = getCurrentStrTime() + ": " + content + "  .";
			File file = new File(path);
			if (!file.exists())
			{
				File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();
			}
			FileOutputStream outStream = new FileOutputStream(file, true);
			byte[] buf = str.getBytes();
			outStream.write(buf);
			outStream.write("\r\n".getBytes());
			outStream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static String getCurrentStrTime()
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// The zone is fixed to GMT+8, so stamps ignore the device's own time zone.
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		String date = format.format(new Date(System.currentTimeMillis()));
		
		return date;
	}
	
	private static String getLogFileRootPath()
	{
		// Prefers the app's external files directory and falls back to internal storage when
		// getExternalFilesDir returns null.
		File rootPath = JarConfig.sApplicationContext
				.getExternalFilesDir("");
		if (rootPath != null)
			return rootPath.getAbsolutePath();
		else
			return JarConfig.sApplicationContext
					.getFilesDir().getAbsolutePath();
	}
}
