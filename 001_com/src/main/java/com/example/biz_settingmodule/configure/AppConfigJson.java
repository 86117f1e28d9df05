/*
 * Response model that extends the base JSON model and carries its data as one string.
 */
package com.example.biz_settingmodule.configure;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class AppConfigJson extends TPJSONModelBase {
    public String data;
}
