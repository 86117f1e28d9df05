// Stand-in for the RDelivery SDK's settings (com.tencent.rdelivery.RDeliverySetting): the app and user a config set belongs to,
// the config server address (a setting; nothing is fetched by this stand-in) and the log switches.
package com.tencent.rdelivery;

import com.tencent.rdelivery.util.Logger;

public class RDeliverySetting {
    public enum UpdateStrategy {
        START_UP(1), PERIODIC(2), HOT_RELOAD(4), NETWORK_RECONNECT(8);

        private final int value;

        UpdateStrategy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String appId;
    private final String userId;
    private final String extraTagStr;
    private final boolean enableDetailLog;
    private final String serverUrl;
    private Logger logger;

    private RDeliverySetting(Builder builder) {
        appId = builder.appId;
        userId = builder.userId;
        extraTagStr = builder.extraTagStr;
        enableDetailLog = builder.enableDetailLog;
        serverUrl = builder.serverUrl;
    }

    /** One data set per app and user: the storage a reader or an instance binds to. */
    public String generateDataStorageId() {
        return "rdelivery_" + appId + "_" + userId;
    }

    public String getExtraTagStr() {
        return extraTagStr;
    }

    public boolean getEnableDetailLog() {
        return enableDetailLog;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public static class Builder {
        private String appId = "";
        private String userId = "";
        private String extraTagStr = "";
        private boolean enableDetailLog;
        private String serverUrl = "";

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setExtraTagStr(String extraTagStr) {
            this.extraTagStr = extraTagStr;
            return this;
        }

        public Builder setEnableDetailLog(boolean enableDetailLog) {
            this.enableDetailLog = enableDetailLog;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public RDeliverySetting build() {
            return new RDeliverySetting(this);
        }
    }
}
