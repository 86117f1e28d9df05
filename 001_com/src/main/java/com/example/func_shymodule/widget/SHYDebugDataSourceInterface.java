/*
 * Declares a contract whose two methods each return a list of string-to-string maps.
 */
package com.example.func_shymodule.widget;

import java.util.ArrayList;
import java.util.HashMap;

public interface SHYDebugDataSourceInterface {
    ArrayList<HashMap<String,String>> getDebugPageInfor();
    ArrayList<HashMap<String,String>> getDebugJsInfor();
}
