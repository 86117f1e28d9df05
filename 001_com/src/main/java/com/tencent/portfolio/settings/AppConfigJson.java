/*
 * JSON response model whose whole payload sits in one string field, data.
 */
package com.tencent.portfolio.settings;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class AppConfigJson extends TPJSONModelBase {

    public String data;
}
