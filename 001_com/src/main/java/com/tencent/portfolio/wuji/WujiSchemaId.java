package com.tencent.portfolio.wuji;

import com.tencent.portfolio.wuji.share.json.ShareResponse;
import com.tencent.portfolio.wuji.shortcuts.json.ShortCutsResponse;
import com.tencent.portfolio.wuji.tradeConfig.TradeConfigsResponse;

/**
 * The remote-config schemas the app reads. A schema whose callers pass an untyped callback names
 * the class its response is parsed into; the others take it from the callback's type argument.
 */
public enum WujiSchemaId {
    APP_SHORTCUT_CONFIG("app_shortcut_config", ShortCutsResponse.class),
    APP_TRADE_CONFIG("app_trade_config", TradeConfigsResponse.class),
    APP_SHARE_CONFIG("app_share_config", ShareResponse.class),
    UNIVERSAL_LINK_CONFIG("universal_link_config", null),
    TRADE_OUTER_BIZ_CONFIG("trade_outer_biz_config", null),
    TRADE_ESCAPE_CONFIG("trade_escape_config", null),
    USER_BEHAVIOR_TAG_MAPPING("user_behavior_tag_mapping", null);

    public final String id;
    public final Class<?> responseClass;

    WujiSchemaId(String id, Class<?> responseClass) {
        this.id = id;
        this.responseClass = responseClass;
    }
}
