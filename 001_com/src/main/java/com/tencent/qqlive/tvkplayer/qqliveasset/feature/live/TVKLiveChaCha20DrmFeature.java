/*
 * Adds chacha20 decryption to live playback. When the config, proxy use and the runtime switch all
 * allow it, and the capability manager confirms support for DRM type 3, the CGI request advertises
 * capability 8. The response's crypt-param JSON is then split into nonce, decryption key and
 * randoms on the live video info. A stream matches when its video info reports DRM type 3. A
 * matched stream forces the proxy strategy to MUST, uses its own retry priority and asks for the
 * feature to be disabled on retry.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.live;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.capability.TVKCapabilityMgr;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKJsonUtils;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 直播chacha20解密
 * @see ITVKPlayerFeature.FeatureRetryPriority
 */
public class TVKLiveChaCha20DrmFeature extends TVKLivePlayerFeatureBase {

    public TVKLiveChaCha20DrmFeature(TVKContext context) {
        super(context);
    }

    /**
     * No post-CGI work; the key material is already stored by parseLiveCGIResponse.
     */
    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam,
                                    TVKPlayerRuntimeParam runtimeParam) {

    }

    @Override
    public void buildLiveCGIParams(TVKCGIRequestParam param, ITVKFeatureParamGroup paramGroup, Map<String, String> builder) {
        // Checked again on every request, so a change to mEnable or to the config flags takes
        // effect at the next CGI call.
        boolean chaCha20DrmCapability = isChaCha20Enable();
        // The log shows 8 when the capability is added and 0 when it is skipped, next to the raw
        // runtime flag.
        mLogger.info("CGI: drm capability : chacha20 drmCap : " + (chaCha20DrmCapability ? 8 : 0)
                + ", runtimeEnable:" + mEnable);
        // When disabled nothing is added, so the request carries no chacha20 capability from this
        // feature.
        if (chaCha20DrmCapability) {
            addDrmCapabilities(builder, 8);
        }
    }

    @Override
    public void parseLiveCGIResponse(TVKLiveVideoInfo videoInfo, JSONObject responseJson) throws Exception {
        // Requires the crypt-param string to be set on videoInfo already; a malformed string makes
        // the JSONObject constructor throw, and that exception leaves this method.
        JSONObject jsonDrmInfo = new JSONObject(videoInfo.getCryptParamJsonString());
        // A missing field becomes an empty string instead of raising an error.
        videoInfo.setNonce(TVKJsonUtils.optString(jsonDrmInfo, "nonce", ""));
        videoInfo.setDecKey(TVKJsonUtils.optString(jsonDrmInfo, "deckey", ""));
        videoInfo.setRandoms(TVKJsonUtils.optString(jsonDrmInfo, "randoms", ""));
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        if (netVideoInfo == null) {
            return false;
        }
        return netVideoInfo.isMatchDrmType(3);
    }

    @Override
    public FeatureRetryPriority getRetryPriority() {
        return FeatureRetryPriority.RETRY_CHACHA20_DRM;
    }

    @Override
    public FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_AUTO;
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy() {
        return TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO;
    }

    @Override
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy() {
        // Proxy is mandatory, which matches the qqlive_asset_player_use_proxy check inside
        // isChaCha20Enable.
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_MUST;
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        return true;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        return true;
    }

    private boolean isChaCha20Enable() {
        // All three must be true; for example, chacha20 and proxy enabled but mEnable false gives
        // enable false.
        boolean enable = TVKMediaPlayerConfig.PlayerConfig.live_chacha20_enable
                && TVKMediaPlayerConfig.PlayerConfig.qqlive_asset_player_use_proxy && mEnable;
        // The combined flag goes to the capability manager together with DRM type 3, and its
        // answer is the final result.
        return TVKCapabilityMgr.getInstance().isSupportDrm(3, enable);
    }
}
