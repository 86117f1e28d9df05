/*
 * Collects timestamps and identifiers for one hybrid page load and flattens them into Properties
 * for reporting.
 */
package com.tencent.portfolio.hybrid;

import android.text.TextUtils;

import java.util.Properties;

public class SHYStatistics {
    public long h5RenderBegin;
    public long h5RenderEnd;
    public String packageName;
    public long pageFinish;
    public long pageStart;
    public long pageTotalTime;
    public String router;
    public long nativeWebviewLoadBegin;     // native webview 加载页面之前
    public long nativeWebviewLoadEnd;       // native webview loadurl之后
    public long nativeWebviewSetRender;     // native webview 设置renderAPI声明
    public long extraTimestamp;
    public long spareTimestamp;
    public long reserveTimestamp;

    public Properties toProperties() {
        Properties p = new Properties();
        // Properties is a Hashtable and rejects null values, so empty names are replaced by "--",
        // which also changes the fields themselves.
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = "--";
        }
        if (TextUtils.isEmpty(this.router)) {
            this.router = "--";
        }
        p.put("packagename", this.packageName);
        p.put("router", this.router);
        p.put("page_start", this.pageStart);
        p.put("native_webview_load_begin", this.nativeWebviewLoadBegin);
        p.put("native_webivew_load_end", this.nativeWebviewLoadEnd);
        p.put("native_webview_setrender",this.nativeWebviewSetRender);
        p.put("h5_render_begin", this.h5RenderBegin);
        p.put("h5_render_end", this.h5RenderEnd);
        p.put("page_finish", this.pageFinish);
        p.put("page_total_time", this.pageTotalTime);
        return p;
    }

    /**
     * Call this before toProperties so that page_total_time is filled. When pageStart is 0, the
     * webview load begin is used instead, so loadBegin 100 and finish 350 give 250.
     */
    public void computeTotalTime() {
        this.pageTotalTime = this.pageFinish - this.pageStart;
        if (0 != this.pageStart) {
            this.pageTotalTime = this.pageFinish - this.pageStart;
        } else {
            // no page start recorded, measure from the webview load begin instead
            this.pageTotalTime = this.pageFinish - this.nativeWebviewLoadBegin;
        }
    }
}
