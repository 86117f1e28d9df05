/*
 * Requests the shortcut config through WujiCallCenter and hands the outcome to the caller's
 * ShortCutsCallback without filtering. On success the result object is cast to ShortCutsResponse
 * and passed on as is, even when null. On failure onFailed is forwarded. With a null listener the
 * request still runs, but both outcomes are dropped.
 */
package com.tencent.portfolio.wuji.shortcuts;

import com.tencent.portfolio.wuji.WujiAppId;
import com.tencent.portfolio.wuji.WujiCallCenter;
import com.tencent.portfolio.wuji.WujiParam;
import com.tencent.portfolio.wuji.WujiSchemaId;
import com.tencent.portfolio.wuji.shortcuts.json.ShortCutsResponse;

public enum  ShortCutsWujiConfig {

    INSTANCE;

    public void requestConfig(final ShortCutsCallback listener) {
        final WujiParam param = new WujiParam.Builder(WujiAppId.BASE, WujiSchemaId.APP_SHORTCUT_CONFIG)
                .setCacheKey("app_shortcut_config").build();
        WujiCallCenter.INSTANCE.requestConfig(param, new WujiCallCenter.WujiCallback() {
            @Override
            public void onSuccess(String key, Object object) {
                // The cast throws ClassCastException if the call center delivers another type.
                handleShortCutsResponse(key, (ShortCutsResponse) object);
            }

            public void handleShortCutsResponse(String key, ShortCutsResponse response) {
                //数据解析
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onFailed() {
                if (listener != null ) {
                    listener.onFailed();
                }
            }
        });
    }
    public interface ShortCutsCallback {
        void onFailed();
        void onResponse(ShortCutsResponse responses);
    }
}
