/*
 * Settings object for the client: log-file switches, device and app identity strings, an app
 * version number, a ROM flag, a nested UIConfig of colour strings, and an OpenSSL flag. Setters
 * return QSSCConfig so calls can be chained. Every accessor except the OpenSSL pair passes its own
 * id, 0, this and any value to trade; the OpenSSL pair reads and writes its field directly.
 */
package com.tencent.portfolio.tradex.safecontainer.client;

import yaq.trade;

public class QSSCConfig {
    /**
     * Both log switches and the ROM flag start false explicitly; fields with no initializer start
     * null, 0 for clientAppVersion, or false.
     */
    private boolean enableLogFile = false;
    private boolean enableSensitiveLogFile = false;
    private String oaid;
    private String buildModel;
    private String clientAppName;
    private int clientAppVersion;
    private boolean isYingYongBaoRom = false;
    private UIConfig uiConfig;
    /**
     * No initializer, so a new config starts with openSSL false until setOpenSSL stores true.
     */
    private boolean openSSL;

    public static class UIConfig {
        /**
         * Colours are kept as strings; the background starts as "#ffffff", hex RGB for white, and
         * the other three start null.
         */
        private String backgroundColor = "#ffffff";
        private String textColor;
        private String textColor98A0B3;
        private String textPrimaryColor;

        public String getBackgroundColor() {
            return (String)trade.getobjresult(497,0,this);
        }
        public String getTextColor() {
            return (String)trade.getobjresult(498,0,this);
        }
        public String getTextColor98A0B3() {
            return (String)trade.getobjresult(499,0,this);
        }
        public String getTextPrimaryColor() {
            return (String)trade.getobjresult(500,0,this);
        }
        public void setBackgroundColor(String backgroundColor) {
            trade.getVresult(501,0,this,backgroundColor);
        }
        public void setTextColor(String textColor) {
            trade.getVresult(502,0,this,textColor);
        }
        public void setTextColor98A0B3(String textColor98A0B3) {
            trade.getVresult(503,0,this,textColor98A0B3);
        }
        public void setTextPrimaryColor(String textPrimaryColor) {
            trade.getVresult(504,0,this,textPrimaryColor);
        }
    }

    public String getBuildModel() {
        return (String)trade.getobjresult(406,0,this);
    }
    public String getClientAppName() {
        return (String)trade.getobjresult(407,0,this);
    }
    /**
     * The version is an int, unlike the String identity fields, so setClientAppVersion takes a
     * whole number.
     */
    public int getClientAppVersion() {
        return trade.getIresult(408,0,this);
    }
    public String getOaid() {
        return (String)trade.getobjresult(409,0,this);
    }
    public UIConfig getUiConfig() {
        return (UIConfig)trade.getobjresult(410,0,this);
    }
    public boolean isEnableLogFile() {
        return trade.getZresult(411,0,this);
    }
    public boolean isEnableSensitiveLogFile() {
        return trade.getZresult(412,0,this);
    }
    public boolean isYingYongBaoRom() {
        return trade.getZresult(413,0,this);
    }
    /**
     * Returns whatever trade yields, cast to QSSCConfig; a chain like setBuildModel(m).setOaid(o)
     * continues on that returned object.
     */
    public QSSCConfig setBuildModel(String buildModel) {
        return (QSSCConfig)trade.getobjresult(414,0,this,buildModel);
    }
    public QSSCConfig setClientAppName(String clientAppName) {
        return (QSSCConfig)trade.getobjresult(415,0,this,clientAppName);
    }
    public QSSCConfig setClientAppVersion(int clientAppVersion) {
        return (QSSCConfig)trade.getobjresult(416,0,this,clientAppVersion);
    }
    public QSSCConfig setEnableLogFile(boolean enableLogFile) {
        return (QSSCConfig)trade.getobjresult(417,0,this,enableLogFile);
    }
    public QSSCConfig setEnableSensitiveLogFile(boolean enableSensitiveLogFile) {
        return (QSSCConfig)trade.getobjresult(418,0,this,enableSensitiveLogFile);
    }
    public QSSCConfig setOaid(String oaid) {
        return (QSSCConfig)trade.getobjresult(419,0,this,oaid);
    }
    public QSSCConfig setUiConfig(UIConfig uiConfig) {
        return (QSSCConfig)trade.getobjresult(420,0,this,uiConfig);
    }
    public QSSCConfig setYingYongBaoRom(boolean yingYongBaoRom) {
        return (QSSCConfig)trade.getobjresult(421,0,this,yingYongBaoRom);
    }
    /** Whether the container's connections go through OpenSSL; kept on the config (TradeManager sets it). */
    public QSSCConfig setOpenSSL(boolean openSSL) {
        this.openSSL = openSSL;
        return this;
    }
    /**
     * Returns the field as stored, with no call to trade, so a value set through setOpenSSL is
     * read back unchanged on the same instance.
     */
    public boolean isOpenSSL() {
        return openSSL;
    }
}
