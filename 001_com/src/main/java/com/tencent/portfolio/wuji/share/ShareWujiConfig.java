/*
 * Fetches the share-copy configuration through WujiCallCenter, keeps the entries that pass
 * filtering in a map keyed by ShareTarget, and announces completion with a local broadcast.
 * getShareConfig returns nothing until requestConfig has run and its success callback has stored a
 * match. That callback walks the response and filters each entry by page type, experiment name,
 * tail and version. It stores the entry that passes and unpacks its jval JSON into ShareBean
 * objects. The WUJI_CONFIG_COMPLETE broadcast follows any non-null response, even when nothing
 * matched; a failed request sends nothing.
 */
package com.tencent.portfolio.wuji.share;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.wuji.WujiAppId;
import com.tencent.portfolio.wuji.WujiCallCenter;
import com.tencent.portfolio.wuji.WujiParam;
import com.tencent.portfolio.wuji.WujiSchemaId;
import com.tencent.portfolio.wuji.WujiUtils;
import com.tencent.portfolio.wuji.share.json.ShareBean;
import com.tencent.portfolio.wuji.share.json.ShareConfig;
import com.tencent.portfolio.wuji.share.json.ShareResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 存放分享页的配置Config
 */
public enum  ShareWujiConfig {

    /**
     * The single enum constant owns the config map for the whole process.
     */
    INSTANCE;

    /**
     * Filled only from the request callback; a later matching entry in the same response replaces
     * an earlier one for the same target.
     */
    private HashMap<ShareTarget, ShareConfig> configHashMap = new HashMap<>();

    /**
     * Returns null until a matching config has been stored for the target.
     */
    public  ShareConfig getShareConfig(ShareTarget target){
        return configHashMap.get(target);
    }

    /**
     * Action of the local broadcast sent after a non-null response has been handled.
     */
    public static final String WUJI_CONFIG_COMPLETE = "WUJI_CONFIG_COMPLETE";

    public void requestConfig() {
        final WujiParam param = new WujiParam.Builder(WujiAppId.ACT, WujiSchemaId.APP_SHARE_CONFIG)
                .setCacheKey("share_config").build();
        WujiCallCenter.INSTANCE.requestConfig(param, new WujiCallCenter.WujiCallback() {
            @Override
            public void onSuccess(String key, Object object) {
                handleShareResponse(key, (ShareResponse) object);
            }

            public void handleShareResponse(String key, ShareResponse response) {
                //数据解析
                if (response != null) {
                    if (response != null && response.data != null && !response.data.isEmpty()){
                        for (ShareConfig config : response.data) {
                            try {
                                // toUpperCase throws on a missing page type and valueOf throws
                                // IllegalArgumentException on an unknown one; the catch below
                                // skips that entry and goes on to the next. Locale.ROOT keeps the
                                // result independent of the device locale, so "stockdetail" always
                                // becomes "STOCKDETAIL".
                                PageType pageType = PageType.valueOf(config.pageType.toUpperCase(Locale.ROOT));
                                // Only stock-detail entries carrying this experiment name are
                                // considered.
                                if (pageType == PageType.STOCKDETAIL && "sharetitle_layer_stock".equals(config.abtName)) {
                                    // Both the tail check and the version check in WujiUtils must
                                    // pass before the entry is kept.
                                    if (WujiUtils.INSTANCE.isInGray(config.tail)){
                                        if (WujiUtils.INSTANCE.isValidateVersion(config.version)) {
                                            // The config is stored before parsing and the result
                                            // of parseShareBeans is ignored, so a config whose
                                            // jval fails to parse is still returned by
                                            // getShareConfig with shareBeanMap left as it was.
                                            configHashMap.put(ShareTarget.STOCKDETAIL, config);
                                            parseShareBeans(config);
                                        }
                                    }
                                }
                            }catch (Exception e) {
                                e.toString();
                            }
                        }

                    }
                    // Sent after all entries are processed, so receivers can read getShareConfig
                    // straight away.
                    Intent intent = new Intent(WUJI_CONFIG_COMPLETE);
                    LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
                    mLocalBroadcastManager.sendBroadcast(intent);
                }
            }

            @Override
            public void onFailed() {
            }
        });

    }


    /**
     * Parses jval, a JSON object whose values are ShareBean objects, into a map keyed by that
     * object's field names, and keeps only beans with both titles non-empty. Example:
     * {"a":{"maintitle":"x","subtitle":"y"},"b":{"maintitle":"x"}} yields a map holding only "a".
     * Returns true only when at least one bean survives; an empty jval returns false without
     * touching the titles.
     */
    private boolean parseShareBeans(ShareConfig config) {
        if (config != null && !TextUtils.isEmpty(config.jval)) {
            try {
                Gson gson = new GsonBuilder().create();
                HashMap<String, ShareBean> beanHashMap = new HashMap<String, ShareBean>();
                // getAsJsonObject throws when jval is an array or primitive, and malformed JSON
                // throws in parse; both reach the catch, so the title conversion below is skipped.
                JsonObject jsonObject = new JsonParser().parse(config.jval).getAsJsonObject();
                if (jsonObject != null) {
                    Set<Map.Entry<String, JsonElement>> entrys = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrys) {
                        ShareBean shareBean = gson.fromJson(entry.getValue(), ShareBean.class);
                        if (shareBean != null && !TextUtils.isEmpty(shareBean.maintitle) && !TextUtils.isEmpty(shareBean.subtitle)) {
                            beanHashMap.put(entry.getKey(), shareBean);
                        }
                    }
                }

                if (config.shareTitle != null) {
                    // The Java literal "\\n" is a backslash followed by n, so text stored as
                    // Line1\nLine2 becomes two lines.
                    config.shareTitle = config.shareTitle.replace("\\n", "\n");
                }

                if (config.shareSubTitle != null) {
                    config.shareSubTitle = config.shareSubTitle.replace("\\n", "\n");
                }

                // With no valid bean, shareBeanMap stays unchanged and false is returned, although
                // the titles have already been converted.
                if (!beanHashMap.isEmpty()) {
                    config.shareBeanMap = beanHashMap;
                    return  true;
                }
            }catch (Exception e) {
                return false;
            }
        }
        return false;
    }

}
