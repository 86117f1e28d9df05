// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public class PermissionRequest {
    private final android.webkit.PermissionRequest request;

    public PermissionRequest(android.webkit.PermissionRequest request) {
        this.request = request;
    }

    public Uri getOrigin() { return request.getOrigin(); }

    public String[] getResources() { return request.getResources(); }

    public void grant(String[] resources) { request.grant(resources); }

    public void deny() { request.deny(); }
}
