/*
 * Application-wide static configuration built on PConfigurationCore, adding channel, login and
 * news switches and a holder for the application-like object. Call initConfig first with a
 * non-null Context: it stores the context, reads the package channel and opens the "qqstock"
 * preferences. initConfigFromSdcardFile then restores the server switch and passes it to
 * DomainManager. The fields and methods here that share a name with PConfigurationCore hide those
 * members, so code that goes through PConfiguration reads and writes only this class's copies.
 */
package com.tencent.appconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.meituan.android.walle.WalleChannelReader;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.appinit.QQStockApplicationLike;
import com.tencent.portfolio.utils.TPPreferenceUtil;

/**
 * 配置文件类
 */
public class PConfiguration extends PConfigurationCore {
    // Application 实际的ApplicationLike实现类
    private static QQStockApplicationLike applicationLike;
    @Deprecated
    public static Context sApplicationContext;
    /**
     * Default channel; initConfig replaces it with the channel read from the installed package and
     * mirrors it into JarEnv.
     */
    public static String sChannelID = "76";

    // 新登录流程开关
    public static boolean __open_login_new = false;
    // 要闻详情走Hybrid容器
    public static boolean __open_news_hybrid_swtich = false;
    // 总是弹出未关注微信好友
    public static boolean __force_open_wechat_friend_dialog = false;

    // 构建SharedPreferences
    @Deprecated
    public static SharedPreferences sSharedPreferences;

    /**
     * 获取QQStockTinkerApplicationLike
     * @return QQStockTinkerApplicationLike
     */
    public static QQStockApplicationLike getTinkerApplicationLike() {
        // Returns null until setTinkerApplicationLike has been called.
        return applicationLike;
    }

    /**
     * 设置QQStockTinkerApplicationLike
     * @param applicationLike QQStockTinkerApplicationLike
     */
    public static void setTinkerApplicationLike(QQStockApplicationLike applicationLike) {
        PConfiguration.applicationLike = applicationLike;
    }

    public static final String TAG = "PConfiguration";

    /**
     * 初始化
     * @param context
     *      Application 的 Context 对象
     */
    public static void initConfig(Context context) {
        if (context == null) {
            throw new RuntimeException("Application context is Null!");
        }

        sApplicationContext = context;

        // 初始化获取Channel信息
        try {
            // Walle returns the second argument, "76", when the package carries no channel; if the
            // call throws, sChannelID keeps its prior value and JarEnv is left unchanged.
            sChannelID = WalleChannelReader.getChannel(sApplicationContext, "76");
            JarEnv.sChannelID = sChannelID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // API 11 and above use MODE_MULTI_PROCESS, so values written by other processes are
        // reloaded; older releases use MODE_PRIVATE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            sSharedPreferences = sApplicationContext.getSharedPreferences("qqstock", Context.MODE_MULTI_PROCESS);
        } else {
            sSharedPreferences = sApplicationContext.getSharedPreferences("qqstock", Context.MODE_PRIVATE);
        }
    }

    /**
     * 从文件中恢复配置
     */
    public static int __current_server_swtich;
    public static void initConfigFromSdcardFile() {
        int serverType = __current_server_swtich;
        // The current value is the fallback, so with no stored "server_configure" entry the switch
        // stays 0, the field default, unless something set it earlier.
        __current_server_swtich = TPPreferenceUtil.getInt("server_configure", serverType);
        QLog.d(TAG, "initConfigFromSdcardFile "
                + "serverType:" + serverType
                + " __current_server_swtich:" + __current_server_swtich);

        DomainManager.INSTANCE.setCurrentEnvironment(__current_server_swtich);
    }
}
