/*
 * Turns the JSON text of a delivered map into an SdHippyMap. It reads the top-level ret fields and
 * the metadata of the retdata block. It builds one SdHippyMapItem per object entry under
 * retdata.content, but only after SdMapCfgHelper.verifySign accepts the text cut out by
 * SdHelper.extractContentJson against retdata.sign.
 */
package com.tencent.sd.core.model;

import android.text.TextUtils;

import com.tencent.sd.core.helper.SdHelper;
import com.tencent.sd.core.helper.SdMapCfgHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 类说明: 下发的SDMap文本内容body
 */
public class SdHippyMap {
    public List<SdHippyMapItem> items = new ArrayList<>();
    /**
     * Stays "0" only when parsing fails before retdata is read; a parsed retdata without a version
     * key sets it to the empty string.
     */
    public String version = "0"; // 版本号
    public String retCode;
    public String retMsg;

    public String retData;
    public String sign; // 文件内容签名，用于校验下发的文件列表数据是否被修改
    public String interval;
    public String msg;
    public String checksum; // 参与签名校验的内容文本

    /***
     * 解析得到 {@link SdHippyMap} 对象
     */
    public static SdHippyMap parse(String contentText) {
        // Empty or null text gives null; any other text gives a map, which may hold only defaults.
        if (TextUtils.isEmpty(contentText))
            return null;
        SdHippyMap map = new SdHippyMap();
        try {
            JSONObject jsonObject = new JSONObject(contentText);
            map.retCode = jsonObject.optString("retcode");
            map.retMsg = jsonObject.optString("retmsg");
            map.retData = jsonObject.optString("retdata");
            // When retdata is missing or is not an object, this is null and the next line throws.
            // The catch below absorbs that, leaving only the ret fields set.
            JSONObject dataObject = jsonObject.optJSONObject("retdata");
            map.sign = dataObject.optString("sign");
            map.version = dataObject.optString("version");
            map.interval = dataObject.optString("interval");
            map.msg = dataObject.optString("msg");
            // 其内容block文本的校验
            map.checksum = SdHelper.extractContentJson(contentText);

            // content对象
            JSONObject contentObject = dataObject.optJSONObject("content");
            if (contentObject != null) {
                // 校验content内容的签名，通过后才解析列表
                if (SdMapCfgHelper.verifySign(map.checksum,map.sign)) {
                    Iterator keys = contentObject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONObject itemObject = contentObject.optJSONObject(key);
                        if (itemObject != null) {
                            SdHippyMapItem item = new SdHippyMapItem();
                            item.setKey(key);
                            item.setUrl(itemObject.optString("url"));
                            item.setSign(itemObject.optString("sign"));
                            item.setStKey(itemObject.optString("stKey"));
                            item.setRule(itemObject.optBoolean("rule", true));
                            map.items.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
