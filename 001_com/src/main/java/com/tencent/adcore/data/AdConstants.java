/*
 * Collects the string literals shared across the SDK: parameter keys with their fixed values,
 * extra and broadcast names, numeric action ids kept as strings, and one user-facing toast text. A
 * constant whose name ends in _VALUE sits directly after the key it pairs with, as SDK_TYPE_VIDEO
 * follows SDK_TYPE. Every member is static and final except PLATFORM_VALUE, which is static but
 * not final and can therefore be reassigned while the app runs.
 */
package com.tencent.adcore.data;

/**
 * 公用常量表
 */
public class AdConstants {

    /** SDK各项相关常量： */
    public static final String ADDRESS_CODE = "addressCode";
    public static final String SDK_TYPE = "sdktype";
    public static final String SDK_TYPE_VIDEO = "1";

    /**
     * APPVER and ENCRYPTVER both pair with the literal 1.0 through their _VALUE constants, so
     * changing one does not change the other.
     */
    public static final String APPVER = "appVer";
    public static final String APPVER_VALUE = "1.0";

    public static final String ENCRYPTVER = "encryptVer";
    public static final String ENCRYPTVER_VALUE = "1.0";

    public static final String TIMESTAMP = "timestamp";

    public static final String OTYPE = "otype";
    /**
     * The only value defined for OTYPE is xml.
     */
    public static final String OTYPE_VALUE = "xml";

    public static final String NETSTATUS = "netstatus";

    public static final String GUID = "guid";
    public static final String PF = "pf";
    public static final String APPNAME = "appname";
    public static final String APPVERSION = "appversion";
    public static final String PLATFORM = "platform";
    /**
     * Not final: any code can overwrite this value, and every reader sees whatever was assigned
     * last, so it acts as shared mutable state rather than a constant.
     */
    public static String PLATFORM_VALUE = "10303";
    public static final String SDKVERSION = "sdkversion";
    public static final String CHANNEL = "app_channel";
    public static final String QQ = "qq";
    /**
     * The constant name differs from its literal; searching for CONSUMERID and searching for
     * oauth_consumer_key find different places.
     */
    public static final String CONSUMERID = "oauth_consumer_key";
    public static final String APPID = "appid";
    public static final String OPENID = "openid";
    public static final String QQAPPID = "qqappid";
    public static final String QQOPENID = "qqopenid";
    public static final String OSVERSION = "osversion";
    public static final String DTYPE = "dtype";
    public static final String MID = "mid";
    public static final String OMGID = "omgid";
    public static final String OMGBIZID = "omgbizid";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * As with CONSUMERID, the name SIMOPERATOR and its literal mobileNetworkCode differ, so search
     * by both when tracing uses.
     */
    public static final String SIMOPERATOR = "mobileNetworkCode";
    public static final String OPENUDID = "openudid";
    public static final String IMEI = "imei";
    public static final String MACADDRESS = "macaddress";
    public static final String ROUTERMACADDRESS = "routerMacAddress";
    public static final String WIFINAME = "wifiName";
    public static final String PROVINCE_ID = "provinceId";
    public static final String CITY_ID = "cityId";
    public static final String BUCKETID = "bucketId";
    public static final String DEFN = "defn";
    public static final String BRANDS = "brands";
    public static final String HWMODEL = "hwmodel";
    public static final String HWMACHINE = "hwmachine";
    public static final String SCREENSIZE = "screenSize";
    public static final String RESOLUTION = "resolution";
    public static final String DEVICE = "device";
    public static final String ADTYPE = "adtype";
    public static final String ANDROIDID = "androidid";
    public static final String CHID = "chid";
    public static final String IMEIMD5 = "imei_md5";
    public static final String CLIP = "clip";
    /**
     * CLIP's only defined value is the literal 1.
     */
    public static final String CLIP_VALUE = "1";
    public static final String VIDS = "vids";
    public static final String REQUEST_ID = "requestid";
    /**
     * Landing-page keys carry the PARAM_LANDING prefix. PARAM_LANDING_PAGE_URL's literal is upper
     * case, unlike the lower-case keys around it, and must be matched exactly.
     */
    public static final String PARAM_LANDING_PLAYED_TIME = "played_time";
    public static final String PARAM_LANDING_PLAYED_INDEX = "played_index";
    public static final String PARAM_LANDING_REQUEST_ID = "request_id";
    public static final String PARAM_LANDING_OID = "landing_page_oid";
    public static final String PARAM_LANDING_PAGE_URL = "AD_LANDING_PAGE_URL";
    public static final String PARAM_LANDING_SHARE_INFO = "share_info";
    public static final String PARAM_LANDING_PAGE_FLAG = "landing_page_player";
    public static final String PARAM_LANDING_PAGE_OPEN_APP_PACKAGE = "open_app_package";
    public static final String PARAM_LANDING_PAGE_OPEN_APP_SCHEME = "open_app_scheme";
    public static final String PARAM_LANDING_PAGE_OPEN_APP_NAME = "open_app_name";
    public static final String PARAM_USE_SAFE_INTERFACE = "use_safe_interface";

    /**
     * Broadcast key names share the landing_broadcast prefix, which keeps them apart from the
     * landing parameter keys above.
     */
    public static final String BROADCAST_LANDING_ACTION = "landing_broadcast_action";
    public static final String BROADCAST_LANDING_QUALITY = "landing_broadcast_quality";
    public static final String BROADCAST_LANDING_AD_REQUESTID = "landing_broadcast_notify_ad_requestid";
    public static final String BROADCAST_LANDING_TYPE = "landing_broadcast_notify_type";

    public static final String ACCURACY = "accuracy";

    public static final String CITY = "city";
    public static final String STREET = "street";
    public static final String TY = "ty";
    public final static String SPEED = "speed";
    /**GPS，LBS信息的时间*/
    public static final String LBS_TIME = "lbs_time";

    /**
     * Action ids are held as decimal-digit strings rather than ints, so callers can pass them as
     * text without conversion.
     */
    public static final String ACTID_TYPE_PAGE = "16001";
    public static final String ACTID_TYPE_LANDING_SHARE_JUMP = "10233";
    public static final String ACTID_TYPE_GET_WECHAT_COUPON_ACTION = "100624";
    public static final String ACTID_TYPE_MINI_PROGRAM_H5 = "1000011";
    public static final String ACTID_TYPE_MINI_PROGRAM_CANCEL = "1000012";
    public static final String ACTID_TYPE_MINI_PROGRAM_JUMP = "1000013";

    /**
     * The open-app ids 1000019 to 1000021 form a consecutive run, like the mini-program ids
     * 1000011 to 1000013 above.
     */
    public static final String ACTID_TYPE_OPEN_APP_H5 = "1000019";
    public static final String ACTID_TYPE_OPEN_APP_CANCEL = "1000020";
    public static final String ACTID_TYPE_OPEN_APP_OPEN = "1000021";

    /** toast提示 */
    public static final String TOAST_PERMISSION_CAMERA = "无相机权限，请在系统设置中为应用打开";
}
