/*
 * Model built on TPJSONModelBase that carries one string field, data.
 */
package com.tencent.portfolio.common.appconfig;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class AppConfigJson extends TPJSONModelBase {
    public String data;
}
