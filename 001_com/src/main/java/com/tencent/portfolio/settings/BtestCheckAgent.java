/*
 * Parses a version-check response and, the first time it is valid, passes it to BtestAPKManager to
 * begin the update. handleCheckResult needs non-empty version, url and md5 values. It stores them
 * in a VersionCheckData, gives that record to the manager, registers the caller's delegate for the
 * URL and calls startUpdate.
 */
package com.tencent.portfolio.settings;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;

import org.json.JSONObject;

public class BtestCheckAgent {

    private VersionCheckData versionData = null;

    public VersionCheckData getVersionData() {
        return versionData;
    }

    public boolean handleCheckResult(Context context, TPDDXCFileDownloaderEx.DDXCDownloaderDelegate downloadDelegate,
                                     String response) {
        boolean needUpdate = false;
        if (!TextUtils.isEmpty(response)) {
            // Malformed JSON, or an exception from the manager calls, is caught and the method
            // returns false. If the exception comes after versionData is assigned, versionData
            // stays set.
            try {
                JSONObject ret = new JSONObject(response);
                String version = "", url = "", md5 = "";
                if (ret.has("version")) {
                    version = ret.getString("version");
                }
                if (ret.has("url")) {
                    url = ret.getString("url");
                }
                if (ret.has("md5")) {
                    md5 = ret.getString("md5");
                }
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(md5)) {
                    // Only the first valid response is acted on. Later calls leave versionData
                    // unchanged and return false, even when the response carries a different
                    // version.
                    if (versionData == null) {
                        versionData = new VersionCheckData();
                        versionData.setNewVersion(version);
                        versionData.setUpdateUrl(url);
                        versionData.setMd5(md5);
                        BtestAPKManager.getInstance().setVersionData(versionData);
                        BtestAPKManager.getInstance().addDownloadListener(url, downloadDelegate);
                        BtestAPKManager.getInstance().startUpdate(context);
                        needUpdate = true;
                    }
                }
            } catch (Exception e) {
                //no-op
            }
        }

        return needUpdate;
    }

}
