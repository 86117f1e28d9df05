/*
 * Supplies the debug screen with two lists of string maps: raw page data and script call logs.
 */
package com.example.funcshymodule.widget;

import java.util.ArrayList;
import java.util.HashMap;

public interface SHYDebugDataSourceInterface {
    /**
     * 获取页面原始数据
     */
    ArrayList<HashMap<String, String>> getDebugPageInfor();

    /**
     * 获取js调用日志
     */
    ArrayList<HashMap<String, String>> getDebugJsInfor();
}
