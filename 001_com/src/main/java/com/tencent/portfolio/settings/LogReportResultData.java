/*
 * JSON result model carrying one list of untyped items in its data field.
 */
package com.tencent.portfolio.settings;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class LogReportResultData extends TPJSONModelBase{
    public List<?> data;
}
