/*
 * Static holder for app-wide feature flags, environment values and identity data. Each flag is
 * chosen at compile time by QA_CONFIG. initConfig must run before the other methods. It rejects a
 * null Context, then stores the context, opens the "qqstock" preferences, sets the version string
 * and user agent, and reads the version code and a hash of the signing certificate from
 * PackageManager. makeSureGetAppVersion and isDebuggable both read sApplicationContext, so they
 * depend on that call. isGoogleChannel compares this class's sChannelID with the Google Play
 * channel.
 */
package com.tencent.appconfig;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.squareup.leakcanary.RefWatcher;

import java.security.MessageDigest;
import java.util.Locale;

public class PConfigurationCore {

    public static final String TAG = "PConfiguration";
    public static final String CONFIG_FILE = "portfolio_config.ini";

    public static Context sApplicationContext;
    public static Application application;

    public static long sAppLaunchTimeBegin;
    public static boolean sIsStartFromLauncher;

    public static int sTotalLaunchTimes;

    // 当前应用的版本号码
    public static int	APP_VERSION	= 1;

    public static final boolean OEM_MODE_FLAG = false;
    /**
     * Constant that picks the first branch of every `QA_CONFIG ? a : b` flag below. Because it is
     * false, each such flag takes its second value, and the `QA_CONFIG && false` flags are always
     * false.
     */
    private static final boolean QA_CONFIG = false;

    public static final String GOOGLE_PLAY_CHANNEL_ID = "16";// google play channel 渠道号
    /**
     * initConfig in this class never assigns it, so it keeps "76" unless other code writes it
     * directly.
     */
    public static String sChannelID = "76";
    // 当前应用的appversion
    public static String sAppVersion = "";
    public static String sBuildTime;
    public static String sFirstInstallTime = "";
    // 构建UA
    public static String sUserAgent = "";

    /**
     * Uppercase hex MD5 of the first signing certificate. It stays empty if the package lookup
     * throws, and it becomes null if md5String fails.
     */
    public static String sSignCert = "";

    // 构建SharedPreferences
    public static SharedPreferences sSharedPreferences;

    public static RefWatcher sRefWatcher;

    public static boolean is_shy_QRCode_on = QA_CONFIG?true:false;
    public static boolean is_shy_debugMode = QA_CONFIG?true:false;
    public static boolean is_use_local_tinker_patch = QA_CONFIG?false:false;

    //是否在交易时间模式
    public static boolean is_trade_timeMode = QA_CONFIG?true:false;

    public static boolean setHSTradeRiskSwitch = true;

    public static boolean mIsPublishMode = QA_CONFIG?false:true;

    public static boolean __hk_trade_sdcardPlug = QA_CONFIG?false:false;

    // 本地日志文件开关
    public static boolean __use_local_crash_log = QA_CONFIG?true:true;
    public static boolean __use_push_file_log	=  QA_CONFIG?true:true;

    /**
     * 是否使用操作顺序监控
     */
    public static boolean __open_operation_sequence_separate = QA_CONFIG?false:true;

    /**
     * 是否打印操作顺序日志到文件中
     */
    public static boolean __use_operation_seq_file_log = QA_CONFIG?true:false;

    public static boolean __report_mta_boss_data = QA_CONFIG?false:true;

    public static boolean __open_login_online = QA_CONFIG?false:true;

    public static boolean __open_groups_cipherDB = QA_CONFIG?true:true;

    /**
     * 是否启用新版社区
     */
    public static boolean __open_new_social_online = QA_CONFIG?true:true;

    public static boolean __open_detail_page_reenter_mode = QA_CONFIG?true:true;

    /**
     * 是否打开港股竞价
     */
    public static boolean __open_hk_jingjia_switch = QA_CONFIG?false:true;

    /**
     * 是否启用平台远程控制接口
     */
    public static boolean __open_remoteControl_online = QA_CONFIG?true:true;

    /**
     * 是否启用Push的域名
     */
    public static boolean __open_push_urls = QA_CONFIG?true:true;

    /**
     * 判断是不是新的行情二级页
     */
    public static boolean __use_sub_new_stock_page = QA_CONFIG?true:true;

    /**
     * 判断是不是需要开启Https请求自签名请求验证
     */
    public static boolean __self_signed_https = QA_CONFIG?false:false;

    /**
     * 是否是释放版本的Midas平台
     */
    public static boolean is_midas_release = QA_CONFIG?false:true;

    /**
     * 是否使用release服务器地址
     */
    public static boolean __env_use_release_server_urls = true;

    public static boolean bossAutoCheck = QA_CONFIG?true:false;
    public static boolean requestAutoCheck = QA_CONFIG?true:false;
    public static boolean setBossReporterDebug = QA_CONFIG?true:false;
    public static boolean setRequestDebug = QA_CONFIG?true:false;

    public static boolean __report_interface_speed = QA_CONFIG?true:true;

    /**
     * 开发环境
     */
    public static boolean isDeveloping = QA_CONFIG?true:false;

    /**
     * 使用本地的HTTP连接日志
     */
    public static boolean __use_http_connection_log = true;

    /**
     * 是否启用webview的inspectable属性
     */
    public static boolean __enable_webview_debug = QA_CONFIG?true:false;

    public static boolean __open_qlog_logcat = QA_CONFIG && false;

    /**
     * 是否打印行情Push推送的日志
     */
    public static boolean __print_quote_push_web_socket_log = QA_CONFIG && false;
    /**
     * 保存行情Push推送的日志
     */
    public static boolean __use_websocket_file_log = QA_CONFIG && false;
    public static boolean isKingCard = QA_CONFIG?true:false;//腾讯王卡信息
    // 灯塔SDK是否已初始化
    public static boolean hasDengTaSdkInit = false;

    public static void initConfig(Context context) {
        if (context == null) {
            throw new RuntimeException("Application context is Null!");
        }
        sApplicationContext = context;
        // API 11 and above share the preferences across processes with MODE_MULTI_PROCESS; older
        // releases fall back to MODE_PRIVATE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            sSharedPreferences = sApplicationContext.getSharedPreferences("qqstock", Context.MODE_MULTI_PROCESS);
        } else {
            sSharedPreferences = sApplicationContext.getSharedPreferences("qqstock", Context.MODE_PRIVATE);
        }

        try{
            Resources res = sApplicationContext.getResources();
            // The version string is set only when resources are available; an exception leaves
            // sAppVersion as "".
            if(res != null) {
                sAppVersion = "8.8.0";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the fixed version and an Android 10 device, this gives "qqstock/8.8.0 android/10".
        sUserAgent = String.format(Locale.US, "qqstock/%s android/%s", sAppVersion, Build.VERSION.RELEASE);

        try {
            // versionCode is assigned before the certificate is hashed, so a failure while hashing
            // still keeps APP_VERSION. A failed lookup leaves APP_VERSION at 1 and sSignCert at
            // "".
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            APP_VERSION = pi.versionCode;
            sSignCert = md5String(pi.signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确保sAppVersion已被初始化
     */
    public static void makeSureGetAppVersion() {
        // Requires initConfig to have set sApplicationContext; when sAppVersion is empty and the
        // context is null, this line throws NullPointerException.
        if (TextUtils.isEmpty(sAppVersion) && sApplicationContext.getResources() != null) {
            sAppVersion = "8.8.0";
        }
    }

    /**
     * Tri-state cache: null until isDebuggable first runs, then fixed for the life of the process.
     */
    private  static Boolean sIsDebug;

    public static boolean isDebuggable()
    {
        try
        {
            if (sIsDebug == null)
            {
                ApplicationInfo info = sApplicationContext.getPackageManager().getApplicationInfo(
                        sApplicationContext.getPackageName(), 0);
                // Debuggable when the FLAG_DEBUGGABLE bit is set in the manifest flags.
                sIsDebug = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            }
        } catch (Exception x)
        {
            // Any failure, including a null context, is cached as false, so later calls never
            // retry the lookup.
            sIsDebug = false;
        }
        return sIsDebug;
    }

    /**
     * Returns the MD5 digest as 32 uppercase hex characters, or null if hashing throws.
     */
    private static String md5String(byte[] by) {
        final char recit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(by);
            byte tmp[] = md.digest();
            char str[] = new char[tmp.length * 2];
            int index = 0;
            for (byte b : tmp) {
                // The unsigned shift plus mask takes the high nibble even for negative bytes: byte
                // 0xAB (-85) gives 'A' here and 'B' on the next line.
                str[index++] = recit[b >>> 4 & 0xf];
                str[index++] = recit[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isGoogleChannel() {
        // True only when the channel equals "16".
        return GOOGLE_PLAY_CHANNEL_ID.equals(sChannelID);
    }

    /**
     * 空实现
     */
    public static void initConfigFromSdcardFile() {
    }
}
