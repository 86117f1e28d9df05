/*
 * Tells the page whether the WeChat or QQ app is installed, resolving {installed: true or false}.
 * The type param picks which SDK is asked, and any exception during the check resolves false
 * instead of rejecting.
 */
package com.tencent.portfolio.shdynamic.adapter.appinstall;

import android.content.Context;

import com.example.libinterfacemodule.MDMG;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdAppInstallAdapter;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

public class SdAppInstallAdapterImpl implements SdAppInstallAdapter {
    @Override
    public void checkAppInstalled(Context context, HashMap<String, Object> params, SdCallback callback) {
        try {
            // A null params map throws here and is caught, and the callback is answered as not
            // installed; it is never answered for any type other than "wx" or "qq".
            String checkPkgName = String.valueOf(params.get("type"));
            if ("wx".equalsIgnoreCase(checkPkgName)) {
                IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                resolveInstalled(mWXApi.isWXAppInstalled(), callback);
            } else if ("qq".equalsIgnoreCase(checkPkgName)) {
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context, "com.tencent.portfolio.android7.fileprovider");
                // The QQ SDK is marked as permission-granted, with the build from the report
                // component, before isQQInstalled is queried; a null instance counts as not
                // installed.
                Tencent.setIsPermissionGranted(true, MDMG.getBossReportComponent().getBuild());
                resolveInstalled((mTencent != null) && mTencent.isQQInstalled(context), callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resolveInstalled(false, callback);
        }
    }

    /**
     * Without a callback the result is dropped silently.
     */
    private void resolveInstalled(boolean installed, SdCallback callback) {
        if (callback == null) {
            return;
        }
        HashMap map = new HashMap();
        map.put("installed", installed);
        callback.resolve(map);
    }
}
