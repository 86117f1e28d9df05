/*
 * Static configuration points for mocking. The setters and init have no effect, and
 * getMockStockList returns null, so callers must check for null.
 */
package com.tencent.portfolio.modules.datamock;

import android.app.Application;

import java.util.List;

public class QQStockUIAutoDataMockService {
    //是否开启MOCK
    public static void setMockEnabled(boolean enable) {

    }

    public static void setAutoTestEnabled(boolean enable) {

    }

    public static void setMockUrl(String mockUrl){

    }

    public static List<String> getMockStockList(){
        return null;
    }

    public static void init(Application application) {

    }

}
