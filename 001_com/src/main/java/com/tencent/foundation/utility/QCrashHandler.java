/*
 * Process-wide crash handler that builds a detailed environment report and, if enabled, writes it
 * with the stack trace to a local text file. It then reports the crash to Sentry and passes a
 * wrapped exception to the previously installed default handler. init must run first: it installs
 * the handler, records channel and build time, and computes the OS Sig hash. Exceptions of the
 * safe-mode test type go to SafeModelCrashHandler instead. dumpHprof writes heap dumps to the same
 * log folder type.
 */
package com.tencent.foundation.utility;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.solution.urlconnection.TPHttpNewEngine;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPMemAnalysis;
import com.tencent.portfolio.sentry.QQStockSentry;

import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

public class QCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * MD5 of a stack trace rendered in init; it stays empty until init runs and is reported as OS
     * Sig and returned by getOsSig.
     */
    private String mWaterMarkMD5 = "";
    private String mChannelID = "";
    private String BuildTime = "";

    private static QCrashHandler sInstance = new QCrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private QCrashHandler()
    {
    }

    /**
     * Writes the heap to a timestamped .hprof file in the crash log folder.
     */
    public static void dumpHprof() {
        // Log path type 1002 is the same folder uncaughtException writes crash text files to; the
        // name has one-second resolution, so two dumps within one second use the same path.
        String dir = TPPathUtil.getLogPathByType(1002);
        TPFileSysUtil.createDir(dir);
        String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".hprof";
        try {
            android.os.Debug.dumpHprofData(dir + File.separator + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static QCrashHandler getInstance()
    {
        return sInstance;
    }

    public String getOsSig()
    {
        return mWaterMarkMD5;
    }

    public void init(String channelId,String buildtime)
    {
        // The handler is installed and the hash computed only once, but channel id and build time
        // are overwritten on every init call.
        if (mDefaultHandler == null) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);

            try{
                throw new RuntimeException("get os water mark !!!");

            }catch(Exception e){
                StringWriter buffer = new StringWriter();
                PrintWriter pw = new PrintWriter(buffer);
                e.printStackTrace(pw);
                // The hash covers the full trace text, including the message and the frames of the
                // call path into init.
                mWaterMarkMD5 = TPMD5.md5String(buffer.toString());

            }
        }
        mChannelID = channelId;
        BuildTime = buildtime;

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Application mApplication = JarEnv.mApplication;
        if (ex == null) {
            return;
        }

        // A SafeModelTestException never reaches the report, Sentry or this class's default
        // handler; it is forwarded only when SafeModelCrashHandler has its own default handler,
        // and otherwise dropped.
        if (ex instanceof SafeModelTestException) {
            if (SafeModelCrashHandler.getInstance().getDefaultHandler() != null) {
                SafeModelCrashHandler.getInstance().uncaughtException(thread, ex);
            }
            return;
        }

        StringBuilder sb = new StringBuilder(16 * 1024);
        String strOccurDate = TPDateTimeUtil.getSWAHDate();
        sb.append("========= BGN Binding Info ========");
        sb.append("\n   LogVer: 1.2");
        sb.append("\nPortfolio: " + PConfigurationCore.sSignCert);
        sb.append("\n  App Ver: " + PConfigurationCore.sAppVersion);
        sb.append("\nChannelID: " + mChannelID);
        sb.append("\n   OS Ver: " + JarEnv.sOsVersionString);
        sb.append("\n   OS Sig: " + mWaterMarkMD5);
        sb.append("\n Dev Name: " + JarEnv.sDeviceName);
        sb.append("\n     User: " + JarEnv.sUserInfo);
        sb.append("\n  FC Time: " + strOccurDate);
        sb.append("\n     IMEI: " + JarEnv.sDeviceIMEI);
        sb.append("\n     TbsVersion: " + JarEnv.mQbSdkVersion);
        sb.append("\n" + JarEnv.getSDCardInfo());
        sb.append("\n" + JarEnv.getPhoneStorageInfo());
        sb.append("\n[MemInfo]\n");
        sb.append(JarEnv.getEnvMemoryInfo());
        sb.append("[Activity Refs]\n");
        sb.append(JarEnv.refreshAndGetActivityRefs());
        sb.append("[Bitmap Refs]\n");
        sb.append(JarEnv.refreshAndGetBitmapRefs(true));
        sb.append("[Activity Stack]\n");
        sb.append(TPActivityUtil.getSingleton().getActivityStackInfo(true));
        sb.append("======== End Binding Info ========");

        // Recorded report and request data are appended after the binding block, then cleared so
        // they are not repeated.
        sb.append(TPRecordReportDataManager.shared().getReportData());
        sb.append(TPRecordReportDataManager.shared().getAllRequestData());

        TPRecordReportDataManager.shared().clearData();

        if (JarConfig.__use_local_crash_log)
        {
            // The local file is written only when the flag is on and external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String strFilePath = TPPathUtil.getLogPathByType(1002);
                if (!TPFileSysUtil.isDirFileExist(strFilePath))
                    TPFileSysUtil.createDir(strFilePath);

                String strFileName = "portfolio_crash_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date()) +  ".txt";
                // Adds a "/" only when the folder path lacks one.
                if (strFilePath != null && strFilePath.endsWith("/"))
                    strFilePath += strFileName;
                else
                    strFilePath += "/" + strFileName;

                PrintStream stream = null;
                try {
                    File file=new File(strFilePath);
                    stream=new PrintStream(file);
                    ex.printStackTrace(stream);
                    stream.append(sb.toString());
                } catch (Exception e) {

                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            }

        }

        // Crashes whose message contains this tinker text end here, after the local file, with no
        // Sentry report and no call to the default handler.
        if (ex != null && !TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("you must install tinker before get tinker sInstance")) {
            return;
        }

        StringBuilder sb2 = new StringBuilder();
        sb2.append(ex.getMessage());
        sb2.append(";ChannelID: " + mChannelID);
        sb2.append(";Dev Name: " + JarEnv.sDeviceName);
        sb2.append(";User: " + JarEnv.sUserInfo);
        sb2.append(";IMEI: " + JarEnv.sDeviceIMEI);
        sb2.append(";MID:" + JarEnv.sMid);
        sb2.append(";Build:" + BuildTime);
        sb2.append(";gOpenid:" + JarEnv.gOpenid);
        sb2.append(";buildType:" + (PConfigurationCore.isDebuggable()?"debug":"release"));
        sb2.append(";activitys:" + TPMemAnalysis.getNotRecycleActivitys());
        // Out-of-memory errors also get the call count from TPHttpNewEngine, the unrecycled
        // activities again and the JarEnv OOM string.
        if (ex instanceof java.lang.OutOfMemoryError)
            sb2.append(";callscount:" + TPHttpNewEngine.getCallsCount() + ";activitys:" + TPMemAnalysis.getNotRecycleActivitys() + ";kLinec:" + JarEnv.OOM_STR);

        // The default handler receives this wrapper, built from the short summary, the full report
        // and the original throwable, while Sentry is given the original throwable.
        TPReportException e = new TPReportException(sb2.toString(), sb.toString(), ex);

        // 上报到Sentry
        QQStockSentry.captureDefaultException(ex);

        // FinalizerWatchdogDaemon线程抛出的超时异常不交给系统默认处理
        if ((!thread.getName().equals("FinalizerWatchdogDaemon") || !(ex instanceof TimeoutException)) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, e);
        }
    }
}
