/*
 * Turns on the player option to retry the original URL when the download proxy fails and the
 * connection is refused. This happens only when the global config switch is on and the current
 * video info allows falling back to CDN URLs. Otherwise the list is empty, so the option is never
 * sent as false.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * cdn URL重试
 */
public class TVKOPCdnUrlRetryWhenConnectDownloadProxyRefusedConfigBuilder  implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isCreatingNewPlayer) {
        List<TPOptionalParam<?>> opParamList = new ArrayList<>();

        if (isAllowSwitchToCdnUrls(context) && TVKMediaPlayerConfig.PlayerConfig.enable_cdn_url_retry_when_connect_download_proxy_refused) {
            opParamList.add(TPOptionalParam.buildBoolean(
                    "optional_id_before_bool_enable_retry_original_url_when_download_proxy_exception_and_connect_refused",
                    true));
        }

        return opParamList;
    }

    // 非DRM(3/5/7)且无插件广告时才允许切换到CDN地址
    private boolean isAllowSwitchToCdnUrls(TVKQQLiveAssetPlayerContext context) {
        TVKNetVideoInfo netVideoInfo = context.getRuntimeParam().getNetVideoInfo();
        if (netVideoInfo == null) {
            return false;
        }
        // Example: DRM type 5 returns false at once, and so does a non-DRM video whose ad info has
        // one plugin ad. Null ad info, a null plugin list or an empty one all count as having no
        // ads.
        return !netVideoInfo.isMatchDrmType(3)
                && !netVideoInfo.isMatchDrmType(5)
                && !netVideoInfo.isMatchDrmType(7)
                && (netVideoInfo.getAdInfo() == null || netVideoInfo.getAdInfo().getPluginAdInfos() == null
                        || netVideoInfo.getAdInfo().getPluginAdInfos().isEmpty());
    }
}
