package com.tencent.portfolio.alertsetting.request;

import java.io.Serializable;

/**
 * Result of submitting alert settings; checkInfoMsg holds the server's check code ("102") when it refused the values, else stays null.
 */
public class AlertSettingUpdateInfoItem implements Serializable {

    private static final long serialVersionUID = 5310967347290857310L;
    private String checkInfoMsg;

    public String getCheckInfoMsg() {
        return checkInfoMsg;
    }

    public void setCheckInfoMsg(String checkInfoMsg) {
        this.checkInfoMsg = checkInfoMsg;
    }
}
