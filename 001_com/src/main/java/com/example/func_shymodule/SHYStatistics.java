/*
 * A plain holder for page-load timestamps of one page, named by package and router, that converts
 * them to Properties for reporting and derives a total load time. Callers fill the public fields,
 * call computeTotalTime, then call toProperties. The seven extra time fields are never read here.
 */
package com.example.func_shymodule;

import android.text.TextUtils;

import java.util.Properties;

public class SHYStatistics {

    public String packageName;
    public String router;
    public long pageStart;
    public long webViewLoadBegin;
    public long webViewLoadEnd;
    public long webViewSetRender;
    public long h5RenderBegin;
    public long h5RenderEnd;
    public long pageFinish;
    public long pageTotalTime;

    public long firstExtraTime;
    public long secondExtraTime;
    public long thirdExtraTime;
    public long fourthExtraTime;
    public long fifthExtraTime;
    public long sixthExtraTime;
    public long seventhExtraTime;

    //上报信息
    public Properties toProperties() {
        Properties properties = new Properties();

        if (TextUtils.isEmpty(packageName)) { packageName = "--"; }
        if (TextUtils.isEmpty(router)) { router = "--"; }

        properties.put("packagename", packageName);
        properties.put("router", router);
        properties.put("page_start", pageStart);
        properties.put("native_webview_load_begin", webViewLoadBegin);
        properties.put("native_webivew_load_end", webViewLoadEnd);
        properties.put("native_webview_setrender", webViewSetRender);
        properties.put("h5_render_begin", h5RenderBegin);
        properties.put("h5_render_end", h5RenderEnd);
        properties.put("page_finish", pageFinish);

        properties.put("page_total_time", pageTotalTime);

        return properties;
    }

    public void computeTotalTime() {
        pageTotalTime = pageFinish - pageStart;


        // A zero pageStart means the start was never recorded, so the total is measured from
        // webViewLoadBegin instead. For example, 0, 1000 and finish 1800 gives 800.
        if (0 != pageStart) {
            pageTotalTime = pageFinish - pageStart;
        } else {
            pageTotalTime = pageFinish - webViewLoadBegin;
        }

    }


}
