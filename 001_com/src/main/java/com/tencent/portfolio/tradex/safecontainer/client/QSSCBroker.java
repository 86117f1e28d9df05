/*
 * Data object describing one broker entry: identity (id, name, logo, market), URLs, app and SDK
 * credentials, display flags, a maintenance flag and two nested holders, GM for a switch, server
 * and two ports, and Notice for a text, download link and phone number. Every getter and setter,
 * in the outer class and both nested ones, hands its own id, 0, this and any new value to trade
 * and casts the result. GM_SWITCH_ON and GM_SWITCH_OFF give the two string values of the switch,
 * and a new GM starts at the OFF value.
 */
package com.tencent.portfolio.tradex.safecontainer.client;

import com.tencent.portfolio.tradex.safecontainer.gmrequest.QSSCGMMode;

import yaq.trade;

public class QSSCBroker {
    /**
     * The switch is a String, not a boolean, so comparisons should use equals against these
     * constants; == compares references and is not reliable for strings built at run time.
     */
    public static final String GM_SWITCH_ON = "1";
    public static final String GM_SWITCH_OFF = "0";

    /**
     * Fields without initializers start at Java defaults: null for the Strings and for the gm and
     * notice holders, false for isBindAccount and showCheckAuth.
     */
    private String accountMode;
    private String apiUrl;
    private String appId = "0";
    private String entryUrl;
    private String id;
    private String logo;
    private String market;
    private String name;
    private GM gm;
    private boolean isBindAccount;
    /**
     * canShowProfit is the only boolean field that starts true; isBindAccount, showCheckAuth and
     * underMaintain all start false.
     */
    private boolean canShowProfit = true;
    private boolean showCheckAuth;
    private String sdkKey;
    private String sdkSecret;
    private String sdkVersion;
    private String sdkFingerprint;
    private Notice notice;
    private boolean underMaintain = false;

    /**
     * Holds GM connection settings: a switch string and a server address with two port numbers.
     */
    public static class GM {
        private String gmSwitch = GM_SWITCH_OFF; // 0：关闭 1：开启
        private String gmServer = "";
        /**
         * -1 lies outside the 0 to 65535 TCP port range, so a fresh holder carries no port value a
         * socket could use; the server likewise starts as an empty string rather than null.
         */
        private int gmGatewayPort = -1;
        private int gmCosignPort = -1;

        public int getGMCosignPort() {
            return trade.getIresult(397,0,this);
        }
        public int getGMGatewayPort() {
            return trade.getIresult(398,0,this);
        }
        public String getGMServer() {
            return (String)trade.getobjresult(399,0,this);
        }
        public String getGMSwitch() {
            return (String)trade.getobjresult(400,0,this);
        }
        public void setGMCosignPort(int gmCosignPort) {
            trade.getVresult(401,0,this,gmCosignPort);
        }
        public void setGMGatewayPort(int gmGatewayPort) {
            trade.getVresult(402,0,this,gmGatewayPort);
        }
        public void setGMServer(String gmServer) {
            trade.getVresult(403,0,this,gmServer);
        }
        public void setGMSwitch(String gmSwitch) {
            trade.getVresult(404,0,this,gmSwitch);
        }
        /**
         * Text form of the GM settings from trade; the outer QSSCBroker.toString is a separate
         * call with its own id.
         */
        @Override
        public String toString() {
            return (String)trade.getobjresult(405,0,this);
        }
    }
    /**
     * Holds a notice text with a download link and a phone number; all three start null.
     */
    public static class Notice {
        private String content;
        private String downloadUrl;
        private String phoneNumber;

        public String getContent() {
            return (String)trade.getobjresult(450,0,this);
        }
        public String getDownloadUrl() {
            return (String)trade.getobjresult(451,0,this);
        }
        public String getPhoneNumber() {
            return (String)trade.getobjresult(452,0,this);
        }
        public void setContent(String content) {
            trade.getVresult(453,0,this,content);
        }
        public void setDownloadUrl(String downloadUrl) {
            trade.getVresult(454,0,this,downloadUrl);
        }
        public void setPhoneNumber(String phoneNumber) {
            trade.getVresult(455,0,this,phoneNumber);
        }
    }

    public String getAccountMode() {
        return (String)trade.getobjresult(456,0,this);
    }
    public String getApiUrl() {
        return (String)trade.getobjresult(457,0,this);
    }
    public String getAppId() {
        return (String)trade.getobjresult(458,0,this);
    }
    public String getEntryUrl() {
        return (String)trade.getobjresult(459,0,this);
    }
    /**
     * getGMMode and getGMSwitchFlag below are separate trade calls, returning a QSSCGMMode and a
     * String, so callers can get the mode or flag without reaching into the GM holder.
     */
    public GM getGM() {
        return (GM)trade.getobjresult(460,0,this);
    }
    public QSSCGMMode getGMMode() {
        return (QSSCGMMode)trade.getobjresult(461,0,this);
    }
    public String getGMSwitchFlag() {
        return (String)trade.getobjresult(462,0,this);
    }
    public String getId() {
        return (String)trade.getobjresult(463,0,this);
    }
    public String getLogo() {
        return (String)trade.getobjresult(464,0,this);
    }
    public String getMarket() {
        return (String)trade.getobjresult(465,0,this);
    }
    public String getName() {
        return (String)trade.getobjresult(466,0,this);
    }
    public Notice getNotice() {
        return (Notice)trade.getobjresult(467,0,this);
    }
    public String getSdkFingerprint() {
        return (String)trade.getobjresult(468,0,this);
    }
    public String getSdkKey() {
        return (String)trade.getobjresult(469,0,this);
    }
    public String getSdkSecret() {
        return (String)trade.getobjresult(470,0,this);
    }
    public String getSdkVersion() {
        return (String)trade.getobjresult(471,0,this);
    }
    public boolean isBindAccount() {
        return trade.getZresult(472,0,this);
    }
    public boolean isCanShowProfit() {
        return trade.getZresult(473,0,this);
    }
    /**
     * isDefaultApp and isMarginAccount have no backing field in this class; their answers come
     * entirely from trade for this broker.
     */
    public boolean isDefaultApp() {
        return trade.getZresult(474,0,this);
    }
    public boolean isMarginAccount() {
        return trade.getZresult(475,0,this);
    }
    public boolean isShowCheckAuth() {
        return trade.getZresult(476,0,this);
    }
    public boolean isUnderMaintain() {
        return trade.getZresult(477,0,this);
    }
    /**
     * Each setter here returns void, unlike the QSSCConfig setters, so broker settings cannot be
     * chained.
     */
    public void setAccountMode(String accountMode) {
        trade.getVresult(478,0,this,accountMode);
    }
    public void setApiUrl(String apiUrl) {
        trade.getVresult(479,0,this,apiUrl);
    }
    public void setAppId(String appId) {
        trade.getVresult(480,0,this,appId);
    }
    public void setBindAccount(boolean bindAccount) {
        trade.getVresult(481,0,this,bindAccount);
    }
    public void setCanShowProfit(boolean canShowProfit) {
        trade.getVresult(482,0,this,canShowProfit);
    }
    public void setEntryUrl(String entryUrl) {
        trade.getVresult(483,0,this,entryUrl);
    }
    public void setGM(GM gm) {
        trade.getVresult(484,0,this,gm);
    }
    public void setId(String id) {
        trade.getVresult(485,0,this,id);
    }
    public void setLogo(String logo) {
        trade.getVresult(486,0,this,logo);
    }
    public void setMarket(String market) {
        trade.getVresult(487,0,this,market);
    }
    public void setName(String name) {
        trade.getVresult(488,0,this,name);
    }
    public void setNotice(Notice notice) {
        trade.getVresult(489,0,this,notice);
    }
    public void setSdkFingerprint(String sdkFingerprint) {
        trade.getVresult(490,0,this,sdkFingerprint);
    }
    public void setSdkKey(String sdkKey) {
        trade.getVresult(491,0,this,sdkKey);
    }
    public void setSdkSecret(String sdkSecret) {
        trade.getVresult(492,0,this,sdkSecret);
    }
    public void setSdkVersion(String sdkVersion) {
        trade.getVresult(493,0,this,sdkVersion);
    }
    public void setShowCheckAuth(boolean showCheckAuth) {
        trade.getVresult(494,0,this,showCheckAuth);
    }
    public void setUnderMaintain(boolean underMaintain) {
        trade.getVresult(495,0,this,underMaintain);
    }
    @Override
    public String toString() {
        return (String)trade.getobjresult(496,0,this);
    }
}
