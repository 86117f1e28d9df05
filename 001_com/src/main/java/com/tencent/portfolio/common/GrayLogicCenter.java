/*
 * Derives two device gray buckets, each a single decimal digit taken from one of the last two
 * characters of the device MID MD5 string. The first use decides whether the trade tab is
 * preloaded. isTradeTabPreload caches the result of isTradeTabPreloadInner in a public static
 * Boolean. That check needs a logged-in user plus a remote-control config whose preload flag is on
 * and whose two comma-separated number lists contain the two digits. The second use is
 * reportGrayTailNumber, which always reports the digits to BOSS and reports them again for
 * logged-in users and for users with bound brokers.
 */
package com.tencent.portfolio.common;

import android.content.Context;
import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.TradeTabPreloadData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;

import java.util.ArrayList;

/**
 * 灰度逻辑中心，处理灰度的通用逻辑和上报数据
 * Gray logic center handles gray business logic and BOSS report.
 */

public class GrayLogicCenter {
    private static final String TAG = GrayLogicCenter.class.getSimpleName();


    /**
     * 交易Tab预加载逻辑判断 trade tab preload
     */
    public static Boolean isTradeTabPreload = null;


    /**
     * 获取当前灰度中心的ID
     */
    public static String getGrayId1() {
        String mds = DeviceInfo.getInstance().getMidMd5();
        if (TextUtils.isEmpty(mds)) {
            return "0";
        }

        // The char is cast to its code and the last decimal digit of that code is kept, so the
        // result is always a single character from 0 to 9. For example, 'a' becomes 97, giving
        // "7", and '3' becomes 51, giving "1".
        Byte b = (byte)mds.charAt(mds.length() - 1);
        String values = b.toString();
        return String.valueOf(values.charAt(values.length() - 1));
    }


    public static String getGrayId2() {
        String mds = DeviceInfo.getInstance().getMidMd5();
        // At least two characters are needed. A one-character MID yields "0" here, even though
        // getGrayId1 still returns a digit.
        if (TextUtils.isEmpty(mds) || mds.length() < 2) {
            return "0";
        }

        Byte b = (byte)mds.charAt(mds.length() - 2);
        String values = b.toString();
        return String.valueOf(values.charAt(values.length() - 1));
    }

    public static boolean isTradeTabPreload() {

        // The value is computed on the first call and then reused. A later login or config change
        // has no effect unless the public field is set back to null.
        if (isTradeTabPreload == null) {
            isTradeTabPreload = isTradeTabPreloadInner();

        }
        return isTradeTabPreload.booleanValue();

    }

    /**
     * 判断当前是否需要预加载交易tab，所有条件都满足才预加载
     */
    private static boolean isTradeTabPreloadInner() {
        // Each failed condition returns false. These are: no login service, not logged in, no
        // dynamic data, no preload config, the flag off, or a digit not listed.
        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginService != null && loginService.isLogin()) {
            QLog.dd(TAG, "trade preload login");

            RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;

            if (data == null) {
                return false;
            }
            TradeTabPreloadData tradeTabPreloadData = data.mTradeTabPreloadData;
            if (tradeTabPreloadData == null) {
                return false;
            }

            if (!tradeTabPreloadData.mPreload) {
                return false;
            }


            String id1 = getGrayId1();
            String id2 = getGrayId2();

            // Both checks must pass. For example, with mNumber1 "1,3,5", id1 "3" passes and id1
            // "4" fails.
            if (!exists(tradeTabPreloadData.mNumber1, id1)) {
                return false;
            }

            if (!exists(tradeTabPreloadData.mNumber2, id2)) {
                return false;
            }


            return true;
        } else {
            QLog.dd(TAG, "trade preload not login");

            return false;
        }
    }

    /**
     * 判断ID是否在某个逗号分隔的字符串中存在
     */
    public static boolean exists(String string, String id) {
        QLog.dd(TAG, "[" + string + "] ## [" + id + "]");

        // Wrapping both values in commas restricts matches to whole entries. ",13," does not
        // contain ",3,", but ",1,3,5," does. Entries must have no spaces, and a null list becomes
        // ",null,".
        string = "," + string + ",";
        id = "," + id + ",";
        return string.contains(id);

    }

    /**
     * 上报尾号数据 report gray tail number data
     */
    public static void reportGrayTailNumber(Context context) {
        // 尾号相关事件
        String id1 = getGrayId1();
        String id2 = getGrayId2();
        // id2 goes first, so the pair reads in character order. For example, id2 "4" and id1 "7"
        // give "47".
        String tailNumber2 = id2 + id1;

        CBossReporter.reportCustomKvEvent(context, "gray_device_info", "number_1", id1);
        CBossReporter.reportCustomKvEvent(context, "gray_device_info", "number_2", tailNumber2);

        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // The same digits are sent again under login-specific keys, plus two named events whose
        // names end in the digits.
        if (loginService != null && loginService.isLogin()) {

            CBossReporter.reportCustomKvEvent(context, "gray_device_info", "number_1_login", id1);
            CBossReporter.reportCustomKvEvent(context, "gray_device_info", "number_2_login", tailNumber2);

            CBossReporter.reportEventName("app.gray_center.login_number_1." +  id1);
            CBossReporter.reportEventName("app.gray_center.login_number_2." + tailNumber2);
        }

        // The bound-broker check is independent of the login check above, so one device can be
        // counted in all three event groups.
        ArrayList<BrokerInfoData> brokers = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        if (brokers != null && brokers.size() > 0) {
            CBossReporter.reportCustomKvEvent(context, "gray_device_info", "number_1_open", id1);
            CBossReporter.reportCustomKvEvent(context, "gray_device_info", "number_2_open", tailNumber2);

        }

    }










}
