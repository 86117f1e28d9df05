/*
 * Turns the version-check JSON reply into a VersionCheckData inside the request's thread; the
 * constructor only passes the callback to TPAsyncRequest.
 */
package com.tencent.portfolio.settings;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

// 线程内解析，以及相关分析

public class VersionCheckResultRequest extends TPAsyncRequest {
    public VersionCheckResultRequest(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int requestCode, String responseStr) {

        // Created first, so a reply with code 1 is returned with only its code set.
        VersionCheckData versionData = new VersionCheckData();
        try {
            JSONObject jsonObj = new JSONObject(responseStr);
            // A missing or non-integer code throws, and the method then returns null.
            int code = jsonObj.getInt("code");
            versionData.setCode(code);
            // Any code other than 1, including failure codes, requires the data object, and
            // without it the whole parse fails.
            if (code != 1) {
                JSONObject dataObj = jsonObj.getJSONObject("data");
                String updateUrl = dataObj.getString("updateurl");
                String newVersion = dataObj.getString("version");
                String newApkSize = dataObj.getString("size");
                // Fields read with getString or getInt are required. Fields read with optString
                // fall back to an empty string when missing.
                String newVersionDescription = dataObj.getString("desc");
                //强制升级字段
                int mustUpdate = dataObj.getInt("mustupdate");
                //提示用户是否允许当前使用移动网络
                int needCheckNet = dataObj.getInt("neechecknet"); //服务端的字段名就是少了一个c
                String md5 = dataObj.getString("md5");
                String apkNewName = dataObj.optString("name");//安装包名字
                String apkTime = dataObj.optString("time");//时间
                //弹框信息
                String icon=dataObj.optString("imgurl");//图片链接
                String background=dataObj.optString("background");//背景图
                String upgradebuttonimgurl=dataObj.optString("updateimg");//升级背景
                String installbuttonimgurl=dataObj.optString("installimg");//安装背景
                String mainindicatorcolor=dataObj.optString("color");//指示条颜色
                String maintextcolor=dataObj.optString("textcolor");//字体颜色

                String mIsForceUpdate = null;
                // When the key is absent the value stays null, which setmIsForceUpdate turns into
                // false.
                if (dataObj.has("unsupport_version")) {
                    mIsForceUpdate = dataObj.optString("unsupport_version", "0");
                }

                versionData.setUpdateUrl(updateUrl);
                versionData.setNewVersion(newVersion);
                versionData.setNewApkSize(newApkSize);
                versionData.setNewVersionDescription(newVersionDescription);
                versionData.setMustUpdate(mustUpdate);
                versionData.setNeedCheckNet(needCheckNet);
                versionData.setMd5(md5);
                versionData.setNewName(apkNewName);
                versionData.setTime(apkTime);
                versionData.setImageUrl(icon);
                versionData.setmIsForceUpdate(mIsForceUpdate);
                versionData.setBackgroundBgUrl(background);
                versionData.setUpgradeButtonBgUrl(upgradebuttonimgurl);
                versionData.setInstallButtonBgUrl(installbuttonimgurl);
                versionData.setMainIndicatorColor(mainindicatorcolor);
                versionData.setMainTextColor(maintextcolor);

            }


        } catch (Exception e) {
            // On any parse error the exception is reported and null is returned instead of partly
            // filled data.
            reportException(e);
            return null;
        }

        return versionData;
    }
}
