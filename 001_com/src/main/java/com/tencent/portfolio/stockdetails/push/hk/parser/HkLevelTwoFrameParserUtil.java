/*
 * Checks the dictionary version carried in a level-two push frame, asks for a new broker
 * dictionary when it does not match the cached one, then parses the frame with the dictionary
 * currently held.
 */
package com.tencent.portfolio.stockdetails.push.hk.parser;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;

import org.json.JSONObject;

public class HkLevelTwoFrameParserUtil {

    public static RealtimeLongHK parseFrame(RealtimeLongHK currentData, JSONObject jsonObject, BaseStockData stockData) {
        if (jsonObject.has("brokerdict_version")) {
            String md5 = jsonObject.optString("brokerdict_version");
            // With an empty local dictionary this is false, so every frame carrying the version
            // field triggers another request.
            boolean md5Valid = BrokersDictionaryCenter.getInstance().isDictionaryMd5Valid(md5);
            if (!md5Valid) {//向服务器重新获取字典数据
                BrokersDictionaryCenter.getInstance().refreshDictionary();
            } else {//使用当前的字典，所以当前什么都不用做
            }
        }
        return HkLevelTwoParserUtil.parseLevelTwo(currentData, jsonObject, stockData);
    }
}
