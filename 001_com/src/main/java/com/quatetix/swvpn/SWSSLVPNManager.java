/*
 * Wraps a native SSL VPN library, reached through SWSSLVPNApi.SWSSL_INSTANCE, behind a single
 * shared manager object. Each public method checks its arguments in Java and throws
 * IllegalParamsException for bad input, then calls the native functions, passing single-element
 * int arrays and byte buffers to receive output, and turns the return code into a message with
 * Constant.getErrorInfo. The mBInit flag is set by sdkInit or sdkInitV1 and cleared by sdkDestroy,
 * and most methods will not reach native code until it is true, returning code 2004 or throwing
 * instead. getEmailCode and the listener form of downloadCertificate run their native call on a
 * HandlerThread created in the constructor and report through the listener on that thread. Results
 * come back as C*Result objects, maps keyed by names such as "errorCode" and "msg", a String, or
 * an int.
 */
package com.quatetix.swvpn;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.quatetix.swvpn.exception.IllegalParamsException;
import com.quatetix.swvpn.utils.LogCallback;
import com.quatetix.swvpn.utils.Utils;
import com.quatetix.swvpn.utils.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SWSSLVPNManager {

    /**
     * Upper bound for each optional certificate subject field and for the email in the apply
     * methods, so a 63-character value passes and a 64-character one throws.
     */
    private static final int MAX_LENGTH = 63;
    /**
     * Upper bound for PINs, the unblock code, the new PIN in changePin and the SM2 signing
     * password.
     */
    private static final int MAX_PIN_LENGTH = 32;
    private static final int MAX_PATH_LENGTH = 200;
    /**
     * Despite its name, this 63-character cap is applied to download codes, to certificate IDs in
     * getCertificate and deleteCertificate, and to the PIN in deleteCertificate.
     */
    private static final int MAX_DOMAIN_LENGTH = 63;
    /**
     * Caps the userName (certificate common name) in every apply method.
     */
    private static final int MAX_UER_NAME = 32;
    private static final int MAX_EMAIL_CODE_LENGTH = 32;
    /**
     * Set only by the init methods, so selfInit would pass XLog a null context if it ran before
     * either of them.
     */
    private Context mContext;
    /**
     * mPort and mServerIP are filled only by sdkInit; sdkInitV1 leaves them untouched.
     */
    private int mPort;
    /**
     * The device ID and split device ID are kept so that the init methods can pass them to
     * SWSSLManager_SetSplitDeviceID right after native init.
     */
    private String mOriID;
    private String mNewOriID;
    private String mServerIP;
    /**
     * Static, so it is shared by every instance. It starts as a relative path and each init method
     * replaces it with the app's absolute files directory before passing it to native init.
     */
    private static String path = "./";
    /**
     * Guard checked by most public methods. Only a 0 result from a native init call sets it, and
     * only sdkDestroy clears it.
     */
    private boolean mBInit = false;

    /**
     * volatile so that a thread taking the lock-free fast path in getInstance sees a fully
     * constructed object.
     */
    private static volatile SWSSLVPNManager mInstance = null;

    /**
     * Bound to mWorkThread's looper. Runnables posted to it run one at a time, in order, off the
     * caller's thread.
     */
    private Handler mHandler;
    private HandlerThread mWorkThread;

    private static final String mVersionInfo = "1.0.0.0";
    private static final int mVersionCode = 1;

    /**
     * Double-checked locking: the first null test avoids the lock once the instance exists, and
     * the second, inside the lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static SWSSLVPNManager getInstance() {
        if (null != mInstance) {
            return mInstance;
        }
        synchronized (SWSSLVPNManager.class) {
            if (null == mInstance) {
                mInstance = new SWSSLVPNManager();
            }
        }
        return mInstance;
    }

    /**
     * Each construction starts its own worker thread. getInstance constructs only once, but a
     * direct call to this public constructor starts another thread.
     */
    public SWSSLVPNManager() {
        mWorkThread = new HandlerThread("sdk work thread");
        mWorkThread.start();
        // The code only posts Runnables, so handleMessage just falls back to the default handling.
        mHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 内部函数 用来初始化一些文件路径
     *
     * @return
     */
    private boolean initDefaultFile() {
        // Returns true when the directory already exists or mkdirs creates it, and false (after
        // logging) when creation fails.
        File file = new File(path);
        if (!file.exists()) {
            if (file.mkdirs()) {
                XLog.i("mkdirs succeed !");
                return true;
            } else {
                XLog.e("create " + path + " folder failed");
                return false;
            }
        } else {
            return true;
        }
    }


    private void loadData() {

    }

    private void saveData() {

    }

    /**
     * XLog.init runs before initDefaultFile so that the latter's log calls go to an initialised
     * logger. Both depend on fields that only the init methods set.
     */
    private void selfInit() {
        XLog.init(mContext);
        initDefaultFile();
    }

    /**
     * 1、设置设备唯一id 和分片设备id
     * 功能：该接口用来初始化SDK环境，并设置设备唯一ID和分片设备ID。
     * 参数：
     * @param context: 上下文context
     * @param oriID: 设备唯一ID，不能为空，最大支持32个字符
     * @param newID: 分片设备ID
     * @param ip: 服务器IP或域名，不能为空，最大支持128字节
     * @param port1: 服务器端口，范围1-65535
     * @param logCallback: 日志回调
     * 返回 :
     * 设置分片设备ID的结果
     * <p>
     * 错误 :
     * <p>
     * Android系统下SDK返回码参见：SDK相关错误
     * 或者抛异常
     *
     * @exception IllegalParamsException 参数异常
     */
    public CResult sdkInit(Context context, String oriID, String newID, String ip, int port1, LogCallback logCallback) throws IllegalParamsException {
        // Checks run in order and the first failure throws: context, oriID, ip, ip length, oriID
        // length, port. newID is not checked here and may be null or empty.
        if (null == context) {
            throw new IllegalParamsException("传入的参数context不能为空");
        }
        if (oriID == null || oriID.isEmpty()) {
            throw new IllegalParamsException("传入的参数oriID不能为空");
        }
        if (ip == null || ip.isEmpty()) {
            throw new IllegalParamsException("传入的参数ip不能为空");
        }
        if (ip.length() > 128) {
            throw new IllegalParamsException("传入IP和域名长度不能超过128字节");
        }
        if (oriID.length() > 32) {
            throw new IllegalParamsException("输入的设备唯一ID长度不要超过32");
        }
        // Accepts ports 1 to 65535, so both 0 and 65536 throw.
        if (port1 <= 0 || port1 > 65535) {
            throw new IllegalParamsException("传入的port错误");
        }
        //初始化内置变量
        this.mOriID = oriID;
        this.mNewOriID = newID;
        this.mContext = context;
        this.mServerIP = ip;
        this.mPort = port1;
        // The app's internal files directory becomes the static path shared by the whole class,
        // and it is also the directory handed to the native init.
        path = context.getFilesDir().getAbsolutePath();
        XLog.e("SWSSLManager_Init" + path);
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_Init(ip, port1, path, logCallback);
        // A failed init does not reset mBInit. After an earlier successful init, a failing re-init
        // still leaves the flag true, and the split-ID result is returned.
        if (ret == 0) {
            mBInit = true;
        }
        // The split device ID is set even if init failed. While the SDK is not initialised, the
        // init code is returned in preference to the SetSplitDeviceID result.
        int splitRet = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_SetSplitDeviceID(mOriID, mNewOriID);
        if (splitRet != 0) {
            XLog.e("SWSSLManager_SetSplitDeviceID ret :" + splitRet);
        }
        // Example: with the flag false beforehand, init returning 0 and SetSplitDeviceID returning
        // 12 gives 12. Init returning 7 gives 7, whatever the split call returned.
        if (mBInit) {
            ret = splitRet;
        }
        return new CResult(ret, Constant.getErrorInfo(ret));
    }


    /**
     * Variant without a server address or port. Unlike sdkInit, it requires newID to be non-empty
     * and at most 32 characters, and it limits oriID to ASCII letters and digits.
     */
    public CResult sdkInitV1(Context context, String oriID, String newID, LogCallback logCallback) throws IllegalParamsException {
        if (null == context) {
            throw new IllegalParamsException("传入的参数context不能为空");
        }
        if (oriID == null || oriID.isEmpty()) {
            throw new IllegalParamsException("传入的参数oriID不能为空");
        }
        if (oriID.length() > 32) {
            throw new IllegalParamsException("输入的设备唯一ID长度不要超过32");
        }
        if (newID == null || newID.isEmpty()) {
            throw new IllegalParamsException("传入的参数oriID不能为空");
        }
        if (newID.length() > 32) {
            throw new IllegalParamsException("输入的设备唯一ID长度不要超过32");
        }
        // find() stops at the first character outside ASCII letters and digits. "dev01" passes,
        // while "dev-01" throws on the '-'. Only oriID is tested, so newID may hold any
        // characters.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher = pattern.matcher(oriID);
        if (matcher.find()) {
            throw new IllegalParamsException("输入的设备唯一ID不能包含特殊字符");
        }
        //初始化内置变量
        this.mOriID = oriID;
        this.mNewOriID = newID;
        this.mContext = context;
        path = context.getFilesDir().getAbsolutePath();
        XLog.e("SWSSLManager_Init" + path);
        // The same rule as sdkInit applies: only a 0 result marks the SDK as initialised, the
        // split ID call always follows, and while the SDK is not initialised the init code is
        // returned.
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_Init_v1(path, logCallback);
        if (ret == 0) {
            mBInit = true;
        }
        int splitRet = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_SetSplitDeviceID(mOriID, mNewOriID);
        if (splitRet != 0) {
            XLog.e("SWSSLManager_SetSplitDeviceID ret :" + splitRet);
        }
        if (mBInit) {
            ret = splitRet;
        }
        return new CResult(ret, Constant.getErrorInfo(ret));
    }

    /**
     * 2、finanization
     * 功能：
     * 释放SDK内存，终止SDK功能
     * 参数：
     * @return 无
     *
     * @exception IllegalParamsException
     */
    public CResult sdkDestroy() throws IllegalParamsException {
        // Without init, returns 2004 and never calls the native uninit.
        if (!mBInit) {
            return new CResult(2004, "SDK未初始化");
        }
        // The native uninit result is not checked. The flag is cleared anyway, so later guarded
        // calls return 2004 or throw until an init method succeeds again.
        SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_Uninit();
        mBInit = false;
        return new CResult(0, "销毁成功!");
    }


    /**
     * 3、  查询版本信息
     * 功能：获取SDK的版本信息
     * 参数：
     *
     * @return SDK的版本信息
     */
    public String getVersion() {
        // No init check. The string comes straight from the native library, not from the
        // mVersionInfo constant.
        return SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_GetVersion();
    }

    /**
     * 4、 设置拆分服务器信息
     * 功能：
     * 配置安全登录时使用的拆分服务器IP地址port和开关控制
     * 参数：
     *
     * @param ip
     * @param port
     * @param controlSwitch :true（分片开关开启），false（分片开关关闭）
     * @return
     * @throws IllegalParamsException 参数异常提示：传入的参数不能为空
     */
    public CResult setSplitServerInfo(String ip, int port, boolean controlSwitch) throws IllegalParamsException {
        // The init check comes before argument checks, so calling this uninitialised with a bad ip
        // returns 2004 instead of throwing.
        if (!mBInit) {
            return new CResult(2004, "SDK未初始化");
        }
        if (ip == null || ip.isEmpty()) {
            throw new IllegalParamsException("输入的IP地址错误");
        }
        if (ip.length() > 128) {
            throw new IllegalParamsException("输入IP或域名不应超过128字节");
        }
        if (port <= 0 || port > 65535) {
            throw new IllegalParamsException("输入的port错误");
        }

        // The native call takes the switch as an int: 1 for on, 0 for off.
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_SetSplitService(ip, port, controlSwitch ? 1 : 0);
        return new CResult(ret, Constant.getErrorInfo(ret));
    }


    /**
     * Same as setSplitServerInfo, plus a certificate index that must be non-empty and at most 32
     * characters.
     */
    public CResult setSplitServerInfoV1(String certificateID, String ip, int port, boolean controlSwitch) throws IllegalParamsException {
        if (!mBInit) {
            return new CResult(2004, "SDK未初始化");
        }
        if (certificateID == null || certificateID.isEmpty()) {
            throw new IllegalParamsException("输入的证书索引错误");
        }
        if (certificateID.length() > 32) {
            throw new IllegalParamsException("输入证书索引长度不能大于32字节");
        }
        if (ip == null || ip.isEmpty()) {
            throw new IllegalParamsException("输入的IP地址错误");
        }
        if (ip.length() > 128) {
            throw new IllegalParamsException("输入的IP地址或域名不能超过128");
        }
        if (port <= 0 || port > 65535) {
            throw new IllegalParamsException("输入的port错误");
        }
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_SetSplitServiceV1(certificateID, ip, port, controlSwitch ? 1 : 0);
        return new CResult(ret, Constant.getErrorInfo(ret));
    }

    /**
     * 6、  获取指定证书的拆分服务器信息
     * 功能：
     * 获取IP地址和端口号信息
     * 参数：
     *
     * @param certificateID :证书索引
     * @return
     * @throws IllegalParamsException 参数异常提示：输入的证书索引错误
     */
    public CSplitServerInfoResult getSplitServerInfoV1(String certificateID) throws IllegalParamsException {
        // Without init, returns 2004 with a null ip and zero port and state.
        if (!mBInit) {
            return new CSplitServerInfoResult(2004, "SDK未初始化", null, 0, 0);
        }
        if (certificateID == null || certificateID.isEmpty()) {
            throw new IllegalParamsException("输入的证书索引错误");
        }
        if (certificateID.length() > 32) {
            throw new IllegalParamsException("证书索引长度不超过32字节");
        }
        // The ip buffer holds 64 bytes. ipLen goes in holding that capacity, and the native call
        // can overwrite it with the number of bytes it wrote.
        byte[] ip = new byte[64];
        int[] ipLen = new int[1];
        int[] port = new int[1];
        int[] state = new int[1];
        ipLen[0] = ip.length;
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_GetSplitServiceV1(certificateID, ip, ipLen, port, state);
        // The string is built from the first ipLen[0] bytes using the platform default charset.
        // This happens whatever ret is, so a failing call still yields a string taken from the
        // buffer.
        String ipStr = new String(ip, 0, ipLen[0]);
        return new CSplitServerInfoResult(ret, Constant.getErrorInfo(ret), ipStr, port[0], state[0]);
    }

    /**
     * 7  获取邮箱验证码 异步接口 结果通过listener回调返回
     * 功能：
     * 获取邮箱验证码
     * 参数：
     *
     * @param email
     * @param listener
     */
    public void getEmailCode(final String email, final OnCallbackListener listener) throws IllegalParamsException {
        // No mBInit check here. The native request is attempted even before init, and its result
        // arrives only through the listener.
        final int isCheckEmail;
        if (listener == null) {
            throw new IllegalParamsException("输入参数listener不能为空");
        }
        if (null == email) {
            throw new IllegalParamsException("因输入的邮箱为null,导致获取邮箱验证码失败!");
        }
        if (email.isEmpty()) {
            throw new IllegalParamsException("因输入的邮箱为空,导致获取邮箱验证码失败!");
        }
        // Emails of up to 63 characters are accepted.
        if (email.length() > 63) {
            throw new IllegalParamsException("因输入的邮箱长度超过64,导致获取邮箱验证码失败!");
        }
        isCheckEmail = email.matches("^\\w+@\\w+\\.(com.cn)") || email.matches("^\\w+@\\w+\\.(com|cn)") ? 1 : 0;
        //验证输入邮箱字段
        if (isCheckEmail == 0) {
            throw new IllegalParamsException("因输入的邮箱格式非法,导致获取邮箱验证码失败!");
        }

        if (null == mHandler) {
            throw new IllegalParamsException("因未初始化或初始化失败,导致获取邮箱验证码失败!");
        }
        // The caller returns at once. The native call and whichever listener method follows run
        // later on the work thread, not on the caller's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //调用接口并且设置回调
                int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_GetIdentifyCode(email);
                if (ret == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(ret, Constant.getErrorInfo(ret));
                }
            }
        });
    }

    /**
     * 8 校验PIN码
     * 功能：
     * 该接口用来将校验输入的PIN码，
     * 参数：
     *
     * @param pin1
     * @return
     */
    public CPinResult checkPin(String pin1) throws IllegalParamsException {
        // The count field is 0 when the SDK is not initialised.
        if (!mBInit) {
            return new CPinResult(2004, "SDK未初始化", 0);
        }
        if (pin1 == null || pin1.isEmpty()) {
            throw new IllegalParamsException("输入的PIN码为无效");
        }
        if (pin1.length() > MAX_PIN_LENGTH) {
            throw new IllegalParamsException("输入的PIN码长度不能超过63");
        }
        // num[0] holds whatever count the native call writes (0 if it writes none) and is handed
        // to CPinResult unchanged.
        int[] num = new int[1];
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_CheckPin(pin1, num);
        return new CPinResult(ret, Constant.getErrorInfo(ret), num[0]);
    }


    /**
     * 9、修改PIN码
     * 功能：
     * 该接口用来将尝试重新设置新的PIN码
     * 参数：
     *
     * @param pin1
     * @param newPin
     * @return
     */
    public CPinResult changePin(String pin1, String newPin) throws IllegalParamsException {
        // Both the current and the new PIN must be non-empty and at most 32 characters. One
        // combined check guards each condition, so the message does not say which argument failed.
        if (!mBInit) {
            return new CPinResult(2004, "SDK未初始化", 0);
        }
        if (pin1 == null || pin1.isEmpty() || newPin == null || newPin.isEmpty()) {
            throw new IllegalParamsException("输入参数不能为空");
        }
        if (pin1.length() > MAX_PIN_LENGTH || newPin.length() > MAX_PIN_LENGTH) {
            throw new IllegalParamsException("输入的PIN码长度不能超过" + MAX_PIN_LENGTH);
        }
        int[] num = new int[1];
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_ChangePin(pin1, newPin, num);
        return new CPinResult(ret, Constant.getErrorInfo(ret), num[0]);
    }


    /**
     * 10、解锁PIN码
     * 功能：
     * 该接口用来解锁pin码，
     * 参数：
     *
     * @param pin
     * @param unblockCode
     * @return
     */
    public CPinResult unLockPin(String pin, String unblockCode) throws IllegalParamsException {
        // Same rules as changePin, applied to the PIN and the unblock code, each at most 32
        // characters.
        if (!mBInit) {
            return new CPinResult(2004, "SDK未初始化", 0);
        }
        if (pin == null || pin.isEmpty() || unblockCode == null || unblockCode.isEmpty()) {
            throw new IllegalParamsException("输入参数不能为空");
        }
        if (pin.length() > MAX_PIN_LENGTH || unblockCode.length() > MAX_PIN_LENGTH) {
            throw new IllegalParamsException("输入的PIN码长度不能超过" + MAX_PIN_LENGTH);
        }
        int[] num = new int[1];
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_UnblockPin(pin, unblockCode, num);

        return new CPinResult(ret, Constant.getErrorInfo(ret), num[0]);
    }


    /**
     * 11 申请证书
     * 功能：
     * 该接口提交用户信息用来申请证书。
     * 参数：
     *
     * @param userName
     * @param country
     * @param locality
     * @param province
     * @param organization
     * @param unit
     * @param email
     * @param pin
     * @param emailCode
     * @return
     */

    public Map<String, Object> applyCertificate(String userName, String country, String locality, String province, String organization, String unit, String email, String pin, String emailCode) throws IllegalParamsException {
        // This method returns a Map, not a result object, so the missing init is reported by
        // throwing instead of returning 2004.
        if (!mBInit) {
            throw new IllegalParamsException("SDK未初始化");
        }
        if (userName == null || userName.isEmpty()) {
            throw new IllegalParamsException("输入参数commonName不能为空,请检查");
        }
        if (pin == null || pin.isEmpty()) {
            throw new IllegalParamsException("输入参数pin不能为空,请检查");
        }
        // The * would allow an empty name, but the isEmpty check above already rejects that.
        // "user_01" passes and "user-01" throws.
        if (!userName.matches("[0-9A-Za-z_]*")) {
            throw new IllegalParamsException("输入用户名只支持字母,数字,下划线组成的字符串");
        }
        if (userName.length() > MAX_UER_NAME) {
            throw new IllegalParamsException("输入的commonName长度不能超过" + MAX_UER_NAME);
        }
        // The subject fields are optional: null skips the check and is passed to native code as
        // null. Only a non-null value longer than 63 characters throws.
        if (country != null && country.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数countryName长度不能超过" + MAX_LENGTH);
        }
        if (locality != null && locality.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数localityname长度不能超过" + MAX_LENGTH);
        }
        if (province != null && province.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数stateOrProvinceName长度不能超过" + MAX_LENGTH);
        }
        if (organization != null && organization.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数organizationName长度不能超过" + MAX_LENGTH);
        }
        if (unit != null && unit.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数organizationalunitName长度不能超过" + MAX_LENGTH);
        }
        //正则表达式验证email
        if (email != null) {
            if (email.length() > MAX_LENGTH) {
                throw new IllegalParamsException("输入的参数email长度不能超过" + MAX_LENGTH);
            }
            if (!email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
                throw new IllegalParamsException("输入的邮箱格式非法");
            }
        }
        if (emailCode.length() > MAX_EMAIL_CODE_LENGTH) {
            throw new IllegalParamsException("输入的参数emailCode长度不能超过" + MAX_EMAIL_CODE_LENGTH);
        }
        if (pin.length() > MAX_PIN_LENGTH) {
            throw new IllegalParamsException("输入的参数pin长度不能超过" + MAX_PIN_LENGTH);
        }
        int num = 1024;
        byte[] bytes = new byte[num];
        for (int i = 0; i < num; i++) {
            bytes[i] = 0;
        }
        int[] arg1 = new int[]{0};
        int[] arg2 = new int[1];
        arg2[0] = bytes.length;

        // arg1 is the only output argument passed. The returned map holds just errorCode and msg,
        // and nothing read from arg1 is returned.
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_ApplyCertificateEx_1(userName, country, locality, province, organization, unit, email, pin, emailCode, arg1);
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", ret);
        map.put("msg", Constant.getErrorInfo(ret));

        return map;
    }


    /**
     * 11 申请证书（指定网关和拆分服务器）
     * 功能：
     * 该接口提交用户信息用来申请证书。
     * 参数：
     *
     * @param gwIp
     * @param gwPort
     * @param sIp
     * @param sPort
     * @param loginPolicy
     * @param userName
     * @param country
     * @param locality
     * @param province
     * @param organization
     * @param unit
     * @param email
     * @param pin
     * @param emailCode
     * @return
     */

    public Map<String, Object> applyCertificateV1(String gwIp, int gwPort, String sIp, int sPort, int loginPolicy, String userName, String country, String locality, String province, String organization, String unit, String email, String pin, String emailCode) throws IllegalParamsException {
        // Adds a gateway address and a split-server address to the checks of applyCertificate.
        // Both must be non-empty, at most 128 characters, and use ports 1 to 65535. loginPolicy is
        // passed through unchecked.
        if (!mBInit) {
            throw new IllegalParamsException("SDK未初始化");
        }
        if (gwIp == null || gwIp.isEmpty()) {
            throw new IllegalParamsException("输入参数gwIp不能为空,请检查");
        }
        if (sIp == null || sIp.isEmpty()) {
            throw new IllegalParamsException("输入参数splitIP不能为空,请检查");
        }
        if (userName == null || userName.isEmpty()) {
            throw new IllegalParamsException("输入参数commonName不能为空,请检查");
        }
        if (pin == null || pin.isEmpty()) {
            throw new IllegalParamsException("输入参数pin不能为空,请检查");
        }
        if (!userName.matches("[0-9A-Za-z_]*")) {
            throw new IllegalParamsException("输入用户名只支持字母,数字,下划线组成的字符串");
        }
        if (userName.length() > MAX_UER_NAME) {
            throw new IllegalParamsException("输入的commonName长度不能超过" + MAX_UER_NAME);
        }
        if (country != null && country.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数countryName长度不能超过" + MAX_LENGTH);
        }
        if (locality != null && locality.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数localityname长度不能超过" + MAX_LENGTH);
        }
        if (province != null && province.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数stateOrProvinceName长度不能超过" + MAX_LENGTH);
        }
        if (organization != null && organization.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数organizationName长度不能超过" + MAX_LENGTH);
        }
        if (unit != null && unit.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数organizationalunitName长度不能超过" + MAX_LENGTH);
        }
        //正则表达式验证email
        if (email != null) {
            if (email.length() > MAX_LENGTH) {
                throw new IllegalParamsException("输入的参数email长度不能超过" + MAX_LENGTH);
            }
            if (!email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
                throw new IllegalParamsException("输入的邮箱格式非法");
            }
        }
        if (emailCode.length() > MAX_EMAIL_CODE_LENGTH) {
            throw new IllegalParamsException("输入的参数emailCode长度不能超过" + MAX_EMAIL_CODE_LENGTH);
        }
        if (pin.length() > MAX_PIN_LENGTH) {
            throw new IllegalParamsException("输入的参数pin长度不能超过" + MAX_PIN_LENGTH);
        }
        if (gwIp.length() > 128) {
            throw new IllegalParamsException("输入的gwIp长度不能超过 " + 128);
        }
        if (sIp.length() > 128) {
            throw new IllegalParamsException("输入的splitIP长度不能超过 " + 128);
        }
        // One check covers both ports, so either one out of range throws the same message.
        if (gwPort <= 0 || gwPort > 65535 || sPort <= 0 || sPort > 65535) {
            throw new IllegalParamsException("端口的输入范围是1-65535");
        }
        int num = 1024;
        int[] arg1 = new int[]{0};
        int[] arg2 = new int[1];
        arg2[0] = num;

        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_ApplyCertificateEx_1_v1(gwIp, gwPort, sIp, sPort, loginPolicy, userName, country, locality, province, organization, unit, email, pin, emailCode, arg1);
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", ret);
        map.put("msg", Constant.getErrorInfo(ret));

        return map;
    }


    /**
     * 11 申请证书（指定网关和拆分服务器，其余信息使用固定值）
     * 功能：
     * 该接口提交用户信息用来申请证书。
     * 参数：
     *
     * @param gwIp
     * @param gwPort
     * @param sIp
     * @param sPort
     * @param loginPolicy
     * @param userName
     * @return
     */

    public Map<String, Object> applyCertificateV1Ex(String gwIp, int gwPort, String sIp, int sPort, int loginPolicy, String userName) throws IllegalParamsException {
        // Only the gateway, split server, login policy and userName come from the caller. The
        // caller supplies no PIN, email or email code.
        if (!mBInit) {
            throw new IllegalParamsException("SDK未初始化");
        }
        if (gwIp == null || gwIp.isEmpty()) {
            throw new IllegalParamsException("输入参数gwIp不能为空,请检查");
        }
        if (sIp == null || sIp.isEmpty()) {
            throw new IllegalParamsException("输入参数splitIP不能为空,请检查");
        }
        if (userName == null || userName.isEmpty()) {
            throw new IllegalParamsException("输入参数commonName不能为空,请检查");
        }
        if (!userName.matches("[0-9A-Za-z_]*")) {
            throw new IllegalParamsException("输入用户名只支持字母,数字,下划线组成的字符串");
        }
        if (userName.length() > MAX_UER_NAME) {
            throw new IllegalParamsException("输入的commonName长度不能超过" + MAX_UER_NAME);
        }

        if (gwIp.length() > 128) {
            throw new IllegalParamsException("输入的gwIp长度不能超过 " + 128);
        }
        if (sIp.length() > 128) {
            throw new IllegalParamsException("输入的splitIP长度不能超过 " + 128);
        }
        if (gwPort <= 0 || gwPort > 65535 || sPort <= 0 || sPort > 65535) {
            throw new IllegalParamsException("端口的输入范围是1-65535");
        }
        int num = 1024;
        int[] arg1 = new int[]{0};
        int[] arg2 = new int[1];
        arg2[0] = num;

        // Country, email, PIN and email code are fixed literals in place of caller input, and
        // locality, province, organisation and unit are passed as null.
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_ApplyCertificateEx_1_v1(gwIp, gwPort, sIp, sPort, loginPolicy, userName, "CN", null, null, null, null, "user@mail.example", "66666666", "1234", arg1);
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", ret);
        map.put("msg", Constant.getErrorInfo(ret));

        return map;
    }


    /**
     * 11.1申请证书
     * 功能：
     * 该接口提交用户信息用来申请证书，并返回下载码。
     * 参数：
     *
     * @param userName
     * @param country
     * @param locality
     * @param province
     * @param organization
     * @param unit
     * @param email
     * @param pin
     * @param emailCode
     * @return
     */

    public Map<String, Object> applyCertificateEx(String userName, String country, String locality, String province, String organization, String unit, String email, String pin, String emailCode) throws IllegalParamsException {
        // Same validation as applyCertificate. The difference is that a download code is read back
        // from the native call.
        if (!mBInit) {
            throw new IllegalParamsException("SDK未初始化");
        }
        if (userName == null || userName.isEmpty()) {
            throw new IllegalParamsException("输入参数commonName不能为空,请检查");
        }
        if (pin == null || pin.isEmpty()) {
            throw new IllegalParamsException("输入参数pin不能为空,请检查");
        }
        if (!userName.matches("[0-9A-Za-z_]*")) {
            throw new IllegalParamsException("输入用户名只支持字母,数字,下划线组成的字符串");
        }
        if (userName.length() > MAX_UER_NAME) {
            throw new IllegalParamsException("输入的commonName长度不能超过" + MAX_UER_NAME);
        }
        if (country != null && country.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数countryName长度不能超过" + MAX_LENGTH);
        }
        if (locality != null && locality.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数localityname长度不能超过" + MAX_LENGTH);
        }
        if (province != null && province.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数stateOrProvinceName长度不能超过" + MAX_LENGTH);
        }
        if (organization != null && organization.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数organizationName长度不能超过" + MAX_LENGTH);
        }
        if (unit != null && unit.length() > MAX_LENGTH) {
            throw new IllegalParamsException("输入的参数organizationalunitName长度不能超过" + MAX_LENGTH);
        }
        //正则表达式验证email
        if (email != null) {
            if (email.length() > MAX_LENGTH) {
                throw new IllegalParamsException("输入的参数email长度不能超过" + MAX_LENGTH);
            }
            if (!email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
                throw new IllegalParamsException("输入的邮箱格式非法");
            }
        }
        if (emailCode.length() > MAX_EMAIL_CODE_LENGTH) {
            throw new IllegalParamsException("输入的参数emailCode长度不能超过" + MAX_EMAIL_CODE_LENGTH);
        }
        if (pin.length() > MAX_PIN_LENGTH) {
            throw new IllegalParamsException("输入的参数pin长度不能超过" + MAX_PIN_LENGTH);
        }
        int num = 1024;
        byte[] bytes1 = new byte[num];
        for (int i = 0; i < num; i++) {
            bytes1[i] = 0;
        }
        // arg2 goes in holding the 1024-byte capacity of bytes1, and the native call can replace
        // it with the number of bytes it wrote.
        int[] arg2 = new int[]{num};
        int[] arg1 = new int[]{0};
        int[] arg3 = new int[1];
        arg3[0] = bytes1.length;

        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_ApplyCertificateEx(userName, country, locality, province, organization, unit, email, pin, emailCode, arg1, bytes1, arg2);
        // The download code string is built from bytes1 using the length held in arg2. This map
        // has no "msg" key, unlike the other apply methods.
        String s11 = new String(bytes1, 0, arg2[0]);
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", ret);
        map.put("downloadCode", s11);

        return map;
    }


    /**
     * 12.1 下载证书 异步接口 结果通过listener回调返回
     * 功能：
     * 该接口用来下载证书，
     * 参数：
     *
     * @param downloadCode
     * @param pin
     * @param listener
     */

    public void downloadCertificate(String downloadCode, String pin, final OnCertificateListener listener) throws IllegalParamsException {
        // PIN is checked against 32 first and then against 63. The 32 check is stricter, so the 63
        // check only limits downloadCode in practice.
        if (!mBInit) {
            throw new IllegalParamsException("SDK未初始化");
        }
        if (null == listener) {
            throw new IllegalParamsException("输入的注册回调参数不能为空!");
        }
        if (downloadCode == null || downloadCode.isEmpty()) {
            throw new IllegalParamsException("输入的下载码不能为空!");
        }
        if (pin == null || pin.isEmpty()) {
            throw new IllegalParamsException("输入的PIN码不能为空!");
        }
        if (pin.length() > MAX_PIN_LENGTH) {
            throw new IllegalParamsException("输入的PIN码不能超过" + MAX_PIN_LENGTH);
        }
        if (downloadCode.length() > MAX_DOMAIN_LENGTH || pin.length() > MAX_DOMAIN_LENGTH) {
            throw new IllegalParamsException("输入的参数长度不能超过" + MAX_DOMAIN_LENGTH);
        }

        // The native download runs on the work thread. Exceptions cannot reach the caller from
        // here, so results arrive only through the listener.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int[] errorLogger = new int[1];
                // A 200-byte buffer receives the certificate index, and size goes in holding that
                // capacity.
                byte[] data = new byte[200];
                for (int i = 0; i < 200; i++) {
                    data[i] = 0;
                }
                int[] size = new int[1];
                size[0] = data.length;
                int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_DownloadCertificate(downloadCode, pin, data, size, errorLogger);
                if (ret == 0) {
                    XLog.i("ret size is " + size[0]);
                    // On success the index is the first size[0] bytes, decoded with the platform
                    // default charset. On failure, errorLogger[0] is passed to the listener as its
                    // third argument.
                    String index = new String(data, 0, size[0]);
                    XLog.i("the cert index is :" + index);
                    listener.onSuccess(index);
                } else {
                    listener.onFailed(ret, Constant.getErrorInfo(ret), errorLogger[0]);
                }
            }
        });

    }


    /**
     * 12.2 下载证书
     * 功能：
     * 该接口用来下载证书，
     * 参数：
     *
     * @param downloadCode 下载码
     * @param pin          PIN码
     * @return
     * @注意 该接口会向APP返回生成证书索引
     */

    public Map<String, Object> downloadCertificate(String downloadCode, String pin) throws IllegalParamsException {
        // Blocking counterpart of the listener version. It takes no listener and skips the
        // 63-character checks, so downloadCode has no length limit here.
        if (!mBInit) {
            throw new IllegalParamsException("SDK未初始化");
        }
        if (downloadCode == null || downloadCode.isEmpty()) {
            throw new IllegalParamsException("输入的下载码不能为空!");
        }
        if (pin == null || pin.isEmpty()) {
            throw new IllegalParamsException("输入的PIN码不能为空!");
        }
        if (pin.length() > MAX_PIN_LENGTH) {
            throw new IllegalParamsException("输入的PIN码不能超过" + MAX_PIN_LENGTH);
        }
        int[] errorLogger = new int[1];
        byte[] data = new byte[200];
        for (int i = 0; i < 200; i++) {
            data[i] = 0;
        }
        int[] size = new int[1];
        size[0] = data.length;
        Map<String, Object> map = new HashMap<>();
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_DownloadCertificate(downloadCode, pin, data, size, errorLogger);

        // certificateID is decoded and put into the map even when ret is non-zero, so callers
        // should read errorCode before using it.
        String index = new String(data, 0, size[0]);
        map.put("errorCode", ret);
        map.put("msg", Constant.getErrorInfo(ret));
        map.put("certificateID", index);
        return map;
    }

    /**
     * 13、获取证书列表
     * 功能：
     * 该接口用来获取本地所有证书
     * 参数：无
     *
     * @return
     */

    public CCertificateListResult getCertificateList() {
        // Two-step read: the first native call, with a null buffer, only reports the needed byte
        // count in certNum. The second fills an array of exactly that size.
        int[] certNum = new int[1];
        certNum[0] = 0;
        if (!mBInit) {
            return new CCertificateListResult(2004, "SDK未初始化", null);
        }
        ArrayList<String> arrayList = new ArrayList<>();

        // 第一次调用只获取证书列表所需长度
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_GetCertList(null, certNum);
        XLog.i("the certlist size is :" + certNum[0]);
        if (ret == 0) {
            // Example: if the first call sets certNum[0] to 40, a 40-byte array goes to the second
            // call with certNum still 40. Any non-zero code from either call returns a null list.
            byte[] certList = new byte[certNum[0]];
            ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_GetCertList(certList, certNum);
            if (ret == 0) {
                // Utils.changeCertsToList turns the raw bytes into index strings. The success
                // result uses code 0 and a fixed message rather than a Constant lookup.
                arrayList = Utils.changeCertsToList(certList);
                return new CCertificateListResult(0, "获取成功", arrayList);
            } else {
                return new CCertificateListResult(ret, Constant.getErrorInfo(ret), null);
            }
        } else {
            return new CCertificateListResult(ret, Constant.getErrorInfo(ret), null);
        }
    }


    /**
     * 14、获取证书信息
     * 功能：
     * 该接口用来获取证书信息。
     * 参数：
     *
     * @param certificateID：证书唯一索引
     * @return
     * @exception IllegalParamsException 参数异常提示：参数错误
     */

    public CCertificateInfoResult getCertificateInfo(String certificateID) throws IllegalParamsException {
        // Certificate IDs are limited to 32 characters here, while getCertificate and
        // deleteCertificate accept up to 63.
        if (!mBInit) {
            return new CCertificateInfoResult(2004, "SDK未初始化", null);
        }
        if (certificateID == null || certificateID.isEmpty()) {
            throw new IllegalParamsException("输入参数不能为空");
        }

        if (certificateID.length() > 32) {
            throw new IllegalParamsException("输入的参数长度不能超过 32");
        }

        // The 4096-byte buffer and its in/out size mirror getCertificate. The info string is built
        // even when ret is non-zero.
        int[] size = new int[1];
        size[0] = 1024 * 4;
        byte[] data = new byte[1024 * 4];
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_GetCertInfo(certificateID, data, size);
        String info = new String(data, 0, size[0]);
        return new CCertificateInfoResult(ret, Constant.getErrorInfo(ret), info);
    }

    /**
     * 14.1、获取指定证书
     * 功能：
     * 该接口用来获取整个证书数据。
     * 参数：
     *
     * @param certificateID：证书唯一索引
     * @return
     * @exception IllegalParamsException 参数异常提示：参数错误
     */

    public String getCertificate(String certificateID) throws IllegalParamsException {
        // Calls the same native GetCertInfo as getCertificateInfo but returns a bare String. Both
        // a missing init and a native failure surface as IllegalParamsException.
        if (!mBInit) {
            throw new IllegalParamsException("SDK 未初始化");
        }
        if (certificateID == null || certificateID.isEmpty()) {
            throw new IllegalParamsException("输入参数不能为空");
        }
        if (certificateID.length() > MAX_DOMAIN_LENGTH) {
            throw new IllegalParamsException("输入的参数长度不能超过" + MAX_DOMAIN_LENGTH);
        }
        int[] size = new int[1];
        byte[] bytes = new byte[1024 * 4];
        size[0] = 1024 * 4;

        // A non-zero native return code is raised as an exception; otherwise the string is built
        // from the size the call leaves.
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_GetCertInfo(certificateID, bytes, size);
        if (ret != 0) {
            throw new IllegalParamsException(Constant.getErrorInfo(ret));
        }

        return new String(bytes, 0, size[0]);
    }

    /**
     * 15 删除证书
     * 功能：
     * 该接口用来删除指定证书
     * 参数：
     *
     * @param certificateID ：证书唯一索引
     * @param pin           ：PIN码
     * @return
     * @exception IllegalParamsException 参数异常提示：输入的参数不能为空
     */
    public CPinResult deleteCertificate(String certificateID, String pin) throws IllegalParamsException {
        // Both arguments must be non-empty and at most 63 characters. num[0] from the native call
        // is passed into CPinResult as in the PIN methods.
        if (!mBInit) {
            return new CPinResult(2004, "SDK未初始化", 0);
        }
        if (certificateID == null || certificateID.isEmpty() || pin == null || pin.isEmpty()) {
            throw new IllegalParamsException("输入参数不能为空");
        }

        if (certificateID.length() > MAX_DOMAIN_LENGTH) {
            throw new IllegalParamsException("输入的参数index长度不能超过" + MAX_DOMAIN_LENGTH);
        }

        if (pin.length() > MAX_DOMAIN_LENGTH) {
            throw new IllegalParamsException("输入的参数pin长度不能超过32");
        }

        int[] num = new int[1];
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_DeleteCert(certificateID, pin, num);
        return new CPinResult(ret, Constant.getErrorInfo(ret), num[0]);
    }


    /**
     * 19  设置日志相关的参数
     * 功能：
     * 设置日志信息
     *
     * @param loglevel1 ：日志等级，范围0-6
     * @param size1     ：日志大小，单位M，范围1-100
     * @return
     * @exception IllegalParamsException 参数异常提示：传入日志等级错误
     */
    public int setLog(int loglevel1, int size1) throws IllegalParamsException {
        // Accepts log levels 0 to 6 and sizes 1 to 100, so level 7 or size 0 throws. There is no
        // init check, and the native code is returned as a raw int.
        if (loglevel1 < 0 || loglevel1 > 6) {
            throw new IllegalParamsException("传入日志等级错误!");
        }
        if (size1 <= 0 || size1 > 100) {
            throw new IllegalParamsException("输入参数异常,最小支持1M,最大支持100M");
        }
        return SWSSLVPNApi.SWSSL_INSTANCE.SWSSLManager_SetLog(loglevel1, size1);
    }


    /**
     * 用于清理ssl-sdk文件下缓存文件
     *
     * @return
     */
    public boolean clearSSLSDKData() {
        // Deletes a fixed directory on external storage. Returns true whenever it no longer exists
        // afterwards, including when it never existed.
        File file = new File("/sdcard/ssl-sdk");
        Utils.deleteFileAll(file);
        return !(new File("/sdcard/ssl-sdk").exists());
    }

    /**
     * Sm2PublicKeyEncrypt
     * 功能：利用sm2进行加密
     *
     * @param publicKey：公钥
     * @param data：数据
     * @return
     */
    public Map<String, Object> Sm2PublicKeyEncrypt(String publicKey, byte[] data) {


        // No init check. Invalid input is reported in the map under the fixed code 167772166
        // instead of by throwing.
        int[] length = new int[1];
        Map<String, Object> map = new HashMap<String, Object>();
        // data is checked before the buffer is sized because sizing reads data.length, and null
        // would throw there.
        if (null == data) {
            map.put("errorCode", 167772166);
            map.put("msg", Constant.getErrorInfo(167772166));
            return map;
        }
        // Output capacity is (data.length + 130) * 2, so a 16-byte input gets a 292-byte buffer,
        // and length goes in holding that capacity.
        byte[] buffer = new byte[(data.length + 130) * 2];
        length[0] = (data.length + 130) * 2;

        if (publicKey == null || publicKey.isEmpty()) {
            map.put("errorCode", 167772166);
            map.put("msg", Constant.getErrorInfo(167772166));
            return map;
        }

        int ret = SWSSLVPNApi.SWSSL_INSTANCE.

                Sm2PublicKeyEncrypt(publicKey, data, data.length, buffer, length);

        map.put("errorCode", ret);
        map.put("msg", Constant.getErrorInfo(ret));
        // The cipher string is decoded from length[0] bytes with the platform default charset, and
        // it is added even when ret is non-zero.
        map.put("cipher", new String(buffer, 0, length[0]));
        return map;
    }

    /**
     * Sm2SignByPriKey
     * 功能：利用sm2进行签名
     *
     * @param password
     * @param data
     * @return
     */
    public Map<String, Object> Sm2SignByPriKey(String password, byte[] data) {
        // Both output buffers hold 180 bytes, and each size array goes in holding that capacity
        // for the native call to overwrite.
        int[] pubKeyLen = new int[1];
        pubKeyLen[0] = 180;
        byte[] pubKey = new byte[180];
        int[] signatureSize = new int[1];
        signatureSize[0] = 180;
        byte[] signature = new byte[180];

        Map<String, Object> map = new HashMap<String, Object>();
        // An empty password, a password over 32 characters or null data each return the same fixed
        // error code without calling native code.
        if (password == null || password.isEmpty()) {
            map.put("errorCode", 167772166);
            map.put("msg", Constant.getErrorInfo(167772166));
            return map;
        }

        if (password.length() > MAX_PIN_LENGTH) {
            map.put("errorCode", 167772166);
            map.put("msg", Constant.getErrorInfo(167772166));
            return map;
        }

        if (null == data) {
            map.put("errorCode", 167772166);
            map.put("msg", Constant.getErrorInfo(167772166));
            return map;
        }
        // Writes the input data, decoded with the platform default charset, to standard output
        // between two dashed lines before signing.
        System.out.println("-------------");
        System.out.println(new String(data, 0, data.length));
        System.out.println("-------------");
        int ret = SWSSLVPNApi.SWSSL_INSTANCE.Sm2SignByPriKey(password, data, data.length, pubKey, pubKeyLen, signature, signatureSize);
        map.put("errorCode", ret);
        map.put("msg", Constant.getErrorInfo(ret));
        // Both the public key and the signature are decoded to Strings from the lengths the native
        // call leaves, whatever ret is.
        map.put("pubKey", new String(pubKey, 0, pubKeyLen[0]));
        map.put("sign", new String(signature, 0, signatureSize[0]));
        return map;
    }


}
