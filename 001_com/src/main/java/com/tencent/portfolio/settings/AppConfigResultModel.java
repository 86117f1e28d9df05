/*
 * JSON response model that adds an untyped data list to TPJSONModelBase.
 */
package com.tencent.portfolio.settings;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.ArrayList;

public class AppConfigResultModel extends TPJSONModelBase {

    public ArrayList data;

}
