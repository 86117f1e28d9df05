/*
 * Response model that extends the base JSON model and carries its data as an untyped list.
 */
package com.example.biz_settingmodule.configure;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.ArrayList;

public class AppConfigResultModel extends TPJSONModelBase {
    public ArrayList data;
}
