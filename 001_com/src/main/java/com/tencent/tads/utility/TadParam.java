/*
 * Collects the string keys and fixed values used when building ad request and ping parameters, on
 * top of those inherited from the core parameter class. Nearly all members are compile-time
 * constants. The two exceptions, PF_VALUE and CHID_VALUE, are computed once when the class is
 * initialized and never refreshed, so later changes to the platform or channel settings do not
 * reach them.
 */
package com.tencent.tads.utility;

import com.tencent.adcore.data.AdCoreParam;
import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.SLog;

public class TadParam extends AdCoreParam {
    public final static String LOG_TAG = "TENCENT_AD_";
    public final static int EXP_VIEW = 0;
    public final static int EXP_PV = 1;
    public final static String POSW = "posw";
    public final static String POSH = "posh";

    //版本时间追踪
    public final static String VERSION_DATE = "190117";
    public final static String DTYPE_PING_VALUE = "31";



    // common key
    public final static String PF = "pf";
    public final static String APPVERSION = "appversion";
    public final static String  CALLFROM = "callfrom";
    public final static String CHID = "chid";
    public final static String UIN = "uin";
    public final static String WXUIN = "wxuin";
    public final static String MOB = "mob";

    public final static String MOBSTR = "mobstr";

    public final static String CALLTYPE = "calltype";
    public final static String CONFIG = "configversion";
    public final static String DATA = "data";
    public final static String EXT = "ext";
    public final static String SLOT = "slot";
    public static final String PARAM_ACTID = "actid";
    /**
     * Unlike the surrounding keys, this is a numeric value meant to pair with the actid key rather
     * than a key itself.
     */
    public static final String PARAM_ACTID_READ = "16001";
    public static final String PARAM_OID = "oid";
    public static final String PARAM_LOID = "loid";
    public static final String PARAM_UOID = "uoid";
    public static final String PARAM_SOID = "soid";
    public static final String PARAM_SEQ = "seq";
    public static final String PARAM_REQUEST_ID = "requestid";
    public static final String PARAM_MID = "mid";
    public static final String PARAM_PV_TYPE = "pv_type";
    public static final String PARAM_DTYPE = "dtype";
    public static final String PARAM_DTYPE_VALUE = "3";

    public static final String PARAM_LIMIT = "pvLimit";
    public static final String PARAM_FCS = "pvFcs";
    public static final String PARAM_EXP = "exp";
    /**
     * Includes the leading ampersand and equals sign, so it is appended straight onto an existing
     * query string instead of being used as a map key.
     */
    public static final String PARAM_RT = "&rt=";
    public static final String PARAM_PING_DATA = "ping_data";
    public static final String PARAM_CHANNEL = "channel";
    public static final String PARAM_CID = "cid";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_ROT = "rot";
    public static final String PARAM_LOC = "loc";
    public static final String PARAM_INDEX = "index";
    public static final String PARAM_CLICKTIME = "clicktime";
    public static final String PARAM_CLICKX = "clickx";
    public static final String PARAM_CLICKY = "clicky";
    public static final String BROADCAST_ON_SWITCH_BACKGROUND = "app_on_switch_background";
    public static final String BROADCAST_ON_SWITCH_FOREGROUND = "app_on_switch_foreground";
    public static final String PARAM_MEDIA_ID = "media_id";//媒资id
    public static final String PARAM_ARTICLE_ID = "article_id";//文章id
    public static final String PARAM_PLAY_ROUND = "playround";//播放轮次
    public static final String PARAM_ESSENCE = "essence";
    public static final String PARAM_CLICK_DATA = "click_data";
    public static final String PARAM_SERVER_DATA = "server_data";
    public final static String PF_VALUE = AdCoreSystemUtil.getPf();

    // chid is configured as a string; convert it to int, -1 if it is not a number
    public final static int CHID_VALUE = getChid(AdCoreSetting.getChid());
    public final static String PARAM_SPLASH_FST = "splash_fst";

    /**
     * Integer.valueOf accepts an optional sign, so "12" or "+12" give 12, while null, "abc" or an
     * out-of-range value like "2147483648" throw NumberFormatException, which is logged and leaves
     * the -1 default.
     */
    private static int getChid(String chidString) {
        int chid = -1;
        try {
            chid = Integer.valueOf(chidString);
        } catch (Exception e) {
            SLog.e("TadParam", "chid convert error.", e);
        }
        return chid;
    }

    /**
     * Identity pass-through when the setting is already an int; no validation or -1 mapping
     * happens on this path.
     */
    private static int getChid(int chid){
        return chid;
    }
}
