/*
 * Answers a bridge request for community status by reading the shared social data cache and
 * resolving the callback with a map that holds a red-dot flag and the latest subject id.
 */
package com.tencent.portfolio.shdynamic.adapter.community;

import android.content.Context;

import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdCommunityStatusAdapter;

import java.util.HashMap;

/**
 * 社区相关方法获取
 */
public class SdCommunityStatusAdapterImpl implements SdCommunityStatusAdapter {
    @Override
    public void getCommunityStatus(Context appContext, HashMap<String, Object> parameter, SdCallback callback) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("showRedDot", SocialDataCacheManager.getInstance().hasNewerSubject());
        resultMap.put("lastedId", SocialDataCacheManager.getInstance().getLatestSubjectId());
        // Without a callback the map is built and then dropped, and nothing is rejected.
        if (null != callback) {
            callback.resolve(resultMap);
        }
    }
}
